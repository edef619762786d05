/*
 * Shows the user's coin page: a pull-to-refresh list whose rows are picked by each entry's
 * tabCode, plus a header showing the coin balance. init registers a CoinsPresent as a lifecycle
 * observer, and mPresent is set only through setPresenter. getDataByFirst and pull-to-refresh both
 * ask the presenter for the coin count and the row list. The presenter answers through
 * refreshData, refreshCouponsData, refreshUserCoins and the show*View methods. The banner row
 * records its drawn height in mBarWhiteHeight, and the scroll listener uses that height to fade
 * the top bar from transparent to white.
 */
package com.rm.store.coins.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.tracking.annotation.PageTrack;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.base.util.StatusBarUtil;
import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.base.widget.CommonBackBar;
import com.rm.base.widget.LoadBaseView;
import com.lanmenix.base.widget.OnSingleClickListener;
import com.lanmenix.base.widget.refresh.recyclerview.XRecyclerView;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.MultiItemTypeAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ItemViewDelegate;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.rm.store.R;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.app.base.StoreBaseActivity;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.coins.contract.CoinsContract;
import com.rm.store.coins.model.entity.CoinItemCommonEntity;
import com.rm.store.coins.model.entity.RmCoinsEntity;
import com.rm.store.coins.model.entity.RmUserCoinsInfoEntity;
import com.rm.store.coins.present.CoinsPresent;
import com.rm.store.coins.view.widget.CoinActive1View;
import com.rm.store.coins.view.widget.CoinActive2View;
import com.rm.store.coins.view.widget.CoinCouponsView;
import com.rm.store.coins.view.widget.CoinStoreProductView;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.common.other.StoreSdkFacade;
import com.rm.store.common.other.StoreUrlConfig;
import com.rm.store.coupons.model.entity.CouponsCenterEntity;
import com.rm.store.message.MessageManager;
import com.rm.store.web.H5Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * coins页面
 */
@PageTrack(pid = "coins")
public class CoinsActivity extends StoreBaseActivity implements CoinsContract.View {

    private ImageView mCoinInstructionIv;
    private LoadBaseView mBaseView;
    private XRecyclerView mContentXrv;
    private CoinsPresent mPresent;
    private CoinsAllAdapter mCoinAllAdapter;
    private View mStatusBarLineView;
    private CommonBackBar mViewBar;
    /**
     * Seeded in init with the session's coin count so the header has a balance before the network
     * answers. refreshUserCoins replaces it, and the banner row reads it each time it binds.
     */
    private RmUserCoinsInfoEntity mCoinCountInfo = new RmUserCoinsInfoEntity();
    /**
     * The adapter is given this same list instance, so refreshData changes it in place with clear
     * and addAll; assigning a new list here would leave the adapter holding the old one.
     */
    private List<RmCoinsEntity> mEntities = new ArrayList<>();
    /**
     * Banner height in pixels, zero until the banner row binds. While it is zero the scroll ratio
     * is 0/0, which is NaN, and (int)(255 * NaN) is 0, so the bar stays fully transparent.
     */
    private float mBarWhiteHeight;

