/*
 * Shows one row for the reviewed product: cover image, title, short description, current price
 * and, when there is one, a struck-through original price. Tapping the row opens the product
 * detail screen. setData empties the container before adding a row, so repeated calls keep a
 * single row.
 */
package com.rm.store.buy.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanmenix.base.image.ImageLoader2;
import com.rm.store.R;
import com.rm.store.buy.model.entity.ReviewsEntity;
import com.rm.store.buy.view.ProductDetailActivity;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;

public class ReviewsDetailProductView extends LinearLayout {
    private String priceFormat;

    public ReviewsDetailProductView(Context context) {
        super(context);
        init();
    }

    public ReviewsDetailProductView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ReviewsDetailProductView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        // Format with two placeholders: the region's currency symbol, then the formatted price.
        priceFormat = getResources().getString(R.string.store_sku_price);
    }

    private void addProductItem(ReviewsEntity entity) {
        // Inflated with this as parent so its params are resolved, then attached by addView at the
        // end.
        View productItemView = LayoutInflater.from(getContext()).inflate(R.layout.store_item_reviews_detailt_product_view, this, false);
        ImageView coverImage = productItemView.findViewById(R.id.iv_cover);
        ImageLoader2.getInstance().loadUrl(getContext(), entity.firstOverviewUrl, coverImage);
        TextView titleTv = productItemView.findViewById(R.id.tv_title);
        TextView descriptionView = productItemView.findViewById(R.id.tv_description);
        TextView priceView = productItemView.findViewById(R.id.tv_price);
        TextView priceDeleteView = productItemView.findViewById(R.id.tv_price_del);
        titleTv.setText(entity.productName);
        productItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onProductClick(entity, v);
            }

        });
        descriptionView.setText(entity.shortDesc);
        priceView.setText(String.format(priceFormat, RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(entity.nowPrice)));
        priceDeleteView.setText(String.format(priceFormat, RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(entity.getOriginPrice())));
        // setFlags replaces every paint flag, so anti-aliasing is set again together with
        // strike-through.
        priceDeleteView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // The original-price text is always filled, but it is shown only when the entity reports
        // an original price.
        priceDeleteView.setVisibility(entity.hasOriginPrice() ? VISIBLE : GONE);
        addView(productItemView);
    }

    /**
     * The context must be an Activity, or the cast throws; the third argument is always an empty
     * string.
     */
    private void onProductClick(ReviewsEntity entity, View v) {
        ProductDetailActivity.start((Activity) getContext(), entity.productId, "");
    }

    /**
     * A null entity leaves the current row in place.
     */
    public void setData(ReviewsEntity entity) {
        if (entity == null) {
            return;
        }
        removeAllViews();
        addProductItem(entity);
    }
}
