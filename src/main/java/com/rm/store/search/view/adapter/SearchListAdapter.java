/*
 * Binds search result rows in a RecyclerView by registering one item delegate per row type. The
 * multi-type adapter asks each delegate whether it matches an entity's adapterType, then inflates
 * that delegate's layout and calls its convert method. Only product rows (type 2) bind data: they
 * show the image, up to three spec pairs, the price, promotion labels and review counts, and they
 * open the product detail screen on tap. Resource strings, label sizes and the label colour are
 * read once in the constructor and shared by every bound row.
 */
package com.rm.store.search.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.TextSizeConfig;
import com.lanmenix.base.widget.FloatLayout;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.MultiItemTypeAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ItemViewDelegate;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.rm.store.R;
import com.rm.store.buy.view.ProductDetailActivity;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;
import com.rm.store.common.statistics.helper.RmStoreStatisticsHelper;
import com.rm.store.common.widget.recommend.entity.RecommendEntity;
import com.rm.store.search.model.entity.SearchListEntity;

import java.util.List;

/**
 * 商店搜索列表adapter
 *
 */
public class SearchListAdapter extends MultiItemTypeAdapter<SearchListEntity> {
    /**
     * Format string that takes the currency symbol and the formatted amount; used for both the
     * current price and the struck-through original price.
     */
    private final String skuPriceFormat;

    private final String commentNumFormat;

    private final String praiseNumFormat;

    /**
     * Fixed pixel height of each promotion label built by createLabelView.
     */
    private final int labelHeight;

    private final int labelPadding;

    /**
     * Text colour for promotion labels, read once here so each bind does not look it up again.
     */
    private final int priceColor;

