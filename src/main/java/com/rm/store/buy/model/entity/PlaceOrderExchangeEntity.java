/*
 * Trade-in offer details for one exchange mode. Both support flags start as true, so a freshly
 * built instance allows coupons and points until the flags are set false.
 */
package com.rm.store.buy.model.entity;

public class PlaceOrderExchangeEntity {
    public String actCode = "";
    public String actName = "";
    public String deviceName = "";
    public String image = "";
    public double devicePrice;
    public String pinCode = "";
    public byte supportType;
    public double actPrice;

    public double exchangeDiscountAmount;

    public boolean isSupportCoupon =true;
    public boolean isSupportIntegral = true;
}
