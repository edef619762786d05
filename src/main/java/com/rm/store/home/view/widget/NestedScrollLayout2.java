/*
 * Coordinates vertical nested scrolling between an outer root list and an inner child list inside
 * childView. The caller sets childView, limitHeight and both lists. As the root list scrolls,
 * onNestedPreScroll hands part or all of each step to the child list once childView's top reaches
 * limitHeight, and marks that distance consumed so the root moves only by the rest. rootNotified
 * records whether the child holds the scroll: it is cleared whenever the child takes a step and
 * set again, with one RootScrollListener call, when the root scrolls on its own.
 */
package com.rm.store.home.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.NestedScrollingParent2;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenix.base.util.LogUtil2;

/**
 * description: 嵌套滑动控件
 */
public class NestedScrollLayout2 extends FrameLayout implements NestedScrollingParent2 {
    private static final String TAG = "NestedScrollLayout2";

    private final NestedScrollingParentHelper parentHelper;
    /**
     * Starts true so onScrollToRoot is not reported before the child list has taken over at least
     * once.
     */
    private boolean rootNotified;
    /**
     * Position that childView's top must reach before the child list receives the scroll; 0 by
     * default.
     */
    private int limitHeight = 0;
    private ChildScrollListener childScrollListener;
    private RootScrollListener rootScrollListener;
    private RecyclerView rootList;
    private RecyclerView childList;
    private View childView;

    public NestedScrollLayout2(@NonNull Context context) {
        super(context);
        parentHelper = new NestedScrollingParentHelper(this);
        rootNotified = true;
    }

    public NestedScrollLayout2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        parentHelper = new NestedScrollingParentHelper(this);
        rootNotified = true;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        // Only a purely vertical scroll is accepted; horizontal or combined axes are refused.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }

    /**
     * 开启嵌套滑动，调用一次
     */
    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {
        parentHelper.onNestedScrollAccepted(child, target, axes, type);
    }

    /**
     * 嵌套滑动中调用多次
     */
    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
    }

    /**
     * 在目标View滑动前分发滑动距离
     */
    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // Routing applies only while childView is in the window, and only to scrolls coming from
        // rootList.
        boolean canScroll = childView != null && childView.isAttachedToWindow();
        if (childScrollListener != null) {
            // The listener hears a step whenever the scrolling view or the child list can still
            // move in dy's direction, whichever view started the scroll.
            if (target.canScrollVertically(dy)) {
                childScrollListener.onChildScroll(target, dx, dy);
            } else if (childList != null && childList.canScrollVertically(dy)) {
                childScrollListener.onChildScroll(target, dx, dy);
            }
        }
        if (!canScroll || target != rootList) {
            return;
        }
        dispatchChildScroll(childView.getTop(), dy, consumed);
    }

    /**
     * 分发子View的滚动距离
     *
     * @param top      子View的顶部距离父View的顶部距离
     * @param dy       滚动距离
     * @param consumed 消费的内容
     */
    private void dispatchChildScroll(int top, int dy, @NonNull int[] consumed) {
        // Once the child's top is at or above the limit, the child list takes the scroll. Upward
        // steps go entirely to it, and downward steps go to it until its offset runs out.
        if (top <= limitHeight) {
            if (childView != null && childView.isAttachedToWindow()) {
                if (dy > 0) {
                    // 向上滚动时始终都允许
                    scrollChildList(0, dy);
                    // 将所有滚动交给子view
                    consumed[1] = dy;
                } else {
                    int offset = childList == null ? 0 : childList.computeVerticalScrollOffset();
                    // Example: offset 40 and dy -100 scrolls the child to its top by -40 and
                    // consumes -40, leaving -60 for the root list.
                    if (offset > Math.abs(dy)) {
                        // 向下滚动且子列表偏移足够时，全部交给子列表
                        scrollChildList(0, dy);
                        // 将所有滚动交给子view
                        consumed[1] = dy;
                    } else {
                        // 将子列表滚动到顶部
                        scrollChildList(0, -offset);
                        // 只消耗子列表剩余的偏移量
                        consumed[1] = 0 - offset;
                    }
                }
            }
            // Marks the child as holding the scroll, so the next step handled by the root reports
            // onScrollToRoot.
            rootNotified = false;
            return;
        }
        // The scroll would cross limitHeight within this step, so the root scrolls exactly
        // top - limitHeight pixels and the child takes the rest. For example, top 30, limitHeight 0
        // and dy 100 gives root 30 and child 70. All of dy is marked consumed.
        if (dy > 0 && top - limitHeight <= dy) {
            consumed[1] = dy;
            // 根列表先滚动 top - limitHeight 距离，剩余交给子列表
            rootList.scrollBy(0, top - limitHeight);
            int childDy = dy - (top - limitHeight);
            scrollChildList(0, childDy);
        }
        // Reached while the child's top is still below the limit, including the split step above;
        // reports the hand-back to the root.
        notifyRootScroll();
    }

    private void scrollChildList(int dx, int dy) {
        if (childList == null) {
            return;
        }
        childList.scrollBy(dx, dy);
    }

    private void notifyRootScroll() {
        // Fires at most once per child takeover.
        if (rootNotified) {
            return;
        }
        rootNotified = true;
        if (rootScrollListener != null) {
            rootScrollListener.onScrollToRoot();
        }
    }

    @Override
    public int getNestedScrollAxes() {
        return parentHelper.getNestedScrollAxes();
    }

    /**
     * 嵌套滑动结束，调用一次
     */
    @Override
    public void onStopNestedScroll(@NonNull View target, int type) {
        parentHelper.onStopNestedScroll(target, type);
    }


    public RecyclerView getChildList() {
        return childList;
    }

    public void setChildList(RecyclerView childList) {
        this.childList = childList;
    }

    /**
     * Its getTop() is compared with limitHeight to decide when the child list takes over.
     */
    public void setChildView(View childView) {
        this.childView = childView;
        LogUtil2.log(TAG, "setChildView:" + this.childView);
    }

    public void setLimitHeight(int limitHeight) {
        this.limitHeight = limitHeight;
        LogUtil2.log(TAG, "setLimitHeight:" + this.limitHeight);
    }

    public void setOnScrollListener(ChildScrollListener onScrollListener) {
        this.childScrollListener = onScrollListener;
    }

    public void setOnScrollToRootViewListener(RootScrollListener onScrollToRootViewListener) {
        this.rootScrollListener = onScrollToRootViewListener;
    }

    public void setRootList(RecyclerView rootList) {
        this.rootList = rootList;
    }

    interface RootScrollListener {
        /**
         * RootView根布局接管事件回调，一次，直到嵌套滑动结束
         */
        void onScrollToRoot();
    }

    public interface ChildScrollListener {
        /**
         * 触发嵌套滑动回调，多次，直到嵌套滑动结束
         */
        void onChildScroll(View target, int dx, int dy);

    }
}
