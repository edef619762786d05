package com.rm.store.user.model.entity;

/**
 * 我的订单单数
 */
public class MyOrderCountEntity {

    /**
     * 送货中的订单个数
     */
    public int shippingTotal;
    /**
     * 	待支付订单量
     */
    public int unpaidTotal;
}
