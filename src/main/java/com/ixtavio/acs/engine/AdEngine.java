/*
 * Serves ads to the host app in three ways. It reads cached ads through a play engine, optionally
 * after a blocking list refresh through a task engine. It can also fetch one ad online under a
 * time limit. It hands background work to AdService. The online path runs a request on its own
 * thread and waits at most the given timeout. It decodes the protobuf body and takes the first
 * AdInfo. It then checks the resulting AdEntity against the filter, the app version and the local
 * material file. Every outcome is written as a "ret" code into a stat map, which reportShowEvent
 * then sends. Download and list-refresh work reaches AdService through an Intent whose "taskType"
 * extra is 0 (list), 1 (picture) or 2 (template).
 */
package com.ixtavio.acs.engine;

import android.content.Context;
import android.content.Intent;

import com.ixtavio.acs.ACSConfig;
import com.ixtavio.acs.core.thread.TaskExecutor;
import com.ixtavio.acs.core.AdConfigManager;
import com.ixtavio.acs.ad.ISplashAd;
import com.ixtavio.acs.ad.SplashAd;
import com.ixtavio.acs.utils.AdJumpHelper;
import com.ixtavio.acs.utils.AdLog;
import com.ixtavio.acs.utils.AdUtil;
import com.ixtavio.acs.entity.AdEntity;
import com.ixtavio.acs.entity.AdStatEntity;
import com.ixtavio.acs.entity.DLFileEntity;
import com.ixtavio.acs.listener.IAdEntityFilter;
import com.ixtavio.acs.service.AdService;
import com.ixtavio.acs.st.STManager;
import com.ixtavio.cmn.biz.monitor.MonitorManager;
import com.ixtavio.overseas.ad.biz.own.splash.SplashConfig;
import com.ixtavio.overseas.ad.biz.own.splash.proto.AdInfo;
import com.ixtavio.overseas.ad.biz.own.splash.proto.AdListResponse;

import lib.net.http.client.core.NetResponse;
import lib.net.http.client.core.NetTrace;
import com.ixtavio.acs.core.api.INetExecutor;
import com.ixtavio.acs.core.api.ThreadPoolParams;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * 广告引擎接口实现
 */
public final class AdEngine implements IAdEngine {
    private static final String TAG = "AdEngine";
    /** 上下文对象 */
    private Context      context;
    /** 广告取用引擎 */
    private IAdPlayEngine playEngine;
    /** 广告请求及下载引擎 */
    private IAdTaskEngine taskEngine;

    /**
     * The same context is kept for starting AdService, stats and jumps, and is passed to both
     * engines, which are built once here and used for the lifetime of this object.
     */
    public AdEngine(Context context) {
        this.context = context;
        //初始化取用引擎
        playEngine = new AdPlayEngine(context);
        //初始化广告请求及下载引擎
        taskEngine = new AdTaskEngine(context);
    }

