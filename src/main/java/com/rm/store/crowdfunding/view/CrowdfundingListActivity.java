/*
 * Shows the crowdfunding home page as a two-column grid under a title bar that fades from
 * transparent to white as the list scrolls. Recommended items sit two to a row and every other
 * item spans the full width. init creates the presenter and registers it as a lifecycle observer,
 * while the mPresent reference used for getList arrives through setPresenter. getList is sent on
 * first load, on retry from the error page and on pull-to-refresh. The contract callbacks either
 * change the shared mEntities list, which both the adapter and the span lookup read, or switch
 * between the list and the LoadBaseView loading, empty and error states.
 */
package com.rm.store.crowdfunding.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.tracking.annotation.PageTrack;

import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.base.util.StatusBarUtil;
import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.base.widget.CommonBackBar;
import com.rm.base.widget.LoadBaseView;
import com.lanmenix.base.widget.refresh.recyclerview.XRecyclerView;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.rm.store.R;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.common.other.StoreUrlConfig;
import com.rm.store.crowdfunding.contract.CrowdfundingListContract;
import com.rm.store.crowdfunding.model.entity.CrowdfundingListEntity;
import com.rm.store.crowdfunding.present.CrowdfundingListPresent;
import com.rm.store.crowdfunding.view.adapter.CrowdfundingListAdapter;
import com.rm.store.message.MessageManager;

import com.lanmenix.store.common.share.ShareHelper;
import com.rm.store.common.widget.recommend.entity.RecommendEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 众筹首页
 */
@PageTrack(pid = "crowdfunding_list")
public class CrowdfundingListActivity extends StoreBaseActivity implements CrowdfundingListContract.View {

    /**
     * 功能栏
     */
    private CommonBackBar mBar;
    /**
     * 功能栏完全变白所需的滚动距离
     */
    private float mBarWhiteHeight;
    /***
     * 基础布局
     */
    private LoadBaseView mBaseView;
    /**
     * 内容
     */
    private XRecyclerView mContentXrv;
    /***
     * 数据加载
     */
    private CrowdfundingListPresent mPresent;

    /**
     * 数据源
     */
    private List<CrowdfundingListEntity> mEntities = new ArrayList<>();

    /**
     * 适配器
     */
    private CrowdfundingListAdapter mAdapter;


