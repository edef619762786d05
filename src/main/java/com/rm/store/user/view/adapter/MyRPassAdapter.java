/*
 * Binds a mixed list for a pass screen: a header, pass cards, a footer of share channels, an empty
 * placeholder and a blank fallback, plus a recommend coupon delegate and two background-colour
 * delegates. Each private delegate claims rows by adapterType. Pass cards cast their row to
 * MyRPassEntity and are styled by codeStatus, with an expandable applies section whose open state
 * is stored on the entity so it survives view recycling. The header opens RPassUseActivity, while
 * use taps on cards and channel taps in the footer go to the abstract onRPassClick and
 * onChannelClick, which a subclass implements.
 */
package com.rm.store.user.view.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.lanmenix.base.widget.refresh.recyclerview.adapter.MultiItemTypeAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ItemViewDelegate;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.rm.store.R;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.widget.recommend.entity.RecommendEntity;
import com.rm.store.user.model.entity.MyRPassEntity;
import com.rm.store.user.view.RPassUseActivity;
import delegate.ActivityColorDelegate;
import delegate.BackgroundColorDelegate;

import java.util.List;

/**
 * 我的realme pass适配器
 */
public abstract class MyRPassAdapter<T extends RecommendEntity> extends MultiItemTypeAdapter<T> {

    /**
     * Row kinds carried in RecommendEntity.adapterType; each delegate below matches on these
     * values.
     */
    public final static int TYPE_HEAD = 1;
    public final static int TYPE_ITEM = 2;
    public final static int TYPE_FOOT = 3;
    public final static int TYPE_EMPTY = 4;

    /**
     * Activity used to start RPassUseActivity, to load the empty-state text and to build the
     * ActivityColorDelegate.
     */
    private Activity mActivity;

    /**
     * Registers every delegate up front; unlike in the order adapter, no background colour is set
     * on the colour delegates here.
     */
    public MyRPassAdapter(Activity activity, List<T> datas) {
        super(activity, datas);
        this.mActivity = activity;
        addItemViewDelegate((ItemViewDelegate) new RPassDefaultDelegate());
        addItemViewDelegate((ItemViewDelegate) new RPassHeadDelegate());
        addItemViewDelegate((ItemViewDelegate) new RPassFootDelegate());
        addItemViewDelegate((ItemViewDelegate) new RPassItemDelegate());
        addItemViewDelegate((ItemViewDelegate) new RPassEmptyDelegate());
        addItemViewDelegate(new RecommendCouponItem());
        addItemViewDelegate(new BackgroundColorDelegate());
        addItemViewDelegate(new ActivityColorDelegate(mActivity));
    }

