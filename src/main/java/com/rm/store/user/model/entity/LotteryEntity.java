/*
 * Holds whether a lottery draw applies, with its link and code.
 */
package com.rm.store.user.model.entity;

/**
 * 抽奖实体类
 */
public class LotteryEntity {
    /**
     * 是否抽奖
     */
    public boolean isDrawLottery;

    /**
     * 抽奖跳转链接
     */
    public String lotteryUrl;
    /**
     * 抽奖code
     */
    public String actCode;
    /**
     * Both strings start as "" so they are never null after default construction.
     */
    public LotteryEntity(){
        lotteryUrl = "";
        actCode = "";
    }
}
