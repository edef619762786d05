/*
 * ViewPager used by CycleView that keeps its parent from taking mostly horizontal drags. It can
 * have touch paging switched off with setScrollable and ignores touches while it shows no pages at
 * item 0. It also forces ViewPager's first-layout flag off each time it is attached to a window.
 */
package com.rm.base.widget.cycleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class CycleViewPager extends ViewPager {


    private boolean scrollable = true;

    public CycleViewPager(Context context) {
        super(context);
    }

    public CycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        //clear ViewPager's first-layout flag through reflection after re-attaching
        try {
            // ViewPager sets this flag to true in its own onAttachedToWindow. Any reflection
            // failure is swallowed, and the flag then keeps that value.
            Class pager = ViewPager.class;
            Field first = pager.getDeclaredField("mFirstLayout");
            first.setAccessible(true);
            first.set(this, false);
        } catch(Exception e) {}
    }

    public void setScrollable(boolean enable) {
        scrollable = enable;
    }


    /**
     * Raw screen coordinates of the previous touch event, used to measure movement between
     * successive events.
     */
    private int lastX = 0;
    private int lastY = 0;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int dealtX = 0;
                int dealtY = 0;
                // Example: a step of 10 px across and 30 px down gives 10 >= 9, so the pager keeps
                // the gesture. A step of 5 px across and 30 px down gives 5 < 9 and lets the
                // parent intercept.
                dealtX += Math.abs(x - lastX);
                dealtY += Math.abs(y - lastY);
                // keep the parent from intercepting unless the move is mostly vertical
                if (dealtX >= dealtY * 0.3F) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollable) {
            int itemIndex = getCurrentItem();
            if (itemIndex == 0 && getChildCount() == 0) {
                return false;
            }
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollable) {
            int itemIndex = getCurrentItem();
            if (itemIndex == 0 && getChildCount() == 0) {
                return false;
            }
            // Exceptions thrown by ViewPager while handling the event are discarded, and the event
            // is reported as unhandled.
            try {
                return super.onTouchEvent(ev);
            } catch (Exception e) {
            }
        }
        return false;
    }
}
