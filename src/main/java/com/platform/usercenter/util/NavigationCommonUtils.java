/*
 * Makes an activity's window draw behind a transparent navigation bar, either always or only when
 * the secure setting reports gesture navigation.
 */
package com.platform.usercenter.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.provider.Settings;
import android.view.View;
import android.view.Window;

import com.platform.usercenter.BaseApp;

/**
 * Pages that scroll under a transparent navigation bar when the device uses gesture navigation
 * (Settings.Secure "navigation_mode" 2); with buttons the bar keeps its own space.
 */
public final class NavigationCommonUtils {
    private static final int NAV_MODE_GESTURE = 2;

    private NavigationCommonUtils() {
    }

    /**
     * A missing setting reads as 0 and a null application context answers false, so the
     * gesture-only variant then does nothing.
     */
    public static boolean isNeedAdapterNavigation() {
        Context context = BaseApp.mContext;
        return context != null
                && Settings.Secure.getInt(context.getContentResolver(), "navigation_mode", 0) == NAV_MODE_GESTURE;
    }

    /** Lets the page scroll under a transparent navigation bar. */
    public static void scrollPageNoNeedPadding(Activity activity) {
        Window window = activity.getWindow();
        window.setNavigationBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        // Flags are ORed into the current ones so flags set elsewhere stay; LAYOUT_HIDE_NAVIGATION
        // lets content extend under the bar, and LAYOUT_STABLE keeps the reported insets steady
        // when bars show or hide.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /** As scrollPageNoNeedPadding, for gesture navigation only; the page keeps the status bar's room. */
    public static void scrollPageNeedStatusBarPadding(Activity activity, View decorView) {
        // With button navigation, or when the setting can't be read, the window is left untouched.
        if (!isNeedAdapterNavigation()) {
            return;
        }
        activity.getWindow().setNavigationBarColor(Color.TRANSPARENT);
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
