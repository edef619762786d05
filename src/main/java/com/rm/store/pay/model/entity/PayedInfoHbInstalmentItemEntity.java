/*
 * Describes one Huabei instalment option: its number of periods, its total, per-period, principal
 * and interest amounts, a currency symbol and an interest-free flag. It holds data only, with no
 * logic.
 */
package com.rm.store.pay.model.entity;

public class PayedInfoHbInstalmentItemEntity {
    /**
     * 分期数
     */
    public int period;

    /**
     * 总金额（本金 + 利息）
     */
    public double totalInstalmentAmount;

    /**
     *  币种符号
     */
    public String currencySymbol = "";

    /**
     * 每期的金额
     */
    public double perInstalmentAmount;

    /**
     * 总利息
     */
    public double totalInterestAmount;

    /**
     * 每期的本金
     */
    public double perPrincipalAmount;

    /**
     * 总本金
     */
    public double totalPrincipalAmount;

    /**
     * 每期利息
     */
    public double perInterestAmount;

    /**
     * 是否免息
     */
    public boolean isInterestFree;
}
