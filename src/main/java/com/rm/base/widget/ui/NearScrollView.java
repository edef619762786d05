/*
 * Wraps the uikit scroll view the same way as the recycler view: when visibility turns to
 * invisible or gone while it holds a child, it dispatches an ACTION_CANCEL event to itself so a
 * touch gesture in progress ends. The four constructors only forward to the parent.
 */
package com.rm.base.widget.ui;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

public class NearScrollView extends com.heytap.nearx.uikit.widget.scrollview.NearScrollView {
    public NearScrollView(Context context) {
        super(context);
    }

    public NearScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NearScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NearScrollView(Context context, AttributeSet attrs, int defStyle, int border) {
        super(context, attrs, defStyle, border);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Emptiness is judged by direct child views, so a scroll view with no child gets no
        // cancel.
        if (getChildCount() == 0) {
            return;
        }
        // The change may belong to this view or an ancestor, given as changedView, and both are
        // treated alike; VISIBLE dispatches nothing.
        if (visibility == View.INVISIBLE || visibility == View.GONE) {
            final long now = SystemClock.uptimeMillis();
            dispatchTouchEvent(MotionEvent.obtain(now, now,
                    MotionEvent.ACTION_CANCEL, 0, 0, 0));
        }
    }
}
