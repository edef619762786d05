/*
 * Shows discover video posts in a two-column staggered grid with pull-to-refresh and load-more. A
 * LoadBaseView overlay switches between loading, empty, error and success states. The fragment
 * adds DiscoverVideoPresent as a lifecycle observer and sends refresh and load requests to
 * mPresent from the list listener, the retry button and onResume. The presenter answers through
 * the View methods, which edit mEntities and then notify the adapter.
 */
package com.rm.community.discover.view;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.tracking.annotation.PageTrack;

import com.lanmenix.base.util.StatusBarUtil;
import com.lanmenix.base.util.ToastUtil;
import com.rm.base.widget.LoadBaseView;
import com.lanmenix.base.widget.refresh.recyclerview.XRecyclerView;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.community.R;
import com.rm.community.app.base.CommunityBaseFragment;
import com.rm.community.common.entity.CommunityRecommendContentEntity;
import com.rm.community.discover.contract.DiscoverVideoContract;
import com.rm.community.discover.present.DiscoverVideoPresent;
import com.rm.community.discover.view.adapter.DiscoverVideoAdapter;

import java.util.ArrayList;
import java.util.List;

@PageTrack(pid = "discover_video_tab")
public class DiscoverVideoFragment extends CommunityBaseFragment implements DiscoverVideoContract.View {
    /**
     * The adapter was built on this same list, so it is changed in place and never reassigned.
     * Each change is followed by an adapter notify call.
     */
    private List<CommunityRecommendContentEntity> mEntities = new ArrayList<>();
    private DiscoverVideoPresent mPresent;
    private XRecyclerView mContentXrv;
    private StaggeredGridLayoutManager mContentRvLayoutManager;
    private DiscoverVideoAdapter mAdapter;
    private LoadBaseView mBaseView;
    /**
     * Stays false until a success or empty response arrives, so onResume keeps starting the first
     * load until then.
     */
    private boolean mIsGetDataSuccess;

    @Override
    public void init(Bundle savedInstanceState) {
        // No reference is kept here; mPresent is assigned only through setPresenter, and all
        // refresh and load calls go through it.
        getLifecycle().addObserver(new DiscoverVideoPresent(this));
        mAdapter = new DiscoverVideoAdapter(getContext(), R.layout.community_item_discover_video_content, mEntities);
    }

