/*
 * Describes one product in a gift package, adding SPU and SKU identity and prices to the inherited
 * viewType.
 */
package com.rm.store.buy.model.entity;

public class BenefitProductEntity extends BenefitTypeEntity {

    public String spuId = "";

    public String skuId = "";

    public String spuName = "";

    public String shortDesc = "";

    public String firstOverviewUrl = "";

    // 现价
    public float currentPrice;

    // 特殊的mrpPrice
    public float mrpPrice;

    // 原价
    public float originalPrice;

    /**
     * A positive mrpPrice wins over originalPrice. With mrp 0, original 500 and current 450 the
     * original price is shown; with mrp 400 and current 450 it is hidden.
     */
    public float getOriginalPrice() {
        return mrpPrice > 0 ? mrpPrice : originalPrice;
    }

    public boolean isShowOriginPrice() {
        return getOriginalPrice() > currentPrice;
    }
}
