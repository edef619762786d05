/*
 * SmartRefreshLayout subclass that installs the Lottie header, allows pull-down refresh only, and
 * reports refreshes to a single-method listener. Callers start or simulate a refresh with
 * startDelayedRefresh and close it with stopRefresh.
 */
package com.lanmenix.base.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class XRefreshView extends SmartRefreshLayout {

    public XRefreshView(Context context) {
        super(context);
        init(context);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setupRefreshView(context);
    }

    private void setupRefreshView(Context context) {
        setRefreshHeader(new RefreshHeaderView(context));
        setEnableLoadMore(false);
        // With load-more off, the content is also kept from moving for the footer.
        setEnableFooterTranslationContent(false);
    }

    public void startDelayedRefresh() {
        // The 150 is a delay in milliseconds before the header opens and the refresh callback
        // fires.
        autoRefresh(150);
    }

    public void stopRefresh() {
        // Always passes true, so the layout treats every finished refresh as a success.
        finishRefresh(true);
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    private OnRefreshListener refreshListener;

    public void setXRefreshViewListener(XRefreshView.OnRefreshListener listener) {
        this.refreshListener = listener;
        // The wrapper reads the field each time it fires, so a later call swaps the target and a
        // null listener turns refreshes into no-ops.
        setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
            }
        });
    }
}
