/*
 * Carries one SKU's presale data as plain fields, plus two display checks: an empty shipping
 * description hides the process section, and non-empty rules show the rules section.
 */
package com.rm.store.buy.model.entity;

import android.text.TextUtils;

/**
 * sku 预售 信息
 */
public class SkuFullBookEntity {
    /*	地区编号*/
    public String siteCode = "";
    public int productId;
    /**
     * SKUID
     */
    public int skuId;
    /**
     * 活动状态
     */
    public int actStatus;
    /**
     * 活动名称
     */
    public String actName = "";
    /**
     * 活动编码
     */
    public String actCode = "";
    /**
     * 是否展示活动商品倒计时
     */
    public boolean isShowCountdown;
    /**
     * 支付方式
     */
    public String payMethod = "";
    /**
     * 发售时间
     */
    public long startTime;
    /**
     * 结束时间
     */
    public long endTime;
    /**
     * 商品名称
     */
    public String productName = "";
    /**
     * skuName
     */
    public String skuName = "";
    /**
     * 预售价格
     */
    public float presalePrice;
    /**
     * 原价
     */
    public float originPrice;
    /**
     * 发货描述
     */
    public String shippingDesc = "";
    /**
     * 背景图URL
     */
    public String backgroundImageUrl = "";
    /**
     * 发售规则
     */
    public String rules = "";
    /**
     * 是否支持货到付款
     */
    public boolean isSupportedCod;
    /**
     * 发货时间
     */
    public long deliveryTime;

    /**
     * 是否隐藏流程
     */
    public boolean isHideProcess() {
        // TextUtils.isEmpty treats null and "" alike, so a missing description also hides the
        // process.
        return TextUtils.isEmpty(shippingDesc);
    }

    /**
     * 是否展示规则
     */
    public boolean isShowRule() {
        return !TextUtils.isEmpty(rules);
    }
}
