/*
 * Holds one string, topImage, defaulting to empty rather than null.
 */
package com.lanmenix.store.home.model.entity;

public class MainSettingCouponCenterEntity {
    public String topImage = "";
}
