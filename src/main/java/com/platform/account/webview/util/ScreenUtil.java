/*
 * Reads screen size and the night flag from the context's current resources, so the values follow
 * the present orientation and configuration.
 */
package com.platform.account.webview.util;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public final class ScreenUtil {
    private ScreenUtil() {
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenHeightDp(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Pixels divided by density, truncated: 2400 px at density 3.0 gives 800 dp, and so does
        // 2401 px.
        return (int) (dm.heightPixels / dm.density);
    }

    public static int getScreenWidthDp(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return (int) (dm.widthPixels / dm.density);
    }

    /** True unless the app runs in night mode. */
    public static boolean isLightTheme(Context context) {
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // UI_MODE_NIGHT_NO and UI_MODE_NIGHT_UNDEFINED both count as light.
        return mode != Configuration.UI_MODE_NIGHT_YES;
    }
}
