package com.rm.store.buy.model.entity;

/**
 * Trade-in details; isShow is a boxed Boolean, so it can be null as well as true or false.
 */
public class DHExchangeInfoEntity {

    /**
     * 优惠金额
     */
    public float discountMoney;

    /*** 估价编号 */
    public String evaluationId = "";

    /*** 换新商品spuId */
    public String productId = "";

    /*** 换新商品名称 */
    public String productName = "";

    /*** 换新商品链接 */
    public String productLink = "";

    /*** 回收详情链接 */
    public String recycleLink = "";

    /*** 回收金额 */
    public float recyclePrice;

    /*** 换新商品图标 */
    public String productLogo = "";

    /**
     * 展开 yes - true ,no - false
     */
    public Boolean isShow;
}
