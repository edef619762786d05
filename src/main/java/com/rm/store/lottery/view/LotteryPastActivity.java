/*
 * Shows the past lottery list as its own screen, with a back bar and a status-bar spacer. It
 * implements the same view contract as LotteryFragment, but every request uses
 * LotteryFragment.PAGE_PAST_LIST and no login check is made. The first load always runs in
 * getDataByFirst, and pull-to-refresh and the error retry repeat the same request. The presenter's
 * callbacks switch between the list and the load-state view, and refreshData replaces the contents
 * of mEntities, which the adapter and span lookup share.
 */
package com.rm.store.lottery.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;

import app.tracking.annotation.PageTrack;

import com.lanmenix.base.util.StatusBarUtil;
import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.base.widget.CommonBackBar;
import com.rm.base.widget.LoadBaseView;
import com.lanmenix.base.widget.refresh.recyclerview.XRecyclerView;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.rm.store.R;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.common.widget.recommend.entity.RecommendEntity;
import com.rm.store.lottery.contract.LotteryContract;
import com.rm.store.lottery.model.entity.LotteryEntity;
import com.rm.store.lottery.present.LotteryPresent;
import com.rm.store.lottery.view.adapter.LotteryAdapter;

import java.util.ArrayList;
import java.util.List;

@PageTrack(pid = "lottery_past")
public class LotteryPastActivity extends StoreBaseActivity implements LotteryContract.View {

    private LotteryPresent mPresent;

    private XRecyclerView mContentXrv;

    private CommonBackBar mViewBar;

    private LoadBaseView mBaseView;

    private List<LotteryEntity> mEntities = new ArrayList<>();

    private LotteryAdapter mAdapter;

    /**
     * A null activity is ignored, so nothing is started.
     */
    public static void start(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.startActivity(new Intent(activity, LotteryPastActivity.class));
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.store_activity_lottery_past_list);
    }

    @Override
    public void initViews() {
        initCommonBar();
        mContentXrv = findViewById(R.id.rv_content);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        // The span lookup reads mEntities by position, so it follows whatever refreshData last put
        // in the shared list.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // items of adapter type 10002 take one of the two columns
                return mEntities.get(position).adapterType == RecommendEntity.TYPE_RECOMMEND ? 1 : 2;
            }
        });
        mContentXrv.setLayoutManager(gridLayoutManager);
        mContentXrv.getRecyclerView().setAdapter(mAdapter);
        mContentXrv.setXRecyclerViewListener(new XRecyclerView.RefreshListener() {
            @Override
            public void onRefresh() {
                mPresent.getLotteryData(LotteryFragment.PAGE_PAST_LIST);
            }

            @Override
            public void onLoad() {
            }
        });

        mBaseView = findViewById(R.id.view_base);
        mBaseView.setNoDataInfo(R.drawable.store_lottery_list_empty, getResources().getString(R.string.store_lottery_empty_text));
        mBaseView.getNoDataView().setBackgroundColor(Color.TRANSPARENT);
        mBaseView.getLoadingView().setBackgroundColor(Color.TRANSPARENT);
        // Retry shows the loading state first, then repeats the same past-list request.
        mBaseView.getErrorTryView().setOnClickListener(v -> {
            showLoadingView();
            mPresent.getLotteryData(LotteryFragment.PAGE_PAST_LIST);
        });
        // Stays hidden until getDataByFirst switches it to the loading state.
        mBaseView.setVisibility(View.GONE);
    }

    @Override
    public void getDataByFirst() {
        super.getDataByFirst();
        showLoadingView();
        mPresent.getLotteryData(LotteryFragment.PAGE_PAST_LIST);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        LotteryPresent present = new LotteryPresent(this);
        getLifecycle().addObserver(present);
        // false because this screen never uses PAGE_ALL, the only page type that sets this flag in
        // LotteryFragment.
        mAdapter = new LotteryAdapter(this, mEntities, false);
    }

    @Override
    public boolean isDealEdgeTop() {
        return false;
    }

    @Override
    public boolean isDealEdgeBottom() {
        return true;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresent = (LotteryPresent) presenter;
    }

    /**
     * Unlike the fragment, no success flag is kept, because nothing here reloads on visibility or
     * resume.
     */
    @Override
    public void showEmptyView() {
        mContentXrv.stopRefresh(true, false);
        mContentXrv.setVisibility(View.GONE);
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.NO_DATA);
    }

    @Override
    public void showErrorView(String message) {
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.ERROR);
        mContentXrv.stopRefresh(true, false);
        mContentXrv.setVisibility(View.GONE);
        ToastUtil.show(message);
    }

    @Override
    public void showLoadingView() {
        // Existing rows stay visible during a reload; the list is hidden only when it is empty.
        if (mEntities == null || mEntities.size() == 0) {
            mContentXrv.setVisibility(View.GONE);
        }
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.LOADING);
    }

    @Override
    public void showSuccessView() {
        mContentXrv.stopRefresh(true, false);
        mContentXrv.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.SUCCESS);
        mBaseView.setVisibility(View.GONE);
    }

    @Override
    public void refreshData(List<LotteryEntity> baseList) {
        // A null list leaves the current rows in place, and the adapter is still notified.
        if (baseList != null) {
            mEntities.clear();
            mEntities.addAll(baseList);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Range updates are not applied on this screen; contents change only through refreshData.
     */
    @Override
    public void notifyItemRangeChanged(int positionStart, int itemCount) {

    }

    private void initCommonBar() {
        // With a translucent status bar the content draws beneath it, so the spacer view below is
        // sized to the status bar height to push the layout down.
        StatusBarUtil.translucentStatusBar(this);
        StatusBarUtil.setStatusBarLightMode(this);
        mViewBar = findViewById(R.id.view_bar);
        mViewBar.setOnBackListener(v -> finish());
        mViewBar.setTitleText(R.string.store_lottery_free_title);
        View statusBarLine = findViewById(R.id.view_status_bar_line);
        int statusHeight = StatusBarUtil.getStatusBarHeight(this);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) statusBarLine.getLayoutParams();
        // Without existing parameters a full-width one is created at the status bar height;
        // otherwise only the height is replaced.
        if (layoutParams == null) {
            layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, statusHeight);
        } else {
            layoutParams.height = statusHeight;
        }
        statusBarLine.setLayoutParams(layoutParams);
    }
}
