/*
 * Sets the system bar look of an activity's window: the status bar icon tone, the navigation bar
 * button tone and colour, the status bar colour, and content drawn under a transparent status bar.
 * The tone changes all go through setSystemUiFlag, which flips one bit of the decor view's system
 * UI flags and keeps the others, so the calls can be combined in any order. Methods that take an
 * activity do nothing when it is null.
 */
package com.android.realme2.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lanmenix.base.util.AppContextHolder;

/**
 * Status bar and navigation bar styles of the community screens.
 */
public final class AppBars {

    private AppBars() {
    }

    /** Dark icons on a light status bar. */
    public static void StatusBarLightStyle(Activity activity) {
        setSystemUiFlag(activity, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, true);
    }

    /** Light icons on a dark status bar. */
    public static void StatusBarDarkStyle(Activity activity) {
        setSystemUiFlag(activity, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, false);
    }

    /** Light navigation-bar buttons. */
    public static void NavigationBarDarkStyle(Activity activity) {
        // The light navigation bar flag exists only from API 26; clearing it gives light buttons,
        // and on older releases the call does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setSystemUiFlag(activity, View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, false);
        }
    }

    public static void NavigationBarColor(Activity activity, int color) {
        if (activity != null) {
            activity.getWindow().setNavigationBarColor(color);
        }
    }

    public static int StatusBarHeight(Context context) {
        // getIdentifier answers 0 when the platform has no such dimension, so the height then
        // falls back to 0 instead of throwing.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Lays the content out under a transparent status bar. */
    public static void AppBarTranslucent(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        // A translucent status bar draws its own scrim over the colour, so it is cleared to let
        // the transparent colour show.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Without this flag the window does not draw the bar backgrounds itself, and
        // setStatusBarColor has no visible effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Lets the content extend under the status bar with stable insets; callers can pad their
        // content by StatusBarHeight.
        setSystemUiFlag(activity, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE, true);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /** Colours the status bar of the given activity, or of the current one for another context. */
    public static void changeStatusColor(Context context, int color) {
        // A plain context, such as the application, falls back to the activity that
        // AppContextHolder reports as current; when that is null nothing changes.
        Activity activity = context instanceof Activity ? (Activity) context
                : AppContextHolder.getCurrentActivity();
        if (activity != null) {
            activity.getWindow().setStatusBarColor(color);
        }
    }

    private static void setSystemUiFlag(Activity activity, int flag, boolean on) {
        if (activity == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Read, change one bit, write back: for example, flags 0b0110 with the flag 0b0100 turned
        // off gives 0b0010, and the other bits are kept.
        decor.setSystemUiVisibility(on ? flags | flag : flags & ~flag);
    }
}
