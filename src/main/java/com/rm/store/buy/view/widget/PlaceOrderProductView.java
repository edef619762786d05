/*
 * Builds one row per confirmed order item inside a vertical list, then adds ranking tickers and a
 * subsidy discount label to those rows. bindData must run first, because it rebuilds every child
 * from PlaceOrderDetailEntity.confirmItems and stores each row's product id as a view tag.
 * setRankingData and setSubsidyRatio then walk the existing children by index and look up views
 * inside each row, so calling them before a bind or after an empty bind changes nothing. The
 * order-level purchaseType is passed into every row and decides which optional sections are shown.
 */
package com.rm.store.buy.view.widget;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.Nullable;

import com.lanmenix.base.image.ImageLoader2;
import com.rm.store.R;
import com.rm.store.buy.model.entity.PlaceOrderDetailEntity;
import com.rm.store.buy.model.entity.PlaceOrderDetailSkuEntity;
import com.rm.store.buy.model.entity.ProductRankingEntity;
import com.rm.store.buy.model.entity.SkuEntity;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

/**
 * 下单确认商品信息
 *
 */
public class PlaceOrderProductView extends LinearLayout {
    public PlaceOrderProductView(Context context) {
        super(context);
        initLayout();
    }

    public PlaceOrderProductView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public PlaceOrderProductView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    /**
     * Forces full width and content height. When the view has no layout params yet, a fresh
     * LinearLayout.LayoutParams is created, so setLayoutParams always gets a non-null value. Rows
     * are stacked vertically.
     */
    private void initLayout() {
        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.height = LayoutParams.WRAP_CONTENT;
        }
        setLayoutParams(layoutParams);
        setOrientation(VERTICAL);
    }

    /**
     * Inflates one order item row without attaching it, fills it from the sku entity and returns
     * it for bindData to add. The product id is stored under store_common_spu_id so that
     * setRankingData can later match the row to its entry in the ranking map.
     */
    private View createItemView(int position, int purchaseType, PlaceOrderDetailSkuEntity bean) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View itemView = inflater.inflate(R.layout.store_item_place_order_prodcut, this, false);
        itemView.setTag(R.id.store_common_spu_id, bean.productId);
        ImageView imageView = itemView.findViewById(R.id.iv_sku_cover);
        ImageLoader2.getInstance().loadUrl(getContext(), bean.imageUrl, imageView);

        TextView tvCrowLabel = itemView.findViewById(R.id.tv_crow_label);
        // The label shows only for purchase types 12 and 13; every other type hides it.
        tvCrowLabel.setVisibility(purchaseType == 12 ||
                purchaseType == 13 ? View.VISIBLE : View.GONE);

        TextView tvSkuName = itemView.findViewById(R.id.tv_sku_name);
        tvSkuName.getPaint().setFakeBoldText(true);
        // Item type 4 shows the sku name; any other item type shows the product name.
        tvSkuName.setText(bean.itemType == 4 ?
                bean.skuName : bean.productName);

        TextView tvSkuColor = itemView.findViewById(R.id.tv_sku_color);
        tvSkuColor.setVisibility(TextUtils.isEmpty(bean.getColorName()) ? GONE : VISIBLE);
        tvSkuColor.setText(bean.getColorName());

        TextView tvSkuStorage = itemView.findViewById(R.id.tv_sku_storage);
        tvSkuStorage.setVisibility(TextUtils.isEmpty(bean.skuSpec) ? GONE : VISIBLE);
        // The spec is prefixed with a separator so it reads after the color text. An empty spec
        // hides the view, so the separator never shows alone.
        tvSkuStorage.setText(" | " + bean.skuSpec);

        LinearLayout skuOffersLayout = itemView.findViewById(R.id.ll_offers_sku);
        // A null description list counts as zero, which hides the offers row and makes the dialog
        // call return early.
        int skuDescCount = bean.skuDescInfoDtoList == null ? 0 : bean.skuDescInfoDtoList.size();
        // The offers row is hidden when there are no descriptions, and also for purchase types 15
        // and 18 whatever the count.
        skuOffersLayout.setVisibility(skuDescCount == 0 || purchaseType == 15
                || purchaseType == 18 ? View.GONE : View.VISIBLE);
        int finalSkuDescCount = skuDescCount;
        skuOffersLayout.setOnClickListener(
                (v) -> showSkuDescDialog(finalSkuDescCount, bean, v)
        );
        TextView tvOffersSku = itemView.findViewById(R.id.tv_offers_sku);
        // Uses the plural format for more than one offer and the singular one for zero or one. For
        // example, a count of 3 uses store_offers_num_format and a count of 1 uses
        // store_offer_num_format.
        tvOffersSku.setText(String.format(getResources().getString(skuDescCount > 1 ?
                R.string.store_offers_num_format : R.string.store_offer_num_format), skuDescCount));

        TextView tvSkuPrice = itemView.findViewById(R.id.tv_sku_price);
        tvSkuPrice.getPaint().setFakeBoldText(true);
        tvSkuPrice.setText(String.format(getResources().getString(R.string.store_sku_price),
                RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(bean.nowPrice)));

        TextView tvSkuOriginalPrice = itemView.findViewById(R.id.tv_sku_original_price);
        // setFlags replaces every existing paint flag, so anti-aliasing is set again alongside the
        // strike-through.
        tvSkuOriginalPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        // The crossed-out original price appears only when the entity reports one; otherwise the
        // view is removed from layout.
        if (bean.hasOriginPrice()) {
            tvSkuOriginalPrice.setText(String.format(getContext().getResources().getString(R.string.store_sku_price),
                    RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(bean.getOriginPrice())));
            tvSkuOriginalPrice.setVisibility(VISIBLE);
        } else {
            tvSkuOriginalPrice.setVisibility(GONE);
        }

        TextView tvSkuCount = itemView.findViewById(R.id.tv_sku_num);
        tvSkuCount.getPaint().setFakeBoldText(true);
        tvSkuCount.setText("x " + bean.skuCount);

        LinearLayout rankingLayout = itemView.findViewById(R.id.ll_ranking);
        // Sets only the initial state: purchase type 18 hides the ranking row here, but
        // setRankingData later sets this row's visibility again from the ranking map.
        rankingLayout.setVisibility(purchaseType == 18
                ? View.GONE : View.VISIBLE);

        PlaceOrderProductAdditionView additionView = itemView.findViewById(R.id.view_additions);
        // Hands the row's add-on section to PlaceOrderProductAdditionView, passing the same sku
        // entity.
        additionView.bindAdditions(bean);
        return itemView;
    }

    /**
     * Opens the selling point dialog for the row's product and sku, passing its description list.
     * A zero count returns before anything is created.
     */
    private void showSkuDescDialog(int skuDescCount, PlaceOrderDetailSkuEntity bean, View v) {
        if (skuDescCount == 0) {
            return;
        }
        SkuEntity skuEntity = new SkuEntity();
        skuEntity.productId = bean.productId;
        skuEntity.skuId = bean.skuId;
        ProductSellingPointDialog productSellingPointDialog = new ProductSellingPointDialog(getContext());
        productSellingPointDialog.updateData(skuEntity, bean.skuDescInfoDtoList);
        productSellingPointDialog.show();
    }

    /**
     * Rebuilds every row from scratch, so repeated calls never duplicate items. A null entity, a
     * null list or an empty list leaves no children and hides the whole view; otherwise one row
     * per confirmed item is added in list order.
     */
    public void bindData(PlaceOrderDetailEntity data) {
        // 移除所有子 View
        removeAllViews();
        if (data == null || data.confirmItems == null || data.confirmItems.size() == 0) {
            setVisibility(GONE);
            return;
        }
        for (int i = 0; i < data.confirmItems.size(); i++) {
            addView(createItemView(i, data.purchaseType, data.confirmItems.get(i)));
        }
    }

    /**
     * Fills or clears the ranking ticker of every row already added by bindData, using each row's
     * tag as the key into the map. A row without a tag, or whose key is missing, has its flipper
     * stopped and emptied and its ranking row hidden. A null map is treated as empty, so every row
     * is cleared.
     */
    public void setRankingData(HashMap<String, List<ProductRankingEntity>> map) {
        if (map == null) {
            map = new HashMap<>();
        }
        int childCount = this.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View itemView = this.getChildAt(i);
            LinearLayout rankingLayout = itemView.findViewById(R.id.ll_ranking);
            ViewFlipper viewFlipper = itemView.findViewById(R.id.view_flipper_ranking);
            if (itemView.getTag(R.id.store_common_spu_id) == null) {
                viewFlipper.stopFlipping();
                viewFlipper.removeAllViews();
                rankingLayout.setVisibility(View.GONE);
            } else {
                String spuId = (String) itemView.getTag(R.id.store_common_spu_id);
                if (map.containsKey(spuId) == true) {
                    // Stops and empties the flipper before refilling it, so a repeated call
                    // replaces the old entries instead of appending to them.
                    viewFlipper.stopFlipping();
                    viewFlipper.removeAllViews();
                    rankingLayout.setVisibility(View.VISIBLE);
                    for (ProductRankingEntity bean : map.get(spuId)) {
                        LayoutInflater inflater = LayoutInflater.from(getContext());
                        View subView = inflater.inflate(R.layout.store_item_place_ranking, null);
                        TextView rankingView = subView.findViewById(R.id.tv_ranking);
                        String name = String.format(getContext().getString(R.string.store_ranking_product_format),
                                bean.productDetailsTitle, bean.productRank);
                        SpannableString spannableString = new SpannableString(name);
                        // The bold black span starts two characters after the title and runs for
                        // the rank's length, so it lines up only if the format string places the
                        // rank that far after the title. For example, a title of length 10 and a
                        // rank of "3" give a span from character 12 to character 13.
                        int start = bean.productDetailsTitle.length() + 2;
                        int end = start + bean.productRank.length();
                        spannableString.setSpan(new ForegroundColorSpan(this.getResources().
                                        getColor(com.lanmenix.base.R.color.color_000000)),
                                start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                        spannableString.setSpan(styleSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        rankingView.setText(spannableString);
                        viewFlipper.addView(subView);
                    }
                    // Flipping starts only when there are two or more entries. A single entry
                    // stays static, and an empty list leaves an empty but visible row.
                    if (viewFlipper.getChildCount() > 1) {
                        viewFlipper.startFlipping();
                    }
                } else {
                    viewFlipper.stopFlipping();
                    viewFlipper.removeAllViews();
                    rankingLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Sets the subsidy label in each existing row. A ratio of exactly 1 hides the label; any other
     * ratio shows the remaining share as a percentage.
     */
    public void setSubsidyRatio(double subsidyRatio) {
        int childCount = this.getChildCount();
        for (int i = 0; i < childCount; i++) {
            TextView subsidyRatioView = this.getChildAt(i).findViewById(R.id.tv_subsidy_ratio_item);
            if (subsidyRatio == 1) {
                subsidyRatioView.setVisibility(View.GONE);
            } else {
                subsidyRatioView.setVisibility(View.VISIBLE);
                // For example, a ratio of 0.85 gives (1 - 0.85) * 100 = 15.000000000000002, which
                // rounds to 15.00 at two places and prints as "15" once trailing zeros are
                // stripped. A ratio of 0.875 gives 12.50 and prints as "12.5".
                BigDecimal bd = new BigDecimal((1 - subsidyRatio) * 100).setScale(2, BigDecimal.ROUND_HALF_DOWN);
                subsidyRatioView.setText(String.format(getResources().getString(R.string.store_subsidy_reskin_discount),
                        bd.stripTrailingZeros().toPlainString()));
            }
        }
    }
}
