/*
 * Binds a list of lottery entities to recycler rows, picking one registered delegate per entity
 * from its adapterType. A TYPE_EMPTY entity becomes a placeholder. A TYPE_LOTTERY_CENTER entity
 * becomes an activity card whose header, period text and action label depend on actStatus; its
 * countdown is measured against synced server time and its title is indented to leave room for a
 * tag. The needShowTitle flag, set in the constructor, decides at bind time whether section
 * headers and the past-list link appear. The context must be an Activity, because the constructor
 * and the click handlers cast it.
 */
package com.rm.store.lottery.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.widget.TextView;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.MultiItemTypeAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ItemViewDelegate;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.rm.store.R;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;
import com.rm.store.common.other.ServerTimeSync;
import com.rm.store.common.widget.recommend.entity.RecommendEntity;
import com.rm.store.lottery.model.entity.LotteryEntity;
import com.rm.store.lottery.view.LotteryDetailActivity;
import com.rm.store.lottery.view.LotteryPastActivity;
import delegate.ActivityColorDelegate;
import delegate.BackgroundColorDelegate;

import java.util.List;

public class LotteryAdapter extends MultiItemTypeAdapter<LotteryEntity> {
    /**
     * 缺省布局
     */
    public static final int TYPE_EMPTY = 1;

    /**
     * 抽奖界面
     */
    public static final int TYPE_LOTTERY_CENTER = 2;

    /**
     * Read by the inner delegates only while binding, so assigning it after the delegates are
     * registered still takes effect for every row.
     */
    private boolean needShowTitle = false;

    /**
     * Fallback delegate: it claims any adapterType outside the four listed below and binds nothing
     * into the default layout.
     */
    private class DefaultItemDelegate implements ItemViewDelegate<LotteryEntity> {

        @Override
        public void convert(ViewHolder holder, LotteryEntity recommendEntity, int position) {
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_item_common_default;
        }

        @Override
        public boolean isForViewType(LotteryEntity item, int position) {
            // These four types return false so that this fallback never competes with the
            // delegates that match them.
            if (item.adapterType == TYPE_EMPTY || item.adapterType == TYPE_LOTTERY_CENTER || item.adapterType == RecommendEntity.TYPE_RECOMMEND_TITLE || item.adapterType == RecommendEntity.TYPE_RECOMMEND) {
                return false;
            }
            return true;
        }
    }

    private class EmptyItemDelegate implements ItemViewDelegate<LotteryEntity> {

        @Override
        public void convert(ViewHolder holder, LotteryEntity recommendEntity, int position) {
            // Image and text are reset on every bind, so a recycled placeholder row always shows
            // the lottery-specific empty state.
            holder.setImageResource(R.id.iv_no_result, R.drawable.store_lottery_list_empty);
            holder.setText(R.id.tv_no_result, mContext.getString(R.string.store_lottery_empty_text));
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_head_empty_content;
        }

        @Override
        public boolean isForViewType(LotteryEntity item, int position) {
            if (item.adapterType == TYPE_EMPTY) {
                return true;
            }
            return false;
        }
    }

    private class LotteryCenterItemDelegate implements ItemViewDelegate<LotteryEntity> {

        /**
         * These fields are read when the delegate is constructed. That works because the
         * constructor calls super(context, datas) before any delegate is created, so mContext is
         * already set.
         */
        private final float indent = mContext.getResources().getDimension(com.lanmenix.base.R.dimen.dp_8);

        private final String liveText = mContext.getString(R.string.store_lottery_free_live);
        private final String nextText = mContext.getString(R.string.store_lottery_free_next);
        private final String historyText = mContext.getString(R.string.store_lottery_free_history);

        private final String liveDescText = mContext.getString(R.string.store_lottery_free_live_desc);
        private final String nextDescText = mContext.getString(R.string.store_lottery_free_next_desc);
        private final String historyDescText = mContext.getString(R.string.store_lottery_free_history_desc);

        /**
         * The format takes the currency symbol first and the formatted price second, in the order
         * used for the original price below.
         */
        private final String priceFormat = mContext.getString(R.string.store_sku_price);
        private final String viewResultText = mContext.getString(R.string.store_lottery_free_view_result);
        private final String subscribeText = mContext.getString(R.string.store_lottery_free_subscribe);
        private final String subscribedText = mContext.getString(R.string.store_lottery_free_subscribed);

        private final String titleText = mContext.getString(R.string.store_lottery_free_title);
        private final String prizeNumFormat = mContext.getString(R.string.store_lottery_prize_num_text_h);

