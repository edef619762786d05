/*
 * Element of SurpriseTaskEntity.recordItemRspDtos, carrying a task count, finish flag, record id
 * and RewardEntity list.
 */
package com.rm.store.taskcenter.model.entity;

import java.util.List;

public class SurpriseTaskBaseDataEntity {

    public int taskNums;

    public boolean isFinish;

    public List<RewardEntity> awardInfos;

    // 任务记录id
    public int recordId;
}
