/*
 * A single static hook that only writes an info log line under the ChinaCompat tag; it changes no
 * state and returns nothing.
 */
package compat;

import com.lanmenix.base.util.LogUtil2;

/**
 * Hooks for the China region.
 */
public class ChinaCompat {

    private static final String TAG = "ChinaCompat";

    /** Called when a region or language switch is asked for while the region is China. */
    public static void onRegionSwitch() {
        LogUtil2.info(TAG, "switching away from or within the China region");
    }
}
