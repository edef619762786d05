/*
 * Plain data holder for one product a membership coupon applies to, as listed in
 * HomeMembershipCouponEntity.productList.
 */
package com.rm.store.home.model.entity;

public class HomeMembershipCouponProductEntity {

    // 站点编码
    public String siteCode = "";
    // 商品ID
    public String productId = "";
    // 商品TOP图片
    public String firstOverviewUrl = "";
    // 商品名称
    public String productName = "";
    // 最小价格
    public float minPrice;
}
