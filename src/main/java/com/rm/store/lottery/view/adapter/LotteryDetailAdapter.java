/*
 * Binds each LotteryEntity in a list to a row layout chosen by its adapterType: an album header, a
 * product description, a next, live or past activity card, a task card, a community banner, or an
 * empty fallback row. Each private delegate claims a type in isForViewType, gives its layout in
 * getItemViewLayoutId and fills a recycled ViewHolder in convert, so a bind has to set every view
 * state it depends on. Clicks either start an activity from mContext, which must be an Activity,
 * or go to the one OnLotteryDetailListener given to setListener. Share taps from the live and task
 * rows pass through showShareDialog, which builds the share URL from the entity and the session
 * user id.
 */
package com.rm.store.lottery.view.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.widget.TextView;

import delegate.ActivityColorDelegate;
import delegate.BackgroundColorDelegate;
import com.lanmenix.base.image.ImageLoader;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.TextSizeConfig;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.MultiItemTypeAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ItemViewDelegate;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.rm.store.R;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.buy.view.ProductDetailActivity;
import com.rm.store.coins.view.CoinsDetailListActivity;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;
import com.rm.store.common.other.ServerTimeSync;
import com.rm.store.common.other.StoreSdkFacade;
import com.rm.store.common.other.StoreUrlConfig;
import com.rm.store.common.widget.recommend.entity.RecommendEntity;
import com.rm.store.lottery.model.entity.LotteryEntity;
import com.rm.store.lottery.model.entity.LotteryRankEntity;
import com.rm.store.user.view.MyCouponsActivity;
import com.rm.store.web.H5Activity;

import java.net.URLEncoder;
import java.util.List;

import com.lanmenix.store.common.share.ShareHelper;

/**
 * The TYPE_* constants are matched against LotteryEntity.adapterType by the delegates below; the
 * three activity-card types share the 3x range (31, 32, 33) while the other rows use single
 * digits.
 */
public class LotteryDetailAdapter extends MultiItemTypeAdapter<LotteryEntity> {

    /**
     * 顶部主图类型
     */
    public static final int TYPE_ALBUM = 1;

    /**
     * 商品描述类型
     */
    public static final int TYPE_PRODUCT_DESC = 2;

    /**
     * 下一期活动类型
     */
    public static final int TYPE_NEXT_ACTIVE = 31;

    /**
     * 进行中的活动类型
     */
    public static final int TYPE_LIVE = 32;

    /**
     * 往期活动类型
     */
    public static final int TYPE_PAST = 33;

    /**
     * 任务类型
     */
    public static final int TYPE_TASK = 4;

    /**
     * 社区
     */
    public static final int TYPE_COMMUNITY = 5;

    /**
     * Single receiver for row events; it may be null, and every forwarding method checks for null,
     * so taps that need it do nothing until setListener is called.
     */
    private OnLotteryDetailListener listener;

    public LotteryDetailAdapter(Context context, List<LotteryEntity> datas) {
        super(context, datas);
        // Delegates are registered in this order; each row's adapterType decides which delegate's
        // layout and convert are used for it.
        addItemViewDelegate(new DefaultItemDelegate());
        addItemViewDelegate(new AlbumItemDelegate());
        addItemViewDelegate(new ProductDescItemDelegate());
        addItemViewDelegate(new NextActiveItemDelegate());
        addItemViewDelegate(new LiveActiveItemDelegate());
        addItemViewDelegate(new PastActiveItemDelegate());
        addItemViewDelegate(new TaskItemDelegate());
        addItemViewDelegate(new CommunityItemDelegate());
        addItemViewDelegate(new BackgroundColorDelegate());
        // The context is cast to Activity here and again when activities are started, so building
        // this adapter with a non-Activity context throws ClassCastException.
        addItemViewDelegate(new ActivityColorDelegate((Activity) context));
    }

    /**
     * Replaces any earlier listener; passing null turns off all forwarded callbacks.
     */
    public void setListener(OnLotteryDetailListener listener) {
        this.listener = listener;
    }

    /**
     * Fallback row for any adapterType not in the switch below, rendered with a common default
     * layout and no data binding.
     */
    private class DefaultItemDelegate implements ItemViewDelegate<LotteryEntity> {

