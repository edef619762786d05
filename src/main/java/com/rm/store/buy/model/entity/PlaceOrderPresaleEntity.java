/*
 * Deposit presale data: the deposit, worth, offer and balance amounts, the balance payment window
 * and the agreement flag. The time getters format each window timestamp once and then reuse the
 * cached text.
 */
package com.rm.store.buy.model.entity;

import android.text.TextUtils;

import com.rm.store.common.other.DecimalArithmetic;
import com.rm.store.common.other.FormatUtil;

public class PlaceOrderPresaleEntity {

    public String actCode = "";
    public String skuId = "";
    public String pactUrl = "";
    public double presalePrice;
    public int skuCount;
    public double depositAmount;
    public double depositWorthAmount;
    public double depositOfferAmount;
    public long balanceStartTime;
    public long balanceEndTime;

    /**
     * PlaceOrderDetailEntity shows the deposit presale agreement only when this is true and
     * purchaseType is 9.
     */
    public boolean isCheckPact;

    public double totalDepositAmount;
    public double totalDepositWorthAmount;
    public double totalBalanceAmount;

    private String startTimeFormat = "";
    private String endTimeFormat = "";

    /**
     * Formats balanceStartTime on first use and caches the text. An empty result is formatted
     * again on the next call, and once cached, later changes to balanceStartTime are not
     * reflected.
     */
    public String getStartTime() {
        if (TextUtils.isEmpty(startTimeFormat)) {
            startTimeFormat = FormatUtil.formatMonthDayYearTimeAbbr(balanceStartTime);
        }
        return startTimeFormat;
    }

    /**
     * Same caching for balanceEndTime: once endTimeFormat holds text, it is returned without
     * reformatting.
     */
    public String getEndTime() {
        if (TextUtils.isEmpty(endTimeFormat)) {
            endTimeFormat = FormatUtil.formatMonthDayYearTimeAbbr(balanceEndTime);
        }
        return endTimeFormat;
    }

    /**
     * This is the total deposit plus the total balance, computed through sum.
     */
    public double getDeliveryPrice() {
        return DecimalArithmetic.sum(totalDepositAmount, totalBalanceAmount);
    }
}