    // 默认样式
    private class RPassDefaultDelegate implements ItemViewDelegate<RecommendEntity> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_item_common_default;
        }

        @Override
        public boolean isForViewType(RecommendEntity item, int position) {
            // Fallback for adapterTypes other than head, foot, item, 5 and the two recommend
            // types; it binds nothing.
            return item.adapterType != TYPE_HEAD && item.adapterType != TYPE_FOOT
                    && item.adapterType != TYPE_ITEM && item.adapterType != 5
                    && item.adapterType != RecommendEntity.TYPE_RECOMMEND_TITLE && item.adapterType != RecommendEntity.TYPE_RECOMMEND;
        }

        @Override
        public void convert(ViewHolder holder, RecommendEntity commonEntity, int position) {

        }
    }

    // 头
    private class RPassHeadDelegate implements ItemViewDelegate<RecommendEntity> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_head_my_rpass;
        }

        @Override
        public boolean isForViewType(RecommendEntity item, int position) {
            return item.adapterType == TYPE_HEAD;
        }

        @Override
        public void convert(ViewHolder holder, RecommendEntity RecommendEntity, int position) {
            // Shows the notice only when the row right after the header is a pass item; because
            // this reads mDatas at position + 1, the list must hold an entry after the header.
            boolean isShowNotice = mDatas.get(position + 1).adapterType == TYPE_ITEM;
            holder.setVisible(R.id.ll_notice, isShowNotice);
            // Tapping the channel area starts RPassUseActivity from the held Activity.
            holder.getView(R.id.ll_rpass_chanel).setOnClickListener(this::startRPassUse);
        }

        private void startRPassUse(View view) {
            RPassUseActivity.start(mActivity);
        }
    }

    // 底部
    private class RPassFootDelegate implements ItemViewDelegate<RecommendEntity> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_foot_my_rpass;
        }

        @Override
        public boolean isForViewType(RecommendEntity item, int position) {
            return item.adapterType == TYPE_FOOT;
        }

        @Override
        public void convert(ViewHolder holder, RecommendEntity RecommendEntity, int position) {
            // Exactly one channel group is visible: the export group outside China and the China
            // group inside it.
            holder.setVisible(R.id.ll_channel_export, !RegionHelper.get().isChina());
            holder.setVisible(R.id.ll_channel_cn, RegionHelper.get().isChina());
            // The bottom divider shows only when the footer is the adapter's last row.
            holder.setVisible(R.id.view_line_bottom, position == getItemCount() - 1);
            // Each channel row passes a fixed index to onChannelClick: ll_fb 0, ll_twitter 1,
            // ll_instagram 2, ll_wx 3, ll_sina 4.
            holder.setOnClickListener(R.id.ll_fb, this::onFbClick);
            holder.setOnClickListener(R.id.ll_twitter, this::onTwitterClick);
            holder.setOnClickListener(R.id.ll_instagram, this::onInstagramClick);
            holder.setOnClickListener(R.id.ll_wx, this::onWxClick);
            holder.setOnClickListener(R.id.ll_sina, this::onSinaClick);
        }

        private void onFbClick(View view) {
            onChannelClick(0);
        }

        private void onTwitterClick(View view) {
            onChannelClick(1);
        }

        private void onInstagramClick(View view) {

            onChannelClick(2);
        }

        private void onWxClick(View view) {
            onChannelClick(3);
        }

        private void onSinaClick(View view) {
            onChannelClick(4);
        }
    }

    // 我的realme pass
    private class RPassItemDelegate implements ItemViewDelegate<RecommendEntity> {
        private int blackColor;
        private int greyColor;
        private String validPeriodText;
        private String appliesContentText;

        /**
         * Colours and format strings are read once, through the base adapter's mContext, when the
         * delegate is built, and are reused on every bind.
         */
        public RPassItemDelegate() {
            blackColor = mContext.getResources().getColor(com.lanmenix.base.R.color.black);
            greyColor = mContext.getResources().getColor(R.color.store_color_666666);
            validPeriodText = mContext.getResources().getString(R.string.store_valid_period);
            appliesContentText = mContext.getResources().getString(R.string.store_rpass_applies_content);
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_item_my_rpass;
        }

        @Override
        public boolean isForViewType(RecommendEntity item, int position) {
            return item.adapterType == TYPE_ITEM;
        }

        @Override
        public void convert(final ViewHolder holder, RecommendEntity RecommendEntity, int position) {
            final MyRPassEntity rPassEntity = (MyRPassEntity) RecommendEntity;
            // The code text is bolded through its Paint and then filled with the entity's
            // formatted code.
            TextView codeTv = holder.getView(R.id.tv_rpass_code);
            codeTv.getPaint().setFakeBoldText(true);
            holder.setText(R.id.tv_rpass_code, rPassEntity.getFormatRPass());
            // Validity fills the cached format string with the formatted start and end times.
            String validPeriod = String.format(validPeriodText, FormatUtil.formatMonthDayYearTimeAbbr(rPassEntity.validStartTime), FormatUtil.formatMonthDayYearTimeAbbr(rPassEntity.validEndTime));
            holder.setText(R.id.tv_date, validPeriod);
            // China-specific products use the coupon-centre hint format; every other pass shows
            // applyTo in the cached applies format.
            if (rPassEntity.isCnSpecifyProduct()) {
                String cnSpecifyName = "";
                holder.setText(R.id.tv_applies, String.format(mContext.getResources().getString(R.string.store_coupon_center_cn_specify_product_hint), cnSpecifyName));
            } else {
                String applies = String.format(appliesContentText, rPassEntity.applyTo);
                holder.setText(R.id.tv_applies, applies);
            }
            // Only codeStatus 0 gets black code text; every other status is grey.
            holder.setTextColor(R.id.tv_rpass_code, rPassEntity.codeStatus == 0 ? blackColor : greyColor);
            // Status 1 shows used and status 2 shows expired over the card; any other status hides
            // the overlay.
            if (rPassEntity.codeStatus == 1) {
                holder.getView(R.id.fl_status).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_status, mContext.getResources().getString(R.string.store_used));
            } else if (rPassEntity.codeStatus == 2) {
                holder.getView(R.id.fl_status).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_status, mContext.getResources().getString(R.string.store_expired));
            } else {
                holder.getView(R.id.fl_status).setVisibility(View.GONE);
            }
            TextView useTv = holder.getView(R.id.tv_use);
            useTv.getPaint().setFakeBoldText(true);
            // The use button shows for codeStatus 0 or 3, but only status 0 is selected and gets
            // the dark background, so status 3 shows a light grey button.
            holder.setVisible(R.id.tv_use, rPassEntity.codeStatus == 0
                    || rPassEntity.codeStatus == 3);
            holder.getView(R.id.tv_use).setSelected(rPassEntity.codeStatus == 0);
            holder.getView(R.id.tv_use).setBackgroundResource(rPassEntity.codeStatus == 0 ? R.drawable.store_common_radius40_000000 : R.drawable.store_common_radius40_eeeeee);
            // The arrow and the applies text follow isShowAppliesContent, so a recycled view
            // restores the open state kept on the entity.
            holder.setImageResource(R.id.iv_bottom_arrow, rPassEntity.isShowAppliesContent ? R.drawable.store_ic_triangle_arrow_up : R.drawable.store_arrow_down_black);
            holder.setVisible(R.id.tv_applies, rPassEntity.isShowAppliesContent);
            // Both listeners are rebound on each bind and capture this bind's entity and holder.
            holder.setOnClickListener(R.id.ll_date_and_arrow, v -> toggleAppliesContent(rPassEntity, holder, v));
            holder.setOnClickListener(R.id.tv_use, v -> onUseClick(rPassEntity, v));
            // Active passes (codeStatus 0) get the fff1db card background; all others get f9f9f9.
            if (rPassEntity.codeStatus == 0) {
                holder.setBackgroundRes(R.id.cl_content, R.drawable.store_common_radius8_fff1db);
            } else {
                holder.setBackgroundRes(R.id.cl_content, R.drawable.store_common_radius8_f9f9f9);
            }
        }

        /**
         * Flips the entity flag, then uses the old value to update the views directly without a
         * rebind: an open section (true) closes with the down arrow and hidden text, and a closed
         * one opens with the up arrow and visible text.
         */
        private void toggleAppliesContent(MyRPassEntity rPassEntity, ViewHolder holder, View view) {
            boolean isShowAppliesContent = rPassEntity.isShowAppliesContent;
            rPassEntity.isShowAppliesContent = !isShowAppliesContent;
            holder.setImageResource(R.id.iv_bottom_arrow, isShowAppliesContent ? R.drawable.store_arrow_down_black
                    : R.drawable.store_ic_triangle_arrow_up);
            holder.setVisible(R.id.tv_applies, !isShowAppliesContent);
        }

        /**
         * Forwards the tapped view first and the entity second to onRPassClick.
         */
        private void onUseClick(MyRPassEntity rPassEntity, View view) {
            MyRPassAdapter.this.onRPassClick(view, rPassEntity);
        }
    }

    // 空样式
    private class RPassEmptyDelegate implements ItemViewDelegate<RecommendEntity> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_item_my_coupon_rpass_empty;
        }

        @Override
        public boolean isForViewType(RecommendEntity item, int position) {
            return item.adapterType == TYPE_EMPTY;
        }

        @Override
        public void convert(ViewHolder holder, RecommendEntity RecommendEntity, int position) {
            // Fills the empty placeholder with the pass image and the no-data message.
            holder.setImageResource(R.id.iv_no_result, R.drawable.store_ic_empty_rpass);
            holder.setText(R.id.tv_no_result, mActivity.getResources().getString(R.string.store_rpass_no_data));
        }
    }

    /**
     * Called from a card's use button with the tapped view and that card's MyRPassEntity.
     */
    public abstract void onRPassClick(View v, MyRPassEntity rPassEntity);

    /**
     * Receives index 0 to 4 from the footer channel rows.
     */
    public abstract void onChannelClick(int chanelType);
}
