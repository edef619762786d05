/*
 * Picks, for one ad position or a list of them, the first stored ad row that passes every
 * playability check and turns it into an AdEntity for display. Each public method queries
 * AdDbManager for operation rows or play rows, then walks the rows in query order through
 * isValidAdInfo. That check chains the minimum-SDK check, the time-slot check, the optional
 * IAdEntityFilter match and the show-limit check. Unless the caller allows a missing file, it then
 * also requires the first picture's material file to be on disk. The list variants return a
 * LinkedHashMap in posIdList order, with null for any position that has no qualifying row.
 */
package com.ixtavio.acs.engine;

import android.content.Context;

import com.ixtavio.acs.db.AdDbManager;
import com.ixtavio.acs.util.CommonTool;
import com.ixtavio.acs.util.LogTool;
import com.ixtavio.acs.util.TimeSetTool;
import com.ixtavio.acs.entity.AdEntity;
import com.ixtavio.acs.entity.AdInfoEntity;
import com.ixtavio.acs.entity.TimeSlotEntity;
import com.ixtavio.acs.listener.IAdEntityFilter;

import java.util.LinkedHashMap;
import java.util.List;

public class AdPlayEngine implements IAdPlayEngine {

    /**
     * Used for every database query and for the show-limit check.
     */
    private Context context;

    public AdPlayEngine(Context context) {
        this.context = context;
    }

    /**
     * The operation lookup passes no filter and always requires the material file to exist. It
     * returns null when the query returns null or when no row qualifies.
     */
    @Override public AdEntity obtainOperationData(String posId) {
        AdEntity adEntity = null;
        List<AdInfoEntity> list = AdDbManager.queryOperationAdInfoByPosId(context, posId);
        if (list == null) {
            return null;
        }
        LogTool.d("AdPlayEngine", "queryAdInfoEntityByPosId=" + list);
        //检测第一个切当前时间处于有效期内的广告
        if (1 == list.size()
            && this.isValidAdInfo(list.get(0), null, false)) {
            adEntity = this.toAdEntity(list.get(0));
            return adEntity;
        } else {
            // Reached for an empty list, for two or more rows, and when a lone row fails. In that
            // last case the same row is checked again and null comes back, so the result matches
            // the single-row branch.
            return this.pickFirstValidAd(list,false, null);
        }
    }

    /**
     * Same selection as the operation lookup, but over play rows. The caller's filter and
     * isAllowMatNotExists reach every validity check, so with isAllowMatNotExists true an ad can
     * be returned before its material is downloaded.
     */
    @Override public AdEntity obtainPlayAdData(String posId,boolean isAllowMatNotExists,IAdEntityFilter filter) {
        AdEntity adEntity = null;
        List<AdInfoEntity> list = AdDbManager.queryPlayAdInfoByPosId(context, posId);
        if (list == null) {
            return null;
        }
        LogTool.d("AdPlayEngine", "queryAdInfoEntityByPosId=" + list);
        //检测第一个切当前时间处于有效期内的广告
        if (1 == list.size()
            && this.isValidAdInfo(list.get(0),filter,isAllowMatNotExists)) {
            adEntity = this.toAdEntity(list.get(0));
            return adEntity;
        } else {
            return this.pickFirstValidAd(list,isAllowMatNotExists,filter);
        }
    }

    /**
     * For each posId, scans all rows fetched for the whole list and keeps the first one that
     * matches the posId and passes validation. Example: posIdList [A, B] with rows [A1 invalid, A2
     * valid, B1 invalid] gives {A=A2, B=null}. A posId repeated in posIdList keeps its first entry
     * because of the containsKey guard.
     */
    @Override public LinkedHashMap<String, AdEntity> obtainOperationData(List<String> posIdList) {
        LinkedHashMap<String, AdEntity> adEntityMap = new LinkedHashMap<String, AdEntity>();
        List<AdInfoEntity> adInfoEntityList = AdDbManager.queryOperationAdInfoByPosIds(context, posIdList);
        LogTool.d("AdPlayEngine",
            "queryAllAdInfoEntity=" + ((adInfoEntityList != null) ? adInfoEntityList : "null"));
        if (adInfoEntityList != null) {
            for (String posId : posIdList) {
                for (AdInfoEntity adInfoEntity : adInfoEntityList) {
                    if (adInfoEntity.getPosId().equals(posId)
                        && this.isValidAdInfo(adInfoEntity,null,false)
                        && !adEntityMap.containsKey(posId)) {
                        adEntityMap.put(posId, this.toAdEntity(adInfoEntity));
                        break;
                    }
                }
                if (!adEntityMap.containsKey(posId)) {
                    adEntityMap.put(posId, null);
                }
            }
            return adEntityMap;
        } else {
            // A null query result still yields a map with every posId mapped to null, so callers
            // can look up any requested position.
            return this.fillMissingWithNull(posIdList, adEntityMap);
        }
    }

