package com.rm.store.pay.model.entity;

/**
 * 订单支付详情 - 和分期信息
 */
public class PayedInfoHtInstalmentItemEntity {

    /**
     * 期数
     */
    public int periodCount;

    /**
     * 分期中的费率
     */
    public double feeRate;

    /**
     * 手续费
     */
    public double fee;

    /**
     * 还款方式
     */
    public String repayMethod = "";

    /**
     * 单期的金额
     */
    public double periodAmount;

    /**
     * 免息总金额
     */
    public double freeTotalInterestAmount;

    /**
     * 是否免息
     */
    public boolean isInterestFree;
}
