/*
 * Scales dp by the context's display density.
 */
package com.platform.usercenter.ac.newcommon.util;

import android.content.Context;

/** Display-unit conversions for the account screens. */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    /** dp to whole pixels on this display, rounded. */
    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values: 10dp at density 2.75 is 27.5, which
        // gives 28.
        return (int) (dp * density + 0.5f);
    }
}
