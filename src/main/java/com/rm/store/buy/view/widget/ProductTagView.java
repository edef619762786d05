/*
 * Lays out SKU tags as small text chips in a wrapping FloatLayout. bindTags clears all chips, then
 * adds in order a title chip from tag, styled by tagType, one label chip per comma-separated entry
 * of labelName, and one extra label chip when rpassFreight is true. Padding sizes are read once at
 * construction and are used for each chip's padding and for the gap between chips. The view is
 * made visible when at least one chip exists; with none, its visibility is left unchanged.
 */
package com.rm.store.buy.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmenix.base.util.TextSizeConfig;
import com.lanmenix.base.widget.FloatLayout;
import com.rm.store.R;
import com.rm.store.buy.model.entity.SkuEntity;

/**
 * 商详 - sku标签view
 */
public class ProductTagView extends FloatLayout {
    // 上下padding
    private int verticalPadding = 0;
    // 左右padding
    private int horizontalPadding = 0;

    public ProductTagView(Context context) {
        this(context, null);
    }

    /**
     * Only the rpass chip passes true, which attaches onLabelTagClick; comma-separated label chips
     * get no click listener.
     */
    private View createLabelTag(String tag, boolean isNoOnClick) {
        TextView labelTagView = new TextView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        labelTagView.setLayoutParams(layoutParams);
        labelTagView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        labelTagView.setTextColor(getResources().getColor(R.color.store_color_947434));
        labelTagView.setBackgroundResource(R.drawable.store_common_radius4_gradient_fff4db_fcf8eb);
        labelTagView.setTextSize(TextSizeConfig.TAG_TEXT_SIZE);
        labelTagView.setText(tag);
        if (isNoOnClick) {
            labelTagView.setOnClickListener(ProductTagView::onLabelTagClick);
        }
        return labelTagView;
    }

    private View createTitleTag(String tag, int tagType) {
        TextView titleTagView = new TextView(getContext());
        LinearLayout.LayoutParams titleTagParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleTagView.setLayoutParams(titleTagParams);
        titleTagView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        // tagType 0 gives white text on a black background; any other value gives black text on
        // the ffc915 background.
        if (tagType == 0) {
            titleTagView.setTextColor(getResources().getColor(com.lanmenix.base.R.color.color_ffffff));
            titleTagView.setBackgroundResource(R.drawable.store_common_radius4_black);
        } else {
            titleTagView.setTextColor(getResources().getColor(com.lanmenix.base.R.color.color_000000));
            titleTagView.setBackgroundResource(R.drawable.store_common_radius4_ffc915);
        }
        titleTagView.setTextSize(TextSizeConfig.TAG_TEXT_SIZE);
        titleTagView.setText(tag);
        titleTagView.setOnClickListener(ProductTagView::onTitleTagClick);
        return titleTagView;
    }

    private void initPadding() {
        // Padding is 1dp top and bottom and 4dp left and right; the 4dp value also serves as both
        // chip gaps.
        verticalPadding = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_1);
        horizontalPadding = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_4);
        // 子view的水平和垂直间距都使用左右padding
        setChildHorizontalSpacing(horizontalPadding);
        setChildVerticalSpacing(horizontalPadding);
    }

    private static void onLabelTagClick(View tagView) {
    }

    private static void onTitleTagClick(View tagView) {
    }

    /**
     * 绑定标签信息
     */
    public void bindTags(SkuEntity skuEntity, boolean rpassFreight) {
        // skuEntity is dereferenced without a check, so it must not be null.
        removeAllViews();
        // 标题
        if (!TextUtils.isEmpty(skuEntity.tag)) {
            addView(createTitleTag(skuEntity.tag, skuEntity.tagType));
        }
        // 其它标签
        if (!TextUtils.isEmpty(skuEntity.labelName)) {
            // Entries are not trimmed: "a, b" gives the chips "a" and " b", "a,,b" adds an empty
            // chip between them, and split drops trailing empty entries.
            String[] labels = skuEntity.labelName.split(",");
            for (String label : labels) {
                addView(createLabelTag(label, false));
            }
        }
        // rpass
        if(rpassFreight) {
            addView(createLabelTag(getResources().getString(R.string.store_rpass_channel), true));
        }
        // 设置可见性
        if (getChildCount() > 0) {
            setVisibility(VISIBLE);
        }
    }


    public ProductTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductTagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Padding is read here so it is set before any chip is built in bindTags.
        initPadding();
    }
}