        @Override
        public boolean isForViewType(LotteryEntity recommendEntity, int position) {
            // Returns false for the seven lottery types and the two recommend types, and true for
            // every other value, including 0.
            switch (recommendEntity.adapterType) {
                case TYPE_ALBUM:
                case TYPE_PRODUCT_DESC:
                case TYPE_NEXT_ACTIVE:
                case TYPE_LIVE:
                case TYPE_PAST:
                case TYPE_TASK:
                case TYPE_COMMUNITY:
                case RecommendEntity.TYPE_RECOMMEND_TITLE:
                case RecommendEntity.TYPE_RECOMMEND: {
                    return false;
                }
                default: {
                    return true;
                }
            }
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_item_common_default;
        }

        @Override
        public void convert(ViewHolder holder, LotteryEntity recommendEntity, int position) {

        }
    }

    private class AlbumItemDelegate implements ItemViewDelegate<LotteryEntity> {

        /**
         * Format strings are read once when the delegate is built, using mContext, and reused for
         * every bind.
         */
        private final String liveDesc = mContext.getString(R.string.store_lottery_free_live_desc);
        private final String nextDesc = mContext.getString(R.string.store_lottery_free_next_desc);
        private final String historyDesc = mContext.getString(R.string.store_lottery_free_history_desc);
        private final String prizeNumDesc = mContext.getString(R.string.store_lottery_prize_num_text_v);

        @Override
        public boolean isForViewType(LotteryEntity recommendEntity, int position) {
            return recommendEntity.adapterType == TYPE_ALBUM;
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_item_lottery_detail_album;
        }

        @Override
        public void convert(ViewHolder holder, LotteryEntity recommendEntity, int position) {
            // The top image is loaded from productBigImage and is also the tap target for opening
            // the product page.
            ImageLoader2.getInstance().loadImage(mContext, recommendEntity.productBigImage, holder.getView(R.id.iv_top_active_img));

            // actStatus picks the period caption: the live state shows phase plus time left, the
            // next state shows phase plus start time, the past state shows only phase.
            switch (recommendEntity.actStatus) {
                case LotteryEntity.ACT_START_LIVE: {
                    // Time left is endTime minus the synced server time, not the device clock;
                    // FormatUtil turns that difference into the countdown text.
                    String countDown = FormatUtil.formatCountDownLeft(mContext, recommendEntity.endTime - ServerTimeSync.getInstance().getServerTime());
                    holder.setText(R.id.tv_active_period, String.format(liveDesc, recommendEntity.phase, countDown));
                    break;
                }
                case LotteryEntity.ACT_START_NEXT: {
                    holder.setText(R.id.tv_active_period, String.format(nextDesc, recommendEntity.phase, FormatUtil.formatDayMonthTimeOrdinal(recommendEntity.beginTime)));
                    break;
                }
                case LotteryEntity.ACT_START_PAST: {
                    holder.setText(R.id.tv_active_period, String.format(historyDesc, recommendEntity.phase));
                    break;
                }
                default: {
                    // Unknown statuses clear the caption so a recycled view does not keep another
                    // row's text.
                    holder.setText(R.id.tv_active_period, "");
                    break;
                }
            }

            // The prize count is hidden when prizeNums is zero or negative, but its text is still
            // set every bind.
            holder.setVisible(R.id.tv_active_price_count, recommendEntity.prizeNums > 0);
            holder.setText(R.id.tv_active_price_count, String.format(prizeNumDesc, recommendEntity.prizeNums));

            holder.setOnClickListener(R.id.iv_top_active_img, view -> openProductDetail(recommendEntity, view));
        }

        private void openProductDetail(LotteryEntity recommendEntity, View view) {
            // The product page is opened with spuId and skuId as strings and the fixed source tag
            // "lottery_free".
            ProductDetailActivity.start((Activity) mContext, String.valueOf(recommendEntity.spuId), String.valueOf(recommendEntity.skuId), "lottery_free");
        }
    }

    private class ProductDescItemDelegate implements ItemViewDelegate<LotteryEntity> {

        /**
         * Price pattern that takes the currency symbol and the formatted price, used for the
         * struck-through original price.
         */
        private final String priceFormat = mContext.getString(R.string.store_sku_price);

