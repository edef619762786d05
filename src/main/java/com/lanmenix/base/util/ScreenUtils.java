/*
 * Gives the display's pixel size from the stored application context, or from AppContextHolder
 * when init was not called, and reads the night bits of a given context's configuration.
 */
package com.lanmenix.base.util;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * Screen size of the Application's display, and whether the dark theme is on.
 */
public class ScreenUtils {

    private static Context appContext;

    public static void init(Context context) {
        // Keeping the application context rather than the caller's context means this static field
        // holds no activity alive.
        appContext = context.getApplicationContext();
    }

    private static DisplayMetrics metrics() {
        Context context = appContext != null ? appContext : AppContextHolder.getContext();
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static boolean isDarkMode(Context context) {
        // Only the night bits of uiMode are compared, so its UI type bits don't matter.
        return (context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean isNightMode(Context context) {
        return isDarkMode(context);
    }
}
