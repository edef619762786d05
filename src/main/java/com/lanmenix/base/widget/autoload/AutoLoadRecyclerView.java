/*
 * RecyclerView that asks for the next page when the user scrolls near the end of a list whose
 * adapter is a HeaderAndFooterWrapper. The first setAdapter with such a wrapper creates an
 * AutoLoadFooter and adds it as the wrapper's footer. On each scroll the listener checks the
 * hasMore and loading flags, then the last visible position. Near the end it marks loading, shows
 * the footer animation and calls the OnLoadMoreListener. The owner must answer with
 * onLoadFinished, which sets the footer state and the flags; tapping the footer's retry text runs
 * the same load again.
 */
package com.lanmenix.base.widget.autoload;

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
 * 自动加载更多RecyclerView
 */
public class AutoLoadRecyclerView extends RecyclerView {
    private static final String TAG = "AutoLoadRecyclerView";

    private OnLoadMoreListener loadMoreListener;
    private AutoLoadFooter footerView;

    /**
     * Becomes true when a load is requested and is cleared only by onLoadFinished; while it is
     * true, scrolling requests nothing.
     */
    private boolean loading;
    /**
     * Starts false, so scrolling triggers no load until onLoadFinished has reported that more data
     * exists.
     */
    private boolean hasMore;

    public AutoLoadRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public AutoLoadRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoLoadRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScrollListener();
    }

    private void initScrollListener() {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!hasMore) {//没有更多不用继续加载
                    return;
                }
                if (loading) {//正在加载不用继续加载
                    return;
                }
                LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager == null) {
                    return;
                }
                Adapter adapter = recyclerView.getAdapter();
                if (adapter instanceof HeaderAndFooterWrapper) {
                    HeaderAndFooterWrapper wrapper = (HeaderAndFooterWrapper) adapter;
                    int itemCount = wrapper.getItemCount();
                    LogUtil2.log(TAG, "itemCount:" + itemCount);
                    if (itemCount > 0) {
                        int lastVisibleItemPosition =
                                ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                        LogUtil2.log(TAG, "lastVisibleItemPosition:" + lastVisibleItemPosition);
                        // 当前屏幕显示为最后一个Item的前三位时触发
                        if (lastVisibleItemPosition > 0 && lastVisibleItemPosition >= itemCount - 3) {
                            loadMore();
                        }
                    }
                }
            }
        });
    }

    /**
     * Without a listener nothing changes and loading stays false. The flag is set before onLoad
     * runs, so scroll events during or after the callback are ignored until onLoadFinished.
     */
    private void loadMore() {
        if (loadMoreListener != null) {
            loading = true;
            footerView.setState(AutoLoadState.Loading);
            loadMoreListener.onLoad();
        }
    }

    /**
     * Stores the new footer in footerView so loadMore and onLoadFinished can change its state;
     * retry taps go straight to loadMore and skip the hasMore and loading checks.
     */
    private View getFooterView() {
        footerView = new AutoLoadFooter(getContext());
        footerView.setOnRetryClickListener(this::onRetryClick);
        return footerView;
    }

    private void onRetryClick(View view) {
        loadMore();
    }

    /**
     * 通知数据加载完成
     *
     * @param dataLoadedSuccess 是否加载成功
     * @param hasMore           是否有更多数据
     */
    public void onLoadFinished(boolean dataLoadedSuccess, boolean hasMore) {
        // Success maps to the None state and failure to Error, which shows the retry text.
        // Clearing loading and storing hasMore lets the next scroll request another page.
        footerView.setState(dataLoadedSuccess ? AutoLoadState.None : AutoLoadState.Error);
        loading = false;
        this.hasMore = hasMore;
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // The footer is added only when no adapter is set yet, so setting an adapter again does
        // not add a second footer. It is added before super.setAdapter so the wrapper already
        // contains it when attached.
        if (adapter instanceof HeaderAndFooterWrapper) {
            HeaderAndFooterWrapper wrapper = (HeaderAndFooterWrapper) adapter;
            if (getAdapter() == null) {
                wrapper.addFootView(getFooterView());
            }
        }
        super.setAdapter(adapter);
    }

    /**
     * 更改footer中文字颜色
     *
     * @param textColor 颜色值
     */
    public void setFooterTextColor(String textColor) {
        // Does nothing until a footer exists, which happens only after a HeaderAndFooterWrapper
        // was the first adapter set.
        if (footerView != null) {
            footerView.setTextColor(textColor);
        }
    }

    /**
     * 设置加载更多监听
     */
    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }
}
