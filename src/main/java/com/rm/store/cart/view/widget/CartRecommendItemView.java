/*
 * Shows one row of the cart's recommendation list as two product columns built from one inflated
 * layout. The constructors fix the row to full width and wrap-content height, then inflate the
 * layout and cache each column's views. bind takes a pair of entities, hides the row when both are
 * null, moves a lone right item to the left, and hands each side to bindColumn, which fills the
 * tag, cover, title, description, prices and click action.
 */
package com.rm.store.cart.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanmenix.base.image.ImageLoader2;
import com.rm.store.R;
import com.rm.store.buy.model.entity.RecommendEntity;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;
import com.rm.store.common.other.RmStoreActivityStartHelper;

/**
 * 购物车推荐项view
 */
public class CartRecommendItemView extends FrameLayout {
    private LinearLayout leftLayout;
    private TextView leftTag;
    private ImageView leftCover;
    private TextView leftTitle;
    private TextView leftDescription;
    private TextView leftPrice;
    private TextView leftOriginalPrice;

    private View itemRootView;

    private LinearLayout rightLayout;
    private TextView rightTag;
    private ImageView rightCover;
    private TextView rightTitle;
    private TextView rightDescription;
    private TextView rightPrice;
    private TextView rightOriginalPrice;

    public CartRecommendItemView(Context context) {
        super(context);
        initLayoutParams();
        initViews();
    }


    public CartRecommendItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayoutParams();
        initViews();
    }

    public CartRecommendItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayoutParams();
        initViews();
    }

    /**
     * Sets width to MATCH_PARENT and height to WRAP_CONTENT whether or not params already exist;
     * existing params are changed in place and set again so the change takes effect.
     */
    private void initLayoutParams() {
        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.height = LayoutParams.WRAP_CONTENT;
        }
        setLayoutParams(layoutParams);
    }

    private void initViews() {
        // Inflating with this view as parent but attachToRoot false gives the layout root
        // FrameLayout params from its XML; addView at the end then attaches it.
        itemRootView = LayoutInflater.from(getContext()).inflate(R.layout.store_view_main_cart_recommend_item, this, false);
        leftLayout = itemRootView.findViewById(R.id.ll_content_left);
        leftTag = itemRootView.findViewById(R.id.tv_tag_left);
        leftCover = itemRootView.findViewById(R.id.iv_cover_left);
        leftTitle = itemRootView.findViewById(R.id.tv_title_left);
        leftDescription = itemRootView.findViewById(R.id.tv_description_left);
        leftPrice = itemRootView.findViewById(R.id.tv_price_left);
        leftOriginalPrice = itemRootView.findViewById(R.id.tv_price_del_left);
        rightLayout = itemRootView.findViewById(R.id.ll_content_right);
        rightTag = itemRootView.findViewById(R.id.tv_tag_right);
        rightCover = itemRootView.findViewById(R.id.iv_cover_right);
        rightTitle = itemRootView.findViewById(R.id.tv_title_right);
        rightDescription = itemRootView.findViewById(R.id.tv_description_right);
        rightPrice = itemRootView.findViewById(R.id.tv_price_right);
        rightOriginalPrice = itemRootView.findViewById(R.id.tv_price_del_right);
        addView(itemRootView);
    }

    public void bind(RecommendEntity left, RecommendEntity right) {
        // 两个商品都为空时隐藏整项
        if (left == null && right == null) {
            itemRootView.setVisibility(GONE);
            return;
        }

        itemRootView.setVisibility(VISIBLE);
        // Example: bind(null, b) becomes left = b and right = null, so a single product always
        // fills the left column and the right column is hidden.
        if (left == null) {
            left = right;
            right = null;
        }

        bindColumn(left, leftLayout, leftTag, leftCover, leftTitle, leftDescription, leftPrice, leftOriginalPrice);
        bindColumn(right, rightLayout, rightTag, rightCover, rightTitle, rightDescription, rightPrice, rightOriginalPrice);
    }

    private void bindColumn(RecommendEntity item,
                            LinearLayout layout,
                            TextView tag,
                            ImageView cover,
                            TextView title,
                            TextView description,
                            TextView price,
                            TextView originalPrice) {
        // INVISIBLE rather than GONE keeps the empty column's space in the row.
        if (item == null) {
            layout.setVisibility(INVISIBLE);
            return;
        }
        layout.setVisibility(VISIBLE);
        // An empty tag is hidden but still gets text and a background color; Color.parseColor
        // throws IllegalArgumentException if the color string is not a valid color.
        tag.setVisibility(TextUtils.isEmpty(item.getTag()) ? INVISIBLE : VISIBLE);
        tag.setText(item.getTag());
        tag.setBackgroundColor(Color.parseColor(item.getTagColorWithFe122f()));
        ImageLoader2.getInstance().loadUrlSized(getContext(),
                item.imageUrl,
                cover,
                R.drawable.store_common_default_img_168x168,
                R.drawable.store_common_default_img_168x168);

        title.setText(item.spuName);
        description.setText(item.shortDesc);

        // Both prices use the store_sku_price format string, filled with the region's currency
        // symbol and the formatted amount.
        price.setText(String.format(getResources().getString(R.string.store_sku_price), RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(item.price)));
        // setFlags replaces the paint's whole flag set with strike-through plus anti-aliasing.
        originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        originalPrice.setText(String.format(getResources().getString(R.string.store_sku_price), RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(item.getOriginPrice())));
        // The original price shows only when offPrice is non-zero.
        originalPrice.setVisibility(item.offPrice == 0 ? View.GONE : View.VISIBLE);
        // The click casts the context to Activity, so this view must be created from an Activity
        // context or the click throws ClassCastException.
        layout.setOnClickListener(v -> RmStoreActivityStartHelper.get().start((Activity) getContext(), "3", item.spuId, "recommended"));

    }
}
