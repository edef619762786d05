/*
 * Reads width and height in pixels from the context's current display metrics, which follow the
 * resources' current configuration, such as orientation.
 */
package com.platform.usercenter.ac.utils;

import android.content.Context;

/** The size of the current display in pixels. */
public final class DensityUtil {
    private DensityUtil() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
