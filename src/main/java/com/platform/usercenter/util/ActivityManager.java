/*
 * Keeps process-wide activity state fed by application lifecycle callbacks: weak references in
 * creation order, a weak reference to the resumed activity, and a count of started activities.
 * Weak references let activities be collected without this class holding them, and every read
 * skips cleared entries. The list is guarded by its own lock, while init is synchronized on the
 * class so callbacks are registered once per application.
 */
package com.platform.usercenter.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Follows the app's activities (registered once by BaseApp.init): the last created, the resumed
 * one, and whether any is started (the app is in the foreground).
 */
public final class ActivityManager {
    private static final List<WeakReference<Activity>> sActivities = new ArrayList<>();
    private static WeakReference<Activity> sResumed;
    private static int sStarted;
    private static Application sApplication;

    private ActivityManager() {
    }

    public static synchronized void init(Application application) {
        // A repeat call with the same application returns here, so its callbacks are never
        // registered twice.
        if (application == null || application == sApplication) {
            return;
        }
        // A new application (a test's) starts with no activities.
        sApplication = application;
        synchronized (sActivities) {
            sActivities.clear();
        }
        sResumed = null;
        sStarted = 0;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                synchronized (sActivities) {
                    sActivities.add(new WeakReference<>(activity));
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                sStarted++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                sResumed = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Clears the record only if it still points at this activity, so a pause arriving
                // after another activity resumed keeps the newer one.
                if (getResumeActivity() == activity) {
                    sResumed = null;
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Clamped at zero because an activity started before registration can still report
                // a stop, which would drive the count negative.
                sStarted = Math.max(0, sStarted - 1);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                synchronized (sActivities) {
                    // Walks backwards so removals don't shift entries not yet checked, and drops
                    // cleared references on the way.
                    for (int i = sActivities.size() - 1; i >= 0; i--) {
                        Activity a = sActivities.get(i).get();
                        if (a == null || a == activity) {
                            sActivities.remove(i);
                        }
                    }
                }
            }
        });
    }

    public static Activity getResumeActivity() {
        WeakReference<Activity> ref = sResumed;
        return ref == null ? null : ref.get();
    }

    public static Activity getLastCreateActivity() {
        synchronized (sActivities) {
            for (int i = sActivities.size() - 1; i >= 0; i--) {
                Activity a = sActivities.get(i).get();
                // Finishing activities are passed over, so the newest one still in use is
                // returned.
                if (a != null && !a.isFinishing()) {
                    return a;
                }
            }
        }
        return null;
    }

    public static boolean isForgroundApp() {
        return sStarted > 0;
    }

    /** Finishes the activities of root's task created after root, so root is on top again. */
    public static void removeTopActivities(Activity root) {
        List<Activity> above = new ArrayList<>();
        synchronized (sActivities) {
            boolean found = false;
            for (WeakReference<Activity> ref : sActivities) {
                Activity a = ref.get();
                // Only entries after root in creation order and in root's task are taken; if root
                // is absent, none are. With A, B, C, D created in order, C in another task and
                // root B, only D is finished.
                if (a == root) {
                    found = true;
                } else if (found && a != null && a.getTaskId() == root.getTaskId()) {
                    above.add(a);
                }
            }
        }
        // finish() runs outside the lock; the later destroy callbacks remove the entries.
        for (Activity a : above) {
            a.finish();
        }
    }
}
