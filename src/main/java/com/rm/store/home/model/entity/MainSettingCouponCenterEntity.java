package com.rm.store.home.model.entity;

/**
 * 领券中心
 */
public class MainSettingCouponCenterEntity {
    // 顶部图片
    public String topImage = "";
}
