/*
 * Makes an activity's navigation bar transparent and lets the given view's layout extend behind
 * it.
 */
package com.platform.usercenter.uws.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

/**
 * Lets a uws page scroll under a transparent navigation bar (vip.setNavigationBar's immersive mode).
 */
public final class UwsNavigationUtils {

    private UwsNavigationUtils() {
    }

    public static void scrollPageNoNeedPadding(Activity activity, View view) {
        // Only the bar's color changes here; the view flags below decide whether content is drawn
        // underneath it.
        activity.getWindow().setNavigationBarColor(Color.TRANSPARENT);
        // Adds the two layout flags to the view's existing flags with a bitwise OR, so any flags
        // already set stay in force.
        view.setSystemUiVisibility(view.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