    @Override
    public void initViews(View view) {
        // 给top view设置距离屏幕顶部的高度
        View topView = view.findViewById(R.id.top_view);
        // The top view's height is 48dp plus the status bar height. If the view has no
        // LayoutParams yet, a full-width ConstraintLayout one is created with that height.
        ViewGroup.LayoutParams layoutParams = topView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelOffset(com.lanmenix.community.R.dimen.dp_48) + StatusBarUtil.getStatusBarHeight(getContext()));
        } else {
            layoutParams.height = getResources().getDimensionPixelOffset(com.lanmenix.community.R.dimen.dp_48) + StatusBarUtil.getStatusBarHeight(getContext());
        }
        topView.setLayoutParams(layoutParams);

        mContentXrv = view.findViewById(R.id.xrv_content);
        mContentXrv.getRecyclerView().setAdapter(mAdapter);

        // Two vertical columns; the adapter sets item padding from each item's span index to
        // match.
        mContentRvLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mContentXrv.setLayoutManager(mContentRvLayoutManager);

        mContentXrv.setXRecyclerViewListener(new XRecyclerView.RefreshListener() {
            @Override
            public void onRefresh() {
                mPresent.getListData(true);
            }

            @Override
            public void onLoad() {
                mPresent.getListData(false);
            }
        });

        mBaseView = view.findViewById(R.id.view_base);
        // Transparent backgrounds let the fragment's own background show behind the loading, empty
        // and error states.
        mBaseView.getLoadingView().setBackgroundColor(Color.TRANSPARENT);
        mBaseView.getNoDataView().setBackgroundColor(Color.TRANSPARENT);
        mBaseView.getErrorView().setBackgroundColor(Color.TRANSPARENT);

        // Retry shows the loading overlay and always reloads from page 1.
        mBaseView.getErrorTryView().setOnClickListener(v -> {
            showLoadingView();
            mPresent.getListData(true);
        });
    }

    @Override
    public void loadList(List<CommunityRecommendContentEntity> list) {
        // Only the appended range is notified. With 20 existing items and 20 new ones, positions
        // 20 to 39 are inserted.
        int positionStart = mEntities.size();
        if (list != null) {
            mEntities.addAll(list);
            mAdapter.notifyItemRangeInserted(positionStart, mEntities.size() - positionStart);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // 如果未获取到数据则进行数据获取（主要用于首次加载）
        if (mBaseView != null && !mIsGetDataSuccess) {
            showLoadingView();
            mPresent.getListData(true);
        }
    }

    @Override
    public void refreshList(List<CommunityRecommendContentEntity> list) {
        mEntities.clear();

        if (list != null) {
            mEntities.addAll(list);
        }

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public int setContentView() {
        return R.layout.community_fragment_main_discover_video;
    }

    @Override
    public void setListViewToTop() {
        // Scrolls only while this fragment is resumed, so a re-click event that arrives while it
        // is hidden does nothing.
        if (isResumed()) {
            mContentXrv.getRecyclerView().smoothScrollToPosition(0);
        }
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresent = (DiscoverVideoPresent) presenter;
    }

    @Override
    public void showEmptyView() {
        // An empty reply still counts as a finished load, which stops the retries from onResume.
        mIsGetDataSuccess = true;

        // The empty state appears only when nothing is loaded. Otherwise the existing items stay
        // visible, and in both cases refresh completes with no next page.
        if (mEntities.isEmpty()) {
            mBaseView.showWithState(LoadBaseView.NO_DATA);
            mBaseView.setVisibility(View.VISIBLE);
            mContentXrv.refreshComplete(true, false);
            mContentXrv.setVisibility(View.GONE);
        } else {
            mBaseView.showWithState(LoadBaseView.SUCCESS);
            mBaseView.setVisibility(View.GONE);
            mContentXrv.refreshComplete(true, false);
            mContentXrv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showErrorView(boolean isRefresh, String message) {
        if (isRefresh) {
            // A failed refresh hides the list only when it is empty. Otherwise the existing items
            // stay and the refresh ends with more pages still allowed.
            if (mEntities == null || mEntities.size() == 0) {
                mContentXrv.refreshComplete(false, false);
                mContentXrv.setVisibility(View.GONE);
                mBaseView.setVisibility(View.VISIBLE);
                mBaseView.showWithState(LoadBaseView.ERROR);
            } else {
                mBaseView.showWithState(LoadBaseView.SUCCESS);
                mBaseView.setVisibility(View.GONE);
                mContentXrv.refreshComplete(false, true);
            }
        } else {
            // A failed load-more reports a next page, so the user can try loading it again.
            mContentXrv.loadMoreComplete(false, true);
        }

        // Every error also shows its message as a toast, whichever branch ran.
        ToastUtil.showToast(message);
    }

    @Override
    public void showLoadingView() {
        // The list is hidden during loading only when it is empty, so a reload over existing items
        // keeps them under the overlay.
        if (mEntities == null || mEntities.size() == 0) {
            mContentXrv.setVisibility(View.GONE);
        }

        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.showWithState(LoadBaseView.LOADING);
    }

    @Override
    public void showSuccessView(boolean isRefresh, boolean hasNextPage) {
        mIsGetDataSuccess = true;
        if (isRefresh) {
            // On refresh, hasNextPage goes to the refresh completion; on load-more, it goes to the
            // load-more completion.
            mContentXrv.refreshComplete(true, hasNextPage);
            mContentXrv.setVisibility(View.VISIBLE);
            mBaseView.showWithState(LoadBaseView.SUCCESS);
            mBaseView.setVisibility(View.GONE);
        } else {
            mContentXrv.loadMoreComplete(true, hasNextPage);
        }
    }
}
