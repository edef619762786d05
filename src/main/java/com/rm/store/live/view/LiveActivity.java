/*
 * Portrait live-room activity that loads the broadcast detail and cart count through LivePresent,
 * then shows one of three states (player, pause hint or end hint) from the live status. Later
 * changes arrive through the ByIm callbacks, which update mEntity and the views on the UI thread.
 * The comment button and the product bag read mEntity for the forbidden flag, comment limit and
 * live id. The product bag dialog receives product, coupon, claim and cart results forwarded from
 * the presenter, and the player is released when the activity is destroyed.
 */
package com.rm.store.live.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.tracking.annotation.PageTrack;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.player.live.LivePlayerView;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.store.im.entity.IMGroupInfo;
import com.rm.base.widget.LoadBaseView;
import com.rm.store.R;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.live.contract.LiveContract;
import com.rm.store.live.model.entity.LiveBarrageEntity;
import com.rm.store.live.model.entity.LiveCouponEntity;
import com.rm.store.live.model.entity.LiveCouponListEntity;
import com.rm.store.live.model.entity.LiveDetailEntity;
import com.rm.store.live.model.entity.LiveEntity;
import com.rm.store.live.model.entity.LiveListEntity;
import com.rm.store.live.model.entity.LiveProductDeliveryEntity;
import com.rm.store.live.model.entity.LiveProductListEntity;
import com.rm.store.live.model.entity.LiveSecKillListEntity;
import com.rm.store.live.present.LivePresent;
import com.rm.store.live.view.widget.LiveListMessageView;
import com.rm.store.live.view.widget.LiveProductBagDialog;
import com.rm.store.live.view.widget.LiveSendMessageDialog;
import com.rm.store.message.MessageManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Live room in portrait: the player, host information, viewer and like counts, notice, barrage and
 * the product bag. A broadcast that has not started opens LiveNotStartedActivity instead.
 */
@PageTrack(pid = "live")
public class LiveActivity extends StoreBaseActivity implements LiveContract.View {
    public static final String EXTRA_LIVE_BASE_ID = "liveBaseId";
    public static final String EXTRA_SHOW_APP_BAR = "isShowAppStoreBack";

    private LivePresent mPresent;

    private String mLiveBaseId;

    /**
     * Latest live detail, null until refreshData runs, so every reader checks it and its
     * liveStreamBase first.
     */
    private LiveEntity mEntity;

    private LoadBaseView mBaseView;

    private LivePlayerView mLivePlayerView;

    private TextView mLivePauseHintTv;

    private TextView mLiveEndHintTv;

    private ImageView mInformationIv;

    private TextView mInformationTitleTv;

    private TextView mLookNumTv;

    private TextView mLikeNumTv;

    private TextView mNoticeTv;

    private TextView mCartNumTv;

    private LiveListMessageView mCommentView;

    private LiveSendMessageDialog mMessageSendDialog;

    private LiveProductBagDialog mProductBagDialog;

    /**
     * Like count shown on screen, starting at 0 and changed only by local taps and IM deltas.
     */
    private int mLikeNum;

    public static void start(Activity activity, String liveBaseId) {
        start(activity, liveBaseId, false);
    }

    public static void start(Activity activity, String liveBaseId, boolean showAppBar) {
        // Nothing opens without a live id, since the activity needs it for the detail request.
        if (activity == null || TextUtils.isEmpty(liveBaseId)) {
            return;
        }
        Intent intent = new Intent(activity, LiveActivity.class);
        intent.putExtra(EXTRA_LIVE_BASE_ID, liveBaseId);
        intent.putExtra(EXTRA_SHOW_APP_BAR, showAppBar);
        activity.startActivity(intent);
    }

    public static Intent getIntentWithContent(String liveBaseId) {
        Intent intent = new Intent(AppContextHolder.getAppContext(), LiveActivity.class);
        intent.putExtra(EXTRA_LIVE_BASE_ID, liveBaseId);
        // NEW_TASK is needed because the intent is built on the application context; this path
        // puts no app-bar extra.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.store_activity_live);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        getLifecycle().addObserver(new LivePresent(this));
        mLiveBaseId = getIntent().getStringExtra(EXTRA_LIVE_BASE_ID);
        // When the screen is opened from a push, the push id and source type mark that message as
        // read; both extras are absent on the start paths above.
        MessageManager.getInstance().readMessage(getIntent().getStringExtra("push_id"),
                getIntent().getStringExtra("push_source_type"));
    }

