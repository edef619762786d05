/*
 * Binds a list of benefit entries to recycler rows through three delegates chosen by each entry's
 * viewType. Type 1 shows a product card, type 2 shows a full-width image, and any other type, or a
 * null entry, gets an empty default row. The product and image delegates cast the entry to its
 * subtype, so a type 1 entry must be a BenefitProductEntity and a type 2 entry must be a
 * BenefitTypeImageEntity. Tapping a product card opens product detail, but only when the context
 * is an Activity and the product has an spuId.
 */
package com.rm.store.buy.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.image.entity.ImageInfo;
import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.MultiItemTypeAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ItemViewDelegate;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.rm.store.R;
import com.rm.store.buy.model.entity.BenefitProductEntity;
import com.rm.store.buy.model.entity.BenefitTypeEntity;
import com.rm.store.buy.model.entity.BenefitTypeImageEntity;
import com.rm.store.buy.view.ProductDetailActivity;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;

import java.util.List;

public class BenefitDetailAdapter extends MultiItemTypeAdapter<BenefitTypeEntity> {
    public BenefitDetailAdapter(Context context, List<BenefitTypeEntity> datas) {
        super(context, datas);
        addItemViewDelegate(new DefaultItemDelegate());
        addItemViewDelegate(new ProductItemDelegate());
        addItemViewDelegate(new ImageItemDelegate());
    }

    private class DefaultItemDelegate implements ItemViewDelegate<BenefitTypeEntity> {

        @Override
        public void convert(ViewHolder holder, BenefitTypeEntity benefitTypeEntity, int position) {
            // placeholder row, nothing to bind
        }

        @Override
        public boolean isForViewType(BenefitTypeEntity item, int position) {
            // Accepts null and every viewType except 1 and 2, so for a non-null entry exactly one
            // of the three delegates matches. For example, viewType 0 or 3 lands here.
            return item == null || (1 != item.viewType && 2 != item.viewType);
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_item_common_default;
        }
    }

    private class ProductItemDelegate implements ItemViewDelegate<BenefitTypeEntity> {

        @Override
        public void convert(ViewHolder holder, BenefitTypeEntity benefitTypeEntity, int position) {
            // The cast holds only if viewType 1 is set solely on BenefitProductEntity instances,
            // because isForViewType checks nothing but the number.
            BenefitProductEntity benefitProductEntity = (BenefitProductEntity) benefitTypeEntity;
            holder.setText(R.id.tv_name, benefitProductEntity.spuName);

            holder.setText(R.id.tv_desc, benefitProductEntity.shortDesc);

            TextView tvCurrent = holder.getView(R.id.tv_current_price);
            tvCurrent.getPaint().setFakeBoldText(true);
            // The price is formatted by FormatUtil and combined with the region's currency symbol
            // through the shared store_sku_price pattern, the same way as the origin price below.
            tvCurrent.setText(String.format(mContext.getResources().getString(R.string.store_sku_price), RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(benefitProductEntity.currentPrice)));

            TextView tvOrigin = holder.getView(R.id.tv_origin_price);
            // setFlags replaces the paint's whole flag set instead of adding to it, so
            // anti-aliasing is listed again next to strike-through.
            tvOrigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            tvOrigin.setText(String.format(mContext.getResources().getString(R.string.store_sku_price), RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(benefitProductEntity.getOriginalPrice())));
            // The origin price text is always bound, and only its visibility depends on
            // isShowOriginPrice.
            tvOrigin.setVisibility(benefitProductEntity.isShowOriginPrice() ? View.VISIBLE : View.GONE);

            ImageView ivCover = holder.getView(R.id.iv_image);
            ImageLoader2.getInstance().loadUrl(mContext, benefitProductEntity.firstOverviewUrl, ivCover);

            // The listener is set again on every bind so that a recycled row opens the product it
            // currently shows, not a product it showed earlier.
            holder.itemView.setOnClickListener((v) -> {
                openProduct(benefitProductEntity, v);
            });
        }

        @Override
        public boolean isForViewType(BenefitTypeEntity item, int position) {
            return 1 == item.viewType;
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_item_benefit_product;
        }

        private void openProduct(BenefitProductEntity benefitProductEntity, View view) {
            // Nothing happens unless both conditions hold: the adapter was built with an Activity
            // context, and spuId is non-empty. skuId and an empty final argument are passed
            // through unchanged.
            if (mContext instanceof Activity) {
                if (!TextUtils.isEmpty(benefitProductEntity.spuId)) {
                    ProductDetailActivity.start((Activity) mContext, benefitProductEntity.spuId, benefitProductEntity.skuId, "");
                }
            }
        }
    }

    private class ImageItemDelegate implements ItemViewDelegate<BenefitTypeEntity> {

        @Override
        public void convert(ViewHolder holder, BenefitTypeEntity benefitTypeEntity, int position) {
            BenefitTypeImageEntity item = (BenefitTypeImageEntity) benefitTypeEntity;

            ImageView ivContent = holder.getView(R.id.iv_content);
            ImageInfo imageInfo = new ImageInfo(item.image).dealWH(360f, 360f);
            imageInfo.refreshViewWHByWidth(ivContent, ScreenUtils.getScreenWidth());
            // A plain load is used only when both original dimensions are positive. Otherwise the
            // sized load runs, with the 360x360 default drawable passed for both drawable
            // arguments.
            if (imageInfo.getOriginalWidth() > 0f && imageInfo.getOriginalHeight() > 0f) {
                ImageLoader2.getInstance().loadUrl(mContext, item.image, ivContent);
            } else {
                ImageLoader2.getInstance().loadIntoViewSized(mContext, item.image, ivContent, R.drawable.store_common_default_img_360x360, R.drawable.store_common_default_img_360x360);
            }
        }

        @Override
        public boolean isForViewType(BenefitTypeEntity item, int position) {
            // Like the product delegate, this reads item.viewType without a null check. Null
            // entries match only the default delegate's predicate.
            return 2 == item.viewType;
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_item_benefit_image;
        }
    }
}
