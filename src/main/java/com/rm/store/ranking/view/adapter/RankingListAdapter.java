/*
 * Binds each ranking entry to a list row, filling in a rank badge, cover, prices, name,
 * description, labels, a rotating review strip and a heat line. Which optional parts appear
 * depends on the `type` string passed at construction and on the entry's data. convert does all
 * the binding, building child views through createLabelView and createReviewView. Because rows are
 * reused, it clears every container and resets every visibility on each call. Row taps go through
 * notifyListenerChange to whatever listener setListener last stored.
 */
package com.rm.store.ranking.view.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.constraintlayout.utils.widget.ImageFilterView;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.widget.FloatLayout;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.lanmenix.rule.common.other.CommonSingleListener;
import com.rm.store.R;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;
import com.rm.store.ranking.model.entity.RankingDetailInfoEntity;
import com.rm.store.ranking.model.entity.RankingItemEntity;
import com.rm.store.ranking.model.entity.RankingReviewsInfoEntity;

import java.util.List;

/**
 * 榜单
 */
public class RankingListAdapter extends CommonAdapter<RankingItemEntity> {

    /**
     * Receives the tapped entry; while null, which it is until setListener is called, taps do
     * nothing.
     */
    private CommonSingleListener<RankingItemEntity> listener;
    /**
     * Compared as text with "1", "2" and "3" in convert: "3" enables the review strip, "1" and "2"
     * enable the heat line with different wording, and any other value, including null, shows
     * neither.
     */
    private String type;

    public RankingListAdapter(Context context, int layoutId, List<RankingItemEntity> datas, String type) {
        super(context, layoutId, datas);
        this.type = type;
    }

    /**
     * 创建流式布局 View
     */
    private View createLabelView(Context context, String labelString) {
        // Inflated without a parent, so it is only attached when convert adds it to the
        // FloatLayout.
        View labelView = LayoutInflater.from(context).inflate(R.layout.store_item_ranking_list_float_item, null, false);
        TextView tvLabel = labelView.findViewById(R.id.tv_label);
        tvLabel.setText(labelString);
        return labelView;
    }

    /**
     * 创建评论 view
     */
    private View createReviewView(Context context, RankingReviewsInfoEntity rankingReviewsInfoEntity) {
        // Each call inflates a fresh row, so one view exists per review in the flipper.
        View reviewView = LayoutInflater.from(context).inflate(R.layout.store_item_ranking_list_review_item, null, false);
        ImageFilterView ivReviewIcon = reviewView.findViewById(R.id.iv_review_icon);
        TextView tvReview = reviewView.findViewById(R.id.tv_review);
        TextView tvLikeNum = reviewView.findViewById(R.id.tv_like_num);

        ImageLoader2.getInstance().loadUrl(context, rankingReviewsInfoEntity.userImageUrl, ivReviewIcon);
        tvReview.setText(rankingReviewsInfoEntity.reviewsContent);
        tvLikeNum.setText(String.valueOf(rankingReviewsInfoEntity.reviewsLikeNum));

        return reviewView;
    }

    /**
     * Forwards the tapped entry to the current listener, read at tap time, so a listener set after
     * binding still receives it.
     */
    private void notifyListenerChange(RankingItemEntity entity, View itemView) {
        if (null != listener) {
            listener.change(entity);
        }
    }

