/*
 * Builds the crowdfunding list screen as a multi-type RecyclerView adapter. Each
 * CrowdfundingListEntity carries an adapterType. Each delegate registered in the constructor
 * claims rows through isForViewType, then supplies a layout id and binds the row in convert. The
 * head, title, crowdfunding and more types each map to their own inner delegate, and a default
 * delegate takes rows whose type is none of those and neither RecommendEntity type. The inner
 * delegates share the adapter's mContext and cast it to Activity to open the rules web page, the
 * product detail page or the past-activities page from clicks.
 */
package com.rm.store.crowdfunding.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.MultiItemTypeAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ItemViewDelegate;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.rm.store.R;
import com.rm.store.buy.view.ProductDetailActivity;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.StoreUrlConfig;
import com.rm.store.common.other.RegionConfig;
import com.rm.store.common.other.ServerTimeSync;
import com.rm.store.common.widget.recommend.entity.RecommendEntity;
import com.rm.store.crowdfunding.model.entity.CrowdfundingListEntity;
import com.rm.store.crowdfunding.view.CrowdfundingPastActivity;
import com.rm.store.web.H5Activity;

import delegate.ActivityColorDelegate;
import delegate.BackgroundColorDelegate;

import java.util.List;

public class CrowdfundingListAdapter extends MultiItemTypeAdapter<CrowdfundingListEntity> {
    /**
     * Row kinds compared against CrowdfundingListEntity.adapterType by the inner delegates'
     * isForViewType; the default delegate also excludes these four values.
     */
    public static final int TYPE_HEAD = 1;

    public static final int TYPE_TITLE = 2;

    public static final int TYPE_CROWDFUNDING = 3;

    public static final int TYPE_MORE = 4;

    /**
     * The context must be an Activity. It is cast here for ActivityColorDelegate and again
     * whenever a click starts a page, so any other Context throws ClassCastException.
     */
    public CrowdfundingListAdapter(Context context, List<CrowdfundingListEntity> datas) {
        super(context, datas);
        // 默认类型
        addItemViewDelegate(new DefaultItemDelegate());
        // 头部
        addItemViewDelegate(new HeadItemDelegate());
        // 标题
        addItemViewDelegate(new TitleItemDelegate());
        // 众筹
        addItemViewDelegate(new CrowdfundingItemDelegate());
        // more
        addItemViewDelegate(new MoreItemDelegate());
        addItemViewDelegate(new BackgroundColorDelegate());
        addItemViewDelegate(new ActivityColorDelegate((Activity) context));
    }

    /*************************── 列表布局 ****************************************************************************************************************/

    /**
     * 默认类型
     */
    private class DefaultItemDelegate implements ItemViewDelegate<CrowdfundingListEntity> {

        @Override
        public boolean isForViewType(CrowdfundingListEntity item, int position) {
            // Acts as the fallback. It matches only when adapterType is none of the four local
            // types and neither recommend type, so it never claims rows meant for those types.
            return item.adapterType != TYPE_HEAD
                    && item.adapterType != TYPE_TITLE
                    && item.adapterType != TYPE_CROWDFUNDING
                    && item.adapterType != TYPE_MORE
                    && item.adapterType != RecommendEntity.TYPE_RECOMMEND_TITLE
                    && item.adapterType != RecommendEntity.TYPE_RECOMMEND;
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_item_common_default;
        }

        @Override
        public void convert(ViewHolder holder, CrowdfundingListEntity crowdfundingListEntity, int position) {

        }
    }

    /**
     * 头部信息
     */
    private class HeadItemDelegate implements ItemViewDelegate<CrowdfundingListEntity> {

        /**
         * Cover height in pixels, fixed when the delegate is created as screen width divided by
         * 1.8. For example, a 1080-pixel-wide screen gives 600.
         */
        private int coverHeight;

        public HeadItemDelegate() {
            coverHeight = (int) (ScreenUtils.getScreenWidth() / 1.8f);
        }

