/*
 * Extends ScrollView to report each vertical scroll offset change to one optional listener set
 * through setOnScrollListener.
 */
package com.rm.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * <pre>
 *   desc   : 监听ScrollView滚动高度
 * </pre>
 */
public class MakeListenerScrollView extends ScrollView {

    private OnScrollListener listener;

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        listener = onScrollListener;
    }

    public MakeListenerScrollView(Context context) {
        super(context);
    }

    public MakeListenerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MakeListenerScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            // Only the new vertical offset t is passed on; horizontal and old offsets are dropped,
            // nothing runs while no listener is set, and setting a new one replaces the old.
            listener.onScroll(t);
        }
    }

    public interface OnScrollListener {
        /**
         * onScroll
         *
         * @param scrollY scrollY
         */
        void onScroll(int scrollY);
    }
}
