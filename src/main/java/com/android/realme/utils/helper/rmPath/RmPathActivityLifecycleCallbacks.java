package com.android.realme.utils.helper.rmPath;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Registered by RmPathManager.init: each shown activity renews or starts the session and adds its
 * node to the page path; leaving an activity marks the session active at that time.
 */
class RmPathActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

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

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }
}
