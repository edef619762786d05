/*
 * Throttles clicks per listener instance by comparing elapsedRealtime against the last accepted
 * click, so several views sharing one instance also share one timer.
 */
package com.lanmenix.base.widget;

import android.view.View;

/**
 * A click listener that lets through one click and drops the clicks that follow within
 * {@link #MIN_CLICK_DELAY_TIME} ms (double taps).
 */
public abstract class OnSingleClickListener implements View.OnClickListener {

    public static final long MIN_CLICK_DELAY_TIME = 500;

    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long now = android.os.SystemClock.elapsedRealtime();
        // Zero means no click yet; after a click accepted at 1000 ms, one at 1300 ms is dropped
        // and one at 1500 ms passes, and a dropped click does not restart the wait.
        if (lastClickTime == 0 || now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onSingleClick(v);
        }
    }

    public abstract void onSingleClick(View v);
}
