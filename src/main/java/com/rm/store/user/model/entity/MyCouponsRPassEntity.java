/*
 * Holds server settings for the coupon pages, with checks that decide whether each button or rule
 * link shows. Each check reads only its own field.
 */
package com.rm.store.user.model.entity;

import android.text.TextUtils;

/**
 * REALME PASS 和 中间集合页面的券码tab 实体类
 */
public class MyCouponsRPassEntity {

    /**
     * 	Realme码说明跳转内部H5的URL
     */
    public String realmeCodeExplain;

    /**
     * 	是否显示"领券中心"按钮：0-隐藏，1-显示
     */
    public String couponCenterShow;

    /**
     * 	用户券说明跳转内部H5的URL
     */
    public String couponExplain;
    /**
     * 显示当换券码
     */
    public boolean isShowDangHuanCoupon;

    /**
     * 当换券规则说明
     */
    public String dangHuanCouponExplain;

    /**
     * Strings start as "" so every check below returns false until data arrives.
     */
    public MyCouponsRPassEntity(){
        couponExplain = "";
        realmeCodeExplain = "";
        couponCenterShow = "";
        dangHuanCouponExplain = "";
    }

    /**
     * 是否显示领券中心按钮
     */
    public boolean isShowCouponCenter() {
        // TextUtils.equals is null-safe, and only the exact string "1" gives true; "0", "", null
        // or anything else hides the button.
        return TextUtils.equals(couponCenterShow, "1");
    }

    /**
     * 是否显示用户券规则
     */
    public boolean isShowCouponRule() {
        // Null and "" both count as empty, so the rule link shows only when some URL text is
        // present.
        return !TextUtils.isEmpty(couponExplain);
    }

    /**
     * 是否显示realme码券规则
     */
    public boolean isShowRPassRule() {
        // Same test as isShowCouponRule, applied to realmeCodeExplain.
        return !TextUtils.isEmpty(realmeCodeExplain);
    }

    /**
     * 是否显示当换券规则
     */
    public boolean isShowDHRule() {
        // Same emptiness test, applied to dangHuanCouponExplain.
        return !TextUtils.isEmpty(dangHuanCouponExplain);
    }
}
