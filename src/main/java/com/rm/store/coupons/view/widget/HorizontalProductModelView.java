/*
 * Shows a list of coupon-center products as a single horizontal row, one inflated item view per
 * product. setProducts clears the old children, hides the row when the list is null or empty, and
 * otherwise calls createProductView for each entry in order. Each item shows the product's cover
 * image and a formatted price, and tapping it opens the product detail screen.
 */
package com.rm.store.coupons.view.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanmenix.base.image.ImageLoader2;
import com.rm.store.R;
import com.rm.store.buy.view.ProductDetailActivity;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;
import com.rm.store.coupons.model.entity.CouponsCenterProductEntity;

import java.util.List;

@Deprecated
public class HorizontalProductModelView extends LinearLayout {

    /**
     * Format string read once in the constructor; it is filled with the region currency symbol
     * first and the compact price second.
     */
    private String priceFormat;

    public HorizontalProductModelView(Context context) {
        this(context, null);
    }

    public HorizontalProductModelView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalProductModelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
        priceFormat = context.getResources().getString(R.string.store_sku_price);
    }

    private void initLayout() {
        // The row sizes itself to full parent width and wraps its height; a parent adding this
        // view with its own params replaces these.
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.HORIZONTAL);
    }

    private void onProductClick(CouponsCenterProductEntity entity, View view) {
        // The context must be an Activity, or the cast throws ClassCastException.
        ProductDetailActivity.start((Activity) getContext(), entity.productId, "coupons_center");
    }

    public View createProductView(CouponsCenterProductEntity entity) {
        // attachToRoot is false, so the item takes its layout params from this row but is not
        // added yet; setProducts adds it.
        View productView = LayoutInflater.from(getContext()).inflate(R.layout.store_item_coupon_center_product, this, false);
        ImageLoader2.getInstance().loadUrl(getContext(), entity.firstOverviewUrl,
                productView.findViewById(R.id.iv_cover));
        TextView tvPrice = productView.findViewById(R.id.tv_price);
        String price = String.format(priceFormat, RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPriceCompact(entity.minPrice));
        tvPrice.setText(price);
        productView.setOnClickListener(v -> onProductClick(entity, v));
        return productView;
    }

    public void setProducts(List<CouponsCenterProductEntity> entity) {
        // Clearing first keeps repeated calls from appending a second set of items.
        if (getChildCount() > 0) {
            removeAllViews();
        }
        if (entity == null || entity.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        for (int i = 0; i < entity.size(); i++) {
            View productView = createProductView(entity.get(i));
            addView(productView);
        }
    }
}
