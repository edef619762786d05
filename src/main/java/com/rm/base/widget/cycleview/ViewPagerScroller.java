/*
 * Replaces the scroller inside a ViewPager so that all of its animated page changes take one
 * configurable duration.
 */
package com.rm.base.widget.cycleview;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * Scroller that always scrolls with a fixed duration.
 */
public class ViewPagerScroller extends Scroller {
    /**
     * Default used until setScrollDuration is called. It is read at each startScroll, so a change
     * applies to the next scroll.
     */
    private int mScrollDuration = 2000;

    public ViewPagerScroller(Context context) {
        super(context);
    }

    public ViewPagerScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public ViewPagerScroller(Context context, Interpolator interpolator, boolean flywheel) {
        super(context, interpolator, flywheel);
    }

    /**
     * Installs this scroller into the given ViewPager through reflection.
     */
    public void initViewPagerScroll(ViewPager viewPager) {
        try {
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            // Overwrites ViewPager's private mScroller field. If the lookup fails, the stack trace
            // is printed and the pager keeps its own scroller.
            mScroller.set(viewPager, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the duration used for every scroll.
     */
    public void setScrollDuration(int duration) {
        mScrollDuration = duration;
    }

    /**
     * The duration ViewPager computes from drag speed and distance is discarded in favour of
     * mScrollDuration.
     */
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, mScrollDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mScrollDuration);
    }
}
