package com.rm.store.taskcenter.model.entity;

import java.util.List;

/**
 * Weekly summary with tasks grouped by kind; any group list may be null.
 */
public class WeekTaskMessageEntity {

    public String totalTaskNum = "0";

    public String completedNum = "0";

    public String integralTotal = "0";

    public String growthTotal = "0";

    public List<TaskMessageEntity> repeatTasks;

    public List<TaskMessageEntity> dayTask;

    public List<TaskMessageEntity> weekTasks;

    public List<TaskMessageEntity> onceTasks;

    public List<TaskCenterBaseDataEntity> baseData;

}
