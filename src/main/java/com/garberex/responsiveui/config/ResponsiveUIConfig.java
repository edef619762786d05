/*
 * Copies the screen's width and height in dp from the context's configuration when getDefault is
 * called. The fields never change afterwards, so a new configuration needs a new getDefault call.
 */
package com.garberex.responsiveui.config;

import android.content.Context;
import android.content.res.Configuration;

/** The responsive-layout configuration of a screen: its size in dp and whether it is small. */
public class ResponsiveUIConfig {
    private final int screenWidthDp;
    private final int screenHeightDp;

    private ResponsiveUIConfig(Configuration configuration) {
        screenWidthDp = configuration.screenWidthDp;
        screenHeightDp = configuration.screenHeightDp;
    }

    /** The configuration for the context's current screen. */
    public static ResponsiveUIConfig getDefault(Context context) {
        return new ResponsiveUIConfig(context.getResources().getConfiguration());
    }

    public int getScreenWidthDp() {
        return screenWidthDp;
    }

    public int getScreenHeightDp() {
        return screenHeightDp;
    }

    public boolean isSmallScreen() {
        // The shorter side decides, so orientation does not matter. For example, 400 x 900 dp is
        // small and 700 x 1000 dp is not.
        return Math.min(screenWidthDp, screenHeightDp) < 600;
    }
}
