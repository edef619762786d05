/*
 * Reads bar heights from the system's own "android" dimension resources by name, giving 0 px when
 * the system lacks the resource, and paints the status bar of an activity's window.
 */
package com.platform.usercenter.tools.ui;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Window;
import android.view.WindowManager;

/** Status and navigation bar sizes and colour. */
public final class BarUtils {
    private BarUtils() {
    }

    private static int dimen(String name) {
        // System resources ignore the app's own configuration, so the height is the system's value
        // in pixels.
        Resources res = Resources.getSystem();
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int getStatusBarHeight() {
        return dimen("status_bar_height");
    }

    public static int getNavBarHeight() {
        return dimen("navigation_bar_height");
    }

    public static void setStatusBarColor(Activity activity, int color) {
        if (activity == null) return;
        Window window = activity.getWindow();
        // Without this flag the window does not draw the bar background itself, and
        // setStatusBarColor has no visible effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }
}