    @Override
    public void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        mBaseView = findViewById(R.id.view_base);
        mLivePlayerView = findViewById(R.id.view_live);
        mLivePauseHintTv = findViewById(R.id.tv_live_pause_hint);
        mLiveEndHintTv = findViewById(R.id.tv_live_end_hint);
        mInformationIv = findViewById(R.id.iv_live_information);
        mInformationTitleTv = findViewById(R.id.tv_information_title);
        mLookNumTv = findViewById(R.id.tv_look_num);
        mLikeNumTv = findViewById(R.id.tv_live_like_num);
        mNoticeTv = findViewById(R.id.tv_live_notice);
        mCartNumTv = findViewById(R.id.tv_cart_num);
        mCommentView = findViewById(R.id.view_comment);
        findViewById(R.id.iv_live_like).setOnClickListener(v -> onLikeClick());
        mMessageSendDialog = new LiveSendMessageDialog(this);
        // A sent comment goes straight into the barrage view with the user's nickname.
        mMessageSendDialog.setOnTextSendListener(content ->
                mCommentView.sendMessage(content, StoreUserSession.getInstance().getNickname()));
        findViewById(R.id.tv_live_comment).setOnClickListener(v -> {
            if (!StoreUserSession.getInstance().isLoggedIn()) {
                toLoginActivity();
                return;
            }
            // Checks run in order: login first, then the forbidden flag kept by
            // refreshForbiddenWordsState, then the per-room comment limit before the dialog opens.
            if (mEntity != null && mEntity.liveStreamBase != null && mEntity.liveStreamBase.isForbidden) {
                ToastUtil.showToast(getResources().getString(R.string.store_live_forbidden_words_hint));
                return;
            }
            if (mEntity != null && mEntity.liveConfig != null) {
                mMessageSendDialog.setMaxCommentCount(mEntity.liveConfig.maxCommentCount);
            }
            mMessageSendDialog.show();
        });
        mProductBagDialog = new LiveProductBagDialog(this);
        mProductBagDialog.setShowWindowPermission(true);
        mProductBagDialog.setCouponListener((entity, position) -> {
            if (!StoreUserSession.getInstance().isLoggedIn()) {
                toLoginActivity();
                return;
            }
            // Claims use the coupon's configCode, and the outcome comes back through
            // gainPrizeResult with the same position.
            mPresent.gainPrize(entity.configCode, position);
        });
        findViewById(R.id.iv_live_product_bag).setOnClickListener(v -> {
            if (mEntity == null || mEntity.liveStreamBase == null) {
                return;
            }
            // The dialog opens at once with the live detail, and products and coupons are
            // requested on every open; they arrive later in refreshProductList and
            // refreshCouponList.
            mProductBagDialog.setLiveDetail(mEntity.liveStreamBase);
            mProductBagDialog.show();
            mPresent.getProductList(mEntity.liveStreamBase.liveBaseId);
            mPresent.getCouponList();
        });
    }

    @Override
    public void getDataByFirst() {
        super.getDataByFirst();
        // The detail and the cart count are requested in parallel after the loading view is shown.
        showLoadingView();
        mPresent.getLiveDetail(mLiveBaseId);
        mPresent.getCartListTotalCount();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mProductBagDialog != null) {
            // Every activity result is forwarded to the product bag dialog.
            mProductBagDialog.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The show plays here again, so its floating window (left by the product bag) closes.
        FloatingWindowService.stopFloatingWindow(this);
    }

    @Override
    protected void onDestroy() {
        if (mLivePlayerView != null) {
            // Player resources are released before the base class tears down.
            mLivePlayerView.release();
        }
        super.onDestroy();
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresent = (LivePresent) presenter;
    }

    @Override
    public void refreshData(LiveEntity data) {
        mEntity = data;
        // mEntity is stored even when the reply is empty, so later handlers see null and do
        // nothing.
        if (data == null || data.liveStreamBase == null) {
            return;
        }
        LiveDetailEntity detail = data.liveStreamBase;
        mLookNumTv.setText(String.valueOf(detail.getLookNum()));
        refreshLiveCommonView();
        // Status codes: 0 not started, 1 live, 2 paused, 3 ended.
        switch (detail.liveStatus) {
            // A not-started broadcast hands over to LiveNotStartedActivity and closes this screen;
            // values outside 0 to 3 leave the views as they are.
            case 0:
                LiveNotStartedActivity.start(this, detail.liveBaseId);
                finish();
                break;
            case 1:
                showLivePlayView();
                break;
            case 2:
                showLivePauseView();
                break;
            case 3:
                showLiveEndView();
                break;
            default:
                break;
        }
    }

    @Override
    public void refreshLiveCommonView() {
        if (mEntity == null || mEntity.liveStreamBase == null) {
            return;
        }
        LiveDetailEntity detail = mEntity.liveStreamBase;
        // Without a room config, the detail title is shown and comments are always visible. With
        // one, the avatar, name and the like and comment switches come from the config, and the
        // barrage view is given the IM group only when comments are on.
        if (mEntity.liveConfig == null) {
            mInformationTitleTv.setText(detail.title);
            mCommentView.setVisibility(View.VISIBLE);
        } else {
            ImageLoader2.getInstance().loadUrl(this, mEntity.liveConfig.avatarUrl, mInformationIv);
            mInformationTitleTv.setText(mEntity.liveConfig.name);
            mLikeNumTv.setVisibility(mEntity.liveConfig.inProcessLike ? View.VISIBLE : View.GONE);
            mCommentView.setVisibility(mEntity.liveConfig.inProcessComment ? View.VISIBLE : View.GONE);
            if (mEntity.liveConfig.inProcessComment) {
                mCommentView.setGroup(detail.groupId, true, detail.welcomeWord, mEntity.liveConfig.name);
            }
        }
    }

    @Override
    public void hideLivePauseView() {
        mLivePauseHintTv.setVisibility(View.GONE);
    }

    @Override
    public void hideLivePlayView() {
        // Playback is stopped, not just hidden, so a paused or ended room does not keep playing.
        mLivePlayerView.stopPlay();
        mLivePlayerView.setVisibility(View.GONE);
    }

    @Override
    public void hideLiveEndView() {
        mLiveEndHintTv.setVisibility(View.GONE);
    }

    @Override
    public void showLivePauseView() {
        // Each show method first hides the other two states, so exactly one of player, pause hint
        // and end hint is visible.
        hideLivePlayView();
        hideLiveEndView();
        mLivePauseHintTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLivePlayView() {
        hideLivePauseView();
        hideLiveEndView();
        mLivePlayerView.setVisibility(View.VISIBLE);
        // Every call initialises the player again and starts the current play URL, so each switch
        // back to live begins playback afresh.
        mLivePlayerView.init();
        mLivePlayerView.setRenderFillMode(true);
        mLivePlayerView.startPlay(mEntity.liveStreamBase.getPlayUrl());
    }

    @Override
    public void showLiveEndView() {
        hideLivePlayView();
        hideLivePauseView();
        mLiveEndHintTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void refreshLikeNumByIm(int num) {
        // runOnUiThread lets IM threads call this. Taps come through onLikeClick as a delta of 1,
        // so 5 likes plus a tap shows 6.
        runOnUiThread(() -> {
            mLikeNum += num;
            mLikeNumTv.setText(String.valueOf(mLikeNum));
        });
    }

    @Override
    public void onLikeClick() {
        refreshLikeNumByIm(1);
    }

    @Override
    public void refreshLookNumByIm(int num, String nickName) {
        runOnUiThread(() -> {
            if (mEntity == null || mEntity.liveStreamBase == null) {
                return;
            }
            // num is a delta applied by changeLookNum, and the label shows the resulting total.
            mEntity.liveStreamBase.changeLookNum(num);
            mLookNumTv.setText(String.valueOf(mEntity.liveStreamBase.getLookNum()));
        });
    }

    @Override
    public void refreshNoticeByIm(String notice, int type) {
        runOnUiThread(() -> {
            // An empty notice hides the notice bar.
            mNoticeTv.setVisibility(TextUtils.isEmpty(notice) ? View.GONE : View.VISIBLE);
            mNoticeTv.setText(notice);
        });
    }

    @Override
    public void showBuyingByIm(String nickName) {
    }

    @Override
    public void refreshForbiddenWordsState(boolean isGagHall) {
        if (mEntity != null && mEntity.liveStreamBase != null) {
            // The flag is only stored here; the comment button reads it the next time it is
            // tapped.
            mEntity.liveStreamBase.isForbidden = isGagHall;
        }
    }

    @Override
    public void refreshHistoryBarrage(ArrayList<LiveBarrageEntity> entityList) {
        // Only a non-empty history is passed to the barrage view.
        if (entityList != null && !entityList.isEmpty()) {
            mCommentView.setInitMessageInner(entityList);
        }
    }

    @Override
    public void refreshGroupInfoByIMGroupInfo(IMGroupInfo groupInfo) {
    }

    @Override
    public void refreshGroupInfoByIMGroupInfo(Map<String, String> data) {
    }

    @Override
    public void refreshLiveSateByIm(int liveState) {
        runOnUiThread(() -> {
            if (mEntity == null || mEntity.liveStreamBase == null) {
                return;
            }
            // Unlike refreshData, status 0 or an unknown value is only stored here and neither
            // opens the not-started screen nor changes the views.
            mEntity.liveStreamBase.liveStatus = liveState;
            if (liveState == 1) {
                showLivePlayView();
            } else if (liveState == 2) {
                showLivePauseView();
            } else if (liveState == 3) {
                showLiveEndView();
            }
        });
    }

    @Override
    public void showLunchProductByIm(LiveProductDeliveryEntity productDelivery) {
    }

    @Override
    public void showLunchCouponByIm(LiveCouponEntity couponEntity) {
    }

    @Override
    public void showSecKillDialogLoadingView() {
    }

    @Override
    public void hideSecKillDialogLoadingView() {
    }

    @Override
    public void refreshSecKillList(boolean isSuccess, String errorMessage,
                                  List<LiveSecKillListEntity> secKillListEntities) {
    }

    @Override
    public void notifySecKillWithPosition(int position) {
    }

    @Override
    public void refreshIsSupportSecKillState(boolean isSupport) {
    }

    @Override
    public void refreshProductList(boolean refresh, String errorMessage, List<LiveProductListEntity> productList) {
        mProductBagDialog.updateProducts(productList);
    }

    @Override
    public void refreshCouponList(boolean refresh, String errorMessage, List<LiveCouponListEntity> couponList) {
        mProductBagDialog.updateCoupons(couponList);
    }

    @Override
    public void refreshLiveListData(List<LiveListEntity> liveList) {
    }

    @Override
    public void toPlaceOrderActivity(String orderId, int sourceType) {
    }

    @Override
    public void gainPrizeResult(boolean isSuccess, String msg, int position) {
        // The claim outcome goes back to the dialog with the position it was raised for.
        mProductBagDialog.gainPrizeResult(isSuccess, msg, position);
    }

    @Override
    public void reserveResult(boolean isSuccess, String msg, int position) {
    }

    @Override
    public void unreserveResult(boolean isSuccess, String msg, int position) {
    }

    @Override
    public void receiveCouponsResult(boolean isSuccess, String errorMessage) {
    }

    @Override
    public void refreshCartTotalCountView(int count) {
        // The badge hides at zero or below, but its text is still updated, and the dialog gets the
        // same count.
        mCartNumTv.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        mCartNumTv.setText(String.valueOf(count));
        mProductBagDialog.refreshCartNum(count);
    }

    @Override
    public void toLoginActivity() {
        RmStoreActivityStartHelper.get().startLogin(this);
    }

    @Override
    public void showErrorView(String errorMessage) {
        // Loading, error and empty show the load view before setting its state, while success sets
        // the state and then hides the view.
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.ERROR);
    }

    @Override
    public void showLoadingView() {
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.LOADING);
    }

    @Override
    public void showSuccessView() {
        mBaseView.setState(LoadBaseView.SUCCESS);
        mBaseView.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyView() {
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.NO_DATA);
    }
}
