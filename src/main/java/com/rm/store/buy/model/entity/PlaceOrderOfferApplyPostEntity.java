/*
 * Request that reapplies offers to an order, with the exchange mode, payment mode, address, chosen
 * coupons, points and GST invoice data; boxed types let unchosen values stay null.
 */
package com.rm.store.buy.model.entity;

import java.util.List;

public class PlaceOrderOfferApplyPostEntity {

    public Integer chooseSupportType;

    public String orderNo;
    public String payMode;

    public String addressId;

    public List<OrderCouponPrizeListEntity> couponPrizeDtoList;

    public Integer integral;

    public PlaceOrderInGstEntity userGstInvoiceReqVo;
}
