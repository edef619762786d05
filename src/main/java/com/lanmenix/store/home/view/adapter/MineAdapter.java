/*
 * Builds the list for the account tab, picking a delegate for each row by its adapterType. A
 * header row shows user info, the membership card, order badges, the notification prompt, ads and
 * a trade-in card; entrance rows, background rows and a footer follow it. Callers push data
 * through setters; most store the value and rebind position 0, so the header must be the first
 * item. setOrderItems and setReviewsEntity instead update views cached during the last header
 * bind. TabHeaderDelegate reads every shared field on each bind, so data set before the first bind
 * still appears.
 */
package com.lanmenix.store.home.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.image.entity.ImageInfo;
import com.lanmenix.base.util.DensityUtil;
import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.MultiItemTypeAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ItemViewDelegate;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.lanmenix.store.app.base.UserSessionManager;
import com.lanmenix.store.home.model.entity.MineCommonEntranceEntity;
import com.lanmenix.store.home.model.entity.MineConfigEntity;
import com.lanmenix.store.home.model.entity.MineMemberInfoEntity;
import com.lanmenix.store.home.model.entity.MineTradeInsEntity;
import com.lanmenix.store.home.view.widget.MineCommonEntranceView;
import com.lanmenix.store.home.view.widget.MineNotCommentedView;
import com.lanmenix.store.home.view.widget.MineTradeInsView;
import com.lanmenix.store.home.view.widget.MineUnPaidCycleView;
import com.lanmenix.store.home.view.widget.MineUserInfoView;
import com.lanmenix.store.user.model.entity.UserEntity;
import com.lanmenix.store.user.view.LoginActivity;
import com.rm.store.R;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.buy.model.entity.InternalPurchaseSwitchEntity;
import com.rm.store.buy.view.InternalPurchaseActivity;
import com.rm.store.common.other.RmStoreCommonHelper;
import com.rm.store.common.widget.recommend.entity.RecommendEntity;
import com.rm.store.home.view.NotificationPermissionRequestActivity;
import com.rm.store.home.view.widget.HomeImageModel1CycleView;
import com.rm.store.home.view.widget.HomeImageModel1View;
import com.rm.store.user.model.entity.MyOrderItemEntity;
import com.rm.store.user.model.entity.MyReviewsEntity;
import delegate.PullRefreshBgColorActivityItemViewDelegate;
import delegate.PullRefreshBgItemViewDelegate;
import pressfeedback.touch.PressFeedbackViewTouchListener;

import java.util.List;

public class MineAdapter extends MultiItemTypeAdapter<MineCommonEntranceEntity> {

    /**
     * adapterType values matched by the delegates below; the header row must sit at position 0
     * because every header setter calls notifyItemChanged(0).
     */
    public static final int TYPE_HEADER = 1;

    public static final int TYPE_COMMON_ENTRANCE = 2;

    public static final int TYPE_FOOT = 3;

    public static final int TYPE_FILTER_BACKGROUND = 4;

    /**
     * Starts as an empty config so that the header bind can read isLight,
     * topActivityEntranceEntity and ads before setConfigEntity is called; setConfigEntity must not
     * be given null because the header bind dereferences it.
     */
    private MineConfigEntity configEntity = new MineConfigEntity();

    private UserEntity userEntity;

    private InternalPurchaseSwitchEntity internalPurchaseSwitch;

    private MineTradeInsEntity tradeInsEntity;

    private MyReviewsEntity reviewsEntity;

    private List<MyOrderItemEntity> orderItems;

    private MineMemberInfoEntity memberInfo;

    private List<String> broadcastTexts;

    private MineCommonEntranceEntity orderEntranceEntity;

    /**
     * Header child views are cached on each header bind so that setters can refresh them without a
     * full rebind. They stay null until the header has been bound once.
     */
    private MineUnPaidCycleView unPaidCycleView;

    private MineNotCommentedView notCommentedView;

    /**
     * Assigned only when the header bind found a membership level; otherwise it keeps the previous
     * value or stays null.
     */
    private ViewFlipper broadcastFlipper;

    /**
     * Header display flags; changing either one rebinds position 0.
     */
    private boolean topActivityVisible;
    private boolean notificationPromptVisible;