        @Override
        public boolean isForViewType(LotteryEntity recommendEntity, int position) {
            return recommendEntity.adapterType == TYPE_PRODUCT_DESC;
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_item_lottery_detail_product_desc;
        }

        @Override
        public void convert(ViewHolder holder, LotteryEntity recommendEntity, int position) {
            // First-line indent for the title: 180 when RegionHelper reports China, 240 elsewhere.
            float spaceWidth;
            if (RegionHelper.get().isChina()) {
                spaceWidth = 180;
            } else {
                spaceWidth = 240;
            }
            SpannableString spannableString = buildTitleSpan(spaceWidth, recommendEntity.skuName);
            TextView productName = holder.getView(R.id.tv_active_title);
            productName.setText(spannableString);
            holder.setText(R.id.tv_active_desc, recommendEntity.shortDesc);
            // The lottery price is always shown as "0" in the local currency, with the real price
            // shown struck through beside it.
            holder.setText(R.id.tv_active_price, "0");
            holder.setText(R.id.tv_active_currency_symbol, RegionConfig.getInstance().getCurrencySymbol());
            TextView originPrice = holder.getView(R.id.tv_active_original_price);
            // setFlags replaces the paint's whole flag set with strike-through plus anti-aliasing,
            // so rebinding a recycled view gives the same result each time.
            originPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            originPrice.setText(String.format(priceFormat, RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(recommendEntity.getLotteryOriginPrice())));
        }

        /**
         * 创建首行缩进的标题span
         */
        private SpannableString buildTitleSpan(float marginLeftDp, String productTitle) {
            // skuName must not be null, since productTitle.length() dereferences it below.
            SpannableString spannableString = new SpannableString(productTitle);
            // LeadingMarginSpan.Standard takes the first-line indent and the indent of later
            // lines; with 180 the first line is pushed 180 (cast to int, read as pixels by the
            // span) and wrapped lines start at 0. The span covers the whole title.
            spannableString.setSpan(new LeadingMarginSpan.Standard((int) marginLeftDp, 0), 0, productTitle.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return spannableString;
        }
    }

    private class NextActiveItemDelegate implements ItemViewDelegate<LotteryEntity> {

        @Override
        public boolean isForViewType(LotteryEntity recommendEntity, int position) {
            return recommendEntity.adapterType == TYPE_NEXT_ACTIVE;
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_item_lottery_detail_active_next;
        }

        @Override
        public void convert(ViewHolder holder, LotteryEntity recommendEntity, int position) {
            // Shows how many users have reserved, from reserveNums.
            holder.setText(R.id.tv_active_next_subscribed_count, String.format(mContext.getString(R.string.store_lottery_active_next_subscribe_content), recommendEntity.reserveNums));

            // 未预约
            holder.setVisible(R.id.tv_active_next_subscribe_hint, !recommendEntity.isReserve);
            // When reserved the background resource is 0, which removes the button background and
            // leaves only the coloured success text.
            holder.setBackgroundRes(R.id.tv_active_next_subscribe_action, !recommendEntity.isReserve ? com.lanmenix.base.R.drawable.rmbase_common_btn_lv1_large : 0);
            holder.setText(R.id.tv_active_next_subscribe_action, recommendEntity.isReserve ? mContext.getString(R.string.store_lottery_active_next_subscribe_success) : mContext.getString(R.string.store_lottery_free_subscribe));
            holder.setTextColorRes(R.id.tv_active_next_subscribe_action, recommendEntity.isReserve ? R.color.store_color_8dd904 : com.lanmenix.base.R.color.white);

            // The listener is bound on every row, but onSubscribeClick ignores taps once isReserve
            // is true.
            holder.setOnClickListener(R.id.tv_active_next_subscribe_action, view -> onSubscribeClick(recommendEntity, view));
        }

        private void onSubscribeClick(LotteryEntity recommendEntity, View view) {
            if (!recommendEntity.isReserve) {
                if (listener != null) {
                    listener.onSubscribeItemClick();
                }
            }
        }
    }

    private class LiveActiveItemDelegate implements ItemViewDelegate<LotteryEntity> {

