/*
 * Builds a SmartRefreshLayout whose scrolling content is a RecyclerView created in code, then
 * forwards list setup and the layout's refresh and load-more events. Header views are kept in this
 * class and applied by wrapping the caller's adapter in HeaderAndFooterWrapper, rebuilt on each
 * setAdapter or addHeaderView. Many methods are alternate names that forward to one
 * implementation, so the behavior lives in setAdapter, setXRecyclerViewListener, stopRefresh and
 * stopLoadMore.
 */
package com.lanmenix.base.widget.refresh.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenix.base.widget.refresh.RefreshFooterView;
import com.lanmenix.base.widget.refresh.RefreshHeaderView;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.wrapper.HeaderAndFooterWrapper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnMultiListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView wrapped in the refresh layout with the shop's own header and footer: pull down to
 * refresh, reach the end to load more. Refresh and load callbacks go to one listener; the screen
 * ends each with stopRefresh / stopLoadMore, saying whether there is more to load.
 */
public class XRecyclerView extends SmartRefreshLayout {

    /** Refresh and load-more callbacks. */
    public interface XRecyclerViewListener {
        void onRefresh();

        void onLoad();
    }

    /** The name most screens use for {@link XRecyclerViewListener}. */
    public interface RefreshListener extends XRecyclerViewListener {
    }

    /**
     * Assigned only in init; every list call in this class goes to it.
     */
    private RecyclerView recyclerView;
    /**
     * The caller's adapter, kept unwrapped so addHeaderView can rebuild the wrapper around it.
     */
    private RecyclerView.Adapter<?> innerAdapter;
    /**
     * Header views in the order added; they appear at the top of the list in that order.
     */
    private final List<View> headerViews = new ArrayList<>();
    /**
     * Read at event time by the callback set in setXRecyclerViewListener, so events always reach
     * the latest listener.
     */
    private XRecyclerViewListener listener;

    public XRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Both constructors run this after the layout itself is built; the header and footer set here
     * are the refresh indicators, not list rows.
     */
    private void init(Context context) {
        setRefreshHeader(new RefreshHeaderView(context));
        setRefreshFooter(new RefreshFooterView(context));
        recyclerView = new RecyclerView(context);
        // Vertical linear layout by default; setLayoutManager can replace it.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // No overscroll glow appears at the list ends.
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Added to fill the whole refresh layout.
        addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The list may hold the wrapper rather than the caller's adapter, so getAdapter on it can
     * return a HeaderAndFooterWrapper.
     */
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    /** Shows the adapter's items below the header views added so far. */
    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        innerAdapter = adapter;
        // With no headers the adapter is set directly; null also goes straight through and empties
        // the list, while the stored headers stay for the next adapter.
        if (headerViews.isEmpty() || adapter == null) {
            recyclerView.setAdapter(adapter);
            return;
        }
        // A new wrapper on each call, holding every header so far: set an adapter and then add two
        // headers, and the list ends with a two-header wrapper made by the second addHeaderView.
        HeaderAndFooterWrapper<Object> wrapper = new HeaderAndFooterWrapper<>(adapter);
        for (View header : headerViews) {
            wrapper.addHeaderView(header);
        }
        recyclerView.setAdapter(wrapper);
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        // Before any adapter is set the view is only stored, and it is applied at the next
        // setAdapter.
        if (innerAdapter != null) {
            setAdapter(innerAdapter);
        }
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener scrollListener) {
        recyclerView.addOnScrollListener(scrollListener);
    }

    public void addScrollListener(RecyclerView.OnScrollListener scrollListener) {
        addOnScrollListener(scrollListener);
    }

    public void setXRecyclerViewListener(XRecyclerViewListener xListener) {
        listener = xListener;
        // Each call replaces the layout's listener; a null xListener leaves both events doing
        // nothing.
        setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (listener != null) {
                    listener.onRefresh();
                }
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (listener != null) {
                    listener.onLoad();
                }
            }
        });
    }

    public void setMultiPurposeListener(OnMultiListener multiListener) {
        setOnMultiListener(multiListener);
    }

    public void setIsCanRefresh(boolean enabled) {
        setEnableRefresh(enabled);
    }

    /**
     * setLoadMoreEnabled and setPullLoadEnabled below make the same call.
     */
    public void setIsCanLoadmore(boolean enabled) {
        setEnableLoadMore(enabled);
    }

    public void setLoadMoreEnabled(boolean enabled) {
        setEnableLoadMore(enabled);
    }

    public void setPullLoadEnabled(boolean enabled) {
        setEnableLoadMore(enabled);
    }

    /**
     * setNoMore(false) clears the no-more flag left by a stop call with hasMore false.
     */
    public void setNoMore(boolean noMore) {
        setNoMoreData(noMore);
    }

    /** Ends the refresh; with hasMore false the list shows it has no more to load. */
    public void stopRefresh(boolean success, boolean hasMore) {
        // Zero delay; hasMore is inverted into the layout's no-more-data flag, so
        // stopRefresh(true, false) ends at once and marks that nothing more will load.
        finishRefresh(0, success, !hasMore);
    }

    public void finishRefresh(boolean success, boolean hasMore) {
        stopRefresh(success, hasMore);
    }

    public void refreshComplete(boolean success, boolean hasMore) {
        stopRefresh(success, hasMore);
    }

    public void onRefreshComplete(boolean success, boolean hasMore) {
        stopRefresh(success, hasMore);
    }

    /** Ends the load; with hasMore false the list shows it has no more to load. */
    public void stopLoadMore(boolean success, boolean hasMore) {
        // Same inversion as stopRefresh: stopLoadMore(true, true) ends the load and keeps loading
        // more possible.
        finishLoadMore(0, success, !hasMore);
    }

    public void finishLoadMore(boolean success, boolean hasMore) {
        stopLoadMore(success, hasMore);
    }

    public void loadMoreComplete(boolean success, boolean hasMore) {
        stopLoadMore(success, hasMore);
    }

    public void onLoadMoreComplete(boolean success, boolean hasMore) {
        stopLoadMore(success, hasMore);
    }

    public void finishLoading(boolean success, boolean hasMore) {
        // Forwards to stopRefresh, so it ends the pull-to-refresh state only.
        stopRefresh(success, hasMore);
    }
}
