/*
 * Carries a home activity icon's images, names and active time window, on top of the jump data it
 * inherits.
 */
package com.lanmenix.store.home.model.entity;

import com.rm.store.common.entity.RmStoreCommonJumpEntity;

public class MainSettingActivityIconEntity extends RmStoreCommonJumpEntity {

    // 活动商品背景图
    public String background = "";
    // 产品角标
    public String productName = "";
    // 商品sku名称
    public String defaultSkuName = "";
    public long startTime;
    public long endTime;
    public boolean showStatus = false;


    /**
     * True only if both times are non-zero and the current time in epoch milliseconds lies in
     * [startTime, endTime).
     */
    public boolean inTimeLimit() {
        if (startTime == 0 || endTime == 0) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        return startTime <= currentTime && currentTime < endTime;
    }
}
