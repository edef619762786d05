/*
 * Binds past crowdfunding activities into a single-layout list of CrowdfundingPastEntity items.
 * Rows are bound the same way as the list screen's crowdfunding rows: cover, title, description,
 * progress, status-dependent count, time and button, activity price and struck-through original
 * price. Progress differs: it is computed here from the raised and target amounts, where the list
 * adapter reads a stored percentage. The caller supplies the layout id, and that layout must
 * contain every view id that convert looks up. A row click starts the product detail page, so the
 * context must be an Activity.
 */
package com.rm.store.crowdfunding.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.rm.store.R;
import com.rm.store.buy.view.ProductDetailActivity;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;
import com.rm.store.common.other.ServerTimeSync;
import com.rm.store.crowdfunding.model.entity.CrowdfundingPastEntity;

import java.util.List;

public class CrowdfundingPastAdapter extends CommonAdapter<CrowdfundingPastEntity> {

    private final String couponDiscountText;

    private final String participantsFormat;

    private final String participantFormat;

    private final String subscribersFormat;

    private final String subscriberFormat;

    private final String startsOnFormat;

    private final String endsInFormat;

    private final String skuPriceFormat;

    private final String supportNowText;

    private final String subscribeText;

    private final String viewText;


    /**
     * Formats and labels are read once from resources through mContext, which the super
     * constructor sets, so each bind reuses them.
     */
    public CrowdfundingPastAdapter(Context context, int layoutId, List<CrowdfundingPastEntity> datas) {
        super(context, layoutId, datas);
        // res
        couponDiscountText = mContext.getResources().getString(R.string.store_coupon_discount);
        participantsFormat = mContext.getResources().getString(R.string.store_participants_format);
        participantFormat = mContext.getResources().getString(R.string.store_participant_format);
        subscribersFormat = mContext.getResources().getString(R.string.store_subscribers_format);
        subscriberFormat = mContext.getResources().getString(R.string.store_subscriber_format);
        startsOnFormat = mContext.getResources().getString(R.string.store_time_starts_on_format);
        endsInFormat = mContext.getResources().getString(R.string.store_time_end_in_format);
        skuPriceFormat = mContext.getResources().getString(R.string.store_sku_price);
        supportNowText = mContext.getResources().getString(R.string.store_support_now);
        subscribeText = mContext.getResources().getString(R.string.store_subscribe);
        viewText = mContext.getResources().getString(R.string.store_view);
    }

    /**
     * 展示商品详情
     *
     * @param crowdfundingListEntity
     * @param view
     */
    private void openProductDetail(CrowdfundingPastEntity crowdfundingListEntity, View view) {
        // Casts mContext to Activity to start the product detail page with the row's productId,
        // displaySkuId and actCode.
        ProductDetailActivity.startFromCrowdfunding((Activity) mContext, crowdfundingListEntity.productId, crowdfundingListEntity.displaySkuId, crowdfundingListEntity.actCode, "");
    }

    @Override
    protected void convert(ViewHolder holder, CrowdfundingPastEntity crowdfundingPastEntity, int position) {
        //加载封面图
        ImageLoader2.getInstance().loadUrl(mContext, crowdfundingPastEntity.productUrl, holder.getView(R.id.iv_cover));
        // The overlay and status text are visible only for actStatus 2 and are reset on every bind
        // for recycled rows.
        holder.setVisible(R.id.fl_status, crowdfundingPastEntity.actStatus == 2);
        holder.setVisible(R.id.tv_status, crowdfundingPastEntity.actStatus == 2);
        //商品名称
        holder.setText(R.id.tv_title, crowdfundingPastEntity.displaySkuName);
        //商品描述
        holder.setText(R.id.tv_description, crowdfundingPastEntity.shortDesc);
        // 进度
        ProgressBar progressBar = holder.getView(R.id.pb_progress);
        // Progress is raised over target, scaled by 100 and truncated to int. For example, raised
        // 1000 against target 500 gives 200.
        int percent = (int) (crowdfundingPastEntity.displayRaisedAmount / crowdfundingPastEntity.targetAmount * 100.0F);
        // Only the bar is clamped. With 200 the bar is full, the label shows 200 and the hot icon
        // appears, because the icon needs a value above 100.
        progressBar.setProgress(Math.min(percent, 100));
        holder.setText(R.id.tv_progress, String.format(couponDiscountText, String.valueOf(percent)));
        holder.setVisible(R.id.iv_hot, percent > 100);

        // Status 0 shows subscribers, the start date and the subscribe label. Status 1 shows
        // participants, a countdown and support now. Any other status shows participants, the end
        // date and the view label.
        if (crowdfundingPastEntity.actStatus == 0) {
            // Counts above 1 take the plural format; 0 and 1 take the singular.
            holder.setText(R.id.tv_num, String.format(crowdfundingPastEntity.reserveUserCount > 1 ? subscribersFormat : subscriberFormat,
                    crowdfundingPastEntity.reserveUserCount));
            //开始时间
            holder.setText(R.id.tv_time, String.format(startsOnFormat, FormatUtil.formatDayMonthTimeOrdinal(crowdfundingPastEntity.startTime)));
            holder.setText(R.id.tv_button, subscribeText);
        } else if (crowdfundingPastEntity.actStatus == 1) {
            holder.setText(R.id.tv_num, String.format(crowdfundingPastEntity.supportUserCount > 1 ? participantsFormat : participantFormat,
                    crowdfundingPastEntity.supportUserCount));
            //激活状态倒计时
            long leftTime = crowdfundingPastEntity.endTime - ServerTimeSync.getInstance().getServerTime();
            // The countdown is endTime minus server time, computed at bind time only.
            holder.setText(R.id.tv_time, FormatUtil.formatCountDownLeft(mContext, leftTime));
            holder.setText(R.id.tv_button, supportNowText);
        } else {
            holder.setText(R.id.tv_num, String.format(crowdfundingPastEntity.supportUserCount > 1 ? participantsFormat : participantFormat,
                    crowdfundingPastEntity.supportUserCount));
            //结束时间
            holder.setText(R.id.tv_time, String.format(endsInFormat, FormatUtil.formatDayMonthTimeOrdinal(crowdfundingPastEntity.endTime)));
            holder.setText(R.id.tv_button, viewText);
        }
        //活动价格
        TextView skuActivityPriceView = holder.getView(R.id.tv_price);
        // The original price beneath uses getOriginPrice with the region currency symbol, and its
        // paint flags are set to strike-through plus anti-alias.
        skuActivityPriceView.setText(FormatUtil.buildPriceSpan(mContext, crowdfundingPastEntity.actPrice, 16));
        //sku原价
        holder.setText(R.id.tv_price_origin, String.format(skuPriceFormat, RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(crowdfundingPastEntity.getOriginPrice())));
        ((TextView) holder.getView(R.id.tv_price_origin)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        // The click listener is replaced each bind, so recycled rows open their current entity.
        holder.getConvertView().setOnClickListener(view -> openProductDetail(crowdfundingPastEntity, view));
    }
}
