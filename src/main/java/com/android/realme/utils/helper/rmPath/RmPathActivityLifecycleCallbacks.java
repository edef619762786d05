package com.android.realme.utils.helper.rmPath;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.lanmenix.rspath.core.ActivityLifecycleTracker;

/**
 * Registered by RmPathManager.init: each shown activity renews or starts the session and adds its
 * node to the page path; leaving an activity marks the session active at that time. The other
 * callbacks are the store page path's (empty).
 */
class RmPathActivityLifecycleCallbacks extends ActivityLifecycleTracker {

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        RmPathManager manager = RmPathManager.get();
        manager.updateOrCreateSessionAuto(activity);
        manager.addNode(activity, false);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        RmPathManager.get().updateSessionLastActiveTime();
    }
}
