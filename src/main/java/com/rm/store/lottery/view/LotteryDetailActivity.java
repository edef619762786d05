/*
 * Shows the detail of one lottery event in a two-column grid, driven by LotteryDetailPresent
 * through the LotteryDetailContract.View callbacks. init reads the event code and the optional
 * invite id from the intent. getDataByFirst and pull-to-refresh ask the presenter for data, which
 * comes back through refreshData and the show*View methods; these switch between the LoadBaseView
 * overlay and the list. Item clicks in the adapter turn into presenter calls, and the results open
 * dialogs that are created lazily and cancelled in onDestroy. Scrolling fades in the top bar over
 * half a screen height.
 */
package com.rm.store.lottery.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.tracking.annotation.PageTrack;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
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
import com.rm.store.lottery.contract.LotteryDetailContract;
import com.rm.store.lottery.model.entity.LotteryEntity;
import com.rm.store.lottery.model.entity.LotteryRankEntity;
import com.rm.store.lottery.present.LotteryDetailPresent;
import com.rm.store.lottery.view.adapter.LotteryDetailAdapter;
import com.rm.store.lottery.view.widget.LotteryCodeGetDialog;
import com.rm.store.lottery.view.widget.LotteryRankDialog;
import com.rm.store.message.MessageManager;

import java.util.ArrayList;
import java.util.List;

@PageTrack(pid = "lottery_detail")
public class LotteryDetailActivity extends StoreBaseActivity implements LotteryDetailContract.View {

    /**
     * Extra key shared by both start overloads and getIntentWithContent. startWithJsonExtra reads
     * the same key name from its JSON.
     */
    private static final String INTENT_ACT_CODE = "eventCode";

    private LotteryDetailAdapter mAdapter;

    private RmDialog mNotifyDialog;

    private LotteryRankDialog mLotteryCodeRankDialog;  //中奖和排名弹框

    private LotteryDetailPresent mPresent;

    /**
     * Event code passed to every presenter request in this class.
     */
    private String mActCode;

    private XRecyclerView mContentXrv;

    private LoadBaseView mBaseView;

    private LotteryCodeGetDialog mLotteryCodeGetDialog;

    /**
     * Backing list for the adapter and the span lookup. refreshData changes it in place instead of
     * replacing it.
     */
    private List<LotteryEntity> mEntities = new ArrayList<>();

    // 顶部导航
    private CommonBackBar mViewBar;

    private View mStatusBarLineView;

    /**
     * init overwrites this with getStringExtra, which is null when the intent has no "inviteId",
     * as with the two-argument start.
     */
    private String mInviteId = "";

    /**
     * 获取正确的Intent
     *
     * @param actCode actCode
     */
    public static Intent getIntentWithContent(String actCode) {
        // The event code is added even when the main intent is returned for a logged-out user.
        Intent intent;
        if (StoreUserSession.getInstance().isLoggedIn()) {
            intent = new Intent(AppContextHolder.getContext(), LotteryDetailActivity.class);
        } else {
            intent = RmStoreActivityStartHelper.get().getMainIntent();
        }
        intent.putExtra(INTENT_ACT_CODE, actCode);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    private void initCommonBar() {
        StatusBarUtil.setTransparentStatusBar(this);
        StatusBarUtil.setDarkStatusBar(this);
        mViewBar = findViewById(R.id.view_bar);
        mViewBar.setOnBackListener(v -> finish());
        mViewBar.setTitleText(R.string.store_lottery_free_title);
        mViewBar.setTitleTextColorId(com.lanmenix.base.R.color.black);
        mStatusBarLineView = findViewById(R.id.view_status_bar_line);
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mStatusBarLineView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
        } else {
            layoutParams.height = statusBarHeight;
        }
        mStatusBarLineView.setLayoutParams(layoutParams);
    }

    /**
     * 初始化中将弹框
     */
    private void initLotteryCodeRankDialog() {
        if (mLotteryCodeRankDialog == null) {
            mLotteryCodeRankDialog = new LotteryRankDialog(this);
        }
    }

