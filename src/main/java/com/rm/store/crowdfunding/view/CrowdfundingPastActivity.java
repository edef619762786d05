/*
 * Shows past crowdfunding entries in a single-column list that loads page by page. The first load,
 * pull-to-refresh and the error page's retry request fresh data with getData(true), and reaching
 * the end of the list asks for more with getData(false). init creates the presenter and registers
 * it as a lifecycle observer, while the mPresent reference used for requests arrives through
 * setPresenter. Contract callbacks either replace or extend the shared mEntities list the adapter
 * draws from, or switch visibility between the list and the LoadBaseView status states.
 */
package com.rm.store.crowdfunding.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.tracking.annotation.PageTrack;

import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.base.widget.CommonBackBar;
import com.rm.base.widget.LoadBaseView;
import com.lanmenix.base.widget.refresh.recyclerview.XRecyclerView;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.rm.store.R;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.crowdfunding.contract.CrowdfundingPastContract;
import com.rm.store.crowdfunding.model.entity.CrowdfundingPastEntity;
import com.rm.store.crowdfunding.present.CrowdfundingPastPresent;
import com.rm.store.crowdfunding.view.adapter.CrowdfundingPastAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 往期众筹
 */
@PageTrack(pid = "crowdfunding_past")
public class CrowdfundingPastActivity extends StoreBaseActivity implements CrowdfundingPastContract.View {
    /**
     * 内容
     */
    private XRecyclerView mContentRv;
    /***
     *  状态基础布局
     */
    private LoadBaseView mBaseView;

    /***
     * 数据源
     */
    private List<CrowdfundingPastEntity> mEntities = new ArrayList<>();
    /**
     * 适配器
     */
    private CrowdfundingPastAdapter mAdapter;
    /***
     * 数据加载
     */
    private CrowdfundingPastPresent mPresent;

    /**
     * A null context is ignored, and unlike the home page no agreement-dialog check runs first.
     */
    public static void start(Activity context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, CrowdfundingPastActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void getDataByFirst() {
        super.getDataByFirst();
        // The loading state hides the list until a show*View callback brings it back.
        showLoadingView();
        mPresent.getData(true);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        getLifecycle().addObserver(new CrowdfundingPastPresent(this));
        // Must run before initViews, which attaches this adapter. Because the adapter shares
        // mEntities, later list changes need only a notify call.
        mAdapter = new CrowdfundingPastAdapter(this, R.layout.store_item_crowdfunding_past, mEntities);
    }

    @Override
    public void initViews() {
        CommonBackBar backBar = findViewById(R.id.view_bar);
        backBar.setOnBackListener(v -> finish());
        mContentRv = findViewById(R.id.xrv_content);
        mContentRv.getRecyclerView().setAdapter(mAdapter);
        mContentRv.setLayoutManager(new LinearLayoutManager(this));
        mContentRv.setXRecyclerViewListener(new XRecyclerView.RefreshListener() {
            @Override
            public void onLoad() {
                mPresent.getData(false);
            }

            @Override
            public void onRefresh() {
                mPresent.getData(true);
            }
        });
        mBaseView = findViewById(R.id.view_base);
        // Retry repeats the first-load steps inline rather than calling getDataByFirst.
        mBaseView.getErrorTryView().setOnClickListener(v -> {
            showLoadingView();
            mPresent.getData(true);
        });
        // The status view stays hidden until a load shows it.
        mBaseView.setVisibility(View.GONE);
    }


    @Override
    public void loadList(List<CrowdfundingPastEntity> datas) {
        // Appends a further page. A null page adds nothing but still rebinds every row.
        if (datas != null) {
            mEntities.addAll(datas);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshList(List<CrowdfundingPastEntity> datas) {
        // Replaces the list, and a null result leaves it empty.
        mEntities.clear();
        if (datas != null) {
            mEntities.addAll(datas);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.store_activity_crowdfunding_past);
    }

    @Override
    public void setPresenter(BasePresenter basePresenter) {
        // This is the only assignment of mPresent, so any request made before it would hit null.
        mPresent = (CrowdfundingPastPresent) basePresenter;
    }

    @Override
    public void showEmptyView() {
        mContentRv.stopRefresh(true, false);
        mContentRv.setVisibility(View.GONE);
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.NO_DATA);
    }

    @Override
    public void showErrorView(boolean isRefresh, String msg) {
        if (isRefresh) {
            // A failed refresh with nothing loaded shows the error page. If data is already shown,
            // the list stays and only the toast reports the failure.
            if (mEntities == null || mEntities.size() == 0) {
                mContentRv.setVisibility(View.GONE);
                mBaseView.setVisibility(View.VISIBLE);
                mBaseView.setState(LoadBaseView.ERROR);
            } else {
                mBaseView.setState(LoadBaseView.SUCCESS);
                mBaseView.setVisibility(View.GONE);
                mContentRv.stopRefresh(false, false);
            }
        } else {
            // A failed page load ends the footer's loading and keeps the items already loaded.
            mContentRv.stopLoadMore(false, false);
        }
        ToastUtil.show(msg);
    }

    @Override
    public void showLoadingView() {
        mContentRv.setVisibility(View.GONE);
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.LOADING);
    }

    @Override
    public void showSuccessView(boolean isRefresh, boolean isKeepLoad) {
        // Only a refresh swaps the status view for the list, while isKeepLoad is passed to the
        // list in both branches.
        if (isRefresh) {
            mContentRv.stopRefresh(true, isKeepLoad);
            mContentRv.setVisibility(View.VISIBLE);
            mBaseView.setState(LoadBaseView.SUCCESS);
            mBaseView.setVisibility(View.GONE);
        } else {
            mContentRv.stopLoadMore(true, isKeepLoad);
        }
    }
}
