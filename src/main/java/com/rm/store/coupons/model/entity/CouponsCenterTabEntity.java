package com.rm.store.coupons.model.entity;

/**
 * tabType is the value passed as tabType to the activity list request.
 */
public class CouponsCenterTabEntity {
    /**
     * 标签类型：
     * 1 product页优惠券
     * 2 会员权益页 （折扣券和升舱券）
     * 3 会员兑换页 折扣券
     * 4 会员兑换页 升舱券
     * 5 confirm页兑换折扣券
     * 6 直播优惠券
     */
    public int tabType;
    /**
     * 标签名称
     */
    public String tabDesc = "";
    /**
     * 标签优惠券数量
     */
    public int tabNum;
}
