/*
 * Points-deduction data for order placement: whether the section is expanded, its display status,
 * and the available points with their money value.
 */
package com.rm.store.buy.model.entity;

/**
 * Description : 下单积分抵扣
 */

public class PlaceOrderCoinsDeductionEntity {
    public boolean isIntegralExpansion;

    public int integralShowStatus;

    public int availableIntegral;

    public double availableIntegralAmount ;
}