    /**
     * Delegates are registered in order, and the adapter picks the one whose isForViewType matches
     * each entity's adapterType.
     */
    public SearchListAdapter(Context context, List<SearchListEntity> data) {
        super(context, data);
        skuPriceFormat = context.getResources().getString(R.string.store_sku_price);
        labelPadding = context.getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_4);
        labelHeight = context.getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_14);
        priceColor = context.getResources().getColor(R.color.store_color_947434);
        commentNumFormat = context.getResources().getString(R.string.store_comment_num_format);
        praiseNumFormat = context.getResources().getString(R.string.store_praise_num_format);
        addItemViewDelegate(new DefaultItemDelegate());
        //增加搜索头部布局
        addItemViewDelegate(new SearchHeadDelegate());
        //增加列表页布局
        addItemViewDelegate(new ProductItemDelegate());
        addItemViewDelegate(new delegate.BackgroundColorDelegate());
        // mContext is cast to Activity here and again when opening product details, so the adapter
        // must be built with an Activity context or the cast throws.
        addItemViewDelegate(new delegate.ActivityColorDelegate((Activity) mContext));
    }

    /**
     * 默认布局
     */
    private class DefaultItemDelegate implements ItemViewDelegate<SearchListEntity> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_item_common_default;
        }

        @Override
        public boolean isForViewType(SearchListEntity item, int position) {
            // Catch-all layout for any adapterType other than the search head (1), a product (2)
            // or the two recommend types, so an unmatched entity still gets a row; convert binds
            // nothing.
            return item.adapterType != 1
                    && item.adapterType != 2
                    && item.adapterType != RecommendEntity.TYPE_RECOMMEND_TITLE
                    && item.adapterType != RecommendEntity.TYPE_RECOMMEND;
        }

        @Override
        public void convert(final ViewHolder holder, final SearchListEntity item, final int position) {
        }
    }

    /**
     * 搜索头部
     */
    private class SearchHeadDelegate implements ItemViewDelegate<SearchListEntity> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_head_search_content;
        }

        @Override
        public boolean isForViewType(SearchListEntity item, int position) {
            // Type 1 marks the search header row; its layout is inflated as is and convert binds
            // no data.
            return item.adapterType == 1;
        }

        @Override
        public void convert(final ViewHolder holder, final SearchListEntity item, final int position) {
        }
    }

    /**
     * 商品布局
     */
    private class ProductItemDelegate implements ItemViewDelegate<SearchListEntity> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_item_search_result_list;
        }

        @Override
        public boolean isForViewType(SearchListEntity item, int position) {
            // Type 2 marks a product row, the only type this adapter fills with entity data.
            return item.adapterType == 2;
        }

        @Override
        public void convert(final ViewHolder holder, final SearchListEntity item, final int position) {
            // Only the first adapter position shows the top divider; the flag is set on every
            // bind, so a recycled holder does not keep a stale divider.
            holder.setVisible(R.id.view_line_top, position == 0);// 顶部分割线
            //商品图片
            ImageLoader2.getInstance().loadUrl(mContext, item.overviewUrl, holder.getView(R.id.iv_cover_sku));
            //营销标签
            TextView tvTag = holder.getView(R.id.tv_tag);
            // Tag is hidden when null or empty, and shown otherwise.
            tvTag.setVisibility(TextUtils.isEmpty(item.tag) ? View.GONE : View.VISIBLE);
            tvTag.setText(item.tag);
            //商品标题
            TextView tvTitle = holder.getView(R.id.tv_title);
            tvTitle.getPaint().setFakeBoldText(true);
            tvTitle.setText(item.spuName);
            //描述
            holder.setText(R.id.tv_description, item.shortDesc);
            //提示文案
            TextView tvSalePoint1 = holder.getView(R.id.tv_sale_point_1);
            TextView tvDescSalePoint1 = holder.getView(R.id.tv_desc_sale_point_1);
            View viewLineSalePoint1 = holder.getView(R.id.view_line_sale_point_1);
            TextView tvSalePoint2 = holder.getView(R.id.tv_sale_point_2);
            TextView tvDescSalePoint2 = holder.getView(R.id.tv_desc_sale_point_2);
            View viewLineSalePoint2 = holder.getView(R.id.view_line_sale_point_2);
            TextView tvSalePoint3 = holder.getView(R.id.tv_sale_point_3);
            TextView tvDescSalePoint3 = holder.getView(R.id.tv_desc_sale_point_3);
            // Every spec view is reset to GONE first, so a row with no specs collapses the whole
            // block and a recycled holder drops the previous item's specs.
            tvSalePoint1.setVisibility(View.GONE);
            tvDescSalePoint1.setVisibility(View.GONE);
            viewLineSalePoint1.setVisibility(View.GONE);
            tvSalePoint2.setVisibility(View.GONE);
            tvDescSalePoint2.setVisibility(View.GONE);
            viewLineSalePoint2.setVisibility(View.GONE);
            tvSalePoint3.setVisibility(View.GONE);
            tvDescSalePoint3.setVisibility(View.GONE);
            int specsSize = 0;
            if (item.listSpecsDtoList != null) {
                specsSize = item.listSpecsDtoList.size();
            }
            // The branches below show one pair per spec entry. Pairs that are not used become
            // INVISIBLE rather than GONE, so the row keeps the same width. For example, with 2
            // specs, pairs 1 and 2 are visible with the divider between them, while divider 2 and
            // pair 3 only hold their space.
            if (specsSize == 1) {
                tvSalePoint1.setVisibility(View.VISIBLE);
                tvDescSalePoint1.setVisibility(View.VISIBLE);
                viewLineSalePoint1.setVisibility(View.INVISIBLE);
                tvSalePoint2.setVisibility(View.INVISIBLE);
                tvDescSalePoint2.setVisibility(View.INVISIBLE);
                viewLineSalePoint2.setVisibility(View.INVISIBLE);
                tvSalePoint3.setVisibility(View.INVISIBLE);
                tvDescSalePoint3.setVisibility(View.INVISIBLE);

                tvSalePoint1.setText(item.listSpecsDtoList.get(0).title);
                tvDescSalePoint1.setText(item.listSpecsDtoList.get(0).content);
            } else if (specsSize == 2) {
                tvSalePoint1.setVisibility(View.VISIBLE);
                tvDescSalePoint1.setVisibility(View.VISIBLE);
                viewLineSalePoint1.setVisibility(View.VISIBLE);
                tvSalePoint2.setVisibility(View.VISIBLE);
                tvDescSalePoint2.setVisibility(View.VISIBLE);
                viewLineSalePoint2.setVisibility(View.INVISIBLE);
                tvSalePoint3.setVisibility(View.INVISIBLE);
                tvDescSalePoint3.setVisibility(View.INVISIBLE);

                tvSalePoint1.setText(item.listSpecsDtoList.get(0).title);
                tvDescSalePoint1.setText(item.listSpecsDtoList.get(0).content);
                tvSalePoint2.setText(item.listSpecsDtoList.get(1).title);
                tvDescSalePoint2.setText(item.listSpecsDtoList.get(1).content);
            } else if (specsSize >= 3) {
                tvSalePoint1.setVisibility(View.VISIBLE);
                tvDescSalePoint1.setVisibility(View.VISIBLE);
                viewLineSalePoint1.setVisibility(View.VISIBLE);
                tvSalePoint2.setVisibility(View.VISIBLE);
                tvDescSalePoint2.setVisibility(View.VISIBLE);
                viewLineSalePoint2.setVisibility(View.VISIBLE);
                tvSalePoint3.setVisibility(View.VISIBLE);
                tvDescSalePoint3.setVisibility(View.VISIBLE);

                tvSalePoint1.setText(item.listSpecsDtoList.get(0).title);
                tvDescSalePoint1.setText(item.listSpecsDtoList.get(0).content);
                tvSalePoint2.setText(item.listSpecsDtoList.get(1).title);
                tvDescSalePoint2.setText(item.listSpecsDtoList.get(1).content);
                tvSalePoint3.setText(item.listSpecsDtoList.get(2).title);
                tvDescSalePoint3.setText(item.listSpecsDtoList.get(2).content);
            }
            //价格
            TextView tvPricePresent = holder.getView(R.id.tv_price_present);
            tvPricePresent.getPaint().setFakeBoldText(true);
            // The current price is formatted into the shared format together with the region's
            // currency symbol.
            tvPricePresent.setText(String.format(
                    skuPriceFormat,
                    RegionConfig.getInstance().getCurrencySymbol(),
                    FormatUtil.formatPrice(item.getCurrentPrice())
            ));
            //原价
            TextView tvPriceOrigin = holder.getView(R.id.tv_price_origin);
            // setFlags replaces every paint flag with strike-through plus anti-aliasing, so any
            // flag set before on this paint is dropped.
            tvPriceOrigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            tvPriceOrigin.setText(String.format(
                    skuPriceFormat,
                    RegionConfig.getInstance().getCurrencySymbol(),
                    FormatUtil.formatPrice(item.getSearchOriginalPrice())
            ));
            // The original price is always formatted, but it is shown only when the entity reports
            // that it has one.
            tvPriceOrigin.setVisibility(item.hasSearchOriginalPrice() ? View.VISIBLE : View.GONE);
            //优惠
            TextView tvPriceCouponLabel = holder.getView(R.id.tv_price_coupon_label);
            tvPriceCouponLabel.getPaint().setFakeBoldText(true);
            tvPriceCouponLabel.setVisibility(item.hasCouponPrice() ? View.VISIBLE : View.GONE);

            // 预约价格
            if (item.isNewReserve && item.isPricePendingDisplay) {
                tvPricePresent.setText(item.newBookingShowContent);
                tvPriceOrigin.setVisibility(View.GONE);
                tvPriceCouponLabel.setVisibility(View.GONE);
            }

            //标签
            FloatLayout floatLayout = holder.getView(R.id.float_label);
            // Recycled holders still carry the previous item's labels, so the layout is cleared
            // before up to two labels are added.
            floatLayout.removeAllViews();
            if (!TextUtils.isEmpty(item.getLabel1())) {
                floatLayout.addView(createLabelView(item.getLabel1()));
            }
            if (!TextUtils.isEmpty(item.getLabel2())) {
                floatLayout.addView(createLabelView(item.getLabel2()));
            }
            // The whole label area collapses when both labels are empty.
            floatLayout.setVisibility(TextUtils.isEmpty(item.getLabel1()) && TextUtils.isEmpty(item.getLabel2()) ? View.GONE : View.VISIBLE);

            //评论数
            holder.getView(R.id.iv_num_comment).setVisibility(item.reviewsTotalNum > 0 ? View.VISIBLE : View.INVISIBLE);
            // With no reviews, both the count and the rating stay INVISIBLE so the row keeps its
            // layout; the text is still set.
            holder.getView(R.id.tv_num_comment).setVisibility(item.reviewsTotalNum > 0 ? View.VISIBLE : View.INVISIBLE);
            // Counts are capped for display. For example, 12000 and 10000 both show "9999+", while
            // 9999 shows as is.
            holder.setText(R.id.tv_num_comment, item.reviewsTotalNum >= 10000 ? "9999+" : String.valueOf(item.reviewsTotalNum));

            //好评率
            holder.getView(R.id.iv_percent_comment).setVisibility(item.reviewsTotalNum > 0 ? View.VISIBLE : View.INVISIBLE);
            holder.getView(R.id.tv_percent_comment).setVisibility(item.reviewsTotalNum > 0 ? View.VISIBLE : View.INVISIBLE);
            // A zero average shows "0"; any other value is shown through String.valueOf.
            holder.setText(R.id.tv_percent_comment, item.reviewsScoreAvg == 0 ? "0" : String.valueOf(item.reviewsScoreAvg));

            //点击商品
            holder.getConvertView().setOnClickListener(v -> {
                openProductDetail(item, v);
            });
            // A product view is reported on every bind, so scrolling a row back into view reports
            // it again.
            RmStoreStatisticsHelper.getInstance().onStatisticsProductViews(item.spuId);
        }

        /**
         * 创建标签
         *
         * @param content 标签文案
         * @return 标签
         */
        private View createLabelView(String content) {
            // The label is a single line with an end ellipsis, a fixed height from labelHeight,
            // and horizontal padding from labelPadding. Its width wraps the text inside the
            // FloatLayout.
            TextView textView = new TextView(mContext);
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, labelHeight));
            textView.setPadding(labelPadding, 0, labelPadding, 0);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(priceColor);
            textView.setBackgroundResource(R.drawable.store_common_radius4_gradient_fff4db_fcf8eb);
            textView.setTextSize(TextSizeConfig.labelTextSize);
            textView.setText(content);
            textView.setLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            return textView;
        }

        /**
         * 进入商品详情页
         */
        private void openProductDetail(SearchListEntity data, View view) {
            // Opens product detail with the spu id converted to a string and the fixed source
            // value "search".
            ProductDetailActivity.start((Activity) mContext, String.valueOf(data.spuId), "search");
        }
    }
}