        /**
         * 为文本设置首行缩进
         *
         * @param leadingMargin 首行缩进距离
         * @param text          文本
         */
        private SpannableString createIndentedSpan(float leadingMargin, String text) {
            // The span covers the whole text. LeadingMarginSpan.Standard(first, 0) indents only
            // the first line, and any wrapped lines start at zero.
            SpannableString spannableString = new SpannableString(text);
            LeadingMarginSpan.Standard standard = new LeadingMarginSpan.Standard((int) leadingMargin, 0);
            spannableString.setSpan(standard, 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return spannableString;
        }

        private void onPastListClick(View view) {
            // The cast relies on the adapter having been built with an Activity context.
            LotteryPastActivity.start((Activity) mContext);
        }

        private void onCouponClick(LotteryEntity lottery, View view) {
            LotteryDetailActivity.start((Activity) mContext, lottery.actCode);
        }

        /**
         * 绑定活动类型标题
         */
        private void bindActiveTypeTitle(ViewHolder holder, LotteryEntity lottery, int position, String typeText) {
            // In lists built without titles the header view is left as it is.
            if (!needShowTitle) {
                return;
            }
            int type = lottery.actStatus;
            // A header is shown on the first row and on any row whose actStatus differs from the
            // previous row's. For example, statuses LIVE, LIVE, NEXT give headers on rows 0 and 2
            // only, so grouping needs the list ordered by status.
            if (position == 0) {
                holder.setVisible(R.id.tv_active_type_title, true);
                holder.setText(R.id.tv_active_type_title, typeText);
            } else {
                if (position >= 1 && mDatas.get(position - 1).actStatus != type) {
                    holder.setVisible(R.id.tv_active_type_title, true);
                    holder.setText(R.id.tv_active_type_title, typeText);
                } else {
                    // Hiding explicitly matters because a recycled view may still be showing a
                    // header from an earlier row.
                    holder.setVisible(R.id.tv_active_type_title, false);
                }
            }
        }

        @Override
        public void convert(ViewHolder holder, LotteryEntity lottery, int position) {
            // 活动图
            ImageLoader2.getInstance().loadUrl(mContext, lottery.productImage,
                    holder.getView(R.id.iv_top_active_img));
            // 抽奖状态标签
            holder.setVisible(R.id.fl_lottery_status_tag, lottery.actStatus == LotteryEntity.ACT_START_PAST);
            // 奖品数量
            holder.setVisible(R.id.tv_active_price_count, lottery.prizeNums > 0);
            // The text is formatted even when the count is zero and the view is hidden.
            holder.setText(R.id.tv_active_price_count, String.format(prizeNumFormat, lottery.prizeNums));
            // 抽奖期数
            String typeText = "", phaseText, actionText;
            switch (lottery.actStatus) {
                case LotteryEntity.ACT_START_NEXT:
                    typeText = nextText;
                    phaseText = String.format(nextDescText, lottery.phase,
                            FormatUtil.formatDayMonthTimeOrdinal(lottery.beginTime));
                    actionText = lottery.isReserve ? subscribedText : subscribeText;
                    break;
                case LotteryEntity.ACT_START_LIVE:
                    typeText = liveText;
                    phaseText = String.format(liveDescText, lottery.phase,
                            FormatUtil.formatCountDownLeft(mContext, lottery.endTime - ServerTimeSync.getInstance().getServerTime()));
                    actionText = titleText;
                    break;
                case LotteryEntity.ACT_START_PAST:
                    typeText = historyText;
                    phaseText = String.format(historyDescText, lottery.phase);
                    actionText = viewResultText;
                    break;
                // An unrecognised status leaves the header, period and action texts empty.
                default:
                    phaseText = "";
                    actionText = "";
                    break;
            }
            // 绑定抽奖类型标题
            bindActiveTypeTitle(holder, lottery, position, typeText);

            holder.setText(R.id.tv_active_period, phaseText);
            holder.setText(R.id.tv_active_get, actionText);

            TextView tagView = holder.getView(R.id.tv_active_tag);
            tagView.setText(titleText);
            // An UNSPECIFIED measure gives the tag's natural width even before layout has run,
            // which is usually the case during a bind.
            tagView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // The first-line indent is the tag width plus the dp_8 gap. For example, a 40 px tag
            // and a 16 px gap start the title's first line at 56 px.
            SpannableString spannableString = createIndentedSpan(tagView.getMeasuredWidth() + indent, lottery.skuName);

            TextView titleView = holder.getView(R.id.tv_active_title);
            titleView.setText(spannableString);
            holder.setText(R.id.tv_active_desc, lottery.shortDesc);
            // 当前价格
            holder.setText(R.id.tv_active_price, "0");
            holder.setText(R.id.tv_active_currency_symbol, RegionConfig.getInstance().getCurrencySymbol());
            // 原价
            TextView originalPrice = holder.getView(R.id.tv_active_original_price);
            // setFlags replaces the paint's flags with just strike-through and anti-alias. It is
            // applied on each bind because views are reused.
            originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            originalPrice.setText(String.format(priceFormat,
                    RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(lottery.getLotteryOriginPrice())));
            // 历史列表
            holder.setVisible(R.id.tv_active_past_list, needShowTitle && lottery.actStatus == LotteryEntity.ACT_START_PAST);
            // The listener is attached whether or not the link is visible.
            holder.setOnClickListener(R.id.tv_active_past_list,
                    (View view) -> onPastListClick(view));
            // 活动点击事件
            holder.setOnClickListener(R.id.ll_coupon_content,
                    (View view) -> onCouponClick(lottery, view));
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_item_lottery_center;
        }

        @Override
        public boolean isForViewType(LotteryEntity item, int position) {
            if (item.adapterType == TYPE_LOTTERY_CENTER) {
                return true;
            }
            return false;
        }
    }

    /**
     * Each entity is routed by the isForViewType of the registered delegates. The cast on the last
     * delegate, like the click handlers, requires context to be an Activity.
     */
    public LotteryAdapter(Context context, List<LotteryEntity> datas, boolean needShowTitle) {
        super(context, datas);
        addItemViewDelegate(new DefaultItemDelegate());
        addItemViewDelegate(new EmptyItemDelegate());
        addItemViewDelegate(new LotteryCenterItemDelegate());
        addItemViewDelegate(new BackgroundColorDelegate());
        addItemViewDelegate(new ActivityColorDelegate((Activity) context));
        this.needShowTitle = needShowTitle;
    }

}
