/*
 * Holds the finshell instalment offer: an allowed flag, cashier text, the order total and one
 * trial-calculation entry per period count.
 */
package com.rm.store.pay.model.entity;

import java.util.List;

public class PayedInfoHtInstalmentEntity {

    /**
     * 是否支持
     * true : 支持，false : 不支持
     */
    public boolean isAllow;

    /**
     * 文案
     */
    public String cashierCopywriting;

    /**
     * 订单总金额
     */
    public double totalAmount;

    /**
     * 分期详情
     */
    public List<PayedInfoHtInstalmentItemEntity> trialCalcDetailList;
}
