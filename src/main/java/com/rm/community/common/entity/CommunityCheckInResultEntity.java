/*
 * Carries a check-in outcome and works out how many prize slots to show from which rewards are
 * present.
 */
package com.rm.community.common.entity;

public class CommunityCheckInResultEntity {

    public Integer pointsValue;
    public int couponCount;
    public int lotteryCount;

    /**
     * 额外奖励类型
     */
    public int extraRewardType;
    public String extraLink = "";
    public int continueCheckInDays;

    public boolean isShowOnePrize() {
        return pointsValue != null;
    }

    public boolean isShowTwoPrize() {
        return pointsValue != null && (couponCount > 0 || lotteryCount > 0);
    }

    /**
     * Example: pointsValue set, couponCount 1 and lotteryCount 0 give true for one and two slots
     * but false for three.
     */
    public boolean isShowThreePrize() {
        return pointsValue != null && couponCount > 0 && lotteryCount > 0;
    }
}
