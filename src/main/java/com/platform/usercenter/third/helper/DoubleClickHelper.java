/*
 * One timestamp shared by every caller, kept behind a class-wide lock.
 */
package com.platform.usercenter.third.helper;

import android.os.SystemClock;

/**
 * Tells a second click that follows the previous one too closely, so a button does not start its
 * job twice.
 */
public final class DoubleClickHelper {

    private static final long MIN_INTERVAL_MS = 500;
    /**
     * 0 means no click has been recorded yet. The value comes from elapsedRealtime, which the wall
     * clock cannot move.
     */
    private static long sLastClickTime;

    private DoubleClickHelper() {
    }

    /**
     * True when the previous click was less than half a second ago; otherwise records this click.
     */
    public static synchronized boolean isDouble() {
        long now = SystemClock.elapsedRealtime();
        // A rejected click does not update the time. Example: clicks at 1000, 1300 and 1600 ms
        // give false, true, false, since 600 ≥ 500.
        if (sLastClickTime != 0 && now - sLastClickTime < MIN_INTERVAL_MS) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }
}
