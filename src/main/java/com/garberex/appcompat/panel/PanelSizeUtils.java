/*
 * Works out the tallest a panel may be, in pixels, from the configuration, the window insets and
 * the display density.
 */
package com.garberex.appcompat.panel;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.WindowInsets;

/** Panel sizes. */
public class PanelSizeUtils {
    private static final float TOP_GAP_DP = 40f;

    /**
     * The tallest a panel may be: the window height less the status bar and a gap above the panel.
     * A null configuration means the context's own.
     */
    public static int getPanelMaxHeight(Context context, Configuration configuration, WindowInsets insets, boolean multiWindow) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        Configuration config = configuration != null ? configuration : context.getResources().getConfiguration();
        // For example, 800 dp at density 2.75 gives 2200 px. Less a 110 px status bar and the 40
        // dp gap (110 px), the result is 1980.
        int height = Math.round(config.screenHeightDp * metrics.density);
        // A screenHeightDp of 0 means undefined, so the display's height in pixels is used
        // instead.
        if (height <= 0) {
            height = metrics.heightPixels;
        }
        // In multi-window mode, or without insets, no status bar is subtracted.
        int statusBar = insets != null && !multiWindow ? insets.getSystemWindowInsetTop() : 0;
        // The result is never below zero.
        return Math.max(0, height - statusBar - Math.round(TOP_GAP_DP * metrics.density));
    }
}
