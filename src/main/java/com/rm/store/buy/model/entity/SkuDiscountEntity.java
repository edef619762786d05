/*
 * Holds one product offered in a best-discount bundle, including its package and SKU identifiers,
 * display details, prices, checkout selection flag and stock status. It also derives the
 * struck-through price and whether to show it.
 */
package com.rm.store.buy.model.entity;

/**
 * 描述：最优惠套购中的商品信息
 */
public class SkuDiscountEntity {
    public int purchaseLimitType;// 优惠购限购类型
    /**
     * 优惠套装code
     */
    public String packageNo = "";
    /**
     * 当前站点code
     */
    public String siteCode = "";
    /**
     * 优惠购商品主页id
     */
    public String packageProductId = "";
    /**
     * 优惠购商品skuId
     */
    public String packageSkuId = "";
    /**
     * 优惠购商品skuName
     */
    public String packageSkuName = "";
    /**
     * 商品图片
     */
    public String imageUrl = "";
    /**
     * 商品颜色
     */
    public String color = "";
    /**
     * sku规格
     */
    public String skuSpec = "";
    /**
     * 用户自定义套购商品
     */
    public String userDefinedUrl = "";
    /**
     * 商品描述
     */
    public String shortDesc = "";
    /**
     * 原价
     */
    public float originPrice;
    /**
     * 现价
     */
    public float nowPrice;
    /**
     * 指导价
     */
    public float mrpPrice;

    /**
     * 优惠购商品主skuId
     */
    public String mainSkuId = "";
    /**
     * 是否选中去结算
     */
    public boolean check;
    /**
     * 库存状态
     */
    public int showStatus = 1;

    // 有指导价时以指导价作为划线价
    public float getOriginPrice() {
        // A guide price of zero or below falls back to the original price; for example mrp 0 and
        // origin 99 give 99, while mrp 89 gives 89.
        return mrpPrice > 0 ? mrpPrice : originPrice;
    }

    public boolean hasOriginPrice() {
        // Shown only when strictly above the current price, so origin 99 against now 79 is true
        // and 79 against 79 is false.
        return getOriginPrice() > nowPrice;
    }
}
