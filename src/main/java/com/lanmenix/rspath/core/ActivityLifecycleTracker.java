/*
 * Connects the statistics parameter builder to the activity lifecycle so that page tracking
 * follows the activity on screen. Only resume and pause do any work; the other callbacks are left
 * empty on purpose of the interface.
 */
package com.lanmenix.rspath.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Feeds the page path from the activity lifecycle: a resumed activity checks the session and is
 * pushed on the page stack; a paused one marks the session active until then. The community's
 * page path (RmPathActivityLifecycleCallbacks) feeds its own manager on the same two callbacks.
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // Each resume goes through the one shared builder instance: the session is checked first
        // and the activity tracked after, always in that order.
        StatisticsParamsBuilder builder = StatisticsParamsBuilder.getInstance();
        builder.checkSession(activity);
        builder.trackActivityNoName(activity, false);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        // Pausing only updates the session time on the shared builder; nothing is taken off the
        // page stack here.
        StatisticsParamsBuilder.getInstance().updateSessionTime();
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
