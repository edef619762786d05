/*
 * Shows the logged-in user's membership page as a two-column list, where the first item (adapter
 * type 1) holds header, task and coupon data. The presenter is added as a lifecycle observer in
 * init and reaches this class through setPresenter. It loads data and calls back through the
 * contract methods, which switch between the loading, error, empty and content states or patch
 * item 0 in place. Two RxBus keys tie the page to other screens: one scrolls to the task area, the
 * other flags a task reload that runs on the next onRestart. Upgrade dialogs are chained through
 * each entity's next field.
 */
package com.rm.store.membership.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.tracking.annotation.PageTrack;

import com.lanmenix.base.bus.RxBus;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.base.util.StatusBarUtil;
import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.base.widget.CommonBackBar;
import com.rm.base.widget.RmDialog;
import com.rm.base.widget.LoadBaseView;
import com.lanmenix.base.widget.refresh.recyclerview.XRecyclerView;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.rm.store.R;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.common.widget.recommend.entity.RecommendEntity;
import com.rm.store.coupons.model.entity.CouponsCenterEntity;
import com.rm.store.membership.contract.MembershipContract;
import com.rm.store.membership.model.entity.MembershipEntity;
import com.rm.store.membership.model.entity.MembershipGiftCouponEntity;
import com.rm.store.membership.model.entity.MembershipHeaderEntity;
import com.rm.store.membership.model.entity.MembershipTaskMessageEntity;
import com.rm.store.membership.model.entity.MembershipUpgradeEntity;
import com.rm.store.membership.present.MembershipPresent;
import com.rm.store.membership.view.adapter.MembershipAdapter;
import com.rm.store.membership.view.dialog.UpgradeGiftCouponDialog;
import com.rm.store.membership.view.dialog.UpgradeNoGiftDialog;
import com.rm.store.message.MessageManager;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员主页面
 */
@PageTrack(pid = "membership")
public class MembershipActivity extends StoreBaseActivity implements MembershipContract.View {
    /**
     * Assigned only in setPresenter, and every data request below goes through it. It must
     * therefore be set before getDataByFirst, a pull to refresh or onRestart runs.
     */
    private MembershipPresent mPresent;
    private Disposable mScrollToTaskDisposable;
    private Disposable mRefreshDisposable;
    private XRecyclerView mContentXrv;
    private MembershipAdapter mAdapter;
    /**
     * Shared with the adapter by reference. refreshData replaces its contents in place rather than
     * replacing the list, so the adapter keeps reading the same object.
     */
    private List<MembershipEntity> mEntityList = new ArrayList<>();
    private LoadBaseView mBaseView;
    private CommonBackBar mViewBar;
    /**
     * Created lazily and reused for every coupon exchange prompt.
     */
    private RmDialog mNotifyDialog;
    /**
     * Set by the refresh bus event and cleared in onRestart, so task data reloads at most once per
     * return to this screen.
     */
    private boolean isNeedRefresh;