    public MineAdapter(Context context, List<MineCommonEntranceEntity> datas) {
        super(context, datas);
        // Delegates are registered in this order. The constructor casts the context to Activity,
        // and the click handlers do the same, so the adapter requires an Activity context.
        addItemViewDelegate(new DefaultItemDelegate());
        addItemViewDelegate(new TabHeaderDelegate());
        addItemViewDelegate(new CommonEntranceDelegate());
        addItemViewDelegate(new FilterBackgroundDelegate());


        // Both pull-to-refresh background delegates use the store_color_f9f9f9 resource, one on
        // the item and one on the hosting activity.
        PullRefreshBgItemViewDelegate<MineCommonEntranceEntity> backgroundColorDelegate = new PullRefreshBgItemViewDelegate<>();
        backgroundColorDelegate.setBgColor(mContext.getResources().getColor(R.color.store_color_f9f9f9));
        addItemViewDelegate(backgroundColorDelegate);

        PullRefreshBgColorActivityItemViewDelegate<MineCommonEntranceEntity> bgForActivityColorDelegate = new PullRefreshBgColorActivityItemViewDelegate<>((Activity) context);
        bgForActivityColorDelegate.setActivityBgColor(mContext.getResources().getColor(R.color.store_color_f9f9f9));
        addItemViewDelegate(bgForActivityColorDelegate);
        addItemViewDelegate(new FootDelegate());
    }

    public void setBroadcastPaused(boolean paused) {
        // Pausing clears auto-start as well as stopping the flipper, so it stays still until the
        // next header bind restarts it through startBroadcastFlipper.
        if (paused) {
            if (broadcastFlipper != null) {
                broadcastFlipper.setAutoStart(false);
                broadcastFlipper.stopFlipping();
            }
        } else {
            if (broadcastFlipper != null) {
                broadcastFlipper.getChildCount();
            }
        }
    }

    public void replaceData(List<MineCommonEntranceEntity> list) {
        // Keeps the caller's list reference rather than a copy, so later changes the caller makes
        // to that list appear at the next redraw of every row.
        this.mDatas = list;
        this.notifyDataSetChanged();
    }

    public void setTopActivityVisible(boolean topActivityVisible) {
        this.topActivityVisible = topActivityVisible;
        notifyItemChanged(0);
    }

    public void setConfigEntity(MineConfigEntity configEntity) {
        // Triggers no rebind; the new config appears only at the next header bind.
        this.configEntity = configEntity;
    }

    public void updateMember(MineMemberInfoEntity memberInfo, List<String> broadcastTexts) {
        this.memberInfo = memberInfo;
        this.broadcastTexts = broadcastTexts;
        notifyItemChanged(0);
    }

    public void setReviewsEntity(MyReviewsEntity reviewsEntity) {
        this.reviewsEntity = reviewsEntity;
        // Pushes the data straight into the cached view when the header has already been bound;
        // before that, the stored field is used at the first bind.
        if (notCommentedView != null) {
            notCommentedView.bind(reviewsEntity);
        }
    }

    public void setNotificationPromptVisible(boolean visible) {
        this.notificationPromptVisible = visible;
        notifyItemChanged(0);
    }

    public void setTradeInsEntity(MineTradeInsEntity tradeInsEntity) {
        this.tradeInsEntity = tradeInsEntity;
        notifyItemChanged(0);
    }

    public void setOrderItems(List<MyOrderItemEntity> orderItems) {
        this.orderItems = orderItems;
        // Same pattern as setReviewsEntity: a direct update of the cached view if one exists,
        // otherwise the field waits for the first header bind.
        if (unPaidCycleView != null) {
            unPaidCycleView.bindOrderItems(orderItems);
        }
    }

    public void updateUserAndPurchaseSwitch(UserEntity userEntity, InternalPurchaseSwitchEntity entity) {
        this.userEntity = userEntity;
        this.internalPurchaseSwitch = entity;
        notifyItemChanged(0);
    }

    public void setOrderEntranceEntity(MineCommonEntranceEntity orderEntranceEntity) {
        // Stored without a notification; the entrance shows it at the next header bind.
        this.orderEntranceEntity = orderEntranceEntity;
    }

    private class DefaultItemDelegate implements ItemViewDelegate<MineCommonEntranceEntity> {

        @Override
        public boolean isForViewType(MineCommonEntranceEntity item, int position) {
            // Matches every adapterType except header, common entrance, foot and the two recommend
            // types, and binds nothing into its default layout.
            return item.adapterType != TYPE_HEADER
                    && item.adapterType != TYPE_COMMON_ENTRANCE
                    && item.adapterType != TYPE_FOOT
                    && item.adapterType != RecommendEntity.TYPE_RECOMMEND_TITLE
                    && item.adapterType != RecommendEntity.TYPE_RECOMMEND;
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_item_common_default;
        }

        @Override
        public void convert(ViewHolder holder, MineCommonEntranceEntity entity, int position) {

        }
    }

    private class TabHeaderDelegate implements ItemViewDelegate<MineCommonEntranceEntity> {

