/*
 * One entry of PointMessageEntity.taskData, with points kept as a string defaulting to "0".
 */
package com.rm.store.taskcenter.model.entity;

public class TaskDataEntity {

    // 积分
    public String integral = "0";

    // 任务名称
    public String taskName = "";

    public String flowId = "";

    // 奖励类型
    public int awardType;

}
