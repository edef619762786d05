/*
 * Describes a product presented during a live stream, with its prices, and decides which original
 * price to show next to the current one.
 */
package com.rm.store.live.model.entity;

public class LiveProductDeliveryEntity {

    /**
     * 商品ID
     */
    public String productId = "";

    /**
     * 商品名称
     */
    public String productName = "";

    /**
     * skuId
     */
    public String skuId = "";

    /**
     * skuName
     */
    public String skuName = "";

    /**
     * 币种
     */
    public String currencySymbol = "";

    /**
     * skuColor
     */
    public String skuColor = "";

    /**
     * 规格说明
     */
    public String skuSpec = "";

    /**
     * SKU 头图
     */
    public String firstOverviewUrl = "";

    /**
     * 顺位号
     */
    public int serialNumber;

    /**
     * 直播中的商品描述
     */
    public String liveSkuDesc = "";

    /**
     * 展示角标文案
     */
    public String labelName = "";

    /**
     * 直播商品标签
     */
    public String tag = "";

    /**
     * 现售价
     */
    public float nowPrice;

    /**
     * 原销售价
     */
    public float originPrice;

    /**
     * 原 mrp 价格
     */
    public float mrpPrice;

    private String siteCode;

    public float getOriginPrice() {
        float originPrice;
        // A positive MRP takes precedence; otherwise originPrice is used, even when it is zero.
        if (mrpPrice > 0) {
            originPrice = mrpPrice;
        } else {
            originPrice = this.originPrice;
        }
        return originPrice;
    }

    /**
     * 是否展示原价
     */
    public boolean hasOriginPrice() {
        // With mrpPrice 0, originPrice 1299 and nowPrice 999, this returns true. Equal prices, or
        // an original price of 0, return false.
        return getOriginPrice() > nowPrice;
    }
}