        @Override
        public boolean isForViewType(MineCommonEntranceEntity item, int position) {
            return item.adapterType == TYPE_HEADER;
        }

        @Override
        public int getItemViewLayoutId() {
            return com.lanmenix.store.R.layout.item_mine_tab_header;
        }

        @Override
        public void convert(ViewHolder holder, MineCommonEntranceEntity entity, int position) {
            MineUserInfoView mineUserInfoView = holder.getView(com.lanmenix.store.R.id.view_mine_user_info);
            mineUserInfoView.setTheme(configEntity.isLight);
            mineUserInfoView.setUserInfo(userEntity);
            mineUserInfoView.setMembershipLevel(memberInfo);
            mineUserInfoView.setTopActivity(configEntity.topActivityEntranceEntity, topActivityVisible);
            MineCommonEntranceView orderEntranceView = holder.getView(com.lanmenix.store.R.id.view_order_entrance);
            orderEntranceView.setData(orderEntranceEntity);
            orderEntranceView.setDividerHeight(0);
            ImageFilterView iv_internal_purchase = holder.getView(com.lanmenix.store.R.id.iv_internal_purchase);
            // The internal purchase button appears only when the region is China, the store
            // session is logged in and a switch has been loaded with isVisible true; every other
            // case hides it.
            if (RegionHelper.get().isChina() && StoreUserSession.getInstance().isLoggedIn() && internalPurchaseSwitch != null) {
                iv_internal_purchase.setVisibility(internalPurchaseSwitch.isVisible ? View.VISIBLE : View.GONE);
                iv_internal_purchase.setOnClickListener(this::onInternalPurchaseClick);
            } else {
                iv_internal_purchase.setVisibility(View.GONE);
            }
            // Badge counts come from the user entity only while logged in; the first slot is
            // always 0, and when logged out or before the user is loaded every badge is 0.
            if (UserSessionManager.getInstance().isLoggedIn() && userEntity != null) {
                orderEntranceView.setBadgeCounts(0, userEntity.unpaidTotal, userEntity.shippingTotal, userEntity.unReviewsTotal);
            } else {
                orderEntranceView.setBadgeCounts(0, 0, 0, 0);
            }
            // The membership card shows only when memberInfo carries a non-empty levelCode; all
            // the card's texts, progress and broadcast are refreshed inside that branch only.
            boolean levelAvailable = memberInfo != null && !TextUtils.isEmpty(memberInfo.levelCode);
            View iv_membership_background = holder.getView(com.lanmenix.store.R.id.view_membership_info);
            iv_membership_background.setVisibility(levelAvailable ? View.VISIBLE : View.GONE);
            ImageView ivMembershipBackground = holder.getView(com.lanmenix.store.R.id.iv_membership_background);
            ivMembershipBackground.setOnClickListener(this::onMembershipClick);
            if (levelAvailable) {
                // Gives the card's 328 by 144 dimensions and the available width, which is the
                // screen width minus 16 dp, to size the image view before the image loads.
                ImageInfo imageInfo = new ImageInfo(memberInfo.cardBackgroundUrl).dealWH(328f, 144f);
                imageInfo.refreshViewWHByWidth(ivMembershipBackground, ScreenUtils.getScreenWidth() - DensityUtil.dp2px(16f));
                ImageLoader2.getInstance().loadUrl(mContext, memberInfo.cardBackgroundUrl, ivMembershipBackground);
                TextView tvMembershipLevel = holder.getView(com.lanmenix.store.R.id.tv_membership_level);
                tvMembershipLevel.getPaint().setFakeBoldText(true);
                tvMembershipLevel.setText(memberInfo.levelName);
                TextView tvMembershipRightsNum = holder.getView(com.lanmenix.store.R.id.tv_membership_rights_num);
                // The rights count is still formatted but hidden when it is 0 or less.
                tvMembershipRightsNum.setVisibility(memberInfo.levelRightsNum > 0 ? View.VISIBLE : View.GONE);
                tvMembershipRightsNum.setText(String.format(mContext.getResources().getString(com.lanmenix.store.R.string.membership_rights_num_format), memberInfo.levelRightsNum));
                ProgressBar progressBar = holder.getView(com.lanmenix.store.R.id.pb_membership_level);
                // Percentage of growth toward the next level, using float division to avoid
                // integer truncation: growth 300 with nextLevelGrowth 1200 gives 0.25 * 100 = 25.
                // With no next level (0 or less) the bar shows full at 100.
                if (memberInfo.nextLevelGrowth > 0) {
                    progressBar.setProgress((int) ((memberInfo.growth * 1f) / memberInfo.nextLevelGrowth * 100));
                } else {
                    progressBar.setProgress(100);
                }
                TextView tvGrowth = holder.getView(com.lanmenix.store.R.id.tv_membership_growth);
                tvGrowth.getPaint().setFakeBoldText(true);
                tvGrowth.setText(String.valueOf(memberInfo.growth));
                TextView tvGrowthNext = holder.getView(com.lanmenix.store.R.id.tv_membership_growth_next);
                tvGrowthNext.getPaint().setFakeBoldText(true);
                tvGrowthNext.setText(" / " + memberInfo.nextLevelGrowth);
                // The " / next" suffix is hidden together with the full-bar case when there is no
                // next level.
                tvGrowthNext.setVisibility(memberInfo.nextLevelGrowth > 0 ? View.VISIBLE : View.GONE);
                TextView tvDoTask = holder.getView(com.lanmenix.store.R.id.tv_membership_do_task);
                tvDoTask.getPaint().setFakeBoldText(true);
                tvDoTask.setOnClickListener(this::onTaskCenterClick);
                tvDoTask.setOnTouchListener(new PressFeedbackViewTouchListener(tvDoTask));
                // The flipper is stopped before the decision. An empty or null text list leaves it
                // INVISIBLE, which keeps its space in the layout, rather than GONE.
                boolean broadcastVisible = broadcastTexts != null && broadcastTexts.size() > 0;
                broadcastFlipper = holder.getView(com.lanmenix.store.R.id.view_membership_broadcast_flipper);
                broadcastFlipper.setVisibility(broadcastVisible ? View.VISIBLE : View.INVISIBLE);
                broadcastFlipper.stopFlipping();
                if (broadcastVisible) {
                    startBroadcastFlipper(broadcastFlipper, broadcastTexts);
                }
            }
            // Cached here so setOrderItems and setReviewsEntity can update these views later
            // without rebinding the header.
            unPaidCycleView = holder.getView(com.lanmenix.store.R.id.view_unpaid_cycle);
            unPaidCycleView.bindOrderItems(orderItems);
            notCommentedView = holder.getView(com.lanmenix.store.R.id.view_uncomment);
            notCommentedView.bind(reviewsEntity);
            View notificationPromptView = holder.getView(com.lanmenix.store.R.id.ll_notification_prompt);
            notificationPromptView.setVisibility(notificationPromptVisible ? View.VISIBLE : View.GONE);
            TextView tvNotificationHint = holder.getView(com.lanmenix.store.R.id.tv_notification_hint);
            String tips = mContext.getResources().getString(com.lanmenix.store.R.string.notification_prompt_hint);
            String clickText = mContext.getResources().getString(com.lanmenix.store.R.string.get_it_now);
            // The hint resource must contain the click-text resource. Otherwise indexOf returns -1
            // and setSpan rejects the negative range.
            int start = tips.indexOf(clickText);
            int end = start + clickText.length();
            SpannableString spannableString = new SpannableString(tips);
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    RmStoreCommonHelper.get().sendCheckNotificationEnable(true);
                    NotificationPermissionRequestActivity.start((Activity) mContext);
                }