    /**
     * Each click shows the loading overlay and then calls the presenter with mActCode. The one
     * exception is switching the reminder off, which asks for confirmation first.
     */
    private void setLotteryEventListener() {
        mAdapter.setListener(new LotteryDetailAdapter.OnLotteryDetailListener() {
            @Override
            public void onWinnerListClick(String title) {
                showLoadingView();
                mPresent.getAllLotteryData(mActCode, title);
            }

            @Override
            public void onRankItemClick(LotteryRankEntity lotteryRankEntity) {
                showLoadingView();
                mPresent.getLotteryCodeRank(mActCode, lotteryRankEntity);
            }

            @Override
            public void onCodeItemClick() {
                showLoadingView();
                mPresent.getMyLotteryData(mActCode);
            }

            @Override
            public void onSubscribeItemClick() {
                showLoadingView();
                mPresent.reserveLottery(mActCode);
            }

            @Override
            public void onReminderChanged(boolean checked) {
                if (!checked) {
                    showNotifyDialog(mActCode);
                } else {
                    showLoadingView();
                    mPresent.toggleLotteryNotify(mActCode, checked);
                }
            }
        });
    }

    private void showNotifyDialog(String actCode) {
        // The dialog is built once, so its confirm listener keeps the actCode from the first call.
        // Every caller passes mActCode.
        if (mNotifyDialog == null) {
            mNotifyDialog = new RmDialog(this);
            mNotifyDialog.refreshView(getResources().getString(R.string.store_lottery_close_notify),
                    getResources().getString(R.string.store_lottery_close_notify_close),
                    getResources().getString(R.string.store_lottery_close_notify_remind_me));
            mNotifyDialog.setOnConfirmClickListener(v -> {
                // Confirming switches the reminder off without showing the loading overlay.
                mPresent.toggleLotteryNotify(actCode, false);
                mNotifyDialog.cancel();
            });
            mNotifyDialog.setOnCancelClickListener(v -> {
                mNotifyDialog.cancel();
            });
        }
        mNotifyDialog.show();
    }

    public static void start(Activity context, String actCode) {
        if (context == null) {
            return;
        }
        if (RmStoreActivityStartHelper.get().showUserAgreementAdditionalFunctionDialog(context)) {
            return;
        }
        if (StoreUserSession.getInstance().isLoggedIn()) {
            Intent intent = new Intent(context, LotteryDetailActivity.class);
            intent.putExtra(INTENT_ACT_CODE, actCode);
            context.startActivity(intent);
        } else {
            RmStoreActivityStartHelper.get().startLogin(context);
        }
    }

    /**
     * Strings without "{" are ignored. A missing eventCode or inviteId key yields null from
     * fastjson's getString.
     */
    public static void startWithJsonExtra(Activity activity, String jsonExtra) {
        if (!jsonExtra.contains("{")) {
            return;
        }
        JSONObject jsonObject = JSON.parseObject(jsonExtra);
        String eventCode = jsonObject.getString("eventCode");
        String inviteId = jsonObject.getString("inviteId");
        start(activity, eventCode, inviteId);
    }

    /**
     * Entry point for loading the page. The error retry button and refreshAllView also call it,
     * and pull-to-refresh sends the same request without the overlay.
     */
    @Override
    public void getDataByFirst() {
        super.getDataByFirst();
        showLoadingView();
        mPresent.obtainLotteryCode(mActCode, mInviteId);
    }

    @Override
    public void init(Bundle savedInstanceState) {

        // The presenter is built with this view and tied to the lifecycle. mPresent is assigned
        // only in setPresenter, and every presenter call here depends on it.
        getLifecycle().addObserver(new LotteryDetailPresent(this));

        mActCode = getIntent().getStringExtra(INTENT_ACT_CODE);

        mInviteId = getIntent().getStringExtra("inviteId");

        //点击推送进入时调此方法
        MessageManager.getInstance().readMessage(getIntent().getStringExtra("push_id"),
                getIntent().getStringExtra("push_source_type"));

    }

