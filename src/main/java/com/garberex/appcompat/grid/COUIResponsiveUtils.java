/*
 * Converts a pixel length to dp by the screen density and compares the result with 600.
 */
package com.garberex.appcompat.grid;

import android.content.Context;

/** Screen-size classes: a screen whose shorter side is under 600dp counts as small (a phone). */
public class COUIResponsiveUtils {
    private static final int SMALL_SCREEN_MAX_DP = 600;

    public static boolean isSmallScreen(Context context, int shorterSidePx) {
        float density = context.getResources().getDisplayMetrics().density;
        // Example: 1080px at density 3 is 360dp, which is small; 1600px at density 2 is 800dp,
        // which is not.
        return shorterSidePx / density < SMALL_SCREEN_MAX_DP;
    }
}
