/*
 * Shows the recommended discover feed as a two-column staggered grid, loads it page by page
 * through the presenter, and auto-plays at most one video card on screen. init registers the
 * presenter as a lifecycle observer; mPresent itself is filled later through setPresenter.
 * Pull-to-refresh, load-more, the retry button and onResume all call getListData with mToyBrickId.
 * Results come back through refreshList or loadList plus one of the show*View methods. mEntities
 * drives both the adapter and findAndPlayAutoPlayVideo. That scan runs after each refresh, on
 * scroll, on resume and when the fragment is shown again; pause, hide and destroy stop the
 * adapter's video or subscriptions.
 */
package com.rm.store.discover.view;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.tracking.annotation.PageTrack;

import com.lanmenix.base.util.RecyclerViewUtil;
import com.lanmenix.base.util.StatusBarUtil;
import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.base.util.LogUtil2;
import com.rm.base.widget.LoadBaseView;
import com.lanmenix.base.widget.refresh.recyclerview.XRecyclerView;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.rm.store.R;
import com.rm.store.app.base.StoreBaseFragment;
import com.rm.store.discover.contract.DiscoverRecommendContract;
import com.rm.store.discover.present.DiscoverRecommendPresent;
import com.rm.store.discover.view.adapter.DiscoverRecommendAdapter;
import com.rm.store.toybrick.model.entity.ToyBrickEntity;
import com.rm.store.toybrick.model.entity.ToyBrickVideoEntity;
import com.rm.store.toybrick.view.widget.ToyBrickVideoView;

import java.util.ArrayList;
import java.util.List;

