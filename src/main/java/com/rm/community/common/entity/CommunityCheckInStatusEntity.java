/*
 * Plain holder for a user's check-in state, filled from the status response.
 */
package com.rm.community.common.entity;

public class CommunityCheckInStatusEntity {
    // 是否可以签到
    public boolean canCheckIn;
    // 是否需要提醒
    public boolean isRemind;
    // 积分
    public int points;
    // 连续签到天数
    public int continuousCheckInDays = 0;
}
