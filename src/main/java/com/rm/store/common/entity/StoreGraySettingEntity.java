package com.rm.store.common.entity;

/**
 * 模块灰度实体
 */
public class StoreGraySettingEntity {

    /**
     * 是否是灰度计划
     */
    public boolean isGray;

    /**
     * 灰度计划开启状态
     */
    public boolean openStatus;

    /**
     * 灰度开始时间
     */
    public long startTime;

    /**
     * 灰度结束时间
     */
    public long endTime;
}
