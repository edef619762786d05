/*
 * Activity-icon settings, with jump fields inherited from RmStoreCommonJumpEntity. inTimeLimit
 * reports whether the current time falls inside the configured window.
 */
package com.rm.store.home.model.entity;

import com.rm.store.common.entity.RmStoreCommonJumpEntity;

/**
 * 活动
 */
public class MainSettingActivityIconEntity extends RmStoreCommonJumpEntity {
    // 背景属性
    public String background = "";
    // 开始时间
    public long startTime;
    // 结束时间
    public long endTime;
    // 展示开关
    public boolean showStatus;
    // 商品名称
    public String productName = "";
    // 默认skuName
    public String defaultSkuName = "";

    /**
     * A start or end time of 0 means "not set" and returns false. Otherwise the window includes
     * startTime and excludes endTime, both compared as epoch milliseconds against
     * System.currentTimeMillis.
     */
    public boolean inTimeLimit() {
        if (startTime == 0 || endTime == 0) {
            return false;
        }
        long curTime = System.currentTimeMillis();
        return startTime <= curTime && curTime < endTime;
    }

}
