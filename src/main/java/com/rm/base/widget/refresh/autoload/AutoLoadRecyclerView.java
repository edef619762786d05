/*
 * Turns a RecyclerView into a list that asks for more data as the user nears the end. setAdapter
 * adds an AutoLoadFooter to a HeaderAndFooterWrapper adapter. The scroll listener then calls
 * doLoad once the last visible row is close to the end, and doLoad switches the footer to its
 * loading state and calls the OnLoadMoreListener. The caller must then call stop, which clears the
 * loading guard, sets the footer to its no-more or error state and decides whether later scrolls
 * may load again.
 */
package com.rm.base.widget.refresh.autoload;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenix.base.util.LogUtil2;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.wrapper.HeaderAndFooterWrapper;

/**
 * 自动加载RecyclerView
 */

public class AutoLoadRecyclerView extends androidx.recyclerview.widget.RecyclerView {

    private static final String TAG = AutoLoadRecyclerView.class.getSimpleName();

    private AutoLoadFooter mFooterView;
    /**
     * Set by doLoad and cleared by stop. While it is true, scrolling never starts another load.
     */
    private boolean mIsLoading;
    private OnLoadMoreListener mListener;
    /**
     * Starts false, so scrolling loads nothing until stop is called with hasLoadMore true.
     */
    private boolean mHasLoadMore;

    public AutoLoadRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public AutoLoadRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoLoadRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSelf();
    }

    private void initSelf() {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull androidx.recyclerview.widget.RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull androidx.recyclerview.widget.RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!mHasLoadMore || mIsLoading) {
                    return;
                }
                LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager == null) {
                    return;
                }
                Adapter adapter = recyclerView.getAdapter();
                // Only a wrapped adapter carries the footer, so a plain adapter never triggers
                // loading.
                boolean isWrapped = adapter instanceof HeaderAndFooterWrapper;
                if (!isWrapped) {
                    return;
                }
                HeaderAndFooterWrapper wrapper = (HeaderAndFooterWrapper) adapter;
                int count = wrapper.getItemCount();
                LogUtil2.i(TAG, "itemCount:" + count);
                if (count <= 0) {
                    return;
                }
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                LogUtil2.i(TAG, "lastVisibleItemPosition:" + lastVisibleItemPosition);
                // Skips position 0, and NO_POSITION (-1), which findLastVisibleItemPosition
                // returns when nothing is laid out.
                if (lastVisibleItemPosition <= 0) {
                    return;
                }
                // start loading once the last visible item is within 3 of the end
                int thread = count - 3;
                // count includes the wrapper's headers and footer. With a count of 20 the
                // threshold is 17, so last visible positions 17, 18 and 19 load, while 16 returns.
                if (lastVisibleItemPosition < thread) {
                    return;
                }
                // Scroll events keep arriving near the end, but the mIsLoading flag set in doLoad
                // blocks repeat loads until stop.
                doLoad();
            }
        });
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        if (adapter instanceof HeaderAndFooterWrapper) {
            HeaderAndFooterWrapper wrapper = (HeaderAndFooterWrapper) adapter;
            // Only when no adapter is set yet, so the footer is built and attached for the first
            // adapter assigned.
            if (getAdapter() == null) {
                wrapper.addFootView(getFooterView());
            }
        }
        super.setAdapter(adapter);
    }

    private View getFooterView() {
        // Creates a new footer on each call and keeps it in mFooterView, which doLoad, stop and
        // setFooterTextColor then use.
        mFooterView = new AutoLoadFooter(getContext());
        // Tapping the error text retries through the same path as a load started by scrolling.
        mFooterView.setOnRetryClickListener((v) -> {
            doLoad();
        });
        return mFooterView;
    }

    private void doLoad() {
        // With no listener nothing changes: mIsLoading stays false and the footer keeps its state.
        if (mListener == null) {
            return;
        }
        mIsLoading = true;
        mFooterView.changeState(AutoLoadState.Loading);
        mListener.onLoad();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mListener = listener;
    }


    /**
     * Ends a load. Success shows the no-more text, failure shows the tap-to-retry text, and
     * hasLoadMore decides whether later scrolls may load again.
     */
    public void stop(boolean success, boolean hasLoadMore) {
        mFooterView.changeState(success ? AutoLoadState.None : AutoLoadState.Error);
        mIsLoading = false;
        mHasLoadMore = hasLoadMore;
    }

    public void setFooterTextColor(String colorString) {
        // The footer exists only after a wrapped adapter has been set, so calls made before that
        // are dropped.
        if (mFooterView != null) {
            mFooterView.setTextColor(colorString);
        }
    }
}