    /**
     * 广告图片或模板文件无效时，启动下载
     *
     * @param adEntity 广告对象
     */
    private void downloadMaterialsIfNeeded(AdEntity adEntity) {
        // Runs on the shared TaskExecutor so the caller is not blocked; exceptions are logged and
        // swallowed, so a failed check simply starts no download.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AdLog.info(TAG, "doDownloadTaskIfNeeded=" + (adEntity != null ? adEntity.toString() : "null"));
                    // The picture and the template are checked separately, so a single call can
                    // start zero, one or two AdService tasks.
                    if (adEntity != null) {
                        //广告图片文件
                        if (!AdUtil.isValidPath(adEntity.picUrl)) {
                            // A one-element list is still needed because startDownloadTask sends a
                            // parcelable ArrayList extra.
                            ArrayList<DLFileEntity> urlList = new ArrayList<>();
                            DLFileEntity dlFileEntity = new DLFileEntity();
                            dlFileEntity.setUrl(adEntity.picUrl);
                            dlFileEntity.setMd5(adEntity.picMd5);
                            urlList.add(dlFileEntity);
                            //开始图片下载
                            startDownloadTask(1, "picUrls", urlList);
                        }
                        //广告SDK模板文件
                        if (!AdUtil.isValidTemplateUri(adEntity.templateStoreUri)) {
                            // The template is described by templateUrl and templateMd5, which
                            // toAdEntity fills separately from the picture fields.
                            ArrayList<DLFileEntity> urlList = new ArrayList<>();
                            DLFileEntity dlFileEntity = new DLFileEntity();
                            dlFileEntity.setUrl(adEntity.templateUrl);
                            dlFileEntity.setMd5(adEntity.templateMd5);
                            urlList.add(dlFileEntity);
                            //开始模板包下载
                            startDownloadTask(2, "templateUrls", urlList);
                        }
                    }
                } catch (Exception e) {
                    AdLog.error(TAG, "", e);
                }
            }
        });
    }

    @Override
    public boolean isReleaseServer() {
        return SplashConfig.releaseServer;
    }

    @Override
    public void enableDebugLog() {
        // The static flag is shared process-wide; the config manager is reset even when logging
        // was already on.
        if (!AdLog.debugEnabled) {
            AdLog.debugEnabled = true;
        }
        AdConfigManager.getInstance().reset();
    }

    @Override
    public String getSdkVersion() {
        // Must stay equal to the "sdkVersion" value written in reportShowEvent.
        return "183";
    }

    @Override
    public void setINetExecutor(INetExecutor iNetExecutor) {
    }

    @Override
    public ThreadPoolParams getThreadPoolParams() {
        return TaskExecutor.getInstance().getParams();
    }

    @Override
    public void setThreadPoolExecutor(ExecutorService executor) {
        // Replaces the executor that downloadMaterialsIfNeeded and other TaskExecutor users run
        // on.
        TaskExecutor.getInstance().setExecutor(executor);
    }

    @Override
    public void init(ACSConfig acsConfig) {
        // Only queues an asynchronous list request; nothing is loaded before this returns, and
        // without network nothing is queued at all.
        startReqAdListTask(acsConfig);
    }

    @Override
    public void exit() {
    }

    @Override
    public AdEntity obtainAdData(String pId, boolean ensure, ACSConfig acsConfig, IAdEntityFilter iAdEntityFilter) {
        AdLog.warn(TAG, "obtainAdData:" + pId + ",realtime=" + ensure + ",acsConfig=" + (acsConfig != null ? acsConfig.toString() : ""));
        // When ensure is true the ad list is refreshed synchronously before reading, so this call
        // blocks the caller for the length of that request.
        if (ensure) {
            taskEngine.doReqAdListSyncTask(acsConfig);
        }
        // The ensure flag is also passed to the play engine, which applies its own rules for it.
        return playEngine.obtainPlayAdData(pId, ensure, iAdEntityFilter);
    }

    @Override
    public LinkedHashMap<String, AdEntity> obtainAdData(List<String> pIdList, boolean ensure, ACSConfig acsConfig, IAdEntityFilter iAdEntityFilter) {
        AdLog.warn(TAG, "obtainAdData:pIdSet=" + pIdList + ",realtime=" + ensure + ",acsConfig=" + (acsConfig != null ? acsConfig.toString() : ""));
        // Same blocking refresh as the single-position overload, done once for the whole list of
        // positions.
        if (ensure) {
            taskEngine.doReqAdListSyncTask(acsConfig);
        }
        return playEngine.obtainPlayAdData(pIdList, ensure, iAdEntityFilter);
    }

    @Override
    public AdEntity obtainAdDataOnline(String pId, final ACSConfig acsConfig, long timeout, IAdEntityFilter iAdEntityFilter) {
        // Collects the stat fields for this request; pId, costTime, adId and the "ret" code set by
        // parseOnlineResponse all end up here and are sent by reportShowEvent.
        Map<String, String> stMap = new HashMap<>(5);
        stMap.put("adposId", pId);
        final String adPosId = pId;
        // The value returned by NetTrace.start is the key that NetTrace.end receives in the
        // finally block of parseOnlineResponse.
        final long requestTime = NetTrace.start();
        // Exceptions inside the request are caught and turned into a null response, so
        // parseOnlineResponse records ret "1" instead of the caller seeing an error.
        FutureTask<NetResponse> futureTask = new FutureTask<>(new Callable<NetResponse>() {
            @Override
            public NetResponse call() {
                NetResponse netResponse = null;
                try {
                    netResponse = taskEngine.doReqAdOnlineSyncTask(requestTime, adPosId, acsConfig);
                } catch (Exception e) {
                    AdLog.error(TAG, "", e);
                }
                return netResponse;
            }
        });

        // A new thread is created for each call rather than using TaskExecutor; after a timeout it
        // is not cancelled and may still finish, but its result is never read.
        new Thread(futureTask, "acs_thread_obtainAdDataOnline_" + adPosId).start();

        long startTime = System.currentTimeMillis();
        AdLog.info(TAG, "obtainAdDataOnline::startTime=" + startTime);
        NetResponse netResponse = null;
        try {
            // A timeout of 50 ms or less means no waiting at all. For example, timeout 300 gives
            // 300 - 50 = 250 > 0, so the full 300 ms is used; timeout 40 gives -10, so the wait is
            // 0.
            long timeoutTemp = timeout - 50;//超时不超过50ms时不等待
            long timeoutResultTemp = timeoutTemp > 0l ? timeout : 0l;
            // With a zero wait, get throws TimeoutException unless the task has already finished,
            // which leaves netResponse null.
            netResponse = futureTask.get(timeoutResultTemp, TimeUnit.MILLISECONDS);
        } catch (TimeoutException e1) {
            AdLog.error(TAG, "", e1);
        } catch (Exception e2) {
            AdLog.error(TAG, "", e2);
        }
        // Measures only the time spent waiting here, not the whole request, so it is capped near
        // timeoutResultTemp.
        long costTime = System.currentTimeMillis() - startTime;
        AdLog.info(TAG, "obtainAdDataOnline::endTime=" + System.currentTimeMillis());
        stMap.put("costTime", String.valueOf(costTime));
        AdLog.info("lshxjtu", "obtainAdDataOnline::costTime=" + costTime);

        AdEntity adEntity = null;
        try {
            // parseOnlineResponse fills "ret" in stMap and returns null for every failure case, so
            // adId is recorded only for an ad that is returned.
            adEntity = parseOnlineResponse(requestTime, pId, iAdEntityFilter, netResponse, stMap);
            if (adEntity != null) {
                stMap.put("adId", "" + adEntity.adId);
            }
        } catch (Exception e1) {
            AdLog.error(TAG, "", e1);
        }
        // The stat event is sent for every call, whether an ad was found or not.
        reportShowEvent(stMap);
        return adEntity;
    }

    @Override
    public LinkedHashMap<String, AdEntity> obtainOperationData(List<String> pIdList) {
        return playEngine.obtainOperationData(pIdList);
    }


    @Override
    public AdEntity obtainOperationData(String pId) {
        return playEngine.obtainOperationData(pId);
    }

    @Override
    public ISplashAd obtainSplashAdWithConfig(String pId, ACSConfig acsConfig) {
        AdLog.warn(TAG, "obtainSplashAdWithConfig:pId=" + pId + ",acsConfig=" + (acsConfig != null ? acsConfig.toString() : ""));
        return new SplashAd(context, pId, acsConfig);
    }

    @Override
    public void onEvent(AdStatEntity adStatEntity) {
        // Delegates to the singleton stat engine built from this context.
        AdSTEngine.getInstance(context).onShowEvent(adStatEntity);
    }

    @Override
    public void triggerClickAction(String typeCode, String url) {
        // A null or empty type code or URL returns silently.
        if (AdUtil.isEmptyString(typeCode) || AdUtil.isEmptyString(url)) {
            return;
        }
        // Only "21" and "23" act; "24" only logs, and any other code falls through and is ignored.
        switch (typeCode) {
            case "21":
                //直接打开一个url页面
                AdUtil.openLink(context, url);
                break;
            case "23":
                AdJumpHelper.jumpTo(context, url);
                break;
            //应用内跳转
            case "24":
                AdLog.info(TAG, "TYPE_CODE_JUMP_PAGE_IN_SELF_APP,this should't happened.");
                break;
        }
    }

    @Override
    public void triggerMonitorLinkUrl(List<String> urlList) {
        // A null or empty list does nothing; otherwise each URL is reported on its own, in list
        // order.
        if (urlList != null && urlList.size() > 0) {
            for (String url : urlList) {
                MonitorManager.getInstance().reportMonitor(context, url, null);
            }
        }
    }

    /**
     * 开启广告列表请求任务
     *
     * @param acsConfig 请求配置
     */
    private void startReqAdListTask(ACSConfig acsConfig) {
        AdLog.info(TAG, "startReqAdListTask.");
        //有网络申请，否则不申请
        if (AdUtil.isNetworkAvailable(context)) {
            AdLog.info(TAG, "has net,do task.");
            //开始异步广告请求任务
            Intent intent = new Intent(context, AdService.class);
            // Task type 0 asks AdService to request the ad list; 1 and 2 are used by
            // downloadMaterialsIfNeeded for picture and template downloads.
            intent.putExtra("taskType", 0);
            intent.putExtra("acsConfig", acsConfig);
            context.startService(intent);
        } else {
            AdLog.info(TAG, "has no net,do nothing.");
        }
    }

    /**
     * 上报广告展示数据
     *
     * @param stMap 上报数据
     */
    private void reportShowEvent(Map<String, String> stMap) {
        // Added last, so these keys overwrite any same-named keys put in earlier.
        stMap.put("dataType", "bd-show");
        stMap.put("sdkVersion", "183");
        try {
            STManager.getInstance().onEvent(context, stMap);
        } catch (Exception e) {
            AdLog.warn(TAG, "", e);
        }
    }

    /**
     * Turns the online response into an ad and records the outcome in stMap "ret": "1" for no
     * response, the HTTP status for a non-200, "2" for no parsable ad, "4" when filter or version
     * checks fail, "3" when the local file is missing, and "0" for success.
     */
    private AdEntity parseOnlineResponse(long requestTime, String pId, IAdEntityFilter adEntityFilter, NetResponse netResponse, Map<String, String> stMap) {
        AdEntity adEntity = null;
        try {
            // Reached when the request failed, timed out or threw in its thread.
            if (netResponse == null) {
                stMap.put("ret", (1) + "");
                AdLog.info(TAG, "netResponse is null");
                return adEntity;
            }
            final int resCode = netResponse.code;
            // Any status other than 200, even another 2xx, is rejected, and the status itself
            // becomes the ret value.
            if (200 != resCode) {
                stMap.put("ret", resCode + "");
                AdLog.info(TAG, "netResponse.code=" + resCode);
                return adEntity;
            }
            boolean isNeedUnCompress = false;
            Map<String, String> headers = netResponse.headers;
            // Headers are only inspected for gzip; Set-Cookie is logged but not stored.
            if (headers != null && headers.size() > 0) {
                String contentEncoding = headers.get("Content-Encoding");
                isNeedUnCompress = "gzip".equalsIgnoreCase(contentEncoding);
                AdLog.info(TAG, "needUnCompress=" + isNeedUnCompress);
                //获取Response消息头Set-Cookie值
                String setCookie = headers.get("Set-Cookie");
                AdLog.info(TAG, "setCookie=" + (setCookie == null ? "null" : setCookie));
            }
            //解析
            adEntity = parseResponseData(netResponse, isNeedUnCompress);
            AdLog.info(TAG, "parseAndGetAdEntity=" + (adEntity != null ? adEntity.toString() : "null"));
            if (adEntity != null) {
                // Validity is checked before the file, so an ad that fails the filter never starts
                // a download.
                if (!isValidAdEntity(adEntity, adEntityFilter)) {
                    stMap.put("ret", "4");
                    AdLog.info(TAG, "not valid adEntity=" + adEntity.toString());
                    return null;
                } else {
                    AdLog.info(TAG, "adEntity valid=" + adEntity.toString());
                }
                //检测广告文件是否有效
                if (isValidAdFile(adEntity)) {
                    AdLog.info(TAG, "ad mat file valid,req ad data online success!=" + adEntity.toString());
                    stMap.put("ret", (0) + "");
                } else {
                    AdLog.info(TAG, "ad mat file not exists,try download mat file sync,req ad data online fail!=" + adEntity.toString());
                    stMap.put("ret", (3) + "");
                    // Starts an asynchronous download so that a later call may find the file, and
                    // this call still returns null.
                    downloadMaterialsIfNeeded(adEntity);
                    return null;
                }
            } else {
                stMap.put("ret", (2) + "");
                AdLog.info(TAG, "ret adEntity= null");
            }
        } catch (Exception e) {
            // If an exception occurs, stMap may hold no "ret" code, and any entity already parsed
            // is still returned.
            AdLog.error(TAG, "", e);
        } finally {
            try {
                NetTrace.end(requestTime);
            } catch (Exception e) {
                AdLog.error(TAG, "", e);
            }
        }
        return adEntity;
    }

    /**
     * 解析服务端数据，取第一个广告
     *
     * @param isNeedUnCompress 是否需要解压缩
     */
    private AdEntity parseResponseData(NetResponse netResponse, boolean isNeedUnCompress) {
        AdEntity adEntity = null;
        InputStream body = netResponse.body;
        if (body == null) {
            AdLog.info(TAG, "inputStream is null.");
            return adEntity;
        }
        //输入流数组数据
        byte[] responseData = AdUtil.readStream(body);
        //若服务端进行了压缩需要解压缩
        if (isNeedUnCompress) {
            // Decompresses only when the caller saw a gzip Content-Encoding header.
            responseData = AdUtil.ungzip(responseData);
        }
        try {
            // Covers an empty body and a null result from reading or decompressing.
            if (responseData == null || responseData.length == 0) {
                AdLog.info(TAG, "responseData is null.");
                return adEntity;
            }
            // Decodes the bytes as an AdListResponse message; decoding errors are caught below and
            // give null.
            AdListResponse adListResponse = AdListResponse.ADAPTER.decode(responseData);
            if (adListResponse != null) {
                //返回码
                int retCode = (adListResponse.code == null ? AdListResponse.DEFAULT_CODE : adListResponse.code);
                if (retCode == 0) {
                    List<AdInfo> adInfoList = adListResponse.adList;
                    if (adInfoList != null && adInfoList.size() > 0) {
                        // Only the first entry is used, even when the list holds several ads.
                        AdInfo adInfo = adInfoList.get(0);
                        if (adInfo != null) {
                            AdLog.info(TAG, "adInfo=" + adInfo.toString());
                            adEntity = toAdEntity(adInfo);
                        }
                    } else {
                        AdLog.info(TAG, "ad list is null.");
                    }
                } else {
                    AdLog.warn(TAG, "ret=" + retCode + ",msg=" + (adListResponse.msg != null ? adListResponse.msg : ""));
                }
            }
        } catch (Exception e) {
            AdLog.error(TAG, "", e);
        }
        return adEntity;
    }

    /**
     * Copies AdInfo into an AdEntity, replacing each missing string with "" and each missing
     * number with 0 or the AdInfo default.
     */
    private AdEntity toAdEntity(AdInfo pbAdInfo) {
        AdEntity.Builder builder = new AdEntity.Builder();
        builder.setAdId(pbAdInfo.adId != null ? pbAdInfo.adId : 0l);
        builder.setPlanId(pbAdInfo.planId != null ? pbAdInfo.planId : 0l);
        String typeCode = pbAdInfo.typeCode != null ? pbAdInfo.typeCode : "";
        builder.setTypeCode(typeCode);
        String creativeCode = pbAdInfo.creativeCode != null ? pbAdInfo.creativeCode : "";
        builder.setCreativeCode(creativeCode);
        String title = pbAdInfo.title != null ? pbAdInfo.title : "";
        builder.setTitle(title);
        String desc = pbAdInfo.desc != null ? pbAdInfo.desc : "";
        builder.setDesc(desc);
        String targetUrl = pbAdInfo.targetUrl != null ? pbAdInfo.targetUrl : "";
        builder.setTargetUrl(targetUrl);
        //取第一个素材
        List<String> picUrlList = pbAdInfo.picUrls;
        List<String> picMd5List = pbAdInfo.picMd5s;
        // The first picture is taken only when both lists are non-empty and the same size. For
        // example, two URLs with one MD5 set no picture, so storeUri stays unset and isValidAdFile
        // decides on that.
        if (picUrlList != null && picUrlList.size() > 0 && picMd5List != null && picMd5List.size() > 0 && picUrlList.size() == picMd5List.size()) {
            String picUrl = picUrlList.get(0);
            String picMd5 = picMd5List.get(0);
            if (!AdUtil.isEmptyString(picUrl)) {
                builder.setPicUrl(picUrl);
                builder.setPicMd5(picMd5);
                // storeUri is derived from the URL and is the path isValidAdFile checks.
                builder.setStoreUri(AdUtil.toStoreUri(picUrl));
            }
        }

        List<String> exposeBeginUrls = pbAdInfo.exposeBeginUrls;
        // The tracking lists are passed through as they are, including null.
        builder.setExposeBeginUrls(exposeBeginUrls);

        List<String> exposeEndUrls = pbAdInfo.exposeEndUrls;
        builder.setExposeEndUrls(exposeEndUrls);

        List<String> clickUrls = pbAdInfo.clickUrls;
        builder.setClickUrls(clickUrls);

        String transparent = pbAdInfo.transparent != null ? pbAdInfo.transparent : "";
        builder.setTransparent(transparent);

        int showTime = pbAdInfo.showTime != null ? pbAdInfo.showTime : 0;
        builder.setShowTime(showTime);

        long adExpirationTime = pbAdInfo.adExpirationTime != null ? pbAdInfo.adExpirationTime : 0l;
        builder.setAdExpirationTime(adExpirationTime);

        long planExpirationTime = pbAdInfo.planExpirationTime != null ? pbAdInfo.planExpirationTime : 0l;
        builder.setPlanExpirationTime(planExpirationTime);

        int showLogo = pbAdInfo.showLogo != null ? pbAdInfo.showLogo : AdInfo.DEFAULT_SHOWLOGO;
        builder.setShowLogo(showLogo);

        String templateUrl = pbAdInfo.templateUrl != null ? pbAdInfo.templateUrl : "";
        // The template store URI is only derived for a non-empty URL, but templateMd5 and
        // templateData are always set.
        if (!AdUtil.isEmptyString(templateUrl)) {
            builder.setTemplateUrl(templateUrl);
            builder.setTemplateStoreUri(AdUtil.toTemplateStoreUri(templateUrl));
        }

        String templateMd5 = pbAdInfo.templateMd5 != null ? pbAdInfo.templateMd5 : "";
        builder.setTemplateMd5(templateMd5);

        String templateData = pbAdInfo.templateData != null ? pbAdInfo.templateData : "";
        builder.setTemplateData(templateData);

        int orderType = pbAdInfo.orderType != null ? pbAdInfo.orderType : AdInfo.DEFAULT_ORDERTYPE;
        builder.setOrderType(orderType);

        int colorType = pbAdInfo.colorType != null ? pbAdInfo.colorType : AdInfo.DEFAULT_COLORTYPE;
        builder.setColorType(colorType);

        String ext = pbAdInfo.ext != null ? pbAdInfo.ext : "";
        builder.setExt(ext);

        String pkgName = pbAdInfo.pkgName != null ? pbAdInfo.pkgName : "";
        builder.setTargetPkgName(pkgName);

        int minAppVer = pbAdInfo.minAppVer != null ? pbAdInfo.minAppVer : AdInfo.DEFAULT_MINAPPVER;
        builder.setTargetMinAppVer(minAppVer);

        int maxAppVer = pbAdInfo.maxAppVer != null ? pbAdInfo.maxAppVer : AdInfo.DEFAULT_MAXAPPVER;
        builder.setTargetMaxAppVer(maxAppVer);

        String skipText = pbAdInfo.skipText != null ? pbAdInfo.skipText : "";
        builder.setSkipText(skipText);

        return builder.build();
    }

    /**
     * 广告对象有效性：过滤器及目标应用版本校验
     */
    private boolean isValidAdEntity(AdEntity adEntity, IAdEntityFilter adEntityFilter) {
        // The ad must match the filter on its ext field and pass the app version check for its
        // type code, target package and min and max versions.
        boolean isValid = (adEntity != null && AdUtil.matchesFilter(adEntity.ext, adEntityFilter) && AdUtil.checkAppVersion(context, adEntity.typeCode, adEntity.targetPkgName, adEntity.targetMinAppVer, adEntity.targetMaxAppVer));
        AdLog.info(TAG, "isValidAdEntity=" + isValid);
        return isValid;
    }

    /**
     * 广告文件是否有效
     */
    private boolean isValidAdFile(AdEntity adEntity) {
        // Only the picture's stored file is checked; the template is not part of this test.
        boolean isValid = (adEntity != null && AdUtil.isValidPath(adEntity.storeUri));
        AdLog.info(TAG, "isValidAdFile=" + isValid);
        return isValid;
    }

    private void startDownloadTask(int taskType, String extraName, ArrayList<DLFileEntity> dLFileEntityList) {
        // A non-null list always starts the service, even when it is empty.
        if (dLFileEntityList != null) {
            Intent intent = new Intent(context, AdService.class);
            intent.putExtra("taskType", taskType);
            intent.putParcelableArrayListExtra(extraName, dLFileEntityList);
            context.startService(intent);
        }
    }
}
