/*
 * Works as a RecyclerView that is both a nested-scroll child and a vertical nested-scroll parent,
 * so an inner scrolling view can hand it scroll and fling distance and it can pass the rest
 * further out. Pre-scrolls go straight up before this list moves. An inner view's leftover scroll
 * moves this list through scrollAndDispatch, which the scrolledY running total measures. Accepting
 * a nested scroll starts this view's own vertical nested scroll of the same type, and stopping one
 * ends it, so the outer chain opens and closes with the inner one. Most other overrides only log
 * and call through.
 */
package com.rm.store.home.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.NestedScrollingParent3;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenix.base.util.LogUtil2;

/**
 * 外层RecyclerView
 */
public class OuterRecyclerView extends RecyclerView implements NestedScrollingParent3 {

    private static final String TAG = OuterRecyclerView.class.getName();

    /**
     * Records the axes and type of the nested scroll this view accepted as a parent;
     * getNestedScrollAxes reads from it.
     */
    private final NestedScrollingParentHelper parentHelper = new NestedScrollingParentHelper(this);

    private final NestedScrollingChildHelper childHelper = new NestedScrollingChildHelper(this);

    /**
     * Total vertical distance this list has scrolled, as onScrolled reports it. RecyclerView moves
     * its children and leaves getScrollY at 0, so scrollAndDispatch measures by this.
     */
    private int scrolledY;