    /**
     * Built from the application context rather than an Activity, so FLAG_ACTIVITY_NEW_TASK is
     * needed to start it. FLAG_ACTIVITY_CLEAR_TOP brings an existing instance forward and finishes
     * the activities above it.
     */
    public static Intent getIntentWithContent() {
        Intent intent = new Intent(AppContextHolder.getContext(), CrowdfundingListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * A null context is ignored, and nothing is launched when the helper's agreement-dialog check
     * returns true.
     */
    public static void start(Activity context) {
        if (context == null) {
            return;
        }
        if (RmStoreActivityStartHelper.get().showUserAgreementAdditionalFunctionDialog(context)) {
            return;
        }
        Intent intent = new Intent(context, CrowdfundingListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void getDataByFirst() {
        super.getDataByFirst();
        // The list stays hidden behind the loading state until a show*View callback switches it
        // back.
        showLoadingView();
        mPresent.getList();
    }

    /**
     * Must run before initViews, which attaches the mAdapter created here. The fade distance is
     * half of screen width divided by 1.8, truncated to int: on a 1080 px screen, 1080 / 1.8 =
     * 600, which halves to 300 px. getStringExtra gives null for push extras that are absent from
     * the launching intent.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setWhiteStatusBarText(this);
        getLifecycle().addObserver(new CrowdfundingListPresent(this));
        mAdapter = new CrowdfundingListAdapter(this, mEntities);
        mBarWhiteHeight = ((int) (ScreenUtils.getScreenWidth() / 1.8f / 2));
        MessageManager.getInstance().readMessage(getIntent().getStringExtra("push_id"),
                getIntent().getStringExtra("push_source_type"));
    }

    @Override
    public void initViews() {
        //功能栏
        mBar = findViewById(R.id.view_bar);
        mBar.adjustHeight();
        mBar.setBackIvResource(R.drawable.store_back_white);
        mBar.setShareIvResource(R.drawable.rmbase_share_white);
        mBar.setOnBackListener(v -> finish());
        mBar.setOnShareListener(v -> {
            // Only the crowdfunding entry URL is passed, with the other arguments empty, and the
            // dialog is shown only when one is returned.
            Dialog shareDialog = ShareHelper.get().getShareDialog(this, "", "", StoreUrlConfig.getInstance().getCrowdfundingEntryUrl(), "", "");
            if (shareDialog != null) {
                shareDialog.setCancelable(true);
                shareDialog.show();
            }
        });
        //内容
        mContentXrv = findViewById(R.id.xrv_content);
        // Load-more is off, so onLoad below stays empty and pull-to-refresh reloads the whole
        // list.
        mContentXrv.setIsCanLoadmore(false);
        SimpleItemAnimator animator = (SimpleItemAnimator) mContentXrv.getRecyclerView().getItemAnimator();
        if (animator != null) {
            // Without change animations, rows rebound by notifyItemRangeChanged do not cross-fade.
            animator.setSupportsChangeAnimations(false);
        }
        mContentXrv.getRecyclerView().setAdapter(mAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions index mEntities, the same list the adapter shows, so the two must stay
                // in step. A recommend item takes one of two columns and any other type fills the
                // row.
                if (mEntities.get(position).adapterType == RecommendEntity.TYPE_RECOMMEND) {
                    return 1;
                } else {
                    return 2;
                }
            }
        });
        mContentXrv.setLayoutManager(gridLayoutManager);
        mContentXrv.setXRecyclerViewListener(new XRecyclerView.RefreshListener() {
            @Override
            public void onRefresh() {
                mPresent.getList();
            }

            @Override
            public void onLoad() {

            }
        });
        mContentXrv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // The listener's own estimate of downward scroll, built only from dy deltas.
            private int scrollOffset = 0;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollOffset += dy;
                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForLayoutPosition(0);
                // The offset resets when the first row is within 20 px of the top. While scrolling
                // up it also resets once it falls to 20 or less, so it never stays negative.
                if (viewHolder != null && (Math.abs(viewHolder.itemView.getY()) < 20)) {
                    scrollOffset = 0;
                }
                if (dy < 0) {
                    if (scrollOffset <= 20) {
                        scrollOffset = 0;
                    }
                }
                // At or past mBarWhiteHeight the bar turns opaque white, with a black title, the
                // black icons and dark status-bar text. Below that the alpha follows the offset:
                // 150 of 300 px gives 0.5 * 255 = 127.
                if (scrollOffset >= mBarWhiteHeight) {
                    mBar.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    mBar.setTitleTextColorId(com.lanmenix.base.R.color.black);
                    mBar.setBackIvResource(R.drawable.rmbase_back_black);
                    mBar.setShareIvResource(R.drawable.rmbase_share_black);
                    StatusBarUtil.setDarkStatusBarText(CrowdfundingListActivity.this);
                } else {
                    mBar.setBackgroundColor(Color.argb((int) ((scrollOffset / mBarWhiteHeight) * 255), 255, 255, 255));
                    mBar.setTitleTextColorId(com.lanmenix.base.R.color.transparent);
                    mBar.setBackIvResource(R.drawable.store_back_white);
                    mBar.setShareIvResource(R.drawable.rmbase_share_white);
                    StatusBarUtil.setWhiteStatusBarText(CrowdfundingListActivity.this);
                }
            }
        });
        //基础布局
        mBaseView = findViewById(R.id.view_base);
        // Retry reruns the whole first load, including the loading state.
        mBaseView.getErrorTryView().setOnClickListener(v -> getDataByFirst());
    }

    @Override
    public boolean isDealEdgeBottom() {
        return true;
    }

    @Override
    public boolean isDealEdgeTop() {
        return false;
    }

    @Override
    public void loadList(List<CrowdfundingListEntity> datas) {
        // Appends. A null page adds nothing but still rebinds every row.
        if (datas != null) {
            mEntities.addAll(datas);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyItemRangeChanged(int pos, int count) {
        // A negative start is ignored, and the range is not checked against the list size.
        if (pos < 0) {
            return;
        }
        mAdapter.notifyItemRangeChanged(pos, count);
    }

    @Override
    public void refreshList(List<CrowdfundingListEntity> datas) {
        // Replaces the whole list, and a null result leaves it empty.
        mEntities.clear();
        if (datas != null) {
            mEntities.addAll(datas);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.store_activity_crowdfunding_list);
    }

    @Override
    public void setPresenter(BasePresenter basePresenter) {
        // This is the only place mPresent is set, so any getList call before it would hit null.
        // The cast fails for any other presenter type.
        mPresent = (CrowdfundingListPresent) basePresenter;
    }

    @Override
    public void showEmptyView() {
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.NO_DATA);
        mContentXrv.stopRefresh(true, false);
        mContentXrv.setVisibility(View.GONE);
    }

    @Override
    public void showErrorView(boolean isRefresh, String msg) {
        if (isRefresh) {
            // A failed refresh with no data shows the error page (ERROR). If data is already on
            // screen, the list stays visible and only a toast is shown.
            if (mEntities == null || mEntities.size() == 0) {
                mContentXrv.stopRefresh(false, false);
                mContentXrv.setVisibility(View.GONE);
                mBaseView.setVisibility(View.VISIBLE);
                mBaseView.setState(LoadBaseView.ERROR);
            } else {
                mBaseView.setState(LoadBaseView.SUCCESS);
                mBaseView.setVisibility(View.GONE);
                mContentXrv.stopRefresh(false, false);
            }
        } else {
            // A failed load-more only ends the footer's loading, and the message is toasted in
            // every branch.
            mContentXrv.stopLoadMore(false, false);
        }
        ToastUtil.show(msg);
    }

    @Override
    public void showLoadingView() {
        mContentXrv.setVisibility(View.GONE);
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.LOADING);
    }

    @Override
    public void showSuccessView(boolean isRefresh, boolean isKeepLoad) {
        // A refresh swaps the status view for the list, while a load-more only ends the footer.
        // isKeepLoad is passed on in both branches.
        if (isRefresh) {
            mContentXrv.stopRefresh(true, isKeepLoad);
            mContentXrv.setVisibility(View.VISIBLE);
            mBaseView.setState(LoadBaseView.SUCCESS);
            mBaseView.setVisibility(View.GONE);
        } else {
            mContentXrv.stopLoadMore(true, isKeepLoad);
        }
    }
}
