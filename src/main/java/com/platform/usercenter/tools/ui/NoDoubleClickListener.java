/*
 * Throttles clicks per listener instance using elapsedRealtime, which wall-clock changes do not
 * affect.
 */
package com.platform.usercenter.tools.ui;

import android.os.SystemClock;
import android.view.View;

/** A click listener that ignores a second click within half a second. */
public abstract class NoDoubleClickListener implements View.OnClickListener {
    private static final long MIN_CLICK_DELAY_TIME = 500L;
    private long mLastClickTime;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // Ignored clicks do not restart the window: clicks at 1000, 1300 and 1600 ms run the first
        // and last, and the first click after uptime passes 500 ms runs because mLastClickTime
        // starts at 0.
        if (now - mLastClickTime >= MIN_CLICK_DELAY_TIME) {
            mLastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);
}
