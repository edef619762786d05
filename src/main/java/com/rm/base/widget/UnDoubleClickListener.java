/*
 * A click listener that passes a click to unDoubleClick only when more than a second has passed
 * since the last click it passed on; faster clicks are just logged.
 */
package com.rm.base.widget;

import android.view.View;

import com.lanmenix.base.util.LogUtil2;

/**
 * @LogicDesc 防止快速重复点击事件
 */
public abstract class UnDoubleClickListener implements View.OnClickListener {
    private static final int DELAY = 1000;
    private static final String TAG = UnDoubleClickListener.class.getName();
    private long mLastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // Strictly greater: after an accepted click at 0 ms, a click at 1000 ms is dropped and one
        // at 1001 ms passes.
        if (currentTime - mLastClickTime > DELAY) {
            mLastClickTime = currentTime;
            unDoubleClick(v);
        } else {
            LogUtil2.I(TAG, "onClick to quickly");
        }
    }

    public abstract void unDoubleClick(View v);
}
