/*
 * Carries one product's trade-in offer: whether to show it, the estimated recycle price and
 * discount, and the product and recycle details and links.
 */
package com.rm.store.service.model.entity;

public class ServiceItemExchangeEntity {

    /**
     * 是否显示
     */
    public Boolean isShow;
    /**
     * 预估回收金额
     */
    public float recyclePrice;
    /**
     * 优惠金额
     */
    public float discountMoney;
    /**
     * 产品图片
     */
    public String productLogo;
    /**
     * 产品名称
     */
    public String productName;
    /**
     * 产品id
     */
    public String productId;
    /**
     * 产品链接
     */
    public String productLink;
    /**
     * 换新链接
     */
    public String recycleLink;
}
