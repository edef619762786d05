/*
 * Keeps AppContextHolder's record of live activities up to date: an activity is added on creation
 * and removed on destruction, and it becomes the current activity both when created and each time
 * it resumes. Fragment lifecycle callbacks are attached once per FragmentActivity, at creation,
 * and nothing else needs to be called in order.
 */
package com.lanmenix.store.common.other;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.lanmenix.base.util.AppContextHolder;

/**
 * 全局Activity生命周期回调：记录存活和当前的Activity，并为每个FragmentActivity注册Fragment生命周期回调
 */
public class AppActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        AppContextHolder.addActivity(activity);
        // Set at creation as well, so the current activity is already available during onCreate,
        // before the first resume.
        AppContextHolder.setCurrentActivity(activity);
        // Passing true makes the fragment callbacks also cover child fragments nested inside other
        // fragments.
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getSupportFragmentManager()
                    .registerFragmentLifecycleCallbacks(new RmFragmentLifecycleCallbacks(), true);
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // Resume sets it again, so going back to an earlier activity makes it the current one once
        // more.
        AppContextHolder.setCurrentActivity(activity);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        AppContextHolder.removeActivity(activity);
    }
}
