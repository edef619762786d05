package com.rm.store.pay.model.entity;

/**
 * Result of one payment-status poll. A status of 0 means still unpaid.
 */
public class PaymentStatusEntity {

    // 支付流水号
    public String paymentNo = "";
    // 订单号
    public String orderNo = "";
    // 提示信息
    public String msg = "";
    // 订单支付状态，0 为待支付
    public byte status;
    // 金额
    public double txnAmount;
    // 结果码
    public int code;
}
