/*
 * SmartRefreshLayout that creates its own ListView as content and installs the Lottie header and
 * footer, so pull-down refresh and pull-up load-more both reach one XListViewListener. The caller
 * loads data in onRefresh or onLoad and then calls completeRefresh or completeLoadMore, which
 * close the header or footer and turn load-more on or off from the noMoreData flag. Scroll events
 * of the inner list are forwarded to an optional listener stored in a field, set through this
 * class rather than on the list.
 */
package com.lanmenix.base.widget.refresh.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.lanmenix.base.widget.refresh.RefreshFooterView;
import com.lanmenix.base.widget.refresh.RefreshHeaderView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class XListView extends SmartRefreshLayout {
    public static final String errorMessage = "网络异常，请重试！";
    private ListView listView;

    public interface XListViewListener {
        void onRefresh();

        void onLoad();
    }

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void initListView(Context context) {
        listView = new ListView(context);
        // Turns off the list's own edge effect, leaving overscroll feedback to the header and
        // footer.
        listView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        // This delegate is installed once and reads the field on each event, so
        // setOnScrollListener can change or clear the target at any time; calling
        // setOnScrollListener on getListView() instead replaces this delegate and stops the
        // forwarding.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (scrollListener != null) {
                    scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(view, scrollState);
                }
            }
        });
        listView.setVerticalScrollBarEnabled(true);
        listView.setHorizontalScrollBarEnabled(false);
        // Zero height removes the gap drawn between rows.
        listView.setDividerHeight(0);
        // The list is added as this layout's child, for the layout to use as its scrolling
        // content.
        addView(listView);
    }

    private void addRefreshViews(Context context) {
        setRefreshHeader(new RefreshHeaderView(context));
        setRefreshFooter(new RefreshFooterView(context));
    }

    private void init(Context context) {
        addRefreshViews(context);
        initListView(context);
    }

    public void startDelayedRefresh() {
        // Delays the automatic refresh by 150 milliseconds before the header opens and onRefresh
        // fires.
        autoRefresh(150);
    }

    /**
     * Ends load-more and then updates whether more data is allowed. noMoreData=true turns off
     * loading.
     */
    public void completeLoadMore(boolean success, boolean noMoreData) {
        finishLoadMore(success);
        setEnableLoadMore(!noMoreData);
    }

    public void completeRefresh(boolean success, boolean noMoreData) {
        finishRefresh(success);
        // A refresh also resets load-more: after completeLoadMore(true, true) has turned it off,
        // completeRefresh(true, false) turns pull-up loading back on.
        setEnableLoadMore(!noMoreData);
    }

    public ListView getListView() {
        return listView;
    }

    public void setAdapter(BaseAdapter adapter) {
        // Goes straight to the inner list; BaseListAdapter subclasses fit here.
        listView.setAdapter(adapter);
    }

    public void setIsCanRefresh(boolean enabled) {
        setEnableRefresh(enabled);
    }

    private AbsListView.OnScrollListener scrollListener;

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        this.scrollListener = listener;
    }

    private XListViewListener listener;

    public void setXListViewListener(XListViewListener listener) {
        this.listener = listener;
        // Replaces any refresh or load-more listener already set on the layout; both callbacks
        // read the field at call time, so a null listener makes them do nothing.
        setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (XListView.this.listener != null) {
                    XListView.this.listener.onRefresh();
                }
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (XListView.this.listener != null) {
                    XListView.this.listener.onLoad();
                }
            }
        });
    }
}
