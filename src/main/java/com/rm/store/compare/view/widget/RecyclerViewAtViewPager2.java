package com.rm.store.compare.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical list hosted inside a ViewPager2. It decides per move whether it or the pager handles
 * the drag.
 */
public class RecyclerViewAtViewPager2 extends RecyclerView {
    private int lastTouchY;

    public RecyclerViewAtViewPager2(Context context) {
        super(context);
    }

    public RecyclerViewAtViewPager2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int y = (int) ev.getY();
                // Positive dy means the finger moved up, e.g. from 500 to 450 gives dy 50, which
                // asks whether the list can scroll further down.
                int dy = lastTouchY - y;
                // If this list can scroll vertically in the drag direction,
                // prevent the parent from intercepting the touch event
                boolean scrollVertically = canScrollVertically(dy);
                getParent().requestDisallowInterceptTouchEvent(scrollVertically);
                break;

            case MotionEvent.ACTION_DOWN:
                lastTouchY = (int) ev.getY();
                // Disallow parent to intercept touch event, so we can have the
                // opportunity to calculate the right scroll direction in
                // ACTION_MOVE as above
                getParent().requestDisallowInterceptTouchEvent(true);
                break;

            case MotionEvent.ACTION_CANCEL:
                // Cancel and up hand interception back to the parent; otherwise a stale disallow
                // flag would block the pager's next swipe.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;

            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
