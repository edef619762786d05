/*
 * Holds start time, countdown, completed count and the SurpriseTaskBaseDataEntity list;
 * TaskCenterBaseEntity carries it as surpriseTaskEntity.
 */
package com.rm.store.taskcenter.model.entity;

import java.util.List;

public class SurpriseTaskEntity {

    // 任务开始时间
    public long taskStartTime;

    // 任务倒计时
    public long countdownMillisecond;

    // 奖励列表信息
    public List<SurpriseTaskBaseDataEntity> recordItemRspDtos;

    // 已完成的任务数
    public int taskFinishNums;
}
