/*
 * Details of a trade-in order linked to a purchase: the old device, the external order id, the
 * exchange page and the amounts.
 */
package com.rm.store.buy.model.entity;

import android.text.TextUtils;

public class OrderDHExchangeDetailEntity {
    public String oldDeviceName = "";
    public String thirdOrderId = "";
    public String orderNo = "";
    public String exchangeUrl = "";
    public boolean isReservation;
    public boolean paymentTerm;
    public float initRise;
    public float totalAmount;
    public float initPrice;

    /**
     * The exchange counts as successful only when an external order id is present; a null or empty
     * thirdOrderId gives false.
     */
    public boolean isSuccessExchangeOrder() {
        return !TextUtils.isEmpty(thirdOrderId);
    }
}
