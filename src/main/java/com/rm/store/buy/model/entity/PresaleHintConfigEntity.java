/*
 * Holds a product's presale hint settings: prices, timing, shipping text and rules. It derives
 * three display values from them: which price to show as the original, whether the process part is
 * hidden, and whether the rules are shown.
 */
package com.rm.store.buy.model.entity;

import android.text.TextUtils;

public class PresaleHintConfigEntity {
    /**
     * 是否展示预售提示
     */
    public boolean isPreSaleHint;
    /**
     * 预售提示时间
     */
    public long preSaleHintTime;
    /**
     * 预售提示结束时间
     */
    public long preSaleHintEndTime;

    /**
     * 运费描述
     */
    public String shippingDesc = "";
    public float mrpPrice;
    /**
     * 预售价格
     */
    public float presalePrice;
    /**
     * 原价
     */
    public float originPrice;
    /**
     * 尾款起始时间戳
     */
    public long startTime;
    /**
     * 尾款结束时间戳
     */
    public long endTime;
    /**
     * 当前服务器的时间
     */
    public long serverTime;
    /**
     * 顶部背景
     */
    public String backgroundImageUrl = "";
    /**
     * 预售规则
     */
    public String rules = "";

    public float getOriginPrice() {
        // Uses mrpPrice only when it is positive, so a zero or negative mrpPrice falls back to
        // originPrice; e.g. mrpPrice 0 and originPrice 1999 gives 1999.
        return mrpPrice > 0 ? mrpPrice : originPrice;
    }


    public boolean isHideProcess() {
        // A null or empty shippingDesc hides the process part.
        return TextUtils.isEmpty(shippingDesc);
    }

    public boolean isShowRule() {
        return !TextUtils.isEmpty(rules);
    }
}