        @Override
        public boolean isForViewType(LotteryEntity recommendEntity, int position) {
            return recommendEntity.adapterType == TYPE_LIVE;
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_item_lottery_detail_active_live;
        }

        @Override
        public void convert(ViewHolder holder, LotteryEntity lotteryEntity, int position) {
            // Both the code count and the rank are shown as plain numbers, and each number and its
            // label open the same handler.
            holder.setText(R.id.tv_active_live_lottery_code, String.valueOf(lotteryEntity.lotteryCodeNums));
            holder.setText(R.id.tv_active_live_ranking, String.valueOf(lotteryEntity.rankShow));

            // The reminder icon reflects isReserve only; tapping it does not change the entity, so
            // the icon changes only after the listener updates the data and the row is bound
            // again.
            holder.setImageResource(R.id.iv_active_live_reminder, lotteryEntity.isReserve ? R.drawable.store_common_oval2_check : R.drawable.store_common_oval2_uncheck);

            holder.setOnClickListener(R.id.tv_active_live_lottery_code, view -> onLotteryCodeClick(lotteryEntity, view));
            holder.setOnClickListener(R.id.tv_active_live_lottery_code_text, view -> onLotteryCodeTextClick(lotteryEntity, view));
            // Builds a rank snapshot from this row's user fields at bind time; the ranking lambdas
            // capture it, so a tap sends the values from the last bind.
            LotteryRankEntity rankEntity = new LotteryRankEntity();
            rankEntity.userName = lotteryEntity.userName;
            rankEntity.userAvatar = lotteryEntity.userAvatar;
            rankEntity.myRank = lotteryEntity.rankShow;
            rankEntity.lotteryCodeNums = lotteryEntity.lotteryCodeNums;
            holder.setOnClickListener(R.id.tv_active_live_ranking, view -> onRankingClick(rankEntity, view));
            holder.setOnClickListener(R.id.tv_active_live_ranking_text, view -> onRankingTextClick(rankEntity, view));
            holder.setOnClickListener(R.id.tv_active_share_action, view -> onShareClick(lotteryEntity, view));
            holder.setOnClickListener(R.id.iv_active_live_reminder, view -> onReminderClick(lotteryEntity, view));
        }

        private void onLotteryCodeClick(LotteryEntity lotteryEntity, View view) {
            onCodeClick(lotteryEntity);
        }

        private void onLotteryCodeTextClick(LotteryEntity lotteryEntity, View view) {
            onCodeClick(lotteryEntity);
        }

        private void onRankingClick(LotteryRankEntity lotteryEntity, View view) {
            onRankClick(lotteryEntity);
        }

        private void onRankingTextClick(LotteryRankEntity lotteryEntity, View view) {
            onRankClick(lotteryEntity);
        }

        private void onShareClick(LotteryEntity lotteryEntity, View view) {
            showShareDialog(lotteryEntity);
        }

        private void onReminderClick(LotteryEntity lotteryEntity, View view) {
            // Sends the requested new state, the opposite of the current isReserve: a row with
            // isReserve false asks for true.
            notifyReminder(!lotteryEntity.isReserve);
        }

        private void onCodeClick(LotteryEntity lotteryEntity) {
            // With no lottery codes (zero or negative count) the tap is ignored and the listener
            // is not called.
            if (lotteryEntity.lotteryCodeNums <= 0) {
                return;
            }
            if (listener != null) {
                listener.onCodeItemClick();
            }
        }

        private void onRankClick(LotteryRankEntity userInfoEntity) {
            if (listener != null) {
                listener.onRankItemClick(userInfoEntity);
            }
        }

        private void notifyReminder(boolean reminder) {
            if (listener != null) {
                listener.onReminderChanged(reminder);
            }
        }
    }

    private class PastActiveItemDelegate implements ItemViewDelegate<LotteryEntity> {

        /**
         * Pattern for the lost-draw consolation text, filled with integral.
         */
        private final String lostPrizeText = mContext.getString(R.string.store_lottery_active_past_lost_prize);
        private String winnerListTitle = mContext.getString(R.string.store_lottery_active_past_winner_list_dialog_title);