    public OuterRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public OuterRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OuterRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Scrolls this view by the child's leftover vertical distance, then passes what is still left
     * up to this view's own nested-scroll parent. Example: dyUnconsumed 120, the list moves 80, so
     * 80 is added to consumed[1] and 40 goes upward.
     */
    private void scrollAndDispatch(int dyUnconsumed, int type, @Nullable int[] consumed) {
        int scrollYBefore = scrolledY;
        scrollBy(0, dyUnconsumed);
        // Measured from what onScrolled reported rather than assumed, so a partial scroll at an
        // edge reports only the distance actually moved.
        int myConsumed = scrolledY - scrollYBefore;
        if (consumed != null) {
            consumed[1] += myConsumed;
        }
        int myUnconsumed = dyUnconsumed - myConsumed;
        // scrollBy itself passes a touch scroll's leftover up, as touch. Any other input (a
        // fling's leftover) goes up here, with its own type, through the chain that
        // onNestedScrollAccepted started, and the same consumed array on, so the outer parent adds
        // its share to the total the child sees.
        if (type != ViewCompat.TYPE_TOUCH) {
            dispatchNestedScroll(0, myConsumed, 0, myUnconsumed, null, type, consumed);
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        // Each dy is added, negative when scrolling back, so scrolledY stays the net offset that
        // scrollAndDispatch compares before and after scrollBy.
        super.onScrolled(dx, dy);
        scrolledY += dy;
    }

    /**
     * This override and the other dispatch, query and start/stop overrides below log through
     * LogUtil2 and then defer to RecyclerView unchanged.
     */
    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        LogUtil2.log(TAG, "dispatchNestedFling:velocityX=" + velocityX + ",velocityY=" + velocityY);
        return super.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        LogUtil2.log(TAG, "dispatchNestedPreFling:velocityX=" + velocityX + ",velocityY=" + velocityY);
        return super.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        LogUtil2.log(TAG, "dispatchNestedPreScroll 1:dx=" + dx + ",dy=" + dy);
        return super.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        LogUtil2.log(TAG, "dispatchNestedScroll 1:dxConsumed=" + dxConsumed + ",dyConsumed=" + dyConsumed + ",dxUnconsumed=" + dxUnconsumed + ",dyUnconsumed=" + dyUnconsumed);
        return super.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public int getNestedScrollAxes() {
        LogUtil2.log(TAG, "NestedScrollingParent,getNestedScrollAxes");
        // Returns the axes the helper recorded when the nested scroll was accepted.
        return parentHelper.getNestedScrollAxes();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        LogUtil2.log(TAG, "hasNestedScrollingParent 1");
        return super.hasNestedScrollingParent();
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        LogUtil2.log(TAG, "isNestedScrollingEnabled:" + super.isNestedScrollingEnabled());
        return super.isNestedScrollingEnabled();
    }

    @Override
    public boolean onNestedFling(@NonNull View target, float velocityX, float velocityY, boolean consumed) {
        LogUtil2.log(TAG, "NestedScrollingParent,onNestedFling");
        // An unconsumed fling is reported upward as consumed, and this list flings vertically at
        // the same speed and claims it; horizontal velocity is dropped. A fling the inner view
        // consumed is left alone.
        if (!consumed) {
            dispatchNestedFling(0f, velocityY, true);
            fling(0, (int) velocityY);
            return true;
        }
        return false;
    }

    @Override
    public boolean onNestedPreFling(@NonNull View target, float velocityX, float velocityY) {
        LogUtil2.log(TAG, "NestedScrollingParent,onNestedPreFling");
        // The outer parent gets the first chance at the fling, and its answer is returned to the
        // inner view unchanged.
        return dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        LogUtil2.log(TAG, "NestedScrollingParent2,onNestedPreScroll");
        // This list takes no share of a pre-scroll; the outer parent writes its amounts into the
        // same array the inner view passed, and no window offset is tracked.
        dispatchNestedPreScroll(dx, dy, consumed, null, type);
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, @NonNull int[] consumed) {
        LogUtil2.log(TAG, "NestedScrollingParent3,onNestedScroll");
        // This variant has a consumed array, so scrollAndDispatch can add this list's share for
        // the inner view to see.
        scrollAndDispatch(dyUnconsumed, type, consumed);
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {
        LogUtil2.log(TAG, "NestedScrollingParent2,onNestedScrollAccepted");
        // Accepts first, then opens this view's own vertical nested scroll with the same type, so
        // a fling phase opens its own outer chain next to the touch one.
        parentHelper.onNestedScrollAccepted(child, target, axes, type);
        startNestedScroll(SCROLL_AXIS_VERTICAL, type);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        LogUtil2.log(TAG, "NestedScrollingParent2,onStartNestedScroll");
        // Takes any nested scroll with a vertical part, such as vertical alone or both axes; a
        // horizontal-only scroll returns false.
        return (axes & SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onStopNestedScroll(@NonNull View target, int type) {
        LogUtil2.log(TAG, "NestedScrollingParent2,onStopNestedScroll");
        // Clears the helper's record and stops the outer chain of the same type, undoing
        // onNestedScrollAccepted.
        parentHelper.onStopNestedScroll(target, type);
        stopNestedScroll(type);
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        super.setNestedScrollingEnabled(enabled);
        LogUtil2.log(TAG, "setNestedScrollingEnabled:enabled=" + enabled);
    }


    @Override
    public boolean startNestedScroll(int axes) {
        LogUtil2.log(TAG, "startNestedScroll 1:axes=" + axes);
        return super.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        super.stopNestedScroll();
        LogUtil2.log(TAG, "stopNestedScroll 1");
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        LogUtil2.log(TAG, "NestedScrollingParent,onStartNestedScroll");
        // Callbacks without a type map to their typed versions with TYPE_TOUCH.
        return onStartNestedScroll(child, target, nestedScrollAxes, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow, int type) {
        LogUtil2.log(TAG, "dispatchNestedPreScroll 2:dx=" + dx + ",dy=" + dy);
        return super.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow, int type) {
        LogUtil2.log(TAG, "dispatchNestedScroll 2:dxConsumed=" + dxConsumed + ",dyConsumed=" + dyConsumed + ",dxUnconsumed=" + dxUnconsumed + ",dyUnconsumed=" + dyUnconsumed);
        return super.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type);
    }

    @Override
    public boolean hasNestedScrollingParent(int type) {
        LogUtil2.log(TAG, "hasNestedScrollingParent 2:type=" + type);
        return super.hasNestedScrollingParent(type);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        LogUtil2.log(TAG, "NestedScrollingParent,onNestedPreScroll");
        onNestedPreScroll(target, dx, dy, consumed, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        LogUtil2.log(TAG, "NestedScrollingParent2,onNestedScroll");
        // Without a consumed array, this list's share is not reported back to the inner view,
        // though it still scrolls and passes a non-touch remainder up.
        scrollAndDispatch(dyUnconsumed, type, null);
    }

    @Override
    public boolean startNestedScroll(int axes, int type) {
        LogUtil2.log(TAG, "startNestedScroll 2:axes=" + axes + ",type=" + type);
        return super.startNestedScroll(axes, type);
    }

    @Override
    public void stopNestedScroll(int type) {
        super.stopNestedScroll(type);
        LogUtil2.log(TAG, "stopNestedScroll 2:type=" + type);
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int nestedScrollAxes) {
        LogUtil2.log(TAG, "NestedScrollingParent,onNestedScrollAccepted");
        onNestedScrollAccepted(child, target, nestedScrollAxes, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public void onStopNestedScroll(View target) {
        LogUtil2.log(TAG, "NestedScrollingParent,onStopNestedScroll");
        onStopNestedScroll(target, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        LogUtil2.log(TAG, "NestedScrollingParent,onNestedScroll");
        // Treated as touch, so any upward pass of the leftover happens only inside scrollBy.
        scrollAndDispatch(dyUnconsumed, ViewCompat.TYPE_TOUCH, null);
    }
}
