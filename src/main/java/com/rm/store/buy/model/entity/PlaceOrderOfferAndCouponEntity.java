/*
 * Amounts returned after offers and coupons are applied: totals, discounts, points, coupon value,
 * presale balance, prepaid offer data and tax rate. Its getters mirror PlaceOrderDetailEntity:
 * display amounts win when they are positive, and the saving adds the subsidy.
 */
package com.rm.store.buy.model.entity;

import com.rm.store.common.other.DecimalArithmetic;

import java.util.ArrayList;
import java.util.List;

/**
 * 下单后获取折扣
 */
public class PlaceOrderOfferAndCouponEntity {

    public List<OrderCouponPrizeListEntity> couponPrizeDtoList;

    public double deliveryFee;

    public double skuTotalAmount;

    public double totalDiscountAmount;

    public double tcsAmount;

    public double orderDiscountAmount;

    public double orderTotalAmount;

    public double exchangeDiscountAmount;

    public long integral;

    public double integralAmount;

    public double couponAmount;

    public double presaleBalanceAmount;

    public String prepaidRemark;

    public ArrayList<String> prepaidConfigIdList;

    public boolean hasPrepaidOffer;

    public double showSkuTotalAmount;

    public double showSkuOrderDiscountAmount;

    public double showSkuTotalDiscountAmount;

    public double subsidyAmount = 0.0;

    public double discountRate = 1.0;

    public double totalTaxRate;

    //sku原价总额
    public double skuOriginAmount ;

    /**
     * Picks showSkuTotalDiscountAmount when it is positive, otherwise totalDiscountAmount, then
     * adds subsidyAmount. For example, 20, 25 and 5 give 25.
     */
    public double getAmountSaveAmount() {
        return (showSkuTotalDiscountAmount > 0 ? showSkuTotalDiscountAmount : totalDiscountAmount) + subsidyAmount;
    }

    /**
     * This sums orderTotalAmount and presaleBalanceAmount through sum. For example, 100 and 50
     * give 150.
     */
    public double getDeliveryPrice() {
        return DecimalArithmetic.sum(orderTotalAmount, presaleBalanceAmount);
    }

    /**
     * Falls back to skuTotalAmount when the display subtotal is zero or negative.
     */
    public double getItemSubTotalPrice() {
        return showSkuTotalAmount > 0 ? showSkuTotalAmount : skuTotalAmount;
    }

    /**
     * Falls back to orderDiscountAmount when the display discount is zero or negative; for
     * example, 0 and 15 give 15.
     */
    public double getOrderDiscountAmount() {
        return showSkuOrderDiscountAmount > 0 ? showSkuOrderDiscountAmount : orderDiscountAmount;
    }

}
