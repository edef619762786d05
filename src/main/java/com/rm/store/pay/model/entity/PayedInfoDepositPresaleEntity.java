/*
 * Holds presale deposit data. PayedInfoEntity treats a non-empty actCode as a presale and
 * depositStatus 11 as a deposit still unpaid.
 */
package com.rm.store.pay.model.entity;

public class PayedInfoDepositPresaleEntity {
    
    /**
     * 用户实际支付的定金(用户在当前订单所支付的实际金额)
     */
    public double totalDepositAmount;

    /**
     * 定金状态，11 为定金待支付
     */
    public int depositStatus;

    /**
     * 促销类型编号
     */
    public String actCode;
}
