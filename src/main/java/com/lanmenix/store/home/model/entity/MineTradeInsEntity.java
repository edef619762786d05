/*
 * Holds the trade-in query result from MineDataSource.getTradeIns: the discount and recycle
 * prices, the product id, name, logo and link, a recycle link and a show flag.
 */
package com.lanmenix.store.home.model.entity;

/**
 * No defaults are set, so the String fields start as null, and isShow, a boxed Boolean, can be
 * null as well as true or false.
 */
public class MineTradeInsEntity {

    /**
     * 折现价格
     */
    public float discountMoney;

    /**
     * 产品链接
     */
    public String productLink;

    /**
     * 产品id
     */
    public String productId;

    /**
     * 产品名称
     */
    public String productName;

    /**
     * 产品logo
     */
    public String productLogo;

    /**
     * 产品折算价
     */
    public float recyclePrice;

    /**
     * 收购跳转链接
     */
    public String recycleLink;

    /**
     * 是否符合展示规则
     */
    public Boolean isShow;

}