        @Override
        public boolean isForViewType(LotteryEntity recommendEntity, int position) {
            return recommendEntity.adapterType == TYPE_PAST;
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_item_lottery_detail_active_past;
        }

        @Override
        public void convert(ViewHolder holder, LotteryEntity lotteryEntity, int position) {
            // Starts from the default winner-list dialog title; only the win and lost-after-draw
            // branches override it.
            String title = winnerListTitle;
            // Result states are checked in order: won, then not joined, then joined but not yet
            // drawn, then lost after the draw.
            if (lotteryEntity.isWinPrize) {
                holder.setVisible(R.id.iv_active_past_result, true);
                holder.setImageResource(R.id.iv_active_past_result, R.drawable.store_common_star_struck);
                holder.setText(R.id.tv_active_past_result_text, mContext.getString(R.string.store_lottery_active_past_win));
                // The title is kept per row and attached to the winner list view, so the title
                // passed to onWinnerListClick belongs to the row whose winner list was tapped.
                title = mContext.getString(R.string.store_lottery_active_past_win);
                holder.setText(R.id.tv_active_past_prize_text, lotteryEntity.prizeTplName);
                holder.setVisible(R.id.tv_active_past_prize_desc, true);
                holder.setText(R.id.tv_active_past_prize_desc, getCategoryText(lotteryEntity.applyCategory));
                // On a win the action button opens the user's coupon list, and the prize
                // description shows the coupon category from applyCategory.
                holder.setOnClickListener(R.id.tv_active_share_action, view -> openCoupons(view));
            } else {
                //未参与
                if (!lotteryEntity.isJoin) {
                    holder.setText(R.id.tv_active_past_result_text, mContext.getString(R.string.store_lottery_active_past_not_participate));
                    holder.setVisible(R.id.iv_active_past_result, false);
                    holder.setVisible(R.id.iv_active_past_bg, false);
                    holder.setVisible(R.id.tv_active_past_prize_text, false);
                    holder.setVisible(R.id.tv_active_share_action, false);
                    holder.setVisible(R.id.tv_active_past_prize_desc, false);
                } else {
                    if (!lotteryEntity.isDraw) {
                        // Joined but not drawn yet shows the announcing text and hides the same
                        // views as the not-joined case.
                        holder.setText(R.id.tv_active_past_result_text, mContext.getString(R.string.store_crow_result_announcing));
                        holder.setVisible(R.id.iv_active_past_result, false);
                        holder.setVisible(R.id.iv_active_past_bg, false);
                        holder.setVisible(R.id.tv_active_past_prize_text, false);
                        holder.setVisible(R.id.tv_active_share_action, false);
                        holder.setVisible(R.id.tv_active_past_prize_desc, false);
                    } else {
                        holder.setVisible(R.id.iv_active_past_result, true);
                        holder.setImageResource(R.id.iv_active_past_result, R.drawable.store_common_crying_face);
                        holder.setText(R.id.tv_active_past_result_text, mContext.getString(R.string.store_lottery_active_past_lost));
                        // Same per-row title as the win branch; rows for users who did not join, or
                        // whose draw is pending, keep the default dialog title.
                        title = mContext.getString(R.string.store_lottery_active_past_lost);

                        // A loss with integral above zero shows the consolation amount in large
                        // text and a check button that opens the coins detail list; integral of
                        // zero or less hides all three.
                        if (lotteryEntity.integral > 0) {
                            holder.setText(R.id.tv_active_past_prize_text, String.format(lostPrizeText, lotteryEntity.integral));
                            TextView prizeText = holder.getView(R.id.tv_active_past_prize_text);
                            prizeText.setTextSize(TextSizeConfig.TEXT_SIZE_L);

                            holder.setText(R.id.tv_active_share_action, mContext.getString(R.string.store_check));
                            holder.setOnClickListener(R.id.tv_active_share_action, view -> openCoins(view));

                            holder.setVisible(R.id.iv_active_past_bg, true);
                            holder.setVisible(R.id.tv_active_past_prize_text, true);

                            // The check button is hidden only when the region is China and
                            // StoreSdkFacade reports this is not the store app; in every other
                            // case it is shown.
                            boolean isShow = RegionHelper.get().isChina() && (!StoreSdkFacade.getInstance().isStore());
                            holder.setVisible(R.id.tv_active_share_action, !isShow);
                        } else {
                            holder.setVisible(R.id.iv_active_past_bg, false);
                            holder.setVisible(R.id.tv_active_past_prize_text, false);
                            holder.setVisible(R.id.tv_active_share_action, false);
                        }

                        holder.setVisible(R.id.tv_active_past_prize_desc, false);
                    }
                }
            }

            // The title chosen above is stored as the view tag and read back by openWinnerList
            // when the view is tapped.
            holder.getView(R.id.tv_active_past_winner_list).setTag(title);
            holder.setOnClickListener(R.id.tv_active_past_winner_list, view -> openWinnerList(view));
        }

