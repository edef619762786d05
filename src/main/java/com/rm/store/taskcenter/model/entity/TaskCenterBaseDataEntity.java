/*
 * Element type of WeekTaskMessageEntity.baseData; counts and points are strings defaulting to "0",
 * and rewards are RewardEntity items.
 */
package com.rm.store.taskcenter.model.entity;

import java.util.List;

public class TaskCenterBaseDataEntity {

    public String id = "";

    public String taskNums = "0";

    public String taskIntegral = "0";

    public int awardType;

    public List<RewardEntity> rewardEntityList;
}
