/*
 * A nested RecyclerView that decides during each gesture whether its parent RecyclerView may take
 * over touch events. On down it blocks the parent. On each move it keeps blocking only while it
 * can still scroll in the finger's direction, and on up or cancel it releases the parent. Until
 * setParentRecycle is called, it behaves as a plain RecyclerView.
 */
package com.rm.store.category.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewAtRecycleView extends RecyclerView {

    private int lastTouchY;

    private RecyclerView parentRecyclerView;

    public RecyclerViewAtRecycleView(Context context) {
        super(context);
    }

    public RecyclerViewAtRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = (int) e.getY();
                requestParentDisallowIntercept(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int moveY = (int) e.getY();
                // lastTouchY - moveY is positive when the finger moves up. For example, down at
                // 500 and a move to 450 gives 50, so the parent stays blocked only if this list
                // can still scroll down. lastTouchY is not updated on move, so direction is
                // measured from the down point.
                requestParentDisallowIntercept(canScrollVertically(lastTouchY - moveY));
                break;
            case MotionEvent.ACTION_UP:
                requestParentDisallowIntercept(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                requestParentDisallowIntercept(false);
                break;
            default:
                break;
        }
        // The parent request is made before normal dispatch, so the parent's intercept decision is
        // already set when this view handles the event.
        return super.dispatchTouchEvent(e);
    }

    /**
     * Tells the parent RecyclerView whether it may intercept touch events.
     */
    private void requestParentDisallowIntercept(boolean disallowIntercept) {
        if (parentRecyclerView != null) {
            parentRecyclerView.requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }

    public void setParentRecycle(RecyclerView parentRecyclerView) {
        this.parentRecyclerView = parentRecyclerView;
    }
}
