/*
 * Shows a vertical list of product cards as plain child views: setData clears the layout and
 * inflates one card per item. Each card has a fixed width, computed once at construction from the
 * screen width. A card shows a new or hot text tag or a custom image tag, a cover image, a name,
 * an optional description and a price pair. Taps go to one OnItemClickListener, which is looked up
 * at click time, so it can be set before or after setData.
 */
package com.rm.store.category.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.image.entity.ImageInfo;
import com.lanmenix.base.util.DensityUtil;
import com.lanmenix.base.util.ScreenUtils;
import com.rm.store.R;
import com.rm.store.category.model.entity.CategoryEntity;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;

import java.util.List;

import pressfeedback.touch.PressFeedbackTouchListener;

public class CategoryProductListView extends LinearLayout {
    // Width of each item view
    private int itemWidth;

    private OnItemClickListener listener;

    public CategoryProductListView(Context context) {
        this(context, null);
    }

    public CategoryProductListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CategoryProductListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The width is computed once here, so a later change in screen width does not update
        // itemWidth.
        calculateItemWidth();
    }

    private View createItemView(int index, CategoryEntity.ContentBean.ItemsBean entity) {
        // Inflating with this as the root but not attaching yields LinearLayout params from the
        // XML without adding the view; setData adds it.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.store_item_category_child_grid, this, false);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rootView.getLayoutParams();
        // Fallback for a layout with no params; either way the width is then forced to itemWidth.
        if (layoutParams == null) {
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        layoutParams.width = itemWidth;
        rootView.setLayoutParams(layoutParams);

        ImageView ivCover = rootView.findViewById(R.id.iv_cover);
        TextView tvTag = rootView.findViewById(R.id.tv_tag);
        ImageView ivTag = rootView.findViewById(R.id.iv_tag);
        TextView tvName = rootView.findViewById(R.id.tv_name);
        TextView tvDesc = rootView.findViewById(R.id.tv_desc);
        TextView tvCurrentPrice = rootView.findViewById(R.id.tv_current_price);
        TextView tvOriginalPrice = rootView.findViewById(R.id.tv_original_price);

        // 2 new, 3 hot, 4 custom image tag
        final int tagType = entity.tagType;
        // Types 2 and 3 use the text tag, and type 4 uses the image tag only when a URL is
        // present; any other type hides both. For example, tagType 4 with an empty tagImageUrl
        // shows no tag at all.
        if (tagType == 2 || tagType == 3) {
            // new and hot labels
            tvTag.setVisibility(VISIBLE);
            switch (tagType) {
                case 2:
                    tvTag.setText(R.string.store_new_product);
                    tvTag.setTextColor(Color.WHITE);
                    tvTag.setBackgroundResource(R.drawable.store_common_tag_tl8_br8_000000);
                    break;
                case 3:
                    tvTag.setText(R.string.store_hot_product);
                    tvTag.setTextColor(Color.BLACK);
                    tvTag.setBackgroundResource(R.drawable.store_common_tag_tl8_br8_ffc915);
                    break;
                default:
                    break;
            }
        } else {
            tvTag.setVisibility(GONE);
        }
        if (tagType == 4 && !TextUtils.isEmpty(entity.tagImageUrl)) {
            // custom labels
            ivTag.setVisibility(VISIBLE);
            ImageInfo imageInfo = new ImageInfo(entity.tagImageUrl);
            // Sizes ivTag through ImageInfo from the 33 by 14 values and a 14dp height before the
            // image is loaded into it.
            imageInfo.dealWH(33, 14).refreshViewWHByHeight(ivTag, DensityUtil.dp2px(14));
            ImageLoader2.getInstance().loadUrl(getContext(), entity.tagImageUrl, ivTag);
        } else {
            ivTag.setVisibility(GONE);
        }

        ImageLoader2.getInstance().loadUrl(getContext(), entity.mainImage, ivCover);
        String desc = entity.shortDesc;
        // The description view collapses when shortDesc is null or empty.
        tvDesc.setVisibility(TextUtils.isEmpty(desc) ? GONE : VISIBLE);
        tvDesc.setText(desc);
        tvName.setText(entity.productName);
        tvName.getPaint().setFakeBoldText(true);
        tvCurrentPrice.getPaint().setFakeBoldText(true);
        // Both flags must be true to show the booking text in place of a price, and the original
        // price is then hidden entirely.
        if (entity.isNewReserve && entity.isPricePendingDisplay) {
            // The original price will be hidden when theres a new reservation price thats have to be announced
            tvCurrentPrice.setText(entity.newBookingShowContent);
            tvOriginalPrice.setVisibility(View.GONE);
        } else {
            // product price
            tvCurrentPrice.setText(String.format(getResources().getString(R.string.store_sku_price), RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(entity.getPrice())));
            // show the original price
            tvOriginalPrice.setVisibility(entity.hasOriginPrice() ? VISIBLE : GONE);
            // Both prices use the same store_sku_price format with the region's currency symbol
            // and FormatUtil.formatPrice, and the original price is struck through.
            tvOriginalPrice.getPaint().setStrikeThruText(true);
            // product original price
            tvOriginalPrice.setText(String.format(getResources().getString(R.string.store_sku_price), RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(entity.getOriginPrice())));
        }

        // Reports the item's resource and skuId. The listener field is read when the tap happens,
        // so a tap does nothing while it is null.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(entity.resource, entity.skuId);
                }
            }
        });
        rootView.setOnTouchListener(new PressFeedbackTouchListener(rootView));
        return rootView;
    }

    /**
     * Calculate the width of item-level child views
     */
    private void calculateItemWidth() {
        // Screen width minus two dimension offsets. For example, if they resolve to 288px and 72px
        // on a 1080px screen, each card is 1080 - 288 - 72 = 720px wide.
        itemWidth = ScreenUtils.getScreenWidth() - getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_96) - getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_24);
    }

    public void setData(List<CategoryEntity.ContentBean.ItemsBean> list) {
        // Old cards are removed first, so a null or empty list leaves the view empty instead of
        // showing stale items.
        removeAllViews();

        if (list == null || list.size() == 0) {
            return;
        }

        final int size = list.size();
        // The orientation is set only when there is at least one item to add.
        setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < size; i++) {
            CategoryEntity.ContentBean.ItemsBean entity = list.get(i);
            addView(createItemView(i, entity));
        }
    }

    /**
     * Null is ignored, so once a listener is stored it cannot be cleared through this method.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }

    public interface OnItemClickListener {
        /**
         * Gets the item's resource as url, plus its skuId.
         */
        void onItemClick(String url, String skuId);
    }
}
