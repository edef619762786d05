/*
 * Converts dp to px with the system display density, rounding, so 10 dp at density 2.75 gives 28.
 */
package com.platform.usercenter.tools.ui;

import android.content.res.Resources;

/** Sizes in the screen's density. */
public final class SizeUtils {

    private SizeUtils() {
    }

    public static int dp2px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
