/*
 * Groups the task-centre lists shown on the membership page into daily, weekly, repeating and
 * one-off tasks, and reports whether there is task content to show.
 */
package com.rm.store.membership.model.entity;

import com.rm.store.taskcenter.model.entity.TaskMessageEntity;

import java.util.List;

/**
 * 任务和消息实体类
 */
public class MembershipTaskMessageEntity {

    /**
     * 任务中心，每日任务
     */
    public List<TaskMessageEntity> dayTask;

    /**
     * 任务中心，每周任务
     */
    public List<TaskMessageEntity> weekTasks;

    /**
     * 任务中心，重复任务
     */
    public List<TaskMessageEntity> repeatTasks;

    /**
     * 任务中心，一次性任务
     */
    public List<TaskMessageEntity> onceTasks;


    /**
     * Null and an empty list both count as empty.
     */
    private boolean checkNotEmpty(List<TaskMessageEntity> dates) {
        return dates != null && !dates.isEmpty();
    }

    /**
     * True when dayTask or repeatTasks has at least one entry. weekTasks and onceTasks are not
     * checked, so data with only weekly or one-off tasks reports false.
     */
    public boolean isNotEmpty() {
        return checkNotEmpty(dayTask) || checkNotEmpty(repeatTasks);
    }
}
