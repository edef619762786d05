/*
 * Static registry of the Application and of the live activities. init must run before any getter,
 * or every context getter returns null. The list keeps insertion order with no duplicates.
 * getCurrentActivity falls back from the weak last-resumed reference to the newest list entry.
 * setGray and clearGray switch a view's hardware layer between a desaturating paint and none.
 */
package com.lanmenix.base.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the Application and the activities that are alive, oldest first. The activity lifecycle
 * callbacks registered at start-up feed it through {@link #addActivity}, {@link #removeActivity}
 * and {@link #setCurrentActivity}.
 */
public class AppContextHolder {

    /**
     * Set by init; every context getter returns this field, so they all give null before init.
     */
    private static Application application;

    /**
     * A weak reference to the same Application, which the strong field above already keeps alive.
     */
    public static WeakReference<Context> contextRef;

    /** The activity last resumed. */
    public static WeakReference<Activity> activityRef;

    /** Live activities, oldest first. */
    public static final List<Activity> activities = new ArrayList<>();

    /**
     * The same list object under a second name, so changes through either name are seen by both.
     */
    public static final List<Activity> activityStack = activities;

    public static void init(Application app) {
        application = app;
        contextRef = new WeakReference<>(app);
    }

    public static void setContext(Application app) {
        init(app);
    }

    public static Application getApplication() {
        return application;
    }

    public static Context getContext() {
        return application;
    }

    public static Context get() {
        return application;
    }

    public static Context getAppContext() {
        return application;
    }

    public static Context getInstance() {
        return application;
    }

    public static Context getApp() {
        return application;
    }

    public static void addActivity(Activity activity) {
        // Removing first moves an activity already in the list to the end, so it becomes the
        // newest and appears only once.
        activities.remove(activity);
        activities.add(activity);
    }

    /**
     * The list holds strong references, so an activity stays reachable until this is called for
     * it.
     */
    public static void removeActivity(Activity activity) {
        activities.remove(activity);
        // Clears the current reference when it points at the removed activity, so
        // getCurrentActivity falls back to the list.
        if (activityRef != null && activityRef.get() == activity) {
            activityRef = null;
        }
    }

    public static void setCurrentActivity(Activity activity) {
        // Null clears the current activity.
        activityRef = activity == null ? null : new WeakReference<>(activity);
    }

    /** The activity last resumed, else the newest live one, else null. */
    public static Activity getCurrentActivity() {
        // A collected reference counts as absent, the same as null.
        Activity activity = activityRef == null ? null : activityRef.get();
        if (activity == null && !activities.isEmpty()) {
            // The last element is the newest one added; with an empty list the result stays null.
            activity = activities.get(activities.size() - 1);
        }
        return activity;
    }

    public static Activity getActivity() {
        return getCurrentActivity();
    }

    public static Activity getTopActivity() {
        return getCurrentActivity();
    }

    /** Draws the view and its children in grey (days of mourning). */
    public static void setGray(View view) {
        if (view == null) {
            return;
        }
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 turns every colour into its grey level.
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        // The layer paint's filter applies to everything the view draws, its children included; it
        // replaces any layer type set before.
        view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }

    public static void clearGray(View view) {
        if (view == null) {
            return;
        }
        // Dropping the layer removes the filter; an earlier layer type is not restored.
        view.setLayerType(View.LAYER_TYPE_NONE, null);
    }
}
