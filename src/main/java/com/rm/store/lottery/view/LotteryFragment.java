/*
 * Shows one page of lottery entries in a two-column grid, with the page type (all, mine or past)
 * taken from the fragment arguments. Loads are requested from the presenter at three points: on
 * first data load for the default tab, when the tab becomes visible, and on resume for the
 * logged-in "mine" page. The presenter answers through the show*View callbacks and refreshData.
 * The adapter and the span lookup both read mEntities. mIsGetDataSuccess stops repeat loads once a
 * request has produced content or an empty result.
 */
package com.rm.store.lottery.view;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.lanmenix.base.util.ToastUtil;
import com.rm.base.widget.LoadBaseView;
import com.lanmenix.base.widget.refresh.recyclerview.XRecyclerView;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.rm.store.R;
import com.rm.store.app.base.StoreBaseFragment;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.common.widget.recommend.entity.RecommendEntity;
import com.rm.store.lottery.contract.LotteryContract;
import com.rm.store.lottery.model.entity.LotteryEntity;
import com.rm.store.lottery.present.LotteryPresent;
import com.rm.store.lottery.view.adapter.LotteryAdapter;

import java.util.ArrayList;
import java.util.List;

public class LotteryFragment extends StoreBaseFragment implements LotteryContract.View {

    /**
     * Page type values read from PAGE_TYPE; PAGE_ALL also sets the adapter's third argument,
     * PAGE_MINE requires a logged-in user, and PAGE_PAST_LIST is the type LotteryPastActivity
     * requests.
     */
    public static final int PAGE_ALL = 0;

    public static final int PAGE_MINE = 1;

    public static final int PAGE_PAST_LIST = 2;

    public static final String PAGE_TYPE = "pageType";

    private LotteryPresent mPresent;

    private XRecyclerView mContentXrv;

    private LoadBaseView mBaseView;

    /**
     * The same list object is handed to the adapter, so it is cleared and refilled in place rather
     * than replaced.
     */
    private List<LotteryEntity> mEntities = new ArrayList<>();

    private LotteryAdapter mAdapter;

    private int mType;

    /**
     * Set true by showSuccessView and showEmptyView; while true, becoming visible or resuming does
     * not start another load.
     */
    private boolean mIsGetDataSuccess;

    /**
     * Only the default tab loads in getDataByFirst; other tabs load on their first
     * setUserVisibleHint(true).
     */
    private boolean mIsDefaultTab;

    @Override
    public void getDataByFirst() {
        super.getDataByFirst();
        if (mIsDefaultTab) {
            showLoadingView();
            mPresent.getLotteryData(mType);
        }
    }

    @Override
    public int setContentView() {
        return R.layout.store_fragment_lottery_center;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        LotteryPresent present = new LotteryPresent(this);
        getLifecycle().addObserver(present);
        // Without arguments mType stays 0 (PAGE_ALL) and the tab is treated as non-default.
        Bundle arguments = getArguments();
        if (arguments != null) {
            mType = getArguments().getInt(PAGE_TYPE);
            mIsDefaultTab = getArguments().getBoolean("isDefault", false);
        }
        // mType must already be read here because it fixes the adapter flag; mAdapter must exist
        // before initViews attaches it.
        mAdapter = new LotteryAdapter(getContext(), mEntities, mType == PAGE_ALL);
    }

    @Override
    public void initViews(View mRootView) {
        mContentXrv = mRootView.findViewById(R.id.rv_content);
        // Paging is off, which is why onLoad below does nothing.
        mContentXrv.setIsCanLoadmore(false);
        SimpleItemAnimator animator = (SimpleItemAnimator) mContentXrv.getRecyclerView().getItemAnimator();
        if (animator != null) {
            // Turning off change animations lets notifyItemRangeChanged rebind rows in place
            // without the item animator's cross-fade.
            animator.setSupportsChangeAnimations(false);
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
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
                // On the "mine" page a logged-out user gets the login screen instead of a request.
                if (mType == PAGE_MINE && !StoreUserSession.getInstance().isLoggedIn()) {
                    RmStoreActivityStartHelper.get().startLogin(getActivity());
                    return;
                }
                mPresent.getLotteryData(mType);
            }

            @Override
            public void onLoad() {
            }
        });

        mBaseView = mRootView.findViewById(R.id.view_base);
        mBaseView.setNoDataInfo(R.drawable.store_lottery_list_empty, getResources().getString(R.string.store_lottery_empty_text));
        // A transparent background lets the fragment's own background show through the empty and
        // loading views.
        mBaseView.getNoDataView().setBackgroundColor(Color.TRANSPARENT);
        mBaseView.getLoadingView().setBackgroundColor(Color.TRANSPARENT);
        mBaseView.getErrorTryView().setOnClickListener(v -> {
            if (mType == PAGE_MINE && !StoreUserSession.getInstance().isLoggedIn()) {
                RmStoreActivityStartHelper.get().startLogin(getActivity());
                return;
            }
            showLoadingView();
            mPresent.getLotteryData(mType);
        });
        // Hidden until a load, empty or error state shows it.
        mBaseView.setVisibility(View.GONE);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresent = (LotteryPresent) presenter;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Selecting the "mine" tab while logged out opens login and skips the load.
        if (mType == PAGE_MINE && !StoreUserSession.getInstance().isLoggedIn() && isVisibleToUser) {
            RmStoreActivityStartHelper.get().startLogin(getActivity());
            return;
        }
        // The mBaseView check covers calls that arrive before initViews has run, since
        // setUserVisibleHint can be invoked before the view exists.
        if (isVisibleToUser && mBaseView != null && !mIsGetDataSuccess) {
            showLoadingView();
            mPresent.getLotteryData(mType);
        }
    }

    @Override
    public void showEmptyView() {
        mIsGetDataSuccess = true;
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
        // While rows are already shown they stay visible under the loading state; the list is
        // hidden only when there is nothing to show.
        if (mEntities == null || mEntities.size() == 0) {
            mContentXrv.setVisibility(View.GONE);
        }
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.LOADING);
    }

    @Override
    public void showSuccessView() {
        mIsGetDataSuccess = true;
        mContentXrv.stopRefresh(true, false);
        mContentXrv.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.SUCCESS);
        mBaseView.setVisibility(View.GONE);
    }

    @Override
    public void refreshData(List<LotteryEntity> baseList) {
        // A null list keeps the current rows, but the adapter is still notified.
        if (baseList != null) {
            mEntities.clear();
            mEntities.addAll(baseList);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads when the "mine" page resumes with a logged-in user and no result yet, for example
        // on returning from the login screen opened above.
        if (mType == PAGE_MINE && StoreUserSession.getInstance().isLoggedIn()) {
            if (mBaseView != null && !mIsGetDataSuccess) {
                showLoadingView();
                mPresent.getLotteryData(mType);
            }
        }
    }

    @Override
    public void notifyItemRangeChanged(int positionStart, int itemCount) {
        // A negative start position is ignored rather than passed to the adapter.
        if (positionStart < 0) {
            return;
        }
        mAdapter.notifyItemRangeChanged(positionStart, itemCount);
    }
}