    /**
     * Builds an intent to this page when the user is logged in, and to the main screen otherwise.
     * FLAG_ACTIVITY_NEW_TASK is needed because the intent is built from the application context,
     * not from an activity.
     */
    public static Intent getIntentWithContent() {
        Intent intent;
        if (StoreUserSession.getInstance().isLoggedIn()) {
            intent = new Intent(AppContextHolder.getContext(), CoinsActivity.class);
        } else {
            intent = RmStoreActivityStartHelper.get().getMainIntent();
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Sets up the translucent status bar and the top bar, sizes the status-bar strip, and wires
     * the help icon to the coin rules web page. The help icon is hidden in the China region.
     */
    private void initCommonBar() {
        StatusBarUtil.setTranslucentStatusBar(this);
        StatusBarUtil.setStatusBarLightMode(this);
        mViewBar = findViewById(R.id.view_bar);
        mViewBar.setOnBackListener((View v) -> {
            finish();
        });
        mViewBar.setTitleText(R.string.store_realme_coins_title);
        mViewBar.setTitleTextColorId(com.lanmenix.base.R.color.black);
        mViewBar.setShareIvResource(R.drawable.store_help_black);

        // The status bar is translucent, so this strip is sized to the status-bar height to sit
        // behind it. The scroll listener colours it together with the top bar.
        mStatusBarLineView = findViewById(R.id.view_status_bar_line);
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mStatusBarLineView.getLayoutParams();
        // When the view has no layout params yet, new full-width params with the status-bar height
        // are created.
        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        } else {
            layoutParams.height = statusBarHeight;
        }
        mStatusBarLineView.setLayoutParams(layoutParams);

        mCoinInstructionIv = findViewById(R.id.iv_coins_instruction);
        mCoinInstructionIv.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                H5Activity.start(CoinsActivity.this, StoreUrlConfig.getInstance().getCoinsRulesUrl());
            }
        });
        if (RegionHelper.get().isChina()) {
            mCoinInstructionIv.setVisibility(View.GONE);
        } else {
            mCoinInstructionIv.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void showLoadingView() {
        // Shows the loading overlay without hiding the list. It is also used while a coupon
        // exchange runs.
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.LOADING);
    }

    @Override
    public void showSuccessView() {
        // Ends any pull-to-refresh, shows the list and hides the overlay.
        mContentXrv.stopRefresh(true, false);
        mContentXrv.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.SUCCESS);
        mBaseView.setVisibility(View.GONE);
    }

    @Override
    public void showErrorView(String msg) {
        // Shows the error overlay in place of the list, puts the bar icons back to their black
        // forms and shows msg as a toast.
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.ERROR);
        mContentXrv.stopRefresh(true, false);
        mContentXrv.setVisibility(View.GONE);
        mViewBar.setTitleTextColorId(com.lanmenix.base.R.color.black);
        mViewBar.setBackIvResource(R.drawable.rmbase_back_black);
        mCoinInstructionIv.setImageResource(R.drawable.store_help_black);

        ToastUtil.show(msg);
    }

    @Override
    public void showEmptyView() {
        // Reuses the ERROR state of the overlay for an empty result. It shows no toast.
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(LoadBaseView.ERROR);
        mContentXrv.stopRefresh(true, false);
        mContentXrv.setVisibility(View.GONE);
        mViewBar.setTitleTextColorId(com.lanmenix.base.R.color.black);
        mViewBar.setBackIvResource(R.drawable.rmbase_back_black);
        mCoinInstructionIv.setImageResource(R.drawable.store_help_black);
    }

    @Override
    public void setPresenter(BasePresenter present) {
        // Throws ClassCastException if the presenter is not a CoinsPresent, because the rest of
        // the page calls CoinsPresent methods.
        mPresent = (CoinsPresent) present;
    }

    @Override
    public void init(Bundle bundle) {
        // Registers the presenter as a lifecycle observer. Pull-to-refresh and the retry button
        // call mPresent, so setPresenter must have run by then.
        getLifecycle().addObserver(new CoinsPresent(this));
        mCoinCountInfo.userAvailableIntegral = String.valueOf(StoreUserSession.getInstance().getCoins());
        // Marks the push message named in the intent extras as read.
        MessageManager.getInstance().readMessage(getIntent().getStringExtra("push_id"), getIntent().getStringExtra("push_source_type"));
    }

    @Override
    public void initViews() {
        // Must run first: the scroll, header and error handlers below use mViewBar,
        // mStatusBarLineView and mCoinInstructionIv, which it assigns.
        initCommonBar();
        mContentXrv = findViewById(R.id.xrv_content);
        mCoinAllAdapter = new CoinsAllAdapter(this, mEntities);
        mContentXrv.setLayoutManager(new LinearLayoutManager(this));
        mContentXrv.getRecyclerView().setAdapter(mCoinAllAdapter);

        // Only pull-to-refresh is used. A refresh reloads both the count and the list without
        // showing the loading overlay.
        mContentXrv.setIsCanLoadmore(false);
        mContentXrv.setXRecyclerViewListener(new XRecyclerView.RefreshListener() {
            @Override
            public void onRefresh() {
                mPresent.getCoinCount();
                mPresent.getData();
            }

            @Override
            public void onLoad() {

            }
        });

        mContentXrv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Running total of vertical scroll since the listener was added.
            private int scrollDistance = 0;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollDistance += dy;

                // Example: with a 600px banner and 150px scrolled, alpha is 0.25 and bgAlpha is
                // 63. From 600px on, alpha stays 1.
                float alpha = Math.min(Math.abs(scrollDistance), mBarWhiteHeight) * 1.0F / mBarWhiteHeight;
                int bgAlpha = (int) (255 * alpha);
                int barBgColor = 0xFFFFFF;
                // Moves the alpha into the top byte of an ARGB int, so 63 gives 0x3FFFFFFF. 255 <<
                // 24 overflows to a negative int, which is still the right bit pattern,
                // 0xFFFFFFFF.
                bgAlpha = bgAlpha << 24;
                barBgColor = barBgColor | bgAlpha;

                mViewBar.setBackgroundColor(barBgColor);
                mStatusBarLineView.setBackgroundColor(barBgColor);

                if (alpha > 0.5) {
                    mViewBar.setTitleTextColorId(com.lanmenix.base.R.color.black);
                    mViewBar.setBackIvResource(R.drawable.rmbase_back_black);
                    mCoinInstructionIv.setImageResource(R.drawable.store_help_black);
                } else {
                    mViewBar.setTitleTextColorId(com.lanmenix.base.R.color.black);
                    mViewBar.setBackIvResource(R.drawable.rmbase_back_black);
                    mCoinInstructionIv.setImageResource(R.drawable.store_help_black);
                }
            }
        });

        // While the refresh header is pulled down, the top bar fades out so it does not cover the
        // header.
        mContentXrv.setOnMultiListener(new com.scwang.smart.refresh.layout.simple.SimpleMultiListener() {

            @Override
            public void onHeaderFinish(com.scwang.smart.refresh.layout.api.RefreshHeader refreshLayout, boolean success) {
                super.onHeaderFinish(refreshLayout, success);
                mViewBar.setAlpha(1.0F);
            }

            @Override
            public void onHeaderMoving(com.scwang.smart.refresh.layout.api.RefreshHeader refreshLayout, boolean isDragging, float percent, int offset, int headHeight, int extendHeight) {
                super.onHeaderMoving(refreshLayout, isDragging, percent, offset, headHeight, extendHeight);
                // percent can pass 1 on an over-pull, so it is clamped. For example, percent 0.3
                // gives a bar alpha of 0.7.
                percent = percent >= 1.0F ? 1.0F : percent;
                float alpha = 1 - percent;
                mViewBar.setAlpha(alpha);
            }

        });
        // The retry button on the error overlay runs the whole first load again.
        mBaseView = findViewById(R.id.view_base);
        mBaseView.getErrorTryView().setOnClickListener(view -> getDataByFirst());
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.store_activity_coins);
    }

    @Override
    public void getDataByFirst() {
        super.getDataByFirst();
        // Shows the overlay, then starts the balance request and the row-list request
        // independently.
        showLoadingView();
        mPresent.getCoinCount();
        mPresent.getData();
    }

    @Override
    public void refreshData(List<RmCoinsEntity> result) {
        // A null result keeps the old rows but still redraws. An empty list clears every row.
        if (null != result) {
            mEntities.clear();
            mEntities.addAll(result);
        }
        mCoinAllAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshCouponsData(List<CouponsCenterEntity> result) {
        // Returns when there are no rows yet or no coupons. Otherwise only the first coupons row
        // that matches is updated, because of the break.
        if (mEntities.size() < 1 || null == result || result.isEmpty()) {
            return;
        }
        for (int i = 0; i < mEntities.size(); i++) {
            RmCoinsEntity realmeCoinsEntity = mEntities.get(i);
            // Only a coupons row that already has content gets replaced. A coupons row with empty
            // content is skipped, so coupon data arriving before the list has loaded is dropped.
            // An entry with a null tabCode is not a coupons row and is skipped.
            if ("coupons".equals(realmeCoinsEntity.tabCode) && !TextUtils.isEmpty(realmeCoinsEntity.content)) {
                // Coupons are stored as JSON in the row's content, and notifyItemChanged rebinds
                // that row so CoinCouponsView reads them.
                realmeCoinsEntity.content = JsonUtil2.toJson(result);
                mCoinAllAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public void refreshUserCoins(RmUserCoinsInfoEntity result) {
        // Only stores the entity without notifying the adapter, so the header shows the new values
        // the next time the banner row binds.
        mCoinCountInfo = result;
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
    public void gainCoinExchangeCoupon(boolean isSuccess, String errorMsg) {
        // On success shows a fixed message. On failure shows errorMsg from the presenter.
        if (isSuccess) {
            ToastUtil.show(getString(R.string.store_coupon_center_coin_exchange_success));
        } else {
            ToastUtil.show(errorMsg);
        }
    }

    /**
     * Each row is matched to exactly one delegate: five delegates each claim one distinct tabCode,
     * and DefaultItemDelegate takes every other code, including null.
     */
    public class CoinsAllAdapter extends MultiItemTypeAdapter<RmCoinsEntity> {

        public CoinsAllAdapter(Context context, List<RmCoinsEntity> datas) {
            super(context, datas);
            addItemViewDelegate(new DefaultItemDelegate());
            addItemViewDelegate(new TopBannerItemDelegate());
            addItemViewDelegate(new UseCoinsItemDelegate());
            addItemViewDelegate(new CouponItemDelegate());
            addItemViewDelegate(new StoreItemDelegate());
            addItemViewDelegate(new GetCoinItemDelegate());
        }


    }

    private class GetCoinItemDelegate implements ItemViewDelegate<RmCoinsEntity> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_view_coin_item_get_coin;
        }

        @Override
        public boolean isForViewType(RmCoinsEntity item, int position) {
            // Rows with tabCode "getCoins" are drawn by CoinActive1View.
            return "getCoins".equals(item.tabCode);
        }

        @Override
        public void convert(ViewHolder holder, RmCoinsEntity realmeCoinsEntity, int position) {
            CoinActive1View coinActive1View = holder.getView(R.id.v_coins_item_active_1);
            coinActive1View.bindData(realmeCoinsEntity);
        }
    }

    private class StoreItemDelegate implements ItemViewDelegate<RmCoinsEntity> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_view_coin_store;
        }

        @Override
        public boolean isForViewType(RmCoinsEntity item, int position) {
            // Rows with tabCode "supermarket" are drawn by CoinStoreProductView.
            return "supermarket".equals(item.tabCode);
        }

        @Override
        public void convert(ViewHolder holder, RmCoinsEntity realmeCoinsEntity, int position) {
            CoinStoreProductView coinStoreView = holder.getView(R.id.v_coins_item_store);
            coinStoreView.bindData(realmeCoinsEntity);
        }
    }

    private class CouponItemDelegate implements ItemViewDelegate<RmCoinsEntity> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_view_coin_coupons;
        }

        @Override
        public boolean isForViewType(RmCoinsEntity item, int position) {
            return "coupons".equals(item.tabCode);
        }

        @Override
        public void convert(ViewHolder holder, RmCoinsEntity realmeCoinsEntity, int position) {
            CoinCouponsView couponCoinView = holder.getView(R.id.v_coins_item_coupons);
            couponCoinView.bindData(realmeCoinsEntity);
            // A coupon click hands its code to exchangeCoupon. The listener is set again on each
            // bind, so a recycled holder points at the current row.
            couponCoinView.setCouponsClickListener(couponCode -> exchangeCoupon(couponCode));
        }

        private void exchangeCoupon(String couponCode) {
            // Covers the page with the loading overlay, then asks the presenter to exchange the
            // coupon. The result comes back through gainCoinExchangeCoupon.
            showLoadingView();
            mPresent.coinExchangeCoupons(couponCode);
        }
    }

    private class UseCoinsItemDelegate implements ItemViewDelegate<RmCoinsEntity> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_view_coin_active;
        }

        @Override
        public boolean isForViewType(RmCoinsEntity item, int position) {
            // Rows with tabCode "useCoins" are drawn by CoinActive2View.
            return "useCoins".equals(item.tabCode);
        }

        @Override
        public void convert(ViewHolder holder, RmCoinsEntity realmeCoinsEntity, int position) {
            CoinActive2View coinActive2View = holder.getView(R.id.v_coins_item_active_2);
            coinActive2View.bindData(realmeCoinsEntity);
        }

    }

    private class DefaultItemDelegate implements ItemViewDelegate<RmCoinsEntity> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_item_common_default;
        }

        @Override
        public boolean isForViewType(RmCoinsEntity item, int position) {
            // The negation of the other five tabCode checks. Adding a new delegate means adding
            // its code here too, or two delegates would match one row.
            return !("topBanner".equals(item.tabCode) || "getCoins".equals(item.tabCode) || "useCoins".equals(item.tabCode) || "coupons".equals(item.tabCode) || "supermarket".equals(item.tabCode));
        }

        @Override
        public void convert(ViewHolder holder, RmCoinsEntity realmeCoinsEntity, int position) {
        }
    }

    private class TopBannerItemDelegate implements ItemViewDelegate<RmCoinsEntity> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_view_coin_head;
        }

        @Override
        public boolean isForViewType(RmCoinsEntity item, int position) {
            return "topBanner".equals(item.tabCode);
        }

        @Override
        public void convert(ViewHolder holder, RmCoinsEntity realmeCoinsEntity, int position) {
            // Balance text comes from mCoinCountInfo, so it is whatever refreshUserCoins or init
            // last stored.
            holder.setText(R.id.tv_coins_counts_text, mCoinCountInfo.userAvailableIntegral);
            CoinItemCommonEntity coinItemCommonEntity = realmeCoinsEntity.common;
            // Sizes the banner image to the screen width and records its height for the scroll
            // fade.
            processItemImage(coinItemCommonEntity.titleImg, coinItemCommonEntity.imageWidth, coinItemCommonEntity.imageHeight, realmeCoinsEntity.tabCode, holder.getView(R.id.iv_coins_background), new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT));

            // The detail link is hidden only in the China region when the app is not in store
            // mode.
            boolean isDetailHidden = RegionHelper.get().isChina() && !StoreSdkFacade.getInstance().isStore();
            holder.getView(R.id.tv_coins_detail).setVisibility(isDetailHidden ? View.GONE : View.VISIBLE);
            holder.getView(R.id.tv_coins_detail).setOnClickListener(view -> openCoinsDetail(view));

            if (mCoinCountInfo.showConversion()) {
                holder.setVisible(R.id.tv_coins_conversion_title, true);
                // Fills the conversion text with the currency symbol plus the formatted
                // discountAmount. The text is hidden when showConversion is false.
                holder.setText(R.id.tv_coins_conversion_title, String.format(getString(R.string.store_coins_conversion_text), RegionConfig.getInstance().getCurrencySymbol() + FormatUtil.formatPrice(mCoinCountInfo.discountAmount)));
            } else {
                holder.setVisible(R.id.tv_coins_conversion_title, false);
            }
            // The expiry text is always filled, but it and its icon are shown only when
            // disabledIntegral is above zero.
            holder.setText(R.id.tv_coins_timeout_notice_text, String.format(getString(R.string.store_coins_timeout_text), mCoinCountInfo.disabledIntegral, FormatUtil.formatMonthDayYear(mCoinCountInfo.disabledTime)));
            holder.setVisible(R.id.iv_coins_timeout_notice, mCoinCountInfo.disabledIntegral > 0);
            holder.setVisible(R.id.tv_coins_timeout_notice_text, mCoinCountInfo.disabledIntegral > 0);
        }

        private void openCoinsDetail(View view) {
            CoinsDetailListActivity.start(CoinsActivity.this);
        }
    }

    /**
     * Makes the image as wide as the screen and keeps the image's aspect ratio. For example, a
     * 1000x500 image on a 1080px screen gets a height of 540.
     */
    private void processItemImage(String imgUrl, float imageWidth, float imageHeight, String coinsTabCode, ImageView imageView, ViewGroup.LayoutParams imageViewParam) {
        int screenWidth = ScreenUtils.getScreenWidth();
        int heightNew;
        if (imageWidth > 0 && imageHeight > 0) {
            heightNew = (int) (screenWidth * (imageHeight / imageWidth));
        } else {
            // If either size is missing or not positive, a fixed ratio is used: 1080 * 0.5813953
            // truncates to 627.
            heightNew = (int) (screenWidth * 0.5813953F);
        }
        imageViewParam.width = screenWidth;
        imageViewParam.height = heightNew;
        imageView.setLayoutParams(imageViewParam);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader2.getInstance().loadUrl(CoinsActivity.this, imgUrl, imageView);
        // Only the banner sets mBarWhiteHeight, which the scroll listener uses as the full-fade
        // distance.
        if ("topBanner".equals(coinsTabCode)) {
            mBarWhiteHeight = heightNew;
        }
    }


    public static void start(Activity activity) {
        // A null activity is ignored. If the user-agreement dialog is shown instead, nothing is
        // started.
        if (null == activity) {
            return;
        }
        if (RmStoreActivityStartHelper.get().showUserAgreementAdditionalFunctionDialog(activity)) {
            return;
        }
        // Logged-in users open this page; everyone else is sent to login.
        if (StoreUserSession.getInstance().isLoggedIn()) {
            Intent intent = new Intent(activity, CoinsActivity.class);
            activity.startActivity(intent);
        } else {
            RmStoreActivityStartHelper.get().startLogin(activity);
        }
    }

}
