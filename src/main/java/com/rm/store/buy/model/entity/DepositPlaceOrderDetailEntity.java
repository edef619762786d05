/*
 * Carries the amounts, quantity, items and payment options of a deposit order confirmation.
 * isSupportShowPaymentMethodInDialog decides whether the payment choice may appear in a dialog. It
 * allows this only in the India region, and only when payMethod holds exactly the two codes
 * checked on its last line.
 */
package com.rm.store.buy.model.entity;

import com.rm.base.app.helper.RegionHelper;

import java.util.ArrayList;
import java.util.List;

public class DepositPlaceOrderDetailEntity {

    public float discountAmount;

    public float deliveryFee;

    public float skuOriginAmount;

    public float depositAmount;

    public float totalAmount;

    public int quantity;

    public boolean containGift;

    public String giftSkuId = "";

    public String currencySymbol = "";

    public String purchaseWay = "";

    public String realmeCode = "";

    public List<String> payMethod;

    public boolean isSupportNative;

    public List<DepositPlaceOrderDetailSkuEntity> confirmItemList = new ArrayList<>();

    public String balancePayMode = "";

    public String balancePayChannel = "";

    /**
     * 是否在弹窗中展示支付方式
     */
    public boolean isSupportShowPaymentMethodInDialog() {
        // 0.是否在印度
        if (!RegionHelper.get().isIndia()) {
            return false;
        }

        // 1.两种方式
        if (payMethod == null || payMethod.size() != 2) {
            // Example: a list holding just those two codes passes. A third entry fails this size
            // check, and a repeated "cod" passes the size check but fails the contains check.
            return false;
        }

        // 2.支持cod和juspay
        return payMethod.contains("cod") && payMethod.contains("juspay");
    }
}
