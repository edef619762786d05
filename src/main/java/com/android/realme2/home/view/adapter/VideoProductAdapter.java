/*
 * Binds each recommended product to a row with the product image, name, SKU name and price, the
 * price prefixed with its currency symbol. The purchase button background is picked by night mode.
 * Tapping the row opens the product detail page through LinkUtils.
 */
package com.android.realme2.home.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.android.realme.utils.LinkUtils;
import com.android.realme.view.widget.RoundedImageView;
import com.android.realme2.post.model.entity.RecommendProductEntity;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.lanmenix.community.R;

import java.util.List;

public class VideoProductAdapter extends CommonAdapter<RecommendProductEntity> {

    public VideoProductAdapter(Context context, int layoutId, List<RecommendProductEntity> dataList) {
        super(context, layoutId, dataList);
    }

    @Override
    protected void convert(ViewHolder holder, RecommendProductEntity entity, int position) {
        boolean isNightMode = ScreenUtils.isNightMode(mContext);
        View tvPurchase = holder.getView(R.id.tv_purchase);
        // Night mode uses the darker yellow rounded background.
        tvPurchase.setBackgroundResource(isNightMode ? R.drawable.comm_shape_f0b204_corner_40dp : R.drawable.comm_shape_ffc915_corner_40dp);

        RoundedImageView ivProductImage = holder.getView(R.id.iv_product);
        ImageLoader2.getInstance().loadUrl(mContext, entity.productImage, ivProductImage);

        holder.setText(R.id.tv_name, entity.productName);
        holder.setText(R.id.tv_desc, entity.productSkuName);
        holder.setText(R.id.tv_original_price, entity.productCurrencySymbol + entity.productPrice);

        View root = holder.getView(R.id.cly_root);
        // The context must be an Activity for this cast; "videodetailed" is the same source tag
        // the short-video card sends.
        root.setOnClickListener(v -> LinkUtils.openProductDetailPage((Activity) mContext, entity.productSpuid, entity.productLink, "videodetailed"));
    }
}
