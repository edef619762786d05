package com.garberex.responsiveui.config;

import android.content.Context;
import android.content.res.Configuration;

/** The responsive-layout configuration of a screen: its size in dp and whether it is small. */
public class a_2 {
    private final int screenWidthDp;
    private final int screenHeightDp;

    private a_2(Configuration configuration) {
        screenWidthDp = configuration.screenWidthDp;
        screenHeightDp = configuration.screenHeightDp;
    }

    /** The configuration for the context's current screen. */
    public static a_2 u(Context context) {
        return new a_2(context.getResources().getConfiguration());
    }

    public int getScreenWidthDp() {
        return screenWidthDp;
    }

    public int getScreenHeightDp() {
        return screenHeightDp;
    }

    public boolean isSmallScreen() {
        return Math.min(screenWidthDp, screenHeightDp) < 600;
    }
}