@PageTrack(pid = "main_discover_recommend")
public class DiscoverRecommendFragment extends StoreBaseFragment
        implements DiscoverRecommendContract.View, DefaultLifecycleObserver {

    private static final String TAG = DiscoverRecommendFragment.class.getSimpleName();

    private DiscoverRecommendPresent mPresent;

    private XRecyclerView mContentXrv;

    private DiscoverRecommendAdapter mAdapter;

    /**
     * Filled only by refreshList (replace) and loadList (append), and indexed by layout position
     * when looking for a video to play.
     */
    private List<ToyBrickEntity> mEntities = new ArrayList<>();

    private StaggeredGridLayoutManager mContentRvLayoutManager;

    private LoadBaseView mBaseView;

    /**
     * 页面标识
     */
    private String mToyBrickId;

    /**
     * 是否已成功获取过数据
     */
    private boolean mIsGetDataSuccess;

    /**
     * Tracks onHiddenChanged so the lifecycle onResume does not start video while the fragment is
     * hidden behind another tab.
     */
    private boolean mIsHidden;

    /**
     * Stays false until the first refreshList has posted its scan, so scrolling before any data
     * arrives does not trigger the video check.
     */
    private boolean mIsFoundAndPlayAutoPlayVideo;

    @Override
    public int setContentView() {
        return R.layout.store_fragment_main_discover_recommend;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The presenter instance is not kept here; mPresent is only assigned in setPresenter, and
        // every getListData call depends on that having happened.
        getLifecycle().addObserver(new DiscoverRecommendPresent(this));
        // Registering the fragment as its own observer makes the onResume(owner), onPause(owner)
        // and onDestroy(owner) callbacks below run next to the fragment's regular lifecycle
        // methods.
        getLifecycle().addObserver(this);
        if (getArguments() != null) {
            // Falls back to "" when the key is absent, and that value is what every load request
            // sends.
            mToyBrickId = getArguments().getString("pageId", "");
        }
        mAdapter = new DiscoverRecommendAdapter(getContext(), mEntities);
    }

    @Override
    public void initViews(View rootView) {
        View topView = rootView.findViewById(R.id.top_view);
        ViewGroup.LayoutParams layoutParams = topView.getLayoutParams();
        if (layoutParams == null) {
            // The bar height is the dp_48 dimension plus the status bar height, for example 144 px
            // + 72 px = 216 px, so content starts below the translucent status bar.
            layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_48)
                            + StatusBarUtil.getStatusBarHeight(
                            getContext()));
        } else {
            layoutParams.height = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_48)
                    + StatusBarUtil.getStatusBarHeight(
                    getContext());
        }
        // Needed in both branches; changing the height field alone does not trigger a relayout.
        topView.setLayoutParams(layoutParams);

        mContentXrv = rootView.findViewById(R.id.xrv_content);

        mContentXrv.getRecyclerView().setAdapter(mAdapter);
        mContentRvLayoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        mContentXrv.setLayoutManager(mContentRvLayoutManager);

        // onRefresh passes true to replace the list, and onLoad passes false to append the next
        // page.
        mContentXrv.setXRecyclerViewListener(new XRecyclerView.RefreshListener() {
            @Override
            public void onLoad() {
                mPresent.getListData(mToyBrickId, false);
            }

            @Override
            public void onRefresh() {
                mPresent.getListData(mToyBrickId, true);
            }
        });

        // Re-checks which video should play on every scroll, but only after the first refresh and
        // while the first visible row has a bound view holder.
        mContentXrv.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstVisiblePosition = RecyclerViewUtil.getFirstVisiblePosition(
                        mContentXrv.getRecyclerView());
                // 获取首个可见view的位置
                if (firstVisiblePosition < 0) {
                    return;
                }
                RecyclerView.ViewHolder findViewHolderForLayoutPosition =
                        recyclerView.findViewHolderForLayoutPosition(firstVisiblePosition);
                if (!mIsFoundAndPlayAutoPlayVideo || findViewHolderForLayoutPosition == null) {
                    return;
                }

                findAndPlayAutoPlayVideo();
            }
        });

        mBaseView = rootView.findViewById(R.id.view_base);
        mBaseView.getLoadingView().setBackgroundColor(Color.TRANSPARENT);
        mBaseView.getNoDataView().setBackgroundColor(Color.TRANSPARENT);
        mBaseView.getErrorView().setBackgroundColor(Color.TRANSPARENT);
        // Retry restarts a full refresh with the loading state shown, the same as the first load
        // in onResume.
        mBaseView.getErrorTryView().setOnClickListener(v -> {
            showLoadingView();
            mPresent.getListData(mToyBrickId, true);
        });
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // Any presenter that is not a DiscoverRecommendPresent fails here with a
        // ClassCastException.
        mPresent = (DiscoverRecommendPresent) presenter;
    }

    @Override
    public void refreshList(List<ToyBrickEntity> datas) {
        // A null page clears the list, so a refresh that returns nothing leaves an empty grid
        // rather than the old items.
        mEntities.clear();
        if (datas != null) {
            mEntities.addAll(datas);
        }
        mAdapter.notifyDataSetChanged();
        // Posting defers the scan until after the layout pass, so view holders for the new items
        // exist; the flag is set only afterwards to enable the scroll-driven checks.
        mContentXrv.getRecyclerView().post(() -> {
            findAndPlayAutoPlayVideo();
            mIsFoundAndPlayAutoPlayVideo = true;
        });
    }

    @Override
    public void loadList(List<ToyBrickEntity> datas) {
        // Size is captured before appending; for example, 20 existing items plus a page of 10
        // notify the range starting at 20 with count 10. A null page changes nothing and sends no
        // notification.
        int itemCount = mEntities.size();
        if (datas != null) {
            mEntities.addAll(datas);
            mAdapter.notifyItemRangeInserted(itemCount, mEntities.size() - itemCount);
        }
    }

    @Override
    public void setListViewToTop() {
        // Skipped when the fragment is not resumed, so a call from a background tab does not
        // scroll it.
        if (isResumed()) {
            mContentXrv.getRecyclerView().smoothScrollToPosition(0);
        }
    }

    @Override
    public void showSuccessView(boolean isRefresh, boolean hasMore) {
        // Once set, onResume no longer reloads, even if later refreshes fail.
        mIsGetDataSuccess = true;
        if (isRefresh) {
            mContentXrv.refreshComplete(true, hasMore);
            mContentXrv.setVisibility(View.VISIBLE);
            mBaseView.setState(LoadBaseView.SUCCESS);
            mBaseView.setVisibility(View.GONE);
        } else {
            mContentXrv.loadMoreComplete(true, hasMore);
        }
    }

    @Override
    public void showEmptyView() {
        mIsGetDataSuccess = true;
        // The no-data view replaces the grid only when nothing is loaded; with items already
        // shown, the list stays and refresh simply reports no more pages.
        if (mEntities.isEmpty()) {
            mBaseView.setState(LoadBaseView.NO_DATA);
            mBaseView.setVisibility(View.VISIBLE);
            mContentXrv.refreshComplete(true, false);
            mContentXrv.setVisibility(View.GONE);
        } else {
            mBaseView.setState(LoadBaseView.SUCCESS);
            mBaseView.setVisibility(View.GONE);
            mContentXrv.refreshComplete(true, false);
            mContentXrv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showErrorView(boolean isRefresh, String errorMsg) {

        // A refresh failure with no items shows the error view and its retry button; with items on
        // screen, the list is kept and load-more stays enabled. A failed load-more also keeps
        // hasMore true so the user can pull again. mIsGetDataSuccess is left unchanged, so
        // onResume retries if nothing has loaded yet.
        if (isRefresh) {
            if (mEntities == null || mEntities.size() == 0) {
                mContentXrv.refreshComplete(false, false);
                mContentXrv.setVisibility(View.GONE);
                mBaseView.setVisibility(View.VISIBLE);
                mBaseView.setState(LoadBaseView.ERROR);
            } else {
                mBaseView.setState(LoadBaseView.SUCCESS);
                mBaseView.setVisibility(View.GONE);
                mContentXrv.refreshComplete(false, true);
            }
        } else {
            mContentXrv.loadMoreComplete(false, true);
        }

        ToastUtil.show(errorMsg);
    }

    @Override
    public void showLoadingView() {
        // Existing items stay visible under the loading state; the grid is hidden only when it
        // would be empty.
        if (mEntities == null || mEntities.size() == 0) {
            mContentXrv.setVisibility(View.GONE);
        }
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.LOADING);
    }

    public void onAdapterPause() {
        if (mAdapter != null) {
            mAdapter.stopVideo();
        }
    }

    public void onAdapterCancelAllBus() {
        if (mAdapter != null) {
            mAdapter.disposeSubscriptions();
        }
    }

    /**
     * Disposes the adapter's subscriptions when the lifecycle ends, after logging.
     */
    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
        LogUtil2.info(TAG, "onDestroy");
        onAdapterCancelAllBus();
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
        LogUtil2.info(TAG, "onPause");
        onAdapterPause();
    }

    /**
     * Hiding pauses the adapter's video; showing runs the scan again so a visible auto-play card
     * resumes.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil2.info(TAG, "onHiddenChanged:" + hidden);
        mIsHidden = hidden;
        if (hidden) {
            onAdapterPause();
        } else {
            findAndPlayAutoPlayVideo();
        }
    }

    /**
     * Lifecycle-observer resume: only restarts video, and only when the fragment is not hidden.
     */
    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
        LogUtil2.info(TAG, "onResume--owner");
        if (!mIsHidden) {
            findAndPlayAutoPlayVideo();
        }
    }

    /**
     * Fragment resume: keeps retrying the first load on each resume until some load succeeds. The
     * mBaseView check skips this until the views exist.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mBaseView != null && !mIsGetDataSuccess) {
            showLoadingView();
            mPresent.getListData(mToyBrickId, true);
        }
    }

    /**
     * Walks visible positions from first to last and plays the first auto_play video whose card is
     * visible enough, then stops. A first or last card that is too far off screen is paused and
     * the scan moves on. Any card between them is fully visible, so it plays at once. The scan
     * also stops as soon as an auto_play position has no view holder.
     */
    private void findAndPlayAutoPlayVideo() {
        int itemCount = mEntities != null ? mEntities.size() : 0;
        if (itemCount == 0) {
            return;
        }

        if (mContentRvLayoutManager == null) {
            return;
        }

        // 获取首个和最后一个可见view的位置
        int firstVisiblePosition = RecyclerViewUtil.getFirstVisiblePosition(mContentXrv.getRecyclerView());
        int lastVisiblePosition = RecyclerViewUtil.getLastVisiblePosition(mContentXrv.getRecyclerView());
        // A negative position means nothing is laid out yet, so there is nothing to play.
        if (firstVisiblePosition < 0 || lastVisiblePosition < 0) {
            return;
        }

        for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
            ToyBrickEntity adapterEntity = mEntities.get(i);
            if (adapterEntity == null || !(adapterEntity instanceof ToyBrickVideoEntity)) {
                continue;
            }
            ToyBrickVideoEntity videoEntity = (ToyBrickVideoEntity) adapterEntity;
            if (!videoEntity.auto_play) {
                continue;
            }
            RecyclerView.ViewHolder holder = mContentXrv.getRecyclerView()
                    .findViewHolderForLayoutPosition(i);
            if (holder == null) {
                return;
            }
            float parentHeight = mContentXrv.getRecyclerView().getHeight();
            // 获取view Y轴坐标
            float childY = Math.abs(holder.itemView.getY());
            float childHeight = holder.itemView.getHeight();
            ToyBrickVideoView toyBrickVideoView = holder.itemView.findViewById(
                    R.id.view_toy_brick_video);
            // 第一个显示view 播放高度大于当前高度的一半开始播放
            if (i == firstVisiblePosition) {
                // childY is the card's distance from the top edge. For a 400 px card, y = -150
                // gives 150 ≤ 200, so it plays; y = -250 gives 250 > 200, so it pauses and the
                // next card is tried.
                if (childY <= childHeight / 2) {
                    toyBrickVideoView.autoPlay();
                    return;
                } else {
                    toyBrickVideoView.pausePlayback();
                }
                // 最后一个显示view 播放高度大于当前高度的一半开始播放
            } else if (i == lastVisiblePosition) {
                // parentHeight - childY is how much of the card fits above the bottom edge. With a
                // parent of 1000 and a 400 px card at y = 850, 150 < 200, so it pauses.
                if (parentHeight - childY >= childHeight / 2) {
                    toyBrickVideoView.autoPlay();
                    return;
                } else {
                    toyBrickVideoView.pausePlayback();
                }
            } else {
                toyBrickVideoView.autoPlay();
                break;
            }
        }
    }
}