        /**
         * Maps category codes 1 to 4 to their coupon category strings; any other code, including
         * 0, gives an empty description.
         */
        private String getCategoryText(int applyCategory) {
            switch (applyCategory) {
                case 1: {
                    return mContext.getString(R.string.store_coupon_category_1);
                }
                case 2: {
                    return mContext.getString(R.string.store_coupon_category_2);
                }
                case 3: {
                    return mContext.getString(R.string.store_coupon_category_3);
                }
                case 4: {
                    return mContext.getString(R.string.store_coupon_category_4);
                }
            }
            return "";
        }

        private void openCoins(View view) {
            CoinsDetailListActivity.start((Activity) mContext);

        }

        private void openCoupons(View view) {
            MyCouponsActivity.start((Activity) mContext);
        }

        private void openWinnerList(View view) {
            if (listener != null) {
                // Reads the title from the tag set in convert; the cast assumes that tag is a
                // String.
                listener.onWinnerListClick((String) view.getTag());
            }
        }
    }

    private class TaskItemDelegate implements ItemViewDelegate<LotteryEntity> {

        /**
         * Both patterns take a done count and a limit, e.g. 2 and 5 giving a "2/5"-style progress
         * caption.
         */
        private final String shareActionDesc = mContext.getString(R.string.store_lottery_task_share_action_desc);
        private final String inviteJoinDesc = mContext.getString(R.string.store_lottery_task_invite_join_action_desc);

        @Override
        public boolean isForViewType(LotteryEntity recommendEntity, int position) {
            return recommendEntity.adapterType == TYPE_TASK;
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_item_lottery_detail_task;
        }

        @Override
        public void convert(ViewHolder holder, LotteryEntity lotteryEntity, int position) {
            holder.setText(R.id.tv_task_share_action_desc, String.format(shareActionDesc, lotteryEntity.shareNums, lotteryEntity.shareLimit));
            holder.setText(R.id.tv_task_invite_join_action_desc, String.format(inviteJoinDesc, lotteryEntity.inviteNums, lotteryEntity.inviteLimit));

            // A task counts as done only when its limit is positive and the count has reached it:
            // shareNums 3 with shareLimit 3 is done, while shareLimit 0 never is.
            if (lotteryEntity.shareLimit > 0 && lotteryEntity.shareNums >= lotteryEntity.shareLimit) {
                holder.setText(R.id.tv_task_share_action, mContext.getString(R.string.store_lottery_task_share_done));
                holder.setBackgroundRes(R.id.tv_task_share_action, com.lanmenix.base.R.drawable.rmbase_common_btn_unclick);
            } else {
                holder.setText(R.id.tv_task_share_action, mContext.getString(R.string.store_lottery_task_share_action));
                holder.setBackgroundRes(R.id.tv_task_share_action, com.lanmenix.base.R.drawable.rmbase_common_btn_lv1);
            }
            if (lotteryEntity.inviteLimit > 0 && lotteryEntity.inviteNums >= lotteryEntity.inviteLimit) {
                holder.setText(R.id.tv_task_invite_join_action, mContext.getString(R.string.store_lottery_task_share_done));
                holder.setBackgroundRes(R.id.tv_task_invite_join_action, com.lanmenix.base.R.drawable.rmbase_common_btn_unclick);
            } else {
                holder.setText(R.id.tv_task_invite_join_action, mContext.getString(R.string.store_lottery_task_share_action));
                holder.setBackgroundRes(R.id.tv_task_invite_join_action, com.lanmenix.base.R.drawable.rmbase_common_btn_lv1);
            }

            // Both buttons stay clickable whether or not the task is done, and each opens the same
            // share dialog.
            holder.setOnClickListener(R.id.tv_task_share_action, view -> onTaskShareClick(lotteryEntity, view));
            holder.setOnClickListener(R.id.tv_task_invite_join_action, view -> onTaskInviteClick(lotteryEntity, view));
        }