    @Override
    protected void convert(ViewHolder holder, RankingItemEntity entity, int position) {
        // position is zero-based and is incremented to a one-based rank that the switch below also
        // uses: index 0 becomes rank 1 and shows the badge, index 10 becomes rank 11 and hides it.
        holder.setVisible(R.id.iv_number, ++position < 11);

        // 标识
        switch (position) {
            case 1:
                holder.setImageResource(R.id.iv_number, R.drawable.store_ranking_tag_1);
                break;
            case 2:
                holder.setImageResource(R.id.iv_number, R.drawable.store_ranking_tag_2);
                break;
            case 3:
                holder.setImageResource(R.id.iv_number, R.drawable.store_ranking_tag_3);
                break;
            case 4:
                holder.setImageResource(R.id.iv_number, R.drawable.store_ranking_tag_4);
                break;
            case 5:
                holder.setImageResource(R.id.iv_number, R.drawable.store_ranking_tag_5);
                break;
            case 6:
                holder.setImageResource(R.id.iv_number, R.drawable.store_ranking_tag_6);
                break;
            case 7:
                holder.setImageResource(R.id.iv_number, R.drawable.store_ranking_tag_7);
                break;
            case 8:
                holder.setImageResource(R.id.iv_number, R.drawable.store_ranking_tag_8);
                break;
            case 9:
                holder.setImageResource(R.id.iv_number, R.drawable.store_ranking_tag_9);
                break;
            case 10:
                holder.setImageResource(R.id.iv_number, R.drawable.store_ranking_tag_10);
                break;
            // Ranks above 10 set no image, but the badge was already hidden above, so a recycled
            // image stays invisible.
            default:
                break;
        }

        // 商品封面图
        ImageLoader2.getInstance().loadUrl(mContext, entity.defaultSkuOverviewUrl, holder.getView(R.id.iv_cover));

        // 当前价格
        TextView tvPrice = holder.getView(R.id.tv_price);
        tvPrice.getPaint().setFakeBoldText(true);
        // Fills store_sku_price with the regional currency symbol and the formatted current price;
        // the presale branch below may overwrite this text.
        tvPrice.setText(String.format(mContext.getResources().getString(R.string.store_sku_price), RegionConfig.getInstance().getCurrencySymbol(),
                FormatUtil.formatPrice(entity.getCurrentPrice())));

        // 原始价格 文字有中划线
        TextView originalPriceTv = holder.getView(R.id.tv_original_price);
        // setFlags replaces the paint's flags with strike-through plus anti-alias instead of
        // adding to them.
        originalPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        originalPriceTv.setVisibility(entity.hasOriginPrice() ? View.VISIBLE : View.GONE);
        // The text is set even when the view is hidden, so it is ready whenever the view becomes
        // visible again.
        originalPriceTv.setText(String.format(mContext.getResources().getString(R.string.store_sku_price), RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(entity.getOriginalPrice())));

        // 商品名称
        TextView productNameTv = holder.getView(R.id.tv_product_name);
        productNameTv.getPaint().setFakeBoldText(true);
        productNameTv.setText(entity.productName);
        // 商品描述
        holder.setText(R.id.tv_product_desc, entity.defaultSkuShortDesc);

        // 满减余惠
        View couponLabelTv = holder.getView(R.id.tv_price_coupon_label);
        couponLabelTv.setVisibility(entity.hasCouponPrice() ? View.VISIBLE : View.GONE);
        // Must run after the visibility calls above: for a new reservation whose price is pending,
        // the booking message replaces the price and both the original price and the coupon label
        // are forced to GONE.
        if (entity.isNewReserve && entity.isPricePendingDisplay) {
            // 售前开售价
            tvPrice.setText(entity.newBookingShowContent);
            originalPriceTv.setVisibility(View.GONE);
            // 满减余惠
            couponLabelTv.setVisibility(View.GONE);
        }

        // 流式布局
        FloatLayout floatLabelLayout = holder.getView(R.id.float_label);
        // Clearing first keeps labels from a previous binding of this recycled row from piling up.
        floatLabelLayout.removeAllViews();
        if (entity.labelList != null && entity.labelList.size() > 0) {
            floatLabelLayout.setVisibility(View.VISIBLE);
            for (String labelString : entity.labelList) {
                floatLabelLayout.addView(createLabelView(mContext, labelString));
            }
        } else {
            floatLabelLayout.setVisibility(View.GONE);
        }

        // 评论 仅 type 为 3 时显示
        ViewFlipper viewFlipper = holder.getView(R.id.view_flipper);
        // Stopping and emptying first keeps a reused row from rotating the previous entry's
        // reviews.
        viewFlipper.stopFlipping();
        viewFlipper.removeAllViews();

        // Reviews show only for type "3" with a non-empty review list; a null detail, null list or
        // empty list hides the flipper.
        if (TextUtils.equals(type, String.valueOf(3))
                && null != entity.rankingDetailInfo
                && null != entity.rankingDetailInfo.rankingReviewsInfoList
                && entity.rankingDetailInfo.rankingReviewsInfoList.size() > 0) {
            // 加载评论内容
            viewFlipper.setVisibility(View.VISIBLE);
            for (RankingReviewsInfoEntity rankingReviewsInfoEntity : entity.rankingDetailInfo.rankingReviewsInfoList) {
                viewFlipper.addView(createReviewView(mContext, rankingReviewsInfoEntity));
            }

            // A single review has nothing to rotate, so flipping starts only with two or more
            // children.
            if (viewFlipper.getChildCount() > 1) {
                viewFlipper.startFlipping();
            }
        } else {
            viewFlipper.setVisibility(View.GONE);
        }

        // 仅 type 为 1、2 时显示热度
        if (TextUtils.equals(type, String.valueOf(1)) || TextUtils.equals(type, String.valueOf(2))) {
            // A heat of zero or below, or no detail, shows view_bottom instead of cl_heat; for
            // example, type "2" with totalHeat 0 hides the heat line.
            if (entity.rankingDetailInfo != null && entity.rankingDetailInfo.totalHeat > 0) {
                holder.setVisible(R.id.view_bottom, false);
                holder.setVisible(R.id.cl_heat, true);
                int heat = entity.rankingDetailInfo.totalHeat;
                TextView visitNumTv = holder.getView(R.id.tv_visit_number);
                // type picks the format string: with type "1" and heat 1200,
                // store_ranking_hot_visit_format is filled with "1200".
                if (TextUtils.equals(type, String.valueOf(1))) {
                    visitNumTv.setText(String.format(mContext.getString(R.string.store_ranking_hot_visit_format), String.valueOf(heat)));
                } else if (TextUtils.equals(type, String.valueOf(2))) {
                    visitNumTv.setText(String.format(mContext.getString(R.string.store_ranking_popularity_visit_format), String.valueOf(heat)));
                }
            } else {
                holder.setVisible(R.id.view_bottom, true);
                holder.setVisible(R.id.cl_heat, false);
            }
        } else {
            // Every type other than "1" or "2" takes this branch.
            holder.setVisible(R.id.view_bottom, true);
            holder.setVisible(R.id.cl_heat, false);
        }

        holder.setOnClickListener(R.id.cl_item, view -> notifyListenerChange(entity, view));
    }

    /**
     * May be called at any time; passing null stops tap callbacks.
     */
    public void setListener(CommonSingleListener<RankingItemEntity> mListener) {
        listener = mListener;
    }
}
