/*
 * Wraps SmartRefreshLayout as a pull-to-refresh container that installs a RefreshHeaderView and
 * turns load-more off in both constructors. Callers register one XRefreshViewListener, which is
 * told when a refresh fires. They call startRefresh and stopRefresh to open and close the header
 * from code.
 */
package com.rm.base.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class XRefreshView extends SmartRefreshLayout {

    public interface XRefreshViewListener {
        void onRefresh();
    }

    private XRefreshViewListener mListener;

    public XRefreshView(Context context) {
        super(context);
        initView(context);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        initRefresh(context);
    }

    private void initRefresh(Context context) {
        RefreshHeaderView headerView = new RefreshHeaderView(context);
        setRefreshHeader(headerView);
        // Load-more is switched off, so pulling up at the end of the content does nothing here.
        setEnableLoadMore(false);
        setEnableFooterTranslationContent(false);
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        return super.setEnableRefresh(enabled);
    }

    /**
     * Each call replaces the layout's refresh listener. The wrapper reads mListener only when a
     * refresh fires, so a null listener just makes refreshes silent.
     */
    public void setXRefreshViewListener(XRefreshViewListener listener) {
        mListener = listener;
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (mListener != null) {
                    mListener.onRefresh();
                }
            }
        });
    }

    public void startRefresh() {
        // Opens the header after a 150 ms delay and fires the refresh listener as if the user had
        // pulled.
        autoRefresh(150);
    }

    public void stopRefresh() {
        // Closes the header and reports the refresh as successful.
        finishRefresh(true);
    }
}
