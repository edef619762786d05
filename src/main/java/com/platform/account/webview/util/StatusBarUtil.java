/*
 * Reads the framework's status bar height and sets the colour of the status bar icons through the
 * decor view's system UI flags. There, SYSTEM_UI_FLAG_LIGHT_STATUS_BAR set means dark icons.
 */
package com.platform.account.webview.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;

/** Status bar height and the colour of its icons. */
public final class StatusBarUtil {
    private StatusBarUtil() {
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Looks the framework dimension up by name. When it is not found, the id is 0 and so is
        // the height.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Lays content under the status bar, with dark icons on a light theme and light ones at night. */
    public static void setStatusBarStyle(Window window, Activity activity) {
        View decor = window.getDecorView();
        // ORs the layout flags into the current ones, so flags already set stay.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        setStatusBarTextLight(window, !ScreenUtil.isLightTheme(activity));
    }

    public static void setStatusBarTextLight(Window window, boolean light) {
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (light) {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public static boolean isStatusBarTextLight(Window window) {
        // Also true when the flag was never set, as on a fresh window.
        return (window.getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) == 0;
    }
}
