/*
 * One installment plan row: the period count, per-period and total principal and interest, the
 * interest-free amounts, whether the plan is interest-free, a check flag and a currency symbol
 * that starts empty.
 */
package com.rm.store.buy.model.entity;

/**
 * Description :下单分期数据
 */
public class PlaceOrderInstallmentEntity {
    //分期期数
    public int period;

    //订单总金额
    public double totalInstalmentAmount;

    //每期应还
    public double perInstalmentAmount;

    //每期应还本金
    public double perPrincipalAmount;

    //总本金
    public double totalPrincipalAmount;

    // 总利息
    public double totalInterestAmount;

    //每期应还利息
    public double perInterestAmount;

    //免息总利息
    public double freeTotalInterestAmount;

    //免息每期应还利息
    public double freePerInterestAmount;


    //是否免息期
    public boolean isInterestFree;

    public boolean check;

    public String currencySymbol = "";

}
