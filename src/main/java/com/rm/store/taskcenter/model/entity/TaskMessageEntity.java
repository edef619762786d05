/*
 * Describes one task item held in WeekTaskMessageEntity's lists, mostly as strings defaulting to
 * "0" or empty, plus three helpers that read resetType and spuIdList without throwing when they
 * are null.
 */
package com.rm.store.taskcenter.model.entity;

import android.text.TextUtils;

import java.util.List;

public class TaskMessageEntity {

    public String id = "";

    public String flowId = "";

    public String actCode = "";

    public String resource = "";

    public String integral = "0";

    // 达成次数 即完成次数
    public String completionTimes = "0";

    /**
     * 任务模版类型
     */
    public int taskType;

    //活动子任务类型
    public int actvityBaseTaskType;

    //流水状态
    public int flowStatus;

    //流水类型
    public int flowType;

    //任务名称
    public String taskName = "";

    //任务logo
    public String taskImage = "";

    //任务描述
    public String taskDesc = "";

    //弹框spuid
    public String spuIds = "";

    public List<String> spuIdList;

    public List<Long> flowIdList;

    // 邀请图片
    public String inviteImage = "";

    // 邀请描述
    public String inviteDesc = "";

    // 邀请短链
    public String inviteLandingUrl = "";

    /**
     * 邀请个数限制
     */
    public String inviteLimit = "0";

    /**
     * 分享邀请的 title
     */
    public String inviteTitle = "";

    public int browseType;

    /**
     * 任务重复类型
     */
    public String resetType = "";

    // resetType 为 "4" 时为重复任务
    public boolean isRepeatType() {
        // TextUtils.equals accepts a null resetType and then returns false instead of throwing.
        return TextUtils.equals(resetType,"4");
    }

    // 判断是否只有1个
    public boolean isOnlySpu() {
        // A null list counts as not single, so callers need no separate null check.
        return spuIdList != null && spuIdList.size() == 1;
    }

    /**
     * Returns "" for a null or empty list, otherwise the first id; for example ["12", "34"] gives
     * "12".
     */
    public String getFirstSpu() {
        if (spuIdList == null || spuIdList.size() == 0) {
            return "";
        }
        return spuIdList.get(0);
    }
}
