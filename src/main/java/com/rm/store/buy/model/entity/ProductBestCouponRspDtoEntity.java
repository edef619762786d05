/*
 * Carries the best coupon combination for one SKU: the coupons used, the total discount and the
 * resulting prices.
 */
package com.rm.store.buy.model.entity;

import java.util.List;

/**
 * @Description 商品可用最优组合优惠券
 */
public class ProductBestCouponRspDtoEntity {
    public String skuId = "";

    /**
     * 使用优惠券组合后的商品价格
     */
    public float nowPrice;

    /**
     * 优惠券组合优惠总额
     */
    public float totalCouponDiscountAmount;
    /**
     * 使用优惠券后商品最终成交价
     */
    public Float useCouponPrice;

    public List<ProductCouponEntity> couponItemRspDtoList;

}
