package com.rm.store.home.model.entity;

/**
 * 保障购物券
 */
public class MainSettingProtectionPurchaseEntity {
    /**
     * 图片
     */
    public String topImage = "";
}