        private void onTaskShareClick(LotteryEntity lotteryEntity, View view) {
            showShareDialog(lotteryEntity);
        }

        private void onTaskInviteClick(LotteryEntity lotteryEntity, View view) {
            showShareDialog(lotteryEntity);
        }
    }

    private class CommunityItemDelegate implements ItemViewDelegate<LotteryEntity> {

        @Override
        public boolean isForViewType(LotteryEntity recommendEntity, int position) {
            return recommendEntity.adapterType == TYPE_COMMUNITY;
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_item_lottery_detail_active_community;
        }

        @Override
        public void convert(ViewHolder holder, LotteryEntity lotteryEntity, int position) {
            // The Indonesian region gets its own banner image; every other region uses the default
            // one.
            if (RegionHelper.get().isIndonesian()) {
                holder.setImageResource(R.id.iv_active_community_bg, R.drawable.store_lottery_detail_community_id);
            } else {
                holder.setImageResource(R.id.iv_active_community_bg, R.drawable.store_lottery_detail_community);
            }
            holder.setOnClickListener(R.id.iv_active_community_bg, view -> openCommunityLink(lotteryEntity, view));
        }

        private void openCommunityLink(LotteryEntity lotteryEntity, View view) {
            // Opens communityLink in the in-app web page as given, with no check for an empty
            // link.
            H5Activity.start((Activity) mContext, lotteryEntity.communityLink);
        }
    }

    /**
     * 显示分享弹窗
     */
    private void showShareDialog(LotteryEntity lotteryEntity) {
        // Gives up silently when the entity is null or actCode, userName or userAvatar is empty,
        // since all three are needed for the share URL.
        if (lotteryEntity == null || TextUtils.isEmpty(lotteryEntity.actCode) || TextUtils.isEmpty(lotteryEntity.userName) || TextUtils.isEmpty(lotteryEntity.userAvatar)) {
            return;
        }
        // The logged-in user's id fills the second slot of the URL pattern; the slots are actCode,
        // user id, user name, avatar, in that order.
        String userCenter = StoreUserSession.getInstance().getUserId();
        // The avatar and userName are URL-encoded; actCode and user id go into the format as-is.
        // The one-argument encode uses the platform default charset.
        String freeLotteryDetailUrl = String.format(StoreUrlConfig.getInstance().getFreeLotteryDetailUrl(), lotteryEntity.actCode, userCenter, URLEncoder.encode(lotteryEntity.userName), URLEncoder.encode(lotteryEntity.userAvatar));
        // The share title and the last argument are passed as empty strings; only the description
        // text and the URL carry content.
        Dialog dialog = ShareHelper.get().getShareDialog(mContext,
                "",
                mContext.getString(R.string.store_lottery_task_share_dialog_desc),
                freeLotteryDetailUrl,
                "");
        // ShareHelper may return no dialog, in which case nothing is shown; otherwise the dialog
        // can be dismissed with back.
        if (dialog != null) {
            dialog.setCancelable(true);
            dialog.show();
        }
    }

    /**
     * Callbacks for row actions that the adapter does not handle itself; each is only called when
     * a listener is set.
     */
    public interface OnLotteryDetailListener {

        /**
         * Gets the dialog title chosen for the tapped past-activity row.
         */
        void onWinnerListClick(String title);

        /**
         * Gets the rank snapshot built when the live row was bound.
         */
        void onRankItemClick(LotteryRankEntity recommendEntity);

        /**
         * Called only when the user has at least one lottery code.
         */
        void onCodeItemClick();

        /**
         * Called only while the next activity is not yet reserved.
         */
        void onSubscribeItemClick();

        /**
         * Gets the requested reminder state, the inverse of the row's isReserve.
         */
        void onReminderChanged(boolean reminder);
    }
}
