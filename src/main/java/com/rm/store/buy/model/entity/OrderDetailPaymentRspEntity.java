/*
 * Holds the payment breakdown of an order and turns it into localized text for the detail screen.
 * All three text methods test payMethod for "hb", which marks an installment payment. They fill
 * format strings with the currency symbol from RegionConfig and amounts from
 * FormatUtil.formatPrice. The isHbFree flag decides whether the text states an interest amount.
 */
package com.rm.store.buy.model.entity;

import android.text.TextUtils;

import com.lanmenix.base.util.AppContextHolder;
import com.rm.store.R;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;

public class OrderDetailPaymentRspEntity {
    public String payChannel = "";
    public String payMethod = "";
    // 花呗每期金额
    public double hbPerAmount;
    //花呗支付分期数
    public int hbPeriod;
    public double hbTotalAmount;
    public double hbTotalInterestAmount;

    public boolean isHbFree;

    /**
     * A missing channel gives "" even for installments. For "hb" the interest-free text takes
     * symbol, per-period amount, period count, symbol and total, while the other text puts the
     * interest amount before the total. Otherwise the known channels map to localized names.
     */
    public String getPayChannel() {
        if (TextUtils.isEmpty(payChannel)) {
            return "";
        }
        if (!TextUtils.isEmpty(payMethod) && "hb".equals(payMethod)) {
            if (isHbFree) {
                return String.format(AppContextHolder.get().getResources().getString(R.string.store_installment_check_info1), RegionConfig.getInstance().getCurrencySymbol(),
                        FormatUtil.formatPrice(hbPerAmount), hbPeriod, RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(hbTotalAmount));
            } else {
                return String.format(AppContextHolder.get().getResources().getString(R.string.store_installment_check_info3), RegionConfig.getInstance().getCurrencySymbol(),
                        FormatUtil.formatPrice(hbPerAmount), hbPeriod, RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(hbTotalInterestAmount),
                        RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(hbTotalAmount));
            }

        } else if ("alipay".equals(payChannel)) {
            return AppContextHolder.get().getString(R.string.store_zfb);
        } else if ("wechat".equals(payChannel)) {
            return AppContextHolder.get().getString(R.string.store_wx_pay);
        } else if ("unionpay".equals(payChannel)) {
            return AppContextHolder.get().getString(R.string.store_union_pay);
        } else {
            return "";
        }
    }

    /**
     * Only installment payments get text, built from the currency symbol, the amount per period
     * and the number of periods; every other method gives "".
     */
    public String getPerAmountAndPeriod() {
        if (!TextUtils.isEmpty(payMethod) && "hb".equals(payMethod)) {
            return String.format(AppContextHolder.get().getResources().getString(R.string.store_installment_item_info)
                    , RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(hbPerAmount), hbPeriod);
        } else {
            return "";
        }
    }

    /**
     * Interest-free installments show only the total, while others show the interest and then the
     * total, each with the currency symbol; non-installment payments give "".
     */
    public String getInterestAmount() {
        if (!TextUtils.isEmpty(payMethod) && "hb".equals(payMethod)) {
            if (isHbFree) {
                return String.format(AppContextHolder.get().getResources().getString(R.string.store_per_installment_item_info1),
                        RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(hbTotalAmount));
            } else {
                return String.format(AppContextHolder.get().getResources().getString(R.string.store_per_installment_item_info2),
                        RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(hbTotalInterestAmount),
                        RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(hbTotalAmount));
            }


        } else {
            return "";
        }
    }
}