    @Override public LinkedHashMap<String, AdEntity> obtainPlayAdData(List<String> posIdList,boolean isAllowMatNotExists,IAdEntityFilter filter) {
        LinkedHashMap<String, AdEntity> adEntityMap = new LinkedHashMap<String, AdEntity>();
        List<AdInfoEntity> adInfoEntityList = AdDbManager.queryPlayAdInfoByPosIds(context, posIdList);
        LogTool.d("AdPlayEngine",
            "queryAllAdInfoEntity=" + ((adInfoEntityList != null) ? adInfoEntityList : "null"));
        // An empty row list also takes the else branch, giving the same all-null map the loop
        // would have built.
        if (adInfoEntityList != null
            && adInfoEntityList.size() > 0) {
            for (String posId : posIdList) {
                // The break keeps the first qualifying row in query order for each posId, as the
                // operation variant does.
                for (AdInfoEntity adInfoEntity : adInfoEntityList) {
                    if (adInfoEntity.getPosId().equals(posId)
                        && this.isValidAdInfo(adInfoEntity,filter,isAllowMatNotExists)) {
                        LogTool.d("AdPlayEngine","posId=" + posId +",adInfoEntity=" + ((adInfoEntity != null) ? adInfoEntity.toString() : "null"));
                        adEntityMap.put(posId, this.toAdEntity(adInfoEntity));
                        break;
                    }
                }
                if (!adEntityMap.containsKey(posId)) {
                    adEntityMap.put(posId, null);
                }
            }
            return adEntityMap;
        } else {
            return this.fillMissingWithNull(posIdList, adEntityMap);
        }
    }

    /**
     * Adds a null entry for each posId not yet present, in posIdList order. A null or empty
     * posIdList, or a null map, returns the map unchanged.
     */
    private LinkedHashMap<String, AdEntity> fillMissingWithNull(List<String> posIdList,
        LinkedHashMap<String, AdEntity> adEntityMap) {
        if (posIdList != null && posIdList.size() > 0
            && adEntityMap != null) {
            for (String posId : posIdList) {
                if (!adEntityMap.containsKey(posId)) {
                    adEntityMap.put(posId, null);
                }
            }
        }
        return adEntityMap;
    }

    /**
     * Linear scan in query order. Returns null for a null list, an empty list or a list where
     * every row is rejected.
     */
    private AdEntity pickFirstValidAd(List<AdInfoEntity> list,boolean isAllowMatNotExists ,IAdEntityFilter filter) {
        if (list != null && list.size() > 0) {
            for (AdInfoEntity adInfoEntity : list) {
                if (this.isValidAdInfo(adInfoEntity,filter,isAllowMatNotExists)) {
                    return this.toAdEntity(adInfoEntity);
                }
            }
        }
        return null;
    }

    /**
     * The && chain stops at the first failing check, so the filter, show-limit and disk lookups
     * only run for rows that already pass the SDK and time checks. Only the first entry of
     * getPicUrls() is examined, which is the same entry buildAdEntity uses for picUrl and
     * storeUri.
     */
    private boolean isValidAdInfo(AdInfoEntity adInfoEntity,IAdEntityFilter filter,boolean isAllowMatNotExists) {
        boolean isValid = false;
        if (adInfoEntity != null
            && this.isValidSdkVersion(adInfoEntity)
            && this.isInTimeSlot(adInfoEntity)
            && CommonTool.isMatchFilter(adInfoEntity.getFilterData(),filter)
            && CommonTool.isShowAllowed(context, adInfoEntity.getTypeCode(),adInfoEntity.getShowLimitType(),adInfoEntity.getShowLimitCount(),adInfoEntity.getShowLimitPeriod())) {
            if (isAllowMatNotExists
                || CommonTool.isFileExists(CommonTool.getMatStoreUri(adInfoEntity.getPicUrls().get(0)))) {
                isValid = true;
                LogTool.d("AdPlayEngine", "mat file exists." + adInfoEntity.getPicUrls().get(0));
            } else {
                LogTool.d("AdPlayEngine", "mat file not exists." + adInfoEntity.getPicUrls().get(0));
            }
        }
        LogTool.d("AdPlayEngine", "isValidAdInfoEntity=" + isValid);
        return isValid;
    }

    private boolean isValidSdkVersion(AdInfoEntity adInfoEntity) {
        boolean isValid = false;
        if (adInfoEntity != null) {
            // "183" is the SDK version of this build
            LogTool.d("AdPlayEngine",
                "BuildInfoUtil.SDK_VERSION=" + parseIntOrZero("183")
                    + ",adInfoEntity.getMinSdkVer()=" + parseIntOrZero(adInfoEntity.getMinSdkVer()));
            // A minSdkVer that is null or not an integer parses to 0 and therefore always passes.
            // Example: "200" fails, while "150" and "abc" pass.
            if (parseIntOrZero("183") >= parseIntOrZero(
                adInfoEntity.getMinSdkVer())) {
                isValid = true;
            }
        }
        LogTool.d("AdPlayEngine", "isValidSdkVer=" + isValid);
        return isValid;
    }