        /**
         * 跳转条款页面
         *
         * @param view
         */
        private void openTnc(View view) {
            // Opens the crowdfunding rules URL in H5Activity; the clicked view is not used.
            H5Activity.start((Activity) mContext, StoreUrlConfig.getInstance().getCrowdfundingRulesUrl());
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_head_crowdfunding_list;
        }

        @Override
        public boolean isForViewType(CrowdfundingListEntity item, int position) {
            return item.adapterType == TYPE_HEAD;
        }

        @Override
        public void convert(ViewHolder holder, CrowdfundingListEntity crowdfundingListEntity, int position) {
            ImageView coverView = holder.getView(R.id.iv_cover);
            // The height is applied again on every bind, so a recycled cover keeps the width-based
            // height. When the view has no layout params yet, FrameLayout params with match-parent
            // width are created.
            ViewGroup.LayoutParams layoutParams = coverView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, coverHeight);
            } else {
                layoutParams.height = coverHeight;
            }
            coverView.setLayoutParams(layoutParams);
            // tnc
            holder.setOnClickListener(R.id.tv_tnc, view -> {
                openTnc(view);
            });
        }
    }

    /**
     * 标题
     */
    private class TitleItemDelegate implements ItemViewDelegate<CrowdfundingListEntity> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_item_crowdfunding_list_title;
        }

        @Override
        public boolean isForViewType(CrowdfundingListEntity item, int position) {
            return item.adapterType == TYPE_TITLE;
        }

        @Override
        public void convert(ViewHolder holder, CrowdfundingListEntity crowdfundingListEntity, int position) {
            holder.setText(R.id.tv_title, crowdfundingListEntity.itemTitle);
        }
    }

    /**
     * 预热，预约，已经预约数据列表
     */
    private class CrowdfundingItemDelegate implements ItemViewDelegate<CrowdfundingListEntity> {

        /**
         * Format for the progress label, filled with progressPercentage in convert.
         */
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
         * All formats and labels are read from resources once, when the delegate is built in the
         * adapter constructor, so convert does no resource lookups per bind.
         */
        public CrowdfundingItemDelegate() {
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
        private void openProductDetail(CrowdfundingListEntity crowdfundingListEntity, View view) {
            // Starts the product detail page with the row's productId, displaySkuId and actCode.
            ProductDetailActivity.startFromCrowdfunding((Activity) mContext, crowdfundingListEntity.productId, crowdfundingListEntity.displaySkuId, crowdfundingListEntity.actCode, "");
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_item_crowdfunding_list;
        }

        @Override
        public boolean isForViewType(CrowdfundingListEntity item, int position) {
            return item.adapterType == TYPE_CROWDFUNDING;
        }

        @Override
        public void convert(ViewHolder holder, CrowdfundingListEntity crowdfundingListEntity, int position) {
            //加载封面图
            ImageLoader2.getInstance().loadUrl(mContext, crowdfundingListEntity.productUrl, holder.getView(R.id.iv_cover));
            // The status overlay and its text show only when actStatus is 2. Setting visibility on
            // every bind also hides them again on recycled rows that last held a status-2 item.
            holder.setVisible(R.id.fl_status, crowdfundingListEntity.actStatus == 2);
            holder.setVisible(R.id.tv_status, crowdfundingListEntity.actStatus == 2);
            //商品名称
            holder.setText(R.id.tv_title, crowdfundingListEntity.displaySkuName);
            //商品描述
            holder.setText(R.id.tv_description, crowdfundingListEntity.shortDesc);
            // 进度
            ProgressBar progressBar = holder.getView(R.id.pb_progress);
            // The bar is clamped to 100, while the label and the hot icon use the raw percentage.
            // At 150 the bar is full, the label shows 150 and the icon appears; at exactly 100 the
            // icon stays hidden.
            progressBar.setProgress(Math.min(crowdfundingListEntity.progressPercentage, 100));
            holder.setText(R.id.tv_progress, String.format(couponDiscountText, crowdfundingListEntity.progressPercentage));
            holder.setVisible(R.id.iv_hot, crowdfundingListEntity.progressPercentage > 100);

            // Status 0 shows the subscriber count, the start date and the subscribe label. Status
            // 1 shows the participant count, a countdown and the support-now label. Every other
            // status, including 2, shows the participant count, the end date and the view label.
            if (crowdfundingListEntity.actStatus == 0) {
                // The plural format is used only when the count exceeds 1, so counts of 0 and 1
                // both use the singular format.
                holder.setText(R.id.tv_num, String.format(crowdfundingListEntity.reserveUserCount > 1 ? subscribersFormat : subscriberFormat,
                        crowdfundingListEntity.reserveUserCount));
                //开始时间
                holder.setText(R.id.tv_time, String.format(startsOnFormat, FormatUtil.formatDayMonthTimeOrdinal(crowdfundingListEntity.startTime)));
                holder.setText(R.id.tv_button, subscribeText);
            } else if (crowdfundingListEntity.actStatus == 1) {
                holder.setText(R.id.tv_num, String.format(crowdfundingListEntity.supportUserCount > 1 ? participantsFormat : participantFormat,
                        crowdfundingListEntity.supportUserCount));
                //激活状态倒计时
                long leftTime = crowdfundingListEntity.endTime - ServerTimeSync.getInstance().getServerTime();
                // Time left is endTime minus the server-synced clock. It is computed only when the
                // row is bound, so the text does not change until the row is bound again.
                holder.setText(R.id.tv_time, FormatUtil.formatCountDownLeft(mContext, leftTime));
                holder.setText(R.id.tv_button, supportNowText);
            } else {
                holder.setText(R.id.tv_num, String.format(crowdfundingListEntity.supportUserCount > 1 ? participantsFormat : participantFormat,
                        crowdfundingListEntity.supportUserCount));
                //结束时间
                holder.setText(R.id.tv_time, String.format(endsInFormat, FormatUtil.formatDayMonthTimeOrdinal(crowdfundingListEntity.endTime)));
                holder.setText(R.id.tv_button, viewText);
            }
            //活动价格
            TextView skuActivityPriceView = holder.getView(R.id.tv_price);
            // The activity price is set as a span built by FormatUtil. The original price uses the
            // region currency symbol and getCrowdOriginPrice, and setFlags replaces the paint
            // flags with only strike-through and anti-alias on each bind.
            skuActivityPriceView.setText(FormatUtil.buildPriceSpan(mContext, crowdfundingListEntity.actPrice, 16));
            //sku原价
            holder.setText(R.id.tv_price_origin, String.format(skuPriceFormat, RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(crowdfundingListEntity.getCrowdOriginPrice())));
            ((TextView) holder.getView(R.id.tv_price_origin)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            // The row's click listener is replaced on each bind, so a recycled row opens the
            // entity it currently shows.
            holder.getConvertView().setOnClickListener(view -> openProductDetail(crowdfundingListEntity, view));
        }
    }

    /**
     * 更多
     */
    private class MoreItemDelegate implements ItemViewDelegate<CrowdfundingListEntity> {

        /**
         * 打开过去的活动列表
         *
         * @param view
         */
        private void openPastPage(View view) {
            // Opens the past crowdfunding activities page; the view argument is unused.
            CrowdfundingPastActivity.start((Activity) mContext);
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_item_crowdfunding_list_more;
        }

        @Override
        public boolean isForViewType(CrowdfundingListEntity item, int position) {
            return item.adapterType == TYPE_MORE;
        }

        @Override
        public void convert(ViewHolder holder, CrowdfundingListEntity crowdfundingListEntity, int position) {
            // The whole row is clickable and leads to the past activities page.
            holder.getConvertView().setOnClickListener(view -> openPastPage(view));
        }
    }

}
