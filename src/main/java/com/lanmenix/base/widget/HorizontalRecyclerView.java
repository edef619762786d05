/*
 * Keeps a sideways list's gesture away from its scrolling parents by steering
 * requestDisallowInterceptTouchEvent from dispatchTouchEvent, which runs before the list handles
 * each event. The down point is stored, each move compares the total travel on both axes against
 * it, and up or cancel hands control back to the parents.
 */
package com.lanmenix.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A sideways-scrolling list placed inside a vertical list: while the finger moves more sideways
 * than up or down, the parents are asked not to take the gesture.
 */
public class HorizontalRecyclerView extends RecyclerView {

    /**
     * Where the current gesture started, in this view's coordinates; every later move event is
     * measured from it.
     */
    private float downX;
    private float downY;

    public HorizontalRecyclerView(@NonNull Context context) {
        super(context);
    }

    public HorizontalRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Claims the gesture at once, before its direction is known, so no parent can take
                // it on the first move.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Travel is measured from the down point, not from the last move: 30 px right and
                // 10 px down keeps the gesture here, 5 px right and 20 px down releases it to the
                // vertical parent, and a tie counts as sideways.
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                getParent().requestDisallowInterceptTouchEvent(dx >= dy);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Released at the end so the parents intercept normally on the next gesture.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