    /**
     * Sizes the top bar to 48dp plus the status bar height, because the status bar is made
     * transparent and the bar sits under it. The cast requires the bar's parent to be a
     * ConstraintLayout. When the params are null, new full-width params are made.
     */
    private void initCommonBar() {
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this);
        mViewBar = findViewById(R.id.view_bar);
        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) mViewBar.getLayoutParams();
        int height = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_48) + StatusBarUtil.getStatusBarHeight(this);
        if (layoutParams == null) {
            layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            layoutParams.height = height;
        }
        mViewBar.setLayoutParams(layoutParams);
    }

    /**
     * Guards run in order: a null activity does nothing, a user-agreement dialog that is shown
     * stops the launch, and a logged-out user is sent to login instead of this page.
     */
    public static void start(Activity activity) {
        if (null == activity) {
            return;
        }
        if (RmStoreActivityStartHelper.get().showUserAgreementAdditionalFunctionDialog(activity)) {
            return;
        }
        if (!StoreUserSession.getInstance().isLoggedIn()) {
            RmStoreActivityStartHelper.get().startLogin(activity);
            return;
        }
        Intent intent = new Intent(activity, MembershipActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Builds the intent from the application context, which is why FLAG_ACTIVITY_NEW_TASK is set.
     * Logged-out users get the main screen's intent with the same flags.
     */
    public static Intent getIntentWithContent() {
        Intent intent;
        if (StoreUserSession.getInstance().isLoggedIn()) {
            intent = new Intent(AppContextHolder.getContext(), MembershipActivity.class);
        } else {
            intent = RmStoreActivityStartHelper.get().getMainIntent();
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * Reuses one dialog. Cancel only dismisses it, while the confirm listener is replaced on each
     * call so that it acts on the coupon from the latest click.
     */
    private void showDialog(String couponDesc, View.OnClickListener listener) {
        if (mNotifyDialog == null) {
            mNotifyDialog = new RmDialog(this);
            mNotifyDialog.setOnCancelClickListener(v -> mNotifyDialog.dismiss());
        }
        mNotifyDialog.refreshView(couponDesc,
                getResources().getString(R.string.store_cancel), getResources().getString(R.string.store_confirm));
        mNotifyDialog.setOnConfirmClickListener(listener);
        mNotifyDialog.show();
    }

    /**
     * Both the first load and the error view's retry come here: the loading state is shown, then
     * the presenter is asked for the whole page.
     */
    @Override
    public void getDataByFirst() {
        super.getDataByFirst();
        showLoadingView();
        mPresent.getData();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        getLifecycle().addObserver(new MembershipPresent(this));
        // Scrolls the list down by the adapter's task-area offset when the level-up key is posted.
        // The null check covers events that arrive before initViews has created the list.
        mScrollToTaskDisposable = RxBus.getInstance().subscribeKey("membership_main_list_level_up", s -> {
            if (mContentXrv != null) {
                mContentXrv.getRecyclerView().smoothScrollBy(0, mAdapter.getTaskViewY());
            }
        }, e -> {
        });
        // Only records the request; the reload waits for onRestart. The interest detail page posts
        // this key when a birthday-gift page opens.
        mRefreshDisposable = RxBus.getInstance().subscribeKey("store_membership_need_refresh", s -> {
            isNeedRefresh = true;
        }, e -> {
        });
        // Passes the push id and source type extras on; getStringExtra gives null for either one
        // when the intent lacks it.
        MessageManager.getInstance().readMessage(getIntent().getStringExtra("push_id"), getIntent().getStringExtra("push_source_type"));
    }

    @Override
    public void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());
        initCommonBar();
        mBaseView = findViewById(R.id.view_base);
        mBaseView.getErrorTryView().setOnClickListener(v -> getDataByFirst());
        mContentXrv = findViewById(R.id.xrv_content);
        mAdapter = new MembershipAdapter(this, mEntityList);
        // Two columns: recommendation items take one span each, so two share a row, and every
        // other item spans the full width.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (mEntityList.get(position).adapterType == RecommendEntity.TYPE_RECOMMEND) {
                    return 1;
                } else {
                    return 2;
                }
            }
        });
        mContentXrv.setLayoutManager(manager);
        mContentXrv.getRecyclerView().setAdapter(mAdapter);
        mContentXrv.getRecyclerView().setHasFixedSize(true);
        // Only pull-to-refresh is used, so onLoad stays empty.
        mContentXrv.setIsCanLoadmore(false);
        mContentXrv.setXRecyclerViewListener(new XRecyclerView.RefreshListener() {
            @Override
            public void onRefresh() {
                // A pull makes the same full-page request as the first load, but without showing
                // the loading view.
                mPresent.getData();
            }

            @Override
            public void onLoad() {
            }
        });
        mContentXrv.addScrollListener(new RecyclerView.OnScrollListener() {
            private int mScrollY = 0;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // RecyclerView reports only deltas, so the total offset is summed here.
                mScrollY += dy;
                // the title bar turns opaque white over half a screen of scrolling
                float halfScreenHeight = ScreenUtils.getScreenHeight() / 2.0f;
                // Example: on a 2000px screen the half height is 1000. After 500px of scrolling,
                // alpha is 500 / 1000 * 255 = 127 and the color becomes 0x7FFFFFFF. From 1000px
                // on, alpha stays 255.
                int alpha = (int) (Math.min(Math.abs(mScrollY), halfScreenHeight) / halfScreenHeight * 255);
                int color = 0x00FFFFFF | (alpha << 24);
                mViewBar.setBackgroundColor(color);
            }
        });
        // Exchanging coins for a coupon first asks for confirmation. On confirm, the loading view
        // is shown and the presenter exchanges that coupon id, reporting back through
        // gainCoinExchangeCoupon.
        mAdapter.setCouponsListener((couponId, couponDesc) -> {
            showDialog(couponDesc, v -> {
                mNotifyDialog.dismiss();
                showLoadingView();
                mPresent.coinExchangeCoupons(couponId);
            });
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both bus subscriptions are released so their lambdas stop touching this destroyed
        // activity. The adapter is destroyed only if initViews created it.
        RxBus.getInstance().disposeAll(mScrollToTaskDisposable, mRefreshDisposable);
        mScrollToTaskDisposable = null;
        mRefreshDisposable = null;
        if (mAdapter != null) {
            mAdapter.destroy();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is cleared before the request, so a bus event that arrives during the reload
        // marks a new one.
        if (isNeedRefresh) {
            isNeedRefresh = false;
            // Only task data is requested here; refreshTaskData then asks for header data itself.
            mPresent.getTaskData();
        }
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.store_activity_membership);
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
        this.mPresent = (MembershipPresent) presenter;
    }

    @Override
    public void showLoadingView() {
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.LOADING);
    }

    @Override
    public void showErrorView(String message) {
        // Error and empty both hide the list behind the ERROR state view, whose retry control
        // calls getDataByFirst. Only the error case shows a toast.
        mContentXrv.finishRefresh(true, false);
        mContentXrv.setVisibility(View.GONE);
        mBaseView.setState(LoadBaseView.ERROR);
        mBaseView.setVisibility(View.VISIBLE);
        ToastUtil.showError(message);
    }

    @Override
    public void showEmptyView() {
        mContentXrv.finishRefresh(true, false);
        mContentXrv.setVisibility(View.GONE);
        mBaseView.setState(LoadBaseView.ERROR);
        // An empty result hides the list and shows the state view with its retry control.
        mBaseView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showToast(String message) {
        ToastUtil.show(message);
    }

    @Override
    public void showSuccessView() {
        // Reverses the error case: the list is visible and the state view is hidden.
        mContentXrv.finishRefresh(true, false);
        mContentXrv.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.SUCCESS);
        mBaseView.setVisibility(View.GONE);
    }

    @Override
    public void refreshHeaderData(MembershipHeaderEntity headerEntity) {
        // Partial updates patch only the first item, and only when it has adapter type 1. With an
        // empty list or another first item, the new data is dropped.
        if (mEntityList.size() >= 1 && mEntityList.get(0) != null && mEntityList.get(0).adapterType == 1) {
            mEntityList.get(0).headerEntity = headerEntity;
            mAdapter.notifyItemChanged(0);
        }
    }

    @Override
    public void refreshTaskData(MembershipTaskMessageEntity entity) {
        // After storing the task part, this requests fresh header data, which arrives through
        // refreshHeaderData. Nothing is requested when item 0 is missing or of another type.
        if (mEntityList.size() >= 1 && mEntityList.get(0) != null && mEntityList.get(0).adapterType == 1) {
            mEntityList.get(0).taskMessageEntity = entity;
            mAdapter.notifyItemChanged(0);
            mPresent.getHeaderData();
        }
    }

    @Override
    public void refreshCouponsData(List<CouponsCenterEntity> couponsList) {
        // Uses the same guard as the header update and stores the coupon list on item 0 as given.
        if (mEntityList.size() >= 1 && mEntityList.get(0) != null && mEntityList.get(0).adapterType == 1) {
            mEntityList.get(0).couponsList = couponsList;
            mAdapter.notifyItemChanged(0);
        }
    }

    @Override
    public void refreshData(List<MembershipEntity> data) {
        // A null result keeps the current items but still notifies the adapter.
        if (data != null) {
            mEntityList.clear();
            mEntityList.addAll(data);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void gainCoinExchangeCoupon(boolean isSuc, String message) {
        // On success a fixed string is shown and message is ignored; on failure message is shown
        // as given.
        if (isSuc) {
            ToastUtil.show(getString(R.string.store_coupon_center_coin_exchange_success));
        } else {
            ToastUtil.show(message);
        }
    }

    @Override
    public void showMembershipUpgradeDialog(MembershipUpgradeEntity upgradeEntity) {
        // A null entity ends the chain, so an upgrade whose next is null is the last dialog shown.
        if (upgradeEntity == null) {
            return;
        }
        List<MembershipGiftCouponEntity> couponList = upgradeEntity.couponList;
        //在onCancel时，判断会员升级弹窗接口next字段是否还有值，有值继续弹升级弹窗，无值关闭弹窗
        if (couponList == null || couponList.size() == 0) {
            UpgradeNoGiftDialog dialog = new UpgradeNoGiftDialog(this);
            dialog.setUpgradeEntity(upgradeEntity);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // A Dialog's OnCancelListener runs on cancel, not on a plain dismiss, so only
                    // a cancelled dialog moves on to the next entry.
                    showMembershipUpgradeDialog(upgradeEntity.next);
                }
            });
            dialog.show();
        } else {
            UpgradeGiftCouponDialog dialog = new UpgradeGiftCouponDialog(this);
            dialog.setUpgradeEntity(upgradeEntity);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    showMembershipUpgradeDialog(upgradeEntity.next);
                }
            });
            dialog.show();
        }
    }
}
