/*
 * Shows a live room that has not started yet and moves to the live screen once the stream's status
 * is anything but 0. The presenter is attached as a lifecycle observer in init, and mPresent is
 * assigned only in setPresenter. The click handlers and getDataByFirst use mPresent without a null
 * check, so it must be set before they run. Loaded data and IM pushes come back through the
 * contract callbacks, which share mEntity as the one record of reservation, viewer count and
 * config. Both the detail load and an IM state change can end in toStartLiveActivity, which
 * replaces this screen.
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
import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.base.widget.CommonBackBar;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.lanmenix.rule.store.im.entity.IMGroupInfo;
import com.rm.base.widget.LoadBaseView;
import com.rm.store.R;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.live.contract.LiveNotStartedContract;
import com.rm.store.live.model.entity.LiveCouponListEntity;
import com.rm.store.live.model.entity.LiveDetailEntity;
import com.rm.store.live.model.entity.LiveEntity;
import com.rm.store.live.model.entity.LiveProductDeliveryEntity;
import com.rm.store.live.model.entity.LiveProductListEntity;
import com.rm.store.live.present.LiveNotStartedPresent;
import com.rm.store.message.MessageManager;

import java.util.List;
import java.util.Map;

/**
 * Live room before the broadcast starts: cover, start time, notice and reservation. When the live
 * starts (by the start time or an IM message) it hands over to LiveActivity.
 */
@PageTrack(pid = "live_not_started")
public class LiveNotStartedActivity extends StoreBaseActivity implements LiveNotStartedContract.View {
    /**
     * Intent key for the live id. start refuses null or empty ids, so a screen opened through
     * start carries a non-empty one.
     */
    public static final String EXTRA_LIVE_BASE_ID = "liveBaseId";

    private LiveNotStartedPresent mPresent;

    private String mLiveBaseId;

    /**
     * Last live data handed to refreshData. It may be null or lack liveStreamBase, so every reader
     * checks both. The reserve flag, look count and forbidden flag are read from, or changed on,
     * its liveStreamBase in place.
     */
    private LiveEntity mEntity;

    private LoadBaseView mBaseView;

    private ImageView mCoverIv;

    private TextView mTitleTv;

    private TextView mTimeTv;

    private TextView mNoticeTv;

    private TextView mLookNumTv;

    private TextView mLikeNumTv;

    private TextView mReserveTv;

    private TextView mCartNumTv;

    /**
     * Running like count shown in mLikeNumTv. It starts at zero, grows by each IM delta and by one
     * for each local tap, and is not taken from the loaded detail.
     */
    private int mLikeNum;

