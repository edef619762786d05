/*
 * Reads night mode from the resources' configuration and sets force-dark on single views. The
 * alias methods forward unchanged.
 */
package com.heytap.nearx.uikit.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;

/** Night-mode checks and the per-view force-dark switch. */
public class NearDarkModeUtils {

    public static boolean isNightMode(Context context) {
        // Masks out the other uiMode bits, so an undefined night mode counts as not night.
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean isSystemDarkModeOpen(Context context) {
        return isNightMode(context);
    }

    public static void setForceDarkAllow(View view, boolean allow) {
        // View.setForceDarkAllowed exists only from Android 10 (API 29). Below that, and for a
        // null view, the call does nothing.
        if (view != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            view.setForceDarkAllowed(allow);
        }
    }

    public static void setDarkModeEnabled(View view, boolean enabled) {
        setForceDarkAllow(view, enabled);
    }
}
