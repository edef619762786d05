/*
 * A NestedScrollView that reports its vertical scroll offset to one registered listener each time
 * the scroll position changes.
 */
package com.platform.usercenter.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

public class UserInfoObservableScrollView extends NestedScrollView {

    // 滚动监听接口
    private OnScrollListener listener;

    public UserInfoObservableScrollView(Context context) {
        super(context);
    }

    public UserInfoObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserInfoObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only t, the new vertical offset, is passed on. The horizontal and old values are
        // dropped. With no listener set, nothing is reported.
        if (listener != null)
            listener.onScroll(t);
    }

    /**
     * 设置滚动监听的方法
     *
     * @param listener
     */
    public void setOnScrollListener(OnScrollListener listener) {
        // This replaces any earlier listener, and passing null stops the callbacks.
        this.listener = listener;
    }

    /**
     * 滚动监听接口
     */
    public interface OnScrollListener {
        /**
         * 监听滚动的y轴的距离
         *
         * @param y
         */
        void onScroll(int y);

    }
}
