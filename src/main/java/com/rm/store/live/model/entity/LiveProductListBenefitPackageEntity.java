/*
 * Holds a benefit package for a live product: activity code, text, current combined price and
 * original retail price.
 */
package com.rm.store.live.model.entity;

public class LiveProductListBenefitPackageEntity {

    /**
     * 权益包活动code
     */
    public String actCode = "";

    /**
     * 权益包内容文案
     */
    public String storeContent = "";

    /**
     * 当前组合价格
     */
    public float nowPrice;

    /**
     * 原零售价
     */
    public float salePrice;
}
