package com.rm.store.membership.model.entity;

/**
 * 实体类：会员升级赠送优惠券的适用商品
 */
public class MembershipGiftCouponProductEntity {

    /**
     * 商品id
     */
    public String productId;

    /**
     * 商品名称
     */
    public String productName;

    /**
     * 商品主图
     */
    public String firstOverviewUrl;

    /**
     * 最低售价
     */
    public float minPrice;

    /**
     * 站点code
     */
    public String siteCode;
}
