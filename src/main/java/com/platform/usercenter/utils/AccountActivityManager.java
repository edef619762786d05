/*
 * Tracks every activity handed to addActivity, grouped by the task id it runs in, so that every
 * task except a chosen one can later be cleared. addActivity and removeActivity lock the shared
 * static map while they edit the per-task lists. removeAccountOtherTask walks the same map, passes
 * each other task's first recorded activity to ActivityManager.removeTopActivities, and then drops
 * those task entries.
 */
package com.platform.usercenter.utils;

import android.app.Activity;
import android.util.SparseArray;

import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.util.ActivityManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * @Description Activity管理工具类
 */
public class AccountActivityManager {
    public static final String TAG = "AccountActivityManager";
    //所有Activity的Map，key为Activity的Task Id
    public static SparseArray<List<Activity>> mCreatActivityMap = new SparseArray<>();

    /**
     * push a new Activity to the stack
     *
     * @param activity
     */
    public static void addActivity(Activity activity) {
        synchronized (mCreatActivityMap) {
            int taskId = activity.getTaskId();
            UCLogUtil.i(TAG, "===> add " + activity.getClass().getSimpleName() + ". Task id is " + activity.getTaskId());
            // The list for a task is created on its first activity; later activities are appended
            // to it.
            if (mCreatActivityMap.get(taskId) == null) {
                List<Activity> activityList = new LinkedList<>();
                activityList.add(activity);
                mCreatActivityMap.put(taskId, activityList);
            } else {
                mCreatActivityMap.get(taskId).add(activity);
            }
        }
    }

    /**
     * 移除除保留Task外的所有Task：移除每个Task根Activity之上的Activity，并从记录中删除该Task
     * @param keepTaskId  需要保留的Task
     */
    public static void removeAccountOtherTask(int keepTaskId) {
        ArrayList<Integer> cloneTaskNumList = new ArrayList<>();
        for (int i = 0; i < mCreatActivityMap.size(); i++) {
            int taskId = mCreatActivityMap.keyAt(i);
            if (taskId != keepTaskId){
                UCLogUtil.i(TAG, "===> removeAccountOtherTask taskId=" + taskId);
                List<Activity> activities = mCreatActivityMap.valueAt(i);
                if (activities != null && !activities.isEmpty()) {
                    // The earliest recorded activity stands for the task's root; if it was already
                    // removed, the next recorded one takes its place.
                    Activity rootAccountActivity = activities.get(0);
                    UCLogUtil.i(TAG, "===> removeAccountOtherTask rootAccountActivity=" + rootAccountActivity.getClass().getSimpleName());
                    ActivityManager.removeTopActivities(rootAccountActivity);
                }
                // Task ids are collected here and removed after the loop, because removing entries
                // while indexing with keyAt and valueAt would shift the remaining entries; a task
                // with an empty list is still dropped.
                cloneTaskNumList.add(taskId);
            }
        }
        for (Integer taskId : cloneTaskNumList) {
            mCreatActivityMap.remove(taskId);
        }
        cloneTaskNumList.clear();
    }

    /**
     * remove a finished Activity from its task list
     *
     * @param activity
     */
    public static void removeActivity(Activity activity) {
        synchronized (mCreatActivityMap) {
            int taskId = activity.getTaskId();
            UCLogUtil.i(TAG, "===> finish "+activity.getClass().getSimpleName() + ". Task id is " + activity.getTaskId());

            List<Activity> activityList = mCreatActivityMap.get(taskId);
            if (activityList != null) {
                // An emptied list stays in the map under its task id; only removeAccountOtherTask
                // deletes task entries.
                activityList.remove(activity);
                mCreatActivityMap.put(taskId, activityList);
            }
        }
    }
}
