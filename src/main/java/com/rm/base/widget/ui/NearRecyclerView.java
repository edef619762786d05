/*
 * Wraps the uikit recycler view so that when it becomes invisible or gone while its adapter holds
 * items, it dispatches a synthetic ACTION_CANCEL touch event to itself, ending any touch gesture
 * in progress. The constructors only forward to the parent.
 */
package com.rm.base.widget.ui;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class NearRecyclerView extends com.heytap.nearx.uikit.widget.NearRecyclerView {

    public NearRecyclerView(@NonNull Context context) {
        super(context);
    }

    public NearRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NearRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // The null check must come first because the next check calls getItemCount on the adapter;
        // a missing or empty adapter gets no cancel.
        if (getAdapter() == null) {
            return;
        }

        if (getAdapter().getItemCount() == 0) {
            return;
        }

        if (visibility == View.INVISIBLE || visibility == View.GONE) {
            final long now = SystemClock.uptimeMillis();
            // Down time and event time are both the current uptime, with coordinates 0,0 and meta
            // state 0.
            dispatchTouchEvent(MotionEvent.obtain(now, now,
                    MotionEvent.ACTION_CANCEL, 0, 0, 0));
        }
    }
}
