/*
 * Request body that binds coupons and points to the order named by orderNo; the points are sent as
 * a string.
 */
package com.rm.store.buy.model.entity;

import java.util.List;

public class OrderDetailBindCouponPostEntity {

    public String orderNo = "";

    public String integral = "";

    /**
     * 优惠券信息
     */
    public List<OrderCouponPrizeListEntity> couponPrizeDtoList;
}