    public static void start(Activity activity, String liveBaseId) {
        // A null activity or an empty id opens nothing, so the screen never starts without an id
        // to load.
        if (activity == null || TextUtils.isEmpty(liveBaseId)) {
            return;
        }
        Intent intent = new Intent(activity, LiveNotStartedActivity.class);
        intent.putExtra(EXTRA_LIVE_BASE_ID, liveBaseId);
        activity.startActivity(intent);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.store_activity_live_not_started);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        getLifecycle().addObserver(new LiveNotStartedPresent(this));
        mLiveBaseId = getIntent().getStringExtra(EXTRA_LIVE_BASE_ID);
        // Passes the push id and push source from the launching intent, so a push that opened this
        // screen is marked read.
        MessageManager.getInstance().readMessage(getIntent().getStringExtra("push_id"),
                getIntent().getStringExtra("push_source_type"));
    }

    @Override
    public void initViews() {
        CommonBackBar backBar = findViewById(R.id.view_bar);
        backBar.setOnBackListener(v -> finish());
        mBaseView = findViewById(R.id.view_base);
        mCoverIv = findViewById(R.id.iv_live_cover);
        mTitleTv = findViewById(R.id.tv_information_title);
        mTimeTv = findViewById(R.id.tv_time_notice);
        mNoticeTv = findViewById(R.id.tv_live_notice);
        mLookNumTv = findViewById(R.id.tv_look_num);
        mLikeNumTv = findViewById(R.id.tv_live_like_num);
        mReserveTv = findViewById(R.id.tv_reserve);
        mCartNumTv = findViewById(R.id.tv_cart_num);
        findViewById(R.id.iv_live_like).setOnClickListener(v -> onLikeClick());
        // Taps are ignored until a detail with liveStreamBase has loaded. A logged-out user is
        // sent to login instead. Otherwise the current isReserve picks the call: a reserved live
        // is unreserved and an unreserved one is reserved.
        mReserveTv.setOnClickListener(v -> {
            if (mEntity == null || mEntity.liveStreamBase == null) {
                return;
            }
            if (!StoreUserSession.getInstance().isLoggedIn()) {
                RmStoreActivityStartHelper.get().startLogin(this);
                return;
            }
            if (mEntity.liveStreamBase.isReserve) {
                mPresent.unReserveLive(mEntity);
            } else {
                mPresent.reserveLive(mEntity);
            }
        });
    }

    @Override
    public void getDataByFirst() {
        super.getDataByFirst();
        // The loading cover goes up first, then both requests are started back to back; neither
        // waits for the other here.
        showLoadingView();
        mPresent.getLiveDetail(mLiveBaseId);
        mPresent.getCartListTotalCount();
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresent = (LiveNotStartedPresent) presenter;
    }

    @Override
    public void refreshData(LiveEntity data) {
        // mEntity is stored before the null checks, so a null result also drops the earlier data
        // and later reserve taps do nothing.
        mEntity = data;
        if (data == null || data.liveStreamBase == null) {
            return;
        }
        LiveDetailEntity detail = data.liveStreamBase;
        // Any status other than 0 means the live is no longer waiting. For example, a detail with
        // liveStatus 1 goes straight to LiveActivity without filling in the views.
        if (detail.liveStatus != 0) {
            toStartLiveActivity();
            return;
        }
        ImageLoader2.getInstance().loadUrl(this, detail.coverImageUrl, mCoverIv);
        mTitleTv.setText(detail.title);
        mTimeTv.setText(detail.getNoticeTimeStr());
        mLookNumTv.setText(String.valueOf(detail.getLookNum()));
        refreshReserveView();
        refreshLiveCommonView();
    }

    /**
     * Reads the flag from mEntity rather than from a parameter, so the result callbacks show
     * whatever mEntity holds when they run. Missing data shows the unreserved text.
     */
    private void refreshReserveView() {
        boolean reserved = mEntity != null && mEntity.liveStreamBase != null && mEntity.liveStreamBase.isReserve;
        mReserveTv.setText(reserved ? R.string.store_live_reserved : R.string.store_live_reserve);
    }

    @Override
    public void toStartLiveActivity() {
        // Prefers the id carried by the loaded detail and falls back to the intent id when no
        // detail has arrived, for example when an IM state change comes before the first load.
        LiveActivity.start(this, mEntity != null && mEntity.liveStreamBase != null
                ? mEntity.liveStreamBase.liveBaseId : mLiveBaseId);
        // Closing this page means going back from the live room does not return to the waiting
        // screen.
        finish();
    }

    @Override
    public void refreshLiveCommonView() {
        // The like count is shown unless a loaded config sets inProcessLike off. With no data or
        // no config it stays visible.
        boolean likeShown = mEntity == null || mEntity.liveConfig == null || mEntity.liveConfig.inProcessLike;
        mLikeNumTv.setVisibility(likeShown ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshLikeNumByIm(int num) {
        // The counter change and the text update run together on the UI thread, so IM deltas and
        // taps are applied one at a time. For example, 5 and then 1 from zero shows 5, then 6.
        runOnUiThread(() -> {
            mLikeNum += num;
            mLikeNumTv.setText(String.valueOf(mLikeNum));
        });
    }

    @Override
    public void refreshNoticeByIm(String notice, int type) {
        runOnUiThread(() -> {
            // An empty or null notice hides the view instead of leaving a blank line.
            mNoticeTv.setVisibility(TextUtils.isEmpty(notice) ? View.GONE : View.VISIBLE);
            mNoticeTv.setText(notice);
        });
    }

    @Override
    public void onLikeClick() {
        // A local tap goes through the IM path with a delta of one, so it is counted and drawn the
        // same way.
        refreshLikeNumByIm(1);
    }

    @Override
    public void refreshLookNumByIm(int num, String nickName) {
        runOnUiThread(() -> {
            if (mEntity == null || mEntity.liveStreamBase == null) {
                return;
            }
            // Hands num to changeLookNum on the entity and redraws from getLookNum, so the figure
            // shown is whatever the entity reports after the change.
            mEntity.liveStreamBase.changeLookNum(num);
            mLookNumTv.setText(String.valueOf(mEntity.liveStreamBase.getLookNum()));
        });
    }

    @Override
    public void showBuyingByIm(String nickName) {
    }

    @Override
    public void refreshForbiddenWordsState(boolean isGagHall) {
        if (mEntity != null && mEntity.liveStreamBase != null) {
            // Only records the gag state on the entity; nothing on this screen is redrawn.
            mEntity.liveStreamBase.isForbidden = isGagHall;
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
            // Any non-zero state hands over to the live screen, the same rule refreshData applies
            // to liveStatus.
            if (liveState != 0) {
                toStartLiveActivity();
            }
        });
    }

    @Override
    public void showLunchProductByIm(LiveProductDeliveryEntity productDelivery) {
    }

    @Override
    public void refreshProductList(boolean refresh, String errorMessage, List<LiveProductListEntity> productList) {
        // Only a failure with refresh false and a non-empty message is toasted.
        if (!refresh && !TextUtils.isEmpty(errorMessage)) {
            ToastUtil.showToast(errorMessage);
        }
    }

    @Override
    public void refreshCouponList(boolean refresh, String errorMessage, List<LiveCouponListEntity> couponList) {
    }

    @Override
    public void gainPrizeResult(boolean isSuccess, String msg, int position) {
        // The message is shown whether or not the prize was gained; an empty message shows
        // nothing.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(msg);
        }
    }

    @Override
    public void reserveResult(boolean reserve, String errorMessage) {
        // Redraws from mEntity before any toast, so after a failure the label shows the state
        // mEntity still holds.
        refreshReserveView();
        if (!reserve && !TextUtils.isEmpty(errorMessage)) {
            ToastUtil.showToast(errorMessage);
        }
    }

    @Override
    public void unReserveResult(boolean reserve, String errorMessage) {
        refreshReserveView();
        if (!reserve && !TextUtils.isEmpty(errorMessage)) {
            ToastUtil.showToast(errorMessage);
        }
    }

    @Override
    public void refreshCartTotalCountView(int count) {
        // A count of zero or below hides the badge. The text is still set, so it is current when
        // the badge appears again.
        mCartNumTv.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        mCartNumTv.setText(String.valueOf(count));
    }

    @Override
    public void showErrorView(String errorMessage) {
        // Error, loading and empty each make mBaseView visible with their state; only
        // showSuccessView hides it.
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
        // The state is set before hiding, so the view is left in SUCCESS while gone.
        mBaseView.setState(LoadBaseView.SUCCESS);
        mBaseView.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyView() {
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.NO_DATA);
    }
}
