/*
 * Plain record of one lottery code entry: its source, creation time, and the holder's rank and
 * profile.
 */
package com.rm.store.lottery.model.entity;

public class LotteryRankEntity {
    public int source;
    public String lotteryCode;
    public long createTime;
    public String sourceDesc;
    public String myRank;
    public int lotteryCodeNums;
    public String userAvatar;
    public String userName;
}
