package com.rm.store.buy.model.entity;

/**
 * Deposit and balance statuses share the codes 11, 21 and 99, which OrderDetailEntity compares
 * against.
 */
public class OrderDepositPresaleRspEntity {
    public String actCode = "";
    /**
     * 预售价
     */
    public double presalePrice;
    /**
     * 定金单价
     */
    public double depositOfferAmount;
    /**
     * 定金-价保单价
     */
    public double depositWorthAmount;
    /**
     * 总定金
     */
    public double totalDepositAmount;
    /**
     * 总定金-价保单价
     */
    public double totalDepositWorthAmount;
    /**
     * 尾款单价
     */
    public double depositAmount;
    /**
     * 总尾款
     */
    public double totalBalanceAmount;
    /**
     * 定金支付时间
     */
    public long depositPaidTime;
    /**
     * 支付尾款开始时间
     */
    public long balanceStartTime;
    /**
     * 支付尾款结束时间
     */
    public long balanceEndTime;
    /**
     * 支付尾款时间
     */
    public long balancePaidTime;
    /**
     * 定金状态 11:待支付, 21:已支付, 99:已取消
     */
    public int depositStatus;
    /**
     * 尾款状态 11:待支付, 21:已支付, 99:已取消
     */
    public int balanceStatus;
}
