package com.rm.store.coupons.model.entity;

/**
 * 优惠券适用商品：用于品类优惠，只需要显示有多少件商品
 */
public class CouponsCenterProductEntity {

    /**
     * 站点码
     */
    public String siteCode = "";

    /**
     * 商品id
     */
    public String productId = "";

    /**
     * 商品名称
     */
    public String productName = "";

    /**
     * 预览图，展示参与活动商品的第一张商品图片
     */
    public String firstOverviewUrl = "";

    /**
     * 商品最低价格
     */
    public float minPrice;
}
