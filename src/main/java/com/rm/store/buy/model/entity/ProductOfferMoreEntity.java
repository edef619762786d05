package com.rm.store.buy.model.entity;

/**
 * @Description 更多 offer
 */
public class ProductOfferMoreEntity {

    /***
     * 购买赠送积分
     */
    public int purchasePrizeIntegralNum;

    /***
     * 邀请赠送积分
     */
    public int inviteOfferIntegralNum;

    /***
     * 抵扣积分
     */
    public int deductionIntegralValue;

    /***
     * 抵扣金额
     */
    public float deductionAmountValue;

}
