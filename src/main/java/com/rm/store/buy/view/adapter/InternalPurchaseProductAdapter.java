/*
 * Binds internal-purchase product entries to one row layout: cover image, an optional colored tag,
 * title, description, price, up to two label chips built in code, review count and score.
 * Dimensions, colors and the price pattern are read from resources once in the constructor and
 * reused on every bind. Each bind also reports a product view to the statistics helper. Each bind
 * also sets a click listener that opens product detail, and that listener casts the context to
 * Activity.
 */
package com.rm.store.buy.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;

import com.lanmenix.base.R;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.TextSizeConfig;
import com.lanmenix.base.widget.FloatLayout;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.rm.store.buy.model.entity.InternalPurchaseProductEntity;
import com.rm.store.buy.view.ProductDetailActivity;
import com.rm.store.common.statistics.helper.RmStoreStatisticsHelper;

import java.util.List;

public class InternalPurchaseProductAdapter extends CommonAdapter<InternalPurchaseProductEntity> {
    /**
     * Format pattern filled with the entry's own currencySymbol and currentPrice exactly as given,
     * with no FormatUtil step.
     */
    private final String priceFormat;
    private final int paddingVertical;
    private final int paddingHorizontal;
    private final int labelHeight;
    private int colorWhite;
    private int colorBlack;
    private final int labelTextColor;

    public InternalPurchaseProductAdapter(Context context, int layoutId, List<InternalPurchaseProductEntity> datas) {
        super(context, layoutId, datas);
        // R here is the base library's resource class, so dimensions and the two plain colors come
        // from there. Store resources are named with their full package.
        this.paddingVertical = context.getResources().getDimensionPixelOffset(R.dimen.dp_1);
        this.paddingHorizontal = context.getResources().getDimensionPixelOffset(R.dimen.dp_4);
        this.labelHeight = context.getResources().getDimensionPixelOffset(R.dimen.dp_16);
        this.colorWhite = context.getResources().getColor(R.color.color_ffffff);
        this.colorBlack = context.getResources().getColor(R.color.color_000000);
        this.labelTextColor = context.getResources().getColor(com.rm.store.R.color.store_color_947434);
        this.priceFormat = context.getResources().getString(com.rm.store.R.string.store_sku_price);
    }

    /**
     * Builds one label chip with wrap-content width and a fixed labelHeight. It has dp_4
     * horizontal and dp_1 vertical padding and one ellipsized line, so a long label is cut with
     * "..." instead of growing the chip.
     */
    private View createLabelView(String label) {
        TextView textView = new TextView(mContext);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, this.labelHeight));

        textView.setPadding(this.paddingHorizontal, this.paddingVertical, this.paddingHorizontal, this.paddingVertical);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(this.labelTextColor);
        textView.setBackgroundResource(com.rm.store.R.drawable.store_common_radius4_gradient_fff4db_fcf8eb);
        textView.setTextSize(TextSizeConfig.labelTextSize);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setText(label);
        return textView;
    }

    @Override
    public void convert(ViewHolder holder, final InternalPurchaseProductEntity datasBean, int position) {
        ImageFilterView ivProduct = holder.getView(com.rm.store.R.id.iv_product);
        ImageLoader2.getInstance().loadUrl(mContext, datasBean.overviewUrl, ivProduct);

        TextView tvProductTag = holder.getView(com.rm.store.R.id.tv_product_tag);
        // The tag text is set even when empty. The view is just hidden, so an empty or null tag
        // takes no space.
        tvProductTag.setVisibility(TextUtils.isEmpty(datasBean.tag) ? View.GONE : View.VISIBLE);
        tvProductTag.setText(datasBean.tag);
        // Only the exact string "0" picks the first style. Every other value, null included, falls
        // to the else branch.
        if (TextUtils.equals(datasBean.tagType, "0")) {
            // 黑底白字
            tvProductTag.setBackgroundResource(com.rm.store.R.drawable.store_common_tag_tl12_br8_000000);
            tvProductTag.setTextColor(this.colorWhite);
        } else {
            // 黄底黑字
            tvProductTag.setBackgroundResource(com.rm.store.R.drawable.store_common_tag_tl12_br8_ffc915);
            tvProductTag.setTextColor(this.colorBlack);
        }

        TextView tvProductTitle = holder.getView(com.rm.store.R.id.tv_product_title);
        tvProductTitle.getPaint().setFakeBoldText(true);
        tvProductTitle.setText(datasBean.spuName);
        holder.setText(com.rm.store.R.id.tv_product_content, datasBean.shortDesc);

        TextView tvProductPrice = holder.getView(com.rm.store.R.id.tv_product_price);
        tvProductPrice.getPaint().setFakeBoldText(true);
        // currentPrice goes into the pattern as a raw value.
        tvProductPrice.setText(String.format(this.priceFormat, datasBean.currencySymbol, datasBean.currentPrice));

        FloatLayout labelContainer = holder.getView(com.rm.store.R.id.fl_label);
        // Recycled holders still carry chips from the item they showed before, so the container is
        // cleared before new chips are added.
        labelContainer.removeAllViews();
        List<String> internalLabelNames = datasBean.internalLabelName;
        // Shows at most the first two labels. For example, 5 labels give 2 chips and 1 label gives
        // 1 chip. The list itself must be non-null.
        int maxLabel = Math.min(internalLabelNames.size(), 2);
        for (int i = 0; i < maxLabel; i++) {
            String label = internalLabelNames.get(i);
            labelContainer.addView(createLabelView(label));
        }
        // Visibility depends on the full list size, so the container stays visible whenever there
        // is at least one label.
        labelContainer.setVisibility(internalLabelNames.size() == 0 ? View.GONE : View.VISIBLE);

        TextView tvNumComment = holder.getView(com.rm.store.R.id.tv_num_comment);
        // Counts of 10000 or more are capped in the text. For example, 12345 shows "9999+" and
        // 9999 shows "9999".
        tvNumComment.setText(datasBean.reviewsTotalNum >= 10000 ? "9999+" : String.valueOf(datasBean.reviewsTotalNum));

        TextView tvScore = holder.getView(com.rm.store.R.id.tv_score);
        // A zero average always shows "0.0", whatever the field's numeric type. Other values use
        // String.valueOf as they are.
        tvScore.setText(datasBean.reviewsScoreAvg == 0 ? "0.0" : String.valueOf(datasBean.reviewsScoreAvg));

        holder.getConvertView().setOnClickListener(v -> {
            openDetail(datasBean, v);
        });

        // Runs on every bind, so a row that scrolls back into view or is refreshed reports another
        // view.
        RmStoreStatisticsHelper.getInstance().onStatisticsProductViews(datasBean.spuId);
    }

    private void openDetail(InternalPurchaseProductEntity datasBean, View view) {
        // Unlike the benefit adapter, there is no instanceof or empty-id check here. The spuId is
        // passed with the fixed value 18.
        ProductDetailActivity.start((Activity) mContext, datasBean.spuId, 18);
    }
}
