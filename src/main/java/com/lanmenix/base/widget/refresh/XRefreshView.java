package com.lanmenix.base.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;

import ba.d_2;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import z9.j_2;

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
        // Only a header is installed here; no footer is set, unlike XListView.
        b0(new RefreshHeaderView(context));
        I(false);
        i(false);
    }

    public void startDelayedRefresh() {
        // The same 150 delay value is used by XListView.startDelayedRefresh.
        L(150);
    }

    public void stopRefresh() {
        P(true);
    }

    @Override
    public j_2 a0(boolean enabled) {
        return super.a0(enabled);
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    private OnRefreshListener refreshListener;

    /**
     * The listener is stored and read when the callback fires. Passing null keeps the callback
     * installed but makes it do nothing.
     */
    public void setXRefreshViewListener(XRefreshView.OnRefreshListener listener) {
        this.refreshListener = listener;
        i0(new d_2() {
            @Override
            public void h(j_2 refreshLayout) {
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
            }
        });
    }
}