    /**
     * Integer.parseInt throws NumberFormatException for both null and non-numeric text; here that
     * exception is logged and 0 is returned instead.
     */
    private int parseIntOrZero(String s) {
        int i = 0;
        try {
            i = Integer.parseInt(s);
        } catch (NumberFormatException e) {
            LogTool.d("AdPlayEngine", "", e);
        }
        return i;
    }

    private AdEntity toAdEntity(AdInfoEntity adInfoEntity) {
        AdEntity entity = null;
        if (adInfoEntity != null) {
            entity = this.buildAdEntity(adInfoEntity);
        }
        return entity;
    }

    private AdEntity buildAdEntity(AdInfoEntity adInfoEntity) {
        AdEntity adEntity = null;
        if (adInfoEntity != null) {
            String templateStoreUri = CommonTool.getTemplateStoreUri(adInfoEntity.getTemplateUrl());
            // A template location that fails validation is stored as an empty string, not null, so
            // the built entity carries no usable template path.
            if(!CommonTool.isValidTemplateStoreUri(templateStoreUri)){
                templateStoreUri = "";
            }
            adEntity = new AdEntity.Builder().setPosId(adInfoEntity.getPosId()).setAdId(adInfoEntity.getAdId())
                .setPlanId(adInfoEntity.getPlanId()).setTypeCode(adInfoEntity.getTypeCode())
                .setCreativeCode(adInfoEntity.getCreativeCode()).setTitle(adInfoEntity.getTitle())
                .setDesc(adInfoEntity.getDesc()).setTargetUrl(adInfoEntity.getTargetUrl())
                .setPicUrl(adInfoEntity.getPicUrls().get(0))
                .setStoreUri(CommonTool.getMatStoreUri(adInfoEntity.getPicUrls().get(0)))
                .setExposeBeginUrls(adInfoEntity.getExposeBeginUrls())
                .setExposeEndUrls(adInfoEntity.getExposeEndUrls()).setClickUrls(adInfoEntity.getClickUrls())
                .setTransparent(adInfoEntity.getTransparent()).setShowTime(adInfoEntity.getShowTime())
                .setAdExpirationTime(adInfoEntity.getAdExpirationTime())
                .setPlanExpirationTime(adInfoEntity.getPlanExpirationTime())
                .setShowLogo(adInfoEntity.getShowLogo())
                .setTemplateUrl(adInfoEntity.getTemplateUrl())
                .setTemplateMd5(adInfoEntity.getTemplateMd5())
                .setTemplateData(adInfoEntity.getTemplateData())
                .setTemplateStoreUri(templateStoreUri)
                .setOrderType(adInfoEntity.getOrderType())
                .setColorType(adInfoEntity.getColorType())
                .setSkipText(adInfoEntity.getSkipText())
                .build();
            LogTool.d("AdPlayEngine", "adEntity=" + adEntity);
        }
        return adEntity;
    }

    /**
     * True when at least one slot contains the current time and its timeSet passes TimeSetTool. A
     * null or empty slot list is never in a slot.
     */
    private boolean isInTimeSlot(AdInfoEntity adInfoEntity) {
        boolean isInTimeSlot = false;
        if (adInfoEntity != null) {
            List<TimeSlotEntity> timeSlotEntityList = adInfoEntity.getTimeSlotList();
            if ((timeSlotEntityList != null) && (timeSlotEntityList.size() > 0)) {
                for (TimeSlotEntity timeSlotEntity : timeSlotEntityList) {
                    // The window is half-open: for a slot from 100 to 200, now = 100 passes and
                    // now = 200 fails.
                    if ((timeSlotEntity.getBeginTime() <= CommonTool.getCurrentTime())
                        && (timeSlotEntity.getEndTime() > CommonTool.getCurrentTime())) {
                        LogTool.d("AdPlayEngine",
                            "begin time=" + CommonTool.formatTime(timeSlotEntity.getBeginTime()));
                        LogTool.d("AdPlayEngine", "now time=" + CommonTool.getNowTimeText());
                        LogTool.d("AdPlayEngine",
                            "end time=" + CommonTool.formatTime(timeSlotEntity.getEndTime()));

                        String timeSet = timeSlotEntity.getTimeSet();

                        LogTool.d("AdPlayEngine", "timeSet=" + ((timeSet != null) ? timeSet : ""));

                        if (TimeSetTool.isInTimeSet(timeSet)) {
                            LogTool.d("AdPlayEngine", "timeSet check ok.");
                            isInTimeSlot = true;
                            // The loop keeps visiting the remaining slots, but nothing sets the
                            // flag back to false, so one matching slot is enough.
                            continue;
                        } else {
                            LogTool.d("AdPlayEngine", "timeSet check fail.");
                            continue;
                        }
                    } else {
                        continue;
                    }
                }
            }
        }
        LogTool.d("AdPlayEngine", "isValidTimeSec=" + isInTimeSlot);
        return isInTimeSlot;
    }
}
