/*
 * Groups point balances, deductible amounts, growth and a daily task list of TaskDataEntity rows;
 * both list and map fields have no initializer and stay null unless set.
 */
package com.rm.store.taskcenter.model.entity;

import java.util.HashMap;
import java.util.List;

public class PointMessageEntity {

    // 可用积分
    public long availablePoints;

    // 待生效积分
    public List<Long> tomorrowTask;

    public HashMap<String,String> tomorrowTaskMap;

    // 积分转化抵扣金额展示状态
    public int conversionDisplay;

    // 用户可使用抵扣的金额
    public float deductibleAmount;

    // 用户可继续使用抵扣的金额
    public float remainDeductibleAmount;

    // 成长值
    public long growth;

    // 每日任务
    public List<TaskDataEntity> taskData;
}
