/*
 * Reads the display size from the context's resources.
 */
package com.heytap.nearx.uikit.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/** Display measures the kit's widgets place themselves by. */
public class NearDisplayUtils {

    /** The screen's width and height in pixels, as {width, height}. */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Width is at index 0 and height at index 1, in pixels.
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
