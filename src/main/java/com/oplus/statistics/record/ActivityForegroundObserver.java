/*
 * Tracks how many activities are currently started so the app's moves between foreground and
 * background can drive session bookkeeping. After a single register call, each start raises the
 * count and each stop lowers it. When the count goes from zero to one, a session is marked
 * pending, and the next resume asks AppSessionManager to initialise the session. When the count
 * falls back to zero, the exit time is recorded instead. The counter and the pending flag are the
 * shared state linking start, resume and stop.
 */
package com.oplus.statistics.record;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ActivityForegroundObserver implements Application.ActivityLifecycleCallbacks {
    /**
     * Counts activities between started and stopped; zero means no activity is visible.
     */
    private int activityCount = 0;
    private boolean registered;
    /**
     * Set on the zero-to-one transition and cleared by the next resume, so only one session init
     * runs per return to the foreground.
     */
    private boolean sessionPending;

    private static class InstanceHolder {
        private static final ActivityForegroundObserver instance = new ActivityForegroundObserver();
    }

    public static ActivityForegroundObserver getInstance() {
        return InstanceHolder.instance;
    }

    private boolean isFirstActivityStarted() {
        return this.activityCount == 1;
    }

    private boolean isNoActivityStarted() {
        return this.activityCount == 0;
    }

    /**
     * The flag, under the lock, makes repeated calls add the callbacks only once; a second
     * registration would make every start and stop count twice.
     */
    public synchronized void register(Application application) {
        if (!this.registered) {
            application.registerActivityLifecycleCallbacks(this);
            this.registered = true;
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityDestroyed(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityPaused(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityResumed(Activity activity) {
        // Started always precedes resumed; the session is initialised only on the first resume
        // after the app came back to the foreground.
        if (this.sessionPending) {
            this.sessionPending = false;
            AppSessionManager.getInstance().initSession(activity.getApplicationContext());
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStarted(Activity activity) {
        this.activityCount++;
        // For example, a first start moves the count 0 to 1 and sets the flag, but a second
        // activity starting moves it 1 to 2 and leaves the flag alone.
        if (isFirstActivityStarted()) {
            this.sessionPending = true;
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStopped(Activity activity) {
        this.activityCount--;
        // Only the last stop (1 to 0) stamps the exit time that a later initSession compares
        // against.
        if (isNoActivityStarted()) {
            AppSessionManager.getInstance().recordExitTime(activity.getApplicationContext());
        }
    }

    private ActivityForegroundObserver() {
    }
}