                // Overriding without calling super sets only the color, so the span drops the
                // default link underline.
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(mContext.getResources().getColor(com.lanmenix.store.R.color.color_347cff));
                }
            }, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvNotificationHint.setText(spannableString);
            // LinkMovementMethod is what routes taps on the TextView to the ClickableSpan.
            tvNotificationHint.setMovementMethod(LinkMovementMethod.getInstance());

            // Hides the prompt at once and records the choice, but leaves
            // notificationPromptVisible unchanged, so a later header rebind shows it again while
            // that flag is still true.
            holder.getView(com.lanmenix.store.R.id.iv_notification_later).setOnClickListener(v -> {
                notificationPromptView.setVisibility(View.GONE);
                UserSessionManager.getInstance().recordLaterOpenNotification();
            });
            HomeImageModel1View view_ads = holder.getView(com.lanmenix.store.R.id.view_ads);
            HomeImageModel1CycleView view_ads_cycle = holder.getView(com.lanmenix.store.R.id.view_ads_cycle);
            // "swiper" shows the cycling ad view, "normal" shows the single ad view, and a missing
            // ads block, missing common entry or any other displayType hides both.
            if (configEntity.ads != null && configEntity.ads.common != null && "swiper".equals(configEntity.ads.common.displayType)) {
                view_ads.setVisibility(View.GONE);
                view_ads_cycle.setVisibility(View.VISIBLE);
                view_ads_cycle.setSourceType(2);
                view_ads_cycle.bindData(configEntity.ads, true);
            } else if (configEntity.ads != null && configEntity.ads.common != null && "normal".equals(configEntity.ads.common.displayType)) {
                view_ads.setVisibility(View.VISIBLE);
                view_ads_cycle.setVisibility(View.GONE);
                view_ads.setSourceType(2);
                view_ads.bindData(configEntity.ads, true);
            } else {
                view_ads.setVisibility(View.GONE);
                view_ads_cycle.setVisibility(View.GONE);
            }
            ((MineTradeInsView) holder.getView(com.lanmenix.store.R.id.view_trade_ins)).bind(tradeInsEntity);
        }

        /**
         * Rebuilds the flipper's children from the texts and skips empty strings, so ["a", "",
         * "b"] gives two pages. Auto-start is off while children are replaced and is turned back
         * on once they are in place.
         */
        private void startBroadcastFlipper(ViewFlipper viewFlipper, List<String> datas) {
            if (viewFlipper == null) {
                return;
            }
            if (datas == null || datas.size() == 0) {
                return;
            }
            viewFlipper.setAutoStart(false);
            viewFlipper.stopFlipping();
            viewFlipper.removeAllViews();
            for (String content : datas) {
                if (TextUtils.isEmpty(content)) {
                    continue;
                }
                View broadcastItemView = createBroadcastView(content);
                viewFlipper.addView(broadcastItemView);
            }
            viewFlipper.setAutoStart(true);
            viewFlipper.startFlipping();
        }

        private View createBroadcastView(String content) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            // Inflated with no parent, so the root's XML layout params are not applied and the
            // flipper gives the view its own defaults.
            View itemView = inflater.inflate(com.lanmenix.store.R.layout.item_mine_membership_broadcast_flipper, null);
            TextView tvBroadcastContent = itemView.findViewById(com.lanmenix.store.R.id.tv_broadcast_content);
            tvBroadcastContent.setText(content);
            return itemView;
        }

        /**
         * Task center and membership taps need a login; logged-out users are sent to the login
         * screen instead.
         */
        private void onTaskCenterClick(View view) {
            if (UserSessionManager.getInstance().isLoggedIn()) {
                RmStoreCommonHelper.get().startTaskCenterActivity((Activity) mContext);
            } else {
                LoginActivity.start((Activity) mContext);
            }
        }

        private void onMembershipClick(View view) {
            if (UserSessionManager.getInstance().isLoggedIn()) {
                RmStoreCommonHelper.get().startMembershipActivity((Activity) mContext);
            } else {
                LoginActivity.start((Activity) mContext);
            }
        }

        private void onInternalPurchaseClick(View view) {
            // No login check is made here; the header bind only shows this button for a logged-in
            // store session.
            InternalPurchaseActivity.start((Activity) mContext);
        }
    }

    private class CommonEntranceDelegate implements ItemViewDelegate<MineCommonEntranceEntity> {

        @Override
        public boolean isForViewType(MineCommonEntranceEntity item, int position) {
            return item.adapterType == TYPE_COMMON_ENTRANCE;
        }

        @Override
        public int getItemViewLayoutId() {
            return com.lanmenix.store.R.layout.item_mine_common_entrance;
        }

        @Override
        public void convert(ViewHolder holder, MineCommonEntranceEntity entity, int position) {
            // Each entrance row binds its own entity, unlike the header, which reads the adapter's
            // shared fields.
            MineCommonEntranceView commonEntranceView = holder.getView(com.lanmenix.store.R.id.view_common_entrance);
            commonEntranceView.setData(entity);
        }
    }

    private class FilterBackgroundDelegate implements ItemViewDelegate<MineCommonEntranceEntity> {

        @Override
        public boolean isForViewType(MineCommonEntranceEntity item, int position) {
            // Background and foot rows use fixed layouts and bind no data.
            return item.adapterType == TYPE_FILTER_BACKGROUND;
        }

        @Override
        public int getItemViewLayoutId() {
            return com.lanmenix.store.R.layout.item_mine_filter_background;
        }

        @Override
        public void convert(ViewHolder holder, MineCommonEntranceEntity entity, int position) {
        }
    }

    /**
     * 底部
     */
    private class FootDelegate implements ItemViewDelegate<MineCommonEntranceEntity> {

        @Override
        public boolean isForViewType(MineCommonEntranceEntity item, int position) {
            return item.adapterType == TYPE_FOOT;
        }

        @Override
        public int getItemViewLayoutId() {
            return com.lanmenix.store.R.layout.foot_mine;
        }

        @Override
        public void convert(ViewHolder holder, MineCommonEntranceEntity entity, int position) {
        }
    }
}
