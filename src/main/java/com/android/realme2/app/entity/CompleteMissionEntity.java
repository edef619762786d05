/*
 * Plain data holder for a mission result: three flags (participated, completed, reward received)
 * that default to false, plus medal, coins, mission id and growth value.
 */
package com.android.realme2.app.entity;

import com.android.realme2.common.entity.MedalEntity;

public class CompleteMissionEntity {
    public boolean isParticipate = false; //是否参与
    public boolean isComplete = false; //是否完成
    public boolean isGetReward = false; //是否获得奖励
    public MedalEntity medal;
    public String goldCoins;
    public String missionId;
    public int growthValue;
    public CompleteMissionEntity() {}
}
