/*
 * A process-wide singleton that counts the activities between onActivityStarted and
 * onActivityStopped. isForeground reports true while that count is above zero. The registered flag
 * makes register add the callbacks to the application at most once. Every read and change of the
 * counter is synchronized on the single instance, so the lifecycle callbacks and isForeground
 * callers see one consistent value.
 */
package com.platform.usercenter.account.ams.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tells whether this process shows an activity: counts the started activities once
 * AcAccountManager.init has registered it with the application.
 */
public final class AcProcessForegroundMonitor implements Application.ActivityLifecycleCallbacks {
    private static final AcProcessForegroundMonitor INSTANCE = new AcProcessForegroundMonitor();

    private int startedActivities;
    private boolean registered;

    private AcProcessForegroundMonitor() {
    }

    public static AcProcessForegroundMonitor getInstance() {
        return INSTANCE;
    }

    /**
     * Calling this again, even with a different Application, does nothing once the first
     * registration has happened.
     */
    public synchronized void register(Application application) {
        if (!registered) {
            registered = true;
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    public synchronized boolean isForeground() {
        return startedActivities > 0;
    }

    @Override
    public synchronized void onActivityStarted(Activity activity) {
        startedActivities++;
    }

    @Override
    public synchronized void onActivityStopped(Activity activity) {
        // An activity started before register was never counted, so its stop is dropped here
        // instead of pushing the count below zero.
        if (startedActivities > 0) {
            startedActivities--;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
