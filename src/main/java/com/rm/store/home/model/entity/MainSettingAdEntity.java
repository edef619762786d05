/*
 * Ad-slot settings. isShowAd requires a background, the show switch turned on, and the current
 * time inside the window.
 */
package com.rm.store.home.model.entity;

import android.text.TextUtils;

import com.rm.store.common.entity.RmStoreCommonJumpEntity;

/**
 * 广告
 */
public class MainSettingAdEntity extends RmStoreCommonJumpEntity {
    // 背景属性
    public String background = "";
    // 开始时间
    public long startTime;
    // 结束时间
    public long endTime;
    // 展示开关
    public boolean showStatus;

    /**
     * Both ends of the window are inclusive, and 0 has no special meaning here: with startTime and
     * endTime both 0, the window lies in the past, so the ad is hidden.
     */
    public boolean isShowAd() {
        boolean isBackgroundNotNull = !TextUtils.isEmpty(background);
        if (!isBackgroundNotNull || !showStatus) {
            return false;
        }
        long curTime = System.currentTimeMillis();
        return curTime >= startTime && curTime <= endTime;
    }

}
