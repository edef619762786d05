/*
 * One coupon entry, its code and type, as sent in the coupon list of a binding request.
 */
package com.rm.store.buy.model.entity;

public class OrderCouponPrizeListEntity {
    /**
     * 优惠券id
     */
    public String prizeCode = "";

    /**
     * 优惠券类型
     */
    public int prizeType;
}
