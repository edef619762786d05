/*
 * Shows the membership rights screen: a header of membership levels above a list of the rights for
 * the level picked there. The presenter is attached as a lifecycle observer in init and reached
 * through mPresent, which setPresenter assigns; getDataByFirst and onRestart ask it for data, and
 * it answers through refreshData and the show…View state methods. refreshData stores all levels in
 * mEntities and hands them to the header with the user's own level index. When the header reports
 * a scrolled-to position, that level's rightsList is copied into mInterestEntity, the list the row
 * adapter reads. A bus event marks the data stale so the next onRestart reloads it.
 */
package com.rm.store.membership.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanmenix.base.bus.RxBus;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.StatusBarUtil;
import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.base.widget.CommonBackBar;
import com.rm.base.widget.LoadBaseView;
import com.lanmenix.base.widget.refresh.recyclerview.XRecyclerView;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.wrapper.HeaderAndFooterWrapper;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.rm.store.R;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.membership.contract.MembershipInterestListContract;
import com.rm.store.membership.model.entity.MembershipInterestEntity;
import com.rm.store.membership.model.entity.MembershipListEntity;
import com.rm.store.membership.present.MembershipInterestListPresent;
import com.rm.store.membership.view.widget.MembershipInterestListHeaderView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import app.tracking.annotation.PageTrack;

/**
 * 我的权益
 */
@PageTrack(pid = "membership_interest_list")
public class MembershipInterestListActivity extends StoreBaseActivity implements MembershipInterestListContract.View {

    /**
     * Values of unlockStatus that convert tells apart; any other value changes neither the row's
     * text colours nor its lock icon, so a recycled row keeps whatever it showed before.
     */
    private static final int LOCKED = 0;
    private static final int UNLOCKED = 1;

    private CommonBackBar mViewBar;
    // 加载错误提示界面
    private LoadBaseView mBaseView;
    // 列表
    private XRecyclerView mContentRv;
    /**
     * Rights of the level currently selected in the header; this same instance is the row
     * adapter's data, so it is cleared and refilled in place rather than replaced.
     */
    private List<MembershipInterestEntity> mInterestEntity = new ArrayList<>();
    /**
     * All membership levels from the last non-empty refreshData call; openDetail reads the
     * birthday of its first element.
     */
    private List<MembershipListEntity> mEntities = new ArrayList<>();
    private InterestListAdapter mListAdapter;
    private MembershipInterestListPresent mPresent;
    /**
     * Wraps mListAdapter and is the adapter set on the recycler, so change notifications go to
     * this wrapper.
     */
    private HeaderAndFooterWrapper mAdapter;
    private Disposable mRefreshDisposable;
    /**
     * Set by the bus event and cleared by onRestart once it has requested fresh data.
     */
    private boolean isNeedRefresh;

    private MembershipInterestListHeaderView mHeaderView;

    private void initCommonBar() {
        mViewBar = findViewById(R.id.view_bar);
        mViewBar.setOnBackListener(view -> finish());
        mViewBar.setTitleText(R.string.store_membership_ownership_interest);

        mViewBar.setTitleTextColorId(com.lanmenix.base.R.color.black);
    }

    /**
     * 打开我的权益
     *
     * @param activity
     */
    public static void start(Activity activity) {
        // Returns quietly on a null activity, so callers need not check it.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, MembershipInterestListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void getDataByFirst() {
        super.getDataByFirst();
        // The loading state covers the list until the presenter answers; the retry control on the
        // state view also comes through here.
        showLoadingView();
        mPresent.getInterestListData();
    }

    /**
     * Binds one rights row; position is compared with 1 for the first row and with mDatas.size()
     * for the last, so rows are counted from 1. With three rights, row 1 gets the rounded top
     * background and top spacer, row 3 the rounded bottom background and bottom spacer, and row 2
     * plain white.
     */
    private class InterestListAdapter extends CommonAdapter<MembershipInterestEntity> {

        private InterestListAdapter(Context context, int layoutId, List<MembershipInterestEntity> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, MembershipInterestEntity entity, int position) {
            holder.setText(R.id.tv_title, entity.rightsName);
            holder.setText(R.id.tv_detail, entity.rightsDesc);
            ImageLoader2.getInstance().loadUrl(MembershipInterestListActivity.this, entity.rightsIconUrl, holder.getView(R.id.iv_cover));
            if (entity.unlockStatus == LOCKED) {
                holder.setTextColor(R.id.tv_title, getResources().getColor(R.color.store_color_000000_30));
                holder.setTextColor(R.id.tv_detail, getResources().getColor(R.color.store_color_000000_30));
                holder.setVisible(R.id.iv_lock, true);
            } else if (entity.unlockStatus == UNLOCKED) {
                holder.setVisible(R.id.iv_lock, false);
                holder.setTextColor(R.id.tv_title, getResources().getColor(R.color.store_color_000000_85));
                holder.setTextColor(R.id.tv_detail, getResources().getColor(R.color.store_color_000000_85));
            }
            holder.setOnClickListener(R.id.cl_content, view -> openDetail(entity, view));
            // With a single right, position 1 equals mDatas.size(), so both spacers show but only
            // the top-rounded background is applied, because the first branch wins.
            holder.setVisible(R.id.view_top, position == 1);
            holder.setVisible(R.id.view_bottom, position == mDatas.size());

            if (position == 1) {
                // 第一个的时候
                holder.setBackgroundRes(R.id.cl_content, R.drawable.store_common_radius20_top_white);
            } else if (position == mDatas.size()) {
                // 最后一个
                holder.setBackgroundRes(R.id.cl_content, R.drawable.store_common_radius20_bottom_white);
            } else {
                holder.setBackgroundColor(R.id.cl_content, getResources().getColor(com.lanmenix.base.R.color.white));
            }
        }