    @Override
    public void initViews() {
        initCommonBar();
        // Replaces the dark style set in initCommonBar with the one the scroll listener uses for
        // the unscrolled state.
        StatusBarUtil.setLightStatusBar(this);
        mContentXrv = findViewById(R.id.xrv_content);
        mAdapter = new LotteryDetailAdapter(this, mEntities);
        setLotteryEventListener();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(LotteryDetailActivity.this, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                //在这里面根据当前位置position 判断
                if (mEntities.get(position).adapterType == RecommendEntity.TYPE_RECOMMEND) {
                    return 1;
                }
                return 2;
            }
        });
        mContentXrv.setLayoutManager(gridLayoutManager);
        mContentXrv.getRecyclerView().setAdapter(mAdapter);
        // Only pull-to-refresh is used; there is no paging.
        mContentXrv.setIsCanLoadmore(false);
        RecyclerView.ItemAnimator itemAnimator = mContentXrv.getRecyclerView().getItemAnimator();
        if (itemAnimator != null) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        mContentXrv.setXRecyclerViewListener(new XRecyclerView.RefreshListener() {
            @Override
            public void onRefresh() {
                mPresent.obtainLotteryCode(mActCode, mInviteId);
            }

            @Override
            public void onLoad() {
            }
        });
        mContentXrv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Sum of every dy since the listener was added, used as the scroll position.
            private int scrolledDistance = 0;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrolledDistance += dy;
                // The fade runs over half the screen height. For a 2000 px screen, topHeight is
                // 1000, so 250 px gives 0.25 and alpha 63 (0x3FFFFFFF). Anything past 1000 px is
                // clamped to opaque white.
                float topHeight = ScreenUtils.getScreenHeight() / 2f;
                final float offset = Math.min(Math.abs(scrolledDistance), topHeight);
                final float percent = offset / topHeight * 1.0f;
                int color = 0xffffff | ((int) (255.0f * percent) << 24);
                mViewBar.setBackgroundColor(color);
                mStatusBarLineView.setBackgroundColor(color);
                // Past halfway the bar switches to a black title and back icon and dark status-bar
                // icons. Below halfway they are white with light status-bar icons.
                if (percent > 0.5) {
                    mViewBar.setTitleTextColorId(com.lanmenix.base.R.color.black);
                    mViewBar.setBackIvResource(R.drawable.rmbase_back_black);
                    StatusBarUtil.setDarkStatusBar(LotteryDetailActivity.this);
                } else {
                    mViewBar.setTitleTextColorId(com.lanmenix.base.R.color.white);
                    mViewBar.setBackIvResource(R.drawable.store_back_white);
                    StatusBarUtil.setLightStatusBar(LotteryDetailActivity.this);
                }
            }
        });
        mBaseView = findViewById(R.id.view_base);
        mBaseView.getErrorTryView().setOnClickListener(v -> getDataByFirst());

    }

    @Override
    protected void onDestroy() {
        // Cancels and drops each dialog that was created.
        super.onDestroy();
        if (mNotifyDialog != null) {
            mNotifyDialog.cancel();
            mNotifyDialog = null;
        }
        if (mLotteryCodeRankDialog != null) {
            mLotteryCodeRankDialog.cancel();
            mLotteryCodeRankDialog = null;
        }
        if (mLotteryCodeGetDialog != null) {
            mLotteryCodeGetDialog.cancel();
            mLotteryCodeGetDialog = null;
        }
    }

    @Override
    public void refreshAllView() {
        getDataByFirst();
    }

    @Override
    public void refreshPeriodTime() {
        // Rebinds only adapter position 0.
        mAdapter.notifyItemChanged(0);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.store_activity_lottery_free_detail);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The cast requires the presenter to be a LotteryDetailPresent.
        mPresent = (LotteryDetailPresent) presenter;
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
    public void showEmptyView() {
        mBaseView.setVisibility(View.VISIBLE);
        // The empty view and the error view both use ERROR. The error view differs only in that
        // it also shows a toast.
        mBaseView.setState(LoadBaseView.ERROR);
        mContentXrv.finishLoading(true, false);
        mContentXrv.setVisibility(View.GONE);
        // With the list hidden, the bar is forced to black whatever the scroll position.
        mViewBar.setTitleTextColorId(com.lanmenix.base.R.color.black);
        mViewBar.setBackIvResource(R.drawable.rmbase_back_black);
    }

    @Override
    public void showErrorView(String message) {
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.ERROR);
        mContentXrv.finishLoading(true, false);
        mContentXrv.setVisibility(View.GONE);
        mViewBar.setTitleTextColorId(com.lanmenix.base.R.color.black);
        mViewBar.setBackIvResource(R.drawable.rmbase_back_black);
        ToastUtil.showToast(message);
    }

    @Override
    public void showLoadingView() {
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.LOADING);
    }

    @Override
    public void showLotteryGetList(List<String> codeList) {
        // Created once and refilled with the new codes on each call.
        if (mLotteryCodeGetDialog == null) {
            mLotteryCodeGetDialog = new LotteryCodeGetDialog(this);
        }
        mLotteryCodeGetDialog.refreshData(codeList);
        mLotteryCodeGetDialog.show();

    }

    @Override
    public void showLotteryRankDialog(List<LotteryRankEntity> rankUsers, LotteryRankEntity myRankEntity) {
        // One rank dialog instance is shared by three callers, each passing its own list, title,
        // flags and own-rank entry before showing it.
        initLotteryCodeRankDialog();
        String title = getString(R.string.store_lottery_dialog_title_rank);
        mLotteryCodeRankDialog.updateContent(rankUsers, title, true, false, myRankEntity);
        mLotteryCodeRankDialog.show();
    }

    @Override
    public void showMyLotteryCodeDialog(List<LotteryRankEntity> data) {
        initLotteryCodeRankDialog();
        String title;
        // The title's placeholder is filled with the number of codes. For example, three entries
        // put 3 into the string.
        title = String.format(getString(R.string.store_lottery_dialog_title_my_code), data.size());
        mLotteryCodeRankDialog.updateContent(data, title, false, true, null);
        mLotteryCodeRankDialog.show();
    }

    @Override
    public void showSuccessView() {
        mContentXrv.finishLoading(true, false);
        mContentXrv.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.SUCCESS);
        mBaseView.setVisibility(View.GONE);
    }

    @Override
    public void showWinnerListDialog(List<LotteryRankEntity> winners, String title) {
        initLotteryCodeRankDialog();
        mLotteryCodeRankDialog.updateContent(winners, title, false, false, null);
        mLotteryCodeRankDialog.show();
    }

    @Override
    public void refreshData(List<LotteryEntity> lotteryEntities) {
        // A null list keeps the current entries, but the adapter is still notified.
        if (lotteryEntities != null) {
            mEntities.clear();
            mEntities.addAll(lotteryEntities);
        }
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Same as the two-argument start but also passes inviteId, which getDataByFirst sends to
     * obtainLotteryCode. A logged-out user is sent to login and this screen is not opened.
     */
    public static void start(Activity context, String actCode, String inviteId) {
        if (context == null) {
            return;
        }
        if (RmStoreActivityStartHelper.get().showUserAgreementAdditionalFunctionDialog(context)) {
            return;
        }
        if (StoreUserSession.getInstance().isLoggedIn()) {
            Intent intent = new Intent(context, LotteryDetailActivity.class);
            intent.putExtra(INTENT_ACT_CODE, actCode);
            intent.putExtra("inviteId", inviteId);
            context.startActivity(intent);
        } else {
            RmStoreActivityStartHelper.get().startLogin(context);
        }
    }


}
