package com.rm.store.pay.model.entity;

/**
 * Request body for fetching pay params in the CN cashier. Only orderNo and the fields set for the
 * chosen channel are filled; the rest stay null.
 */
public class PayParamsRequestCnEntity {

    /**
     * 订单号
     */
    public String orderNo;

    /**
     * 支付渠道标识
     */
    public String payChannel;

    /**
     * 支付类型
     */
    public Integer tradeType;

    /**
     * 花呗分期支持分期期数
     * 支付渠道为【hb】时,设置 payChannel 为 【alipay】
     */
    public Integer hbPeriod;

    /**
     * 和分期支持分期期数
     * 支付渠道为【finshell】时设置
     */
    public Integer periodCount;

    /**
     * 支付方式
     */
    public String payMethod;
}