        /**
         * Copies the birthday from the first level into the tapped entity before opening the
         * detail screen; it needs mEntities to be non-empty, which holds once refreshData has
         * filled it.
         */
        private void openDetail(MembershipInterestEntity entity, View view) {
            entity.birthday = mEntities.get(0).birthday;
            MembershipInterestDetailActivity.start(MembershipInterestListActivity.this, entity);
        }

    }

    @Override
    public void init(Bundle savedInstanceState) {
        // 新建当前界面的Presenter对象
        getLifecycle().addObserver(new MembershipInterestListPresent(this));

        // Any event on this key only sets the flag, and errors are swallowed; the subscription is
        // disposed in onDestroy.
        mRefreshDisposable = RxBus.getInstance().subscribeKey("store_membership_interest_list_need_refresh",
                string -> this.isNeedRefresh = true, throwable -> {
                });

        mListAdapter = new InterestListAdapter(this, R.layout.store_item_membership_list, mInterestEntity);
        mAdapter = new HeaderAndFooterWrapper<>(mListAdapter);
    }

    @Override
    public void initViews() {
        StatusBarUtil.setTranslucent(getWindow());
        StatusBarUtil.setLightMode(this);

        // Sizes the status-bar spacer to the real status-bar height, because the window is made
        // translucent and content would otherwise sit under the status bar.
        View statusBar = findViewById(R.id.view_status_bar_line);
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        // The cast assumes the spacer's parent is a ConstraintLayout; when it has no params yet,
        // new full-width params of the status-bar height are used.
        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) statusBar.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        } else {
            layoutParams.height = statusBarHeight;
        }
        statusBar.setLayoutParams(layoutParams);
        statusBar.setBackgroundColor(getResources().getColor(R.color.store_color_f5f5f5));
        initCommonBar();
        mBaseView = findViewById(R.id.view_base);
        // 设置错误提示界面点击回调，用于点击刷新
        mBaseView.getErrorTryView().setOnClickListener(view -> {
            getDataByFirst();
        });

        mContentRv = findViewById(R.id.xrv_content);
        mContentRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mHeaderView = new MembershipInterestListHeaderView(this);
        // Pull-to-refresh and load-more are off, so data reloads only through the retry control or
        // onRestart.
        mContentRv.setIsCanRefresh(false);
        mContentRv.setIsCanLoadmore(false);
        mContentRv.setAdapter(mAdapter);
        mContentRv.addHeaderView(mHeaderView);
        // position indexes mEntities; a level whose rightsList is null leaves the previous rows on
        // screen.
        mHeaderView.setScrollChangedListener(position -> {
            if (mEntities.get(position).rightsList != null) {
                mInterestEntity.clear();
                mInterestEntity.addAll(mEntities.get(position).rightsList);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().disposeAll(mRefreshDisposable);
        mRefreshDisposable = null;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads only when the bus flagged stale data, then clears the flag so later restarts
        // skip the request.
        if (isNeedRefresh) {
            showLoadingView();
            mPresent.getInterestListData();
            isNeedRefresh = false;
        }
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.store_activity_membership_interest_list);
    }

    @Override
    public void setPresenter(BasePresenter present) {
        mPresent = (MembershipInterestListPresent) present;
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
    public void showEmptyView() {
        // The empty state hides the list and shows the state view with its retry control; the
        // error state hides both the list and the load view, and shows a toast.
        mContentRv.stopRefresh(true, false);
        mContentRv.setVisibility(View.GONE);
        mBaseView.setState(LoadBaseView.ERROR);
        mBaseView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showErrorView(String errMsg) {
        mContentRv.stopRefresh(true, false);
        mContentRv.setVisibility(View.GONE);

        mBaseView.setState(LoadBaseView.SUCCESS);
        mBaseView.setVisibility(View.GONE);
        ToastUtil.showToast(errMsg);
    }

    @Override
    public void showLoadingView() {
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.LOADING);
    }

    @Override
    public void showSuccessView() {
        mContentRv.stopRefresh(true, false);
        mContentRv.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.SUCCESS);
        mBaseView.setVisibility(View.GONE);
    }

    @Override
    public void refreshData(List<MembershipListEntity> data) {
        // Null or empty data returns without touching mEntities or the header, so the previously
        // shown levels stay.
        if (data == null || data.size() == 0) {
            return;
        }
        mEntities.clear();
        mEntities.addAll(data);
        // Picks the first level whose levelCode equals myLevelCode and falls back to 0; for levels
        // with codes 1, 2, 3 and myLevelCode 2, the header opens at index 1.
        int position = 0;
        for (int i = 0; i < mEntities.size(); i++) {
            if (mEntities.get(i).myLevelCode == mEntities.get(i).levelCode) {
                position = i;
                break;
            }
        }
        mHeaderView.setEntities(mEntities, position);
    }
}
