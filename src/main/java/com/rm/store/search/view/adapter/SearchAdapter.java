/*
 * Turns a list of search entities into recycler rows, picking a row kind from each entity's
 * adapterType: a header, product results, a recommendation banner and a blank fallback, plus two
 * color delegates from another package. The constructor reads resource values once (price format,
 * label size and color, half-screen column width, black and white) into fields the inner delegates
 * share. Result rows hold a list layout and a grid layout at once and show one of them, chosen by
 * the listType flag that setListType sets. Clicking a result opens product detail by spu id, and
 * clicking a banner goes through the start helper with the banner's redirect data.
 */
package com.rm.store.search.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.image.entity.ImageInfo;
import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.base.util.TextSizeConfig;
import com.lanmenix.base.widget.FloatLayout;
import com.rm.base.widget.RoundView;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.MultiItemTypeAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ItemViewDelegate;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.rm.store.R;
import com.rm.store.buy.view.ProductDetailActivity;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;
import com.rm.store.common.statistics.helper.RmStoreStatisticsHelper;
import com.rm.store.common.widget.recommend.entity.RecommendEntity;
import com.rm.store.search.model.entity.SearchListEntity;
import com.rm.store.search.model.entity.SearchRecommendEntity;

import java.util.List;

import delegate.ActivityColorDelegate;
import delegate.BackgroundColorDelegate;

public class SearchAdapter extends MultiItemTypeAdapter<SearchListEntity> {

    /**
     * These values are compared with SearchListEntity.adapterType in each delegate's
     * isForViewType; the default delegate rejects all three, so a new type value has to be added
     * to its exclusion list as well as given its own delegate.
     */
    public static final int TYPE_HEAD = 1;  // 头部
    public static final int TYPE_RESULT = 2; // 搜索结果
    public static final int TYPE_RECOMMEND = 3; // 搜索推荐

    /**
     * Format string that takes the currency symbol and then the formatted price; every price and
     * original-price text in the grid, list and banner rows goes through it.
     */
    private final String priceFormat;
    /**
     * Horizontal padding, fixed height and text color for the label chips built by
     * createLabelView.
     */
    private final int paddingSmall;
    private final int labelHeight;
    private final int labelTextColor;
    /**
     * Width of one grid column in pixels: screen width minus two item paddings and two item
     * margins, halved and truncated. With a 1080 px screen, 36 px padding and 12 px margin this is
     * (1080 - 72 - 24) / 2 = 492.
     */
    private final int itemWidth;
    /**
     * Text colors picked per row: white on the tag drawable used for tagType "0", black on the
     * other one, and in the banner black or white by isBrightBackground.
     */
    private int colorWhite;
    private int colorBlack;
    /**
     * Read in SearchResultDelegate.convert each time a result row binds; it has no effect on head,
     * banner or default rows.
     */
    private boolean listType = true; // 列表类型 true-list false-grid

    /**
     * The context has to be an Activity: it is cast to Activity for ActivityColorDelegate here and
     * again when a result or banner is clicked.
     */
    public SearchAdapter(Context context, List<SearchListEntity> list) {
        super(context, list);
        priceFormat = context.getResources().getString(R.string.store_sku_price);
        paddingSmall = context.getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_4);
        labelHeight = context.getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_14);
        labelTextColor = context.getResources().getColor(R.color.store_color_947434);
        int itemPadding = context.getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_12);
        int itemMargin = context.getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_4);
        // The 2f divisor makes the halving a float division, and the cast then truncates, so an
        // odd remainder of 985 px gives 492.
        itemWidth = (int) ((ScreenUtils.getScreenWidth() - itemPadding * 2 - itemMargin * 2) / 2f);
        colorWhite = context.getResources().getColor(com.lanmenix.base.R.color.color_ffffff);
        colorBlack = context.getResources().getColor(com.lanmenix.base.R.color.color_000000);
        // 默认
        addItemViewDelegate(new DefaultItemDelegate());
        // 头部
        addItemViewDelegate(new SearchHeadDelegate());
        // 搜索结果
        addItemViewDelegate(new SearchResultDelegate());
        // 搜索推荐
        addItemViewDelegate(new SearchRecommendDelegate());
        // These two delegates come from another package and pick their own adapterType values.
        addItemViewDelegate(new BackgroundColorDelegate());
        addItemViewDelegate(new ActivityColorDelegate((Activity) mContext));
    }

    /**
     * 设置list type
     *
     * @param listType true-list false-grid
     */
    public void setListType(boolean listType) {
        // Only the field changes and nothing is refreshed here, so rows already on screen keep
        // their old layout until the adapter binds them again.
        this.listType = listType;
    }

    // 默认
    private class DefaultItemDelegate implements ItemViewDelegate<SearchListEntity> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_item_common_default;
        }

        /**
         * Acts as the catch-all: any adapterType that no other delegate here claims is shown with
         * the blank common layout.
         */
        @Override
        public boolean isForViewType(SearchListEntity item, int position) {
            // 10001、10002 由另外两个 delegate 处理
            return item.adapterType != SearchAdapter.TYPE_HEAD
                    && item.adapterType != SearchAdapter.TYPE_RESULT
                    && item.adapterType != SearchAdapter.TYPE_RECOMMEND
                    && item.adapterType != RecommendEntity.TYPE_RECOMMEND_TITLE
                    && item.adapterType != RecommendEntity.TYPE_RECOMMEND;
        }

        /**
         * Nothing is bound; the default layout shows static content only.
         */
        @Override
        public void convert(ViewHolder holder, SearchListEntity searchListEntity, int position) {

        }
    }

    // 头部
    private class SearchHeadDelegate implements ItemViewDelegate<SearchListEntity> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_head_search_content;
        }

        @Override
        public boolean isForViewType(SearchListEntity item, int position) {
            return item.adapterType == SearchAdapter.TYPE_HEAD;
        }

        /**
         * The header layout needs no per-item data, so binding is empty.
         */
        @Override
        public void convert(ViewHolder holder, SearchListEntity searchListEntity, int position) {

        }
    }

    // 搜索结果
    private class SearchResultDelegate implements ItemViewDelegate<SearchListEntity> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_item_search_result_all;
        }

        @Override
        public boolean isForViewType(SearchListEntity item, int position) {
            return item.adapterType == SearchAdapter.TYPE_RESULT;
        }

        /**
         * Both layouts live inside one inflated item, so switching listType only swaps visibility
         * and never needs a different view type.
         */
        @Override
        public void convert(ViewHolder holder, SearchListEntity searchListEntity, int position) {
            View uiTypeList = holder.getView(R.id.view_type_list);
            View uiTypeGrid = holder.getView(R.id.view_type_grid);
            if (listType) {
                uiTypeList.setVisibility(View.VISIBLE);
                uiTypeGrid.setVisibility(View.GONE);
                bindListItem(uiTypeList, searchListEntity, position);
            } else {
                uiTypeList.setVisibility(View.GONE);
                uiTypeGrid.setVisibility(View.VISIBLE);
                bindGridItem(uiTypeGrid, searchListEntity, position);
            }
        }

        private void bindGridItem(View view, SearchListEntity entity, int position) {
            // When the first row of the data is the recommendation banner, every result sits one
            // position later, so adding 1 keeps the left/right parity the same as without a
            // banner. With a banner, the first result is at position 1 and index 2 puts it on the
            // left; without one, position 0 gives index 0, also the left.
            int offset = getDatas() != null && getDatas().get(0).adapterType == SearchAdapter.TYPE_RECOMMEND ? 1 : 0;
            int index = position + offset;
            // Exactly one of the two spacer views shows: even index selects view_left and odd
            // index selects view_right.
            view.findViewById(R.id.view_left).setVisibility(index % 2 == 0 ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.view_right).setVisibility(index % 2 == 1 ? View.VISIBLE : View.GONE);
            ImageLoader2.getInstance().loadUrl(mContext, entity.overviewUrl, view.findViewById(R.id.iv_cover));

            TextView uiTag = view.findViewById(R.id.tv_tag);
            // Visibility and text are set on every bind because the view is recycled; an empty or
            // null tag hides the chip.
            uiTag.setVisibility(TextUtils.isEmpty(entity.tag) ? View.GONE : View.VISIBLE);
            uiTag.setText(entity.tag);
            // Only the exact string "0" takes the first drawable with white text; any other value,
            // null included, takes the second drawable with black text.
            if (TextUtils.equals(entity.tagType, "0")) {
                uiTag.setBackgroundResource(R.drawable.store_common_tag_tl12_br8_000000);
                uiTag.setTextColor(colorWhite);
            } else {
                uiTag.setBackgroundResource(R.drawable.store_common_tag_tl12_br8_ffc915);
                uiTag.setTextColor(colorBlack);
            }

            TextView uiTitle = view.findViewById(R.id.tv_title);
            uiTitle.getPaint().setFakeBoldText(true);
            uiTitle.setText(entity.spuName);
            TextView uiDesc = view.findViewById(R.id.tv_description);
            uiDesc.setText(entity.shortDesc);
            TextView uiPrice = view.findViewById(R.id.tv_price);
            uiPrice.getPaint().setFakeBoldText(true);
            // The current price is shown by default and replaced further down for pending-price
            // reservations.
            uiPrice.setText(String.format(priceFormat, RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(entity.getCurrentPrice())));
            TextView uiCouponPrice = view.findViewById(R.id.tv_coupon_price);
            uiCouponPrice.getPaint().setFakeBoldText(true);
            // The coupon-price view has no text set here, only bold paint and visibility from
            // hasCouponPrice.
            uiCouponPrice.setVisibility(entity.hasCouponPrice() ? View.VISIBLE : View.GONE);

            TextView uiPriceOrigin = view.findViewById(R.id.tv_price_del);
            // setFlags replaces the whole paint flag set with strike-through plus anti-alias,
            // which is reset on every bind.
            uiPriceOrigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            uiPriceOrigin.setText(String.format(priceFormat, RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(entity.getSearchOriginalPrice())));
            uiPriceOrigin.setVisibility(entity.hasSearchOriginalPrice() ? View.VISIBLE : View.GONE);

            // This override runs after the normal price binding so it wins: the price view shows
            // the booking text and both the coupon and original prices are hidden.
            if (entity.isNewReserve && entity.isPricePendingDisplay) {
                uiPrice.setText(entity.newBookingShowContent);
                uiCouponPrice.setVisibility(View.GONE);
                uiPriceOrigin.setVisibility(View.GONE);
            }

            FloatLayout uiLabel = view.findViewById(R.id.float_label);
            // Fixing the label container to the column width lets the centered gravity center the
            // chips inside the grid cell; when the container has no layout params yet the width is
            // left alone.
            if (uiLabel.getLayoutParams() != null) {
                uiLabel.getLayoutParams().width = itemWidth;
            }
            uiLabel.setGravity(Gravity.CENTER_HORIZONTAL);
            // Recycled rows still hold the previous item's chips, so they are cleared before the
            // one or two labels for this entity are added.
            uiLabel.removeAllViews();
            if (!TextUtils.isEmpty(entity.getLabel1())) {
                uiLabel.addView(createLabelView(entity.getLabel1()));
            }
            if (!TextUtils.isEmpty(entity.getLabel2())) {
                uiLabel.addView(createLabelView(entity.getLabel2()));
            }
            // The container is hidden only when both labels are empty or null.
            uiLabel.setVisibility(TextUtils.isEmpty(entity.getLabel1()) && TextUtils.isEmpty(entity.getLabel2()) ? View.GONE : View.VISIBLE);
            // The listener is replaced on every bind, so it always captures the entity bound last.
            view.setOnClickListener(v -> openProductDetail(entity, v));

            // 商品曝光
            RmStoreStatisticsHelper.getInstance().onStatisticsProductViews(entity.spuId);
        }

        private void bindListItem(View view, SearchListEntity entity, int position) {
            int offset = getDatas() != null && getDatas().get(0).adapterType == SearchAdapter.TYPE_RECOMMEND ? 1 : 0;
            // Only the first result row shows the top divider; offset puts that row at position 1
            // when a banner is first and at position 0 otherwise.
            view.findViewById(R.id.view_line_top).setVisibility(position == offset ? View.VISIBLE : View.GONE);
            ImageLoader2.getInstance().loadUrl(mContext, entity.overviewUrl, view.findViewById(R.id.iv_cover_sku));
            TextView uiTag = view.findViewById(R.id.tv_tag);
            uiTag.setVisibility(TextUtils.isEmpty(entity.tag) ? View.GONE : View.VISIBLE);
            uiTag.setText(entity.tag);
            if (TextUtils.equals(entity.tagType, "0")) {
                uiTag.setBackgroundResource(R.drawable.store_common_tag_tl12_br8_000000);
                uiTag.setTextColor(colorWhite);
            } else {
                uiTag.setBackgroundResource(R.drawable.store_common_tag_tl12_br8_ffc915);
                uiTag.setTextColor(colorBlack);
            }
            TextView uiTitle = view.findViewById(R.id.tv_title);
            uiTitle.getPaint().setFakeBoldText(true);
            uiTitle.setText(entity.spuName);
            TextView uiDesc = view.findViewById(R.id.tv_description);
            uiDesc.setText(entity.shortDesc);

            TextView tvSalePoint1 = view.findViewById(R.id.tv_sale_point_1);
            TextView tvDescSalePoint1 = view.findViewById(R.id.tv_desc_sale_point_1);
            View viewLineSalePoint1 = view.findViewById(R.id.view_line_sale_point_1);
            TextView tvSalePoint2 = view.findViewById(R.id.tv_sale_point_2);
            TextView tvDescSalePoint2 = view.findViewById(R.id.tv_desc_sale_point_2);
            View viewLineSalePoint2 = view.findViewById(R.id.view_line_sale_point_2);
            TextView tvSalePoint3 = view.findViewById(R.id.tv_sale_point_3);
            TextView tvDescSalePoint3 = view.findViewById(R.id.tv_desc_sale_point_3);
            // All sale-point views start hidden so a recycled row cannot keep slots from a
            // previous item; with no specs they stay hidden.
            tvSalePoint1.setVisibility(View.GONE);
            tvDescSalePoint1.setVisibility(View.GONE);
            viewLineSalePoint1.setVisibility(View.GONE);
            tvSalePoint2.setVisibility(View.GONE);
            tvDescSalePoint2.setVisibility(View.GONE);
            viewLineSalePoint2.setVisibility(View.GONE);
            tvSalePoint3.setVisibility(View.GONE);
            tvDescSalePoint3.setVisibility(View.GONE);

            // A null spec list counts as zero entries, which leaves every sale-point view gone.
            int specsSize = entity.listSpecsDtoList == null ? 0 : entity.listSpecsDtoList.size();
            if (specsSize == 1) {
                tvSalePoint1.setVisibility(View.VISIBLE);
                tvDescSalePoint1.setVisibility(View.VISIBLE);
                // Unused slots are INVISIBLE rather than GONE so they keep their space and a row
                // with one spec is laid out like a row with three; for one spec the divider after
                // slot one is hidden too.
                viewLineSalePoint1.setVisibility(View.INVISIBLE);
                tvSalePoint2.setVisibility(View.INVISIBLE);
                tvDescSalePoint2.setVisibility(View.INVISIBLE);
                viewLineSalePoint2.setVisibility(View.INVISIBLE);
                tvSalePoint3.setVisibility(View.INVISIBLE);
                tvDescSalePoint3.setVisibility(View.INVISIBLE);
                tvSalePoint1.setText(entity.listSpecsDtoList.get(0).title);
                tvDescSalePoint1.setText(entity.listSpecsDtoList.get(0).content);
            } else if (specsSize == 2) {
                tvSalePoint1.setVisibility(View.VISIBLE);
                tvDescSalePoint1.setVisibility(View.VISIBLE);
                viewLineSalePoint1.setVisibility(View.VISIBLE);
                tvSalePoint2.setVisibility(View.VISIBLE);
                tvDescSalePoint2.setVisibility(View.VISIBLE);
                // With two specs only the second divider and the third slot are kept invisible.
                viewLineSalePoint2.setVisibility(View.INVISIBLE);
                tvSalePoint3.setVisibility(View.INVISIBLE);
                tvDescSalePoint3.setVisibility(View.INVISIBLE);
                tvSalePoint1.setText(entity.listSpecsDtoList.get(0).title);
                tvDescSalePoint1.setText(entity.listSpecsDtoList.get(0).content);
                tvSalePoint2.setText(entity.listSpecsDtoList.get(1).title);
                tvDescSalePoint2.setText(entity.listSpecsDtoList.get(1).content);
            } else if (specsSize >= 3) {
                tvSalePoint1.setVisibility(View.VISIBLE);
                tvDescSalePoint1.setVisibility(View.VISIBLE);
                viewLineSalePoint1.setVisibility(View.VISIBLE);
                tvSalePoint2.setVisibility(View.VISIBLE);
                tvDescSalePoint2.setVisibility(View.VISIBLE);
                viewLineSalePoint2.setVisibility(View.VISIBLE);
                tvSalePoint3.setVisibility(View.VISIBLE);
                tvDescSalePoint3.setVisibility(View.VISIBLE);
                tvSalePoint1.setText(entity.listSpecsDtoList.get(0).title);
                tvDescSalePoint1.setText(entity.listSpecsDtoList.get(0).content);
                tvSalePoint2.setText(entity.listSpecsDtoList.get(1).title);
                tvDescSalePoint2.setText(entity.listSpecsDtoList.get(1).content);
                tvSalePoint3.setText(entity.listSpecsDtoList.get(2).title);
                tvDescSalePoint3.setText(entity.listSpecsDtoList.get(2).content);
            }

            TextView uiPrice = view.findViewById(R.id.tv_price_present);
            uiPrice.setText(String.format(priceFormat, RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(entity.getCurrentPrice())));
            TextView uiPriceOrigin = view.findViewById(R.id.tv_price_origin);
            // Same full flag replacement as in the grid row, applied to the struck-through
            // original price.
            uiPriceOrigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            uiPriceOrigin.setText(String.format(priceFormat, RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(entity.getSearchOriginalPrice())));
            uiPriceOrigin.setVisibility(entity.hasSearchOriginalPrice() ? View.VISIBLE : View.GONE);

            TextView uiCouponLabel = view.findViewById(R.id.tv_price_coupon_label);
            uiCouponLabel.getPaint().setFakeBoldText(true);
            // In the list row the coupon view is a label whose only state set here is bold paint
            // and visibility.
            uiCouponLabel.setVisibility(entity.hasCouponPrice() ? View.VISIBLE : View.GONE);

            // Same order as the grid row: normal prices first, then the booking text overrides
            // them and hides the original price and coupon label.
            if (entity.isNewReserve && entity.isPricePendingDisplay) {
                uiPrice.setText(entity.newBookingShowContent);
                uiPriceOrigin.setVisibility(View.GONE);
                uiCouponLabel.setVisibility(View.GONE);
            }
            FloatLayout uiLabel = view.findViewById(R.id.float_label);
            uiLabel.removeAllViews();
            if (!TextUtils.isEmpty(entity.getLabel1())) {
                uiLabel.addView(createLabelView(entity.getLabel1()));
            }
            if (!TextUtils.isEmpty(entity.getLabel2())) {
                uiLabel.addView(createLabelView(entity.getLabel2()));
            }
            uiLabel.setVisibility(TextUtils.isEmpty(entity.getLabel1()) && TextUtils.isEmpty(entity.getLabel2()) ? View.GONE : View.VISIBLE);
            // Both comment-count and rating views appear only when the item has at least one
            // review.
            view.findViewById(R.id.iv_num_comment).setVisibility(entity.reviewsTotalNum > 0 ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.tv_num_comment).setVisibility(entity.reviewsTotalNum > 0 ? View.VISIBLE : View.GONE);
            TextView uiNumComment = view.findViewById(R.id.tv_num_comment);
            // Counts are capped for display: 9999 shows as "9999" and 10000 or more shows as
            // "9999+".
            uiNumComment.setText(entity.reviewsTotalNum >= 10000 ? "9999+" : String.valueOf(entity.reviewsTotalNum));
            view.findViewById(R.id.iv_percent_comment).setVisibility(entity.reviewsTotalNum > 0 ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.tv_percent_comment).setVisibility(entity.reviewsTotalNum > 0 ? View.VISIBLE : View.GONE);
            TextView uiPercentComment = view.findViewById(R.id.tv_percent_comment);
            // A zero average is shown as the literal "0"; any other value uses String.valueOf.
            uiPercentComment.setText(entity.reviewsScoreAvg != 0 ? String.valueOf(entity.reviewsScoreAvg) : "0");
            view.setOnClickListener(v -> openProductDetailSku(entity, v));
            // 商品曝光
            RmStoreStatisticsHelper.getInstance().onStatisticsProductViews(entity.spuId);
        }

        // 创建lable
        private View createLabelView(String labelStr) {
            // Builds a fresh chip per call; the grid and list rows both call this after clearing
            // their label container.
            TextView label = new TextView(mContext);
            // Width wraps the text while height is the fixed labelHeight read in the constructor.
            label.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, labelHeight));
            label.setPadding(paddingSmall, 0, paddingSmall, 0);
            label.setGravity(Gravity.CENTER);
            label.setTextColor(labelTextColor);
            label.setBackgroundResource(R.drawable.store_common_radius4_gradient_fff4db_fcf8eb);
            label.setTextSize(TextSizeConfig.LABEL_TEXT_SIZE);
            label.setText(labelStr);
            // Long labels stay on one line and are cut with a trailing ellipsis.
            label.setLines(1);
            label.setEllipsize(TextUtils.TruncateAt.END);
            return label;
        }

        // 跳转商详
        private void openProductDetail(SearchListEntity entity, View v) {
            // Opens the product detail screen with the spu id as a string and the source tag
            // "search".
            ProductDetailActivity.start((Activity) mContext, String.valueOf(entity.spuId), "search");
        }

        // 跳转商详
        private void openProductDetailSku(SearchListEntity entity, View v) {
            // Used by list rows; passes the same id and source as openProductDetail.
            ProductDetailActivity.start((Activity) mContext, String.valueOf(entity.spuId), "search");
        }
    }

    // 搜索推荐
    private class SearchRecommendDelegate implements ItemViewDelegate<SearchListEntity> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.store_head_search_recommend;
        }

        @Override
        public boolean isForViewType(SearchListEntity item, int position) {
            return item.adapterType == SearchAdapter.TYPE_RECOMMEND;
        }

        @Override
        public void convert(ViewHolder holder, SearchListEntity searchListEntity, int position) {
            RoundView uiRoundView = holder.getView(R.id.round_view);
            // Rounding is applied before the null check, so it is set even when the card is then
            // hidden.
            uiRoundView.setRadius(com.lanmenix.base.R.dimen.dp_12);
            final SearchRecommendEntity entity = searchListEntity.recommendEntity;
            // A null recommendation hides the whole rounded card and returns before any text or
            // click binding.
            if (entity == null) {
                uiRoundView.setVisibility(View.GONE);
                return;
            }
            uiRoundView.setVisibility(View.VISIBLE);
            // The cover box is the screen width minus two dp_16 margins, with a fixed dp_168
            // height.
            float viewWidth = ScreenUtils.getScreenWidth() - mContext.getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_16) * 2;
            float viewHeight = mContext.getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_168);
            ImageView uiCover = holder.getView(R.id.iv_cover);
            ImageInfo imageInfo = new ImageInfo(entity.imageUrl);
            // The image info is given the box and width so the cover view is sized before loadUrl
            // starts.
            imageInfo.dealWH(viewWidth, viewHeight).refreshViewWHByWidth(uiCover, (int) viewWidth);
            ImageLoader2.getInstance().loadUrl(mContext, entity.imageUrl, uiCover);
            // Only a banner linked to a product shows the tag, title, prices and review views;
            // otherwise only the image is left.
            if (entity.isRelevancy) {  // 是否关联商品
                holder.setVisible(R.id.tv_tag, !TextUtils.isEmpty(entity.tag));
                holder.setText(R.id.tv_tag, entity.tag);
                // Same tag rule as the result rows: exactly "0" gives white text, anything else
                // black.
                if (TextUtils.equals(entity.tagType, "0")) {
                    holder.setBackgroundRes(R.id.tv_tag, R.drawable.store_common_tag_tl12_br8_000000);
                    holder.setTextColor(R.id.tv_tag, colorWhite);
                } else {
                    holder.setBackgroundRes(R.id.tv_tag, R.drawable.store_common_tag_tl12_br8_ffc915);
                    holder.setTextColor(R.id.tv_tag, colorBlack);
                }
                TextView uiTitle = holder.getView(R.id.tv_title);
                uiTitle.setVisibility(View.VISIBLE);
                uiTitle.getPaint().setFakeBoldText(true);
                // Text color follows the banner background: black when isBrightBackground is true,
                // white when false, so it stays readable on the image.
                uiTitle.setTextColor(entity.isBrightBackground() ? colorBlack : colorWhite);
                uiTitle.setText(entity.productName);
                TextView uiDesc = holder.getView(R.id.tv_description);
                uiDesc.setVisibility(View.VISIBLE);
                uiDesc.setTextColor(entity.isBrightBackground() ? colorBlack : colorWhite);
                uiDesc.setText(entity.shortDesc);
                TextView uiPrice = holder.getView(R.id.tv_price_present);
                uiPrice.setVisibility(View.VISIBLE);
                uiPrice.getPaint().setFakeBoldText(true);
                uiPrice.setTextColor(entity.isBrightBackground() ? colorBlack : colorWhite);
                uiPrice.setText(String.format(priceFormat, RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(entity.getCurrentPrice())));
                TextView uiPriceOrigin = holder.getView(R.id.tv_price_origin);
                // This VISIBLE is overwritten a few lines later by the hasOriginalPrice check,
                // which decides the final state.
                uiPriceOrigin.setVisibility(View.VISIBLE);
                uiPriceOrigin.setTextColor(entity.isBrightBackground() ? colorBlack : colorWhite);
                uiPriceOrigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                uiPriceOrigin.setText(String.format(priceFormat, RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(entity.getOriginalPrice())));
                uiPriceOrigin.setVisibility(entity.hasOriginalPrice() ? View.VISIBLE : View.GONE);
                TextView uiPriceCouponLabel = holder.getView(R.id.tv_price_coupon_label);
                uiPriceCouponLabel.getPaint().setFakeBoldText(true);
                uiPriceCouponLabel.setTextColor(entity.isBrightBackground() ? colorBlack : colorWhite);
                uiPriceCouponLabel.setVisibility(entity.hasCouponPrice() ? View.VISIBLE : View.GONE);

                // Pending-price reservations replace the price with the booking text and hide the
                // original price and coupon label, after the normal binding.
                if (entity.isNewReserve && entity.isPricePendingDisplay) {
                    uiPrice.setText(entity.newBookingShowContent);
                    uiPriceOrigin.setVisibility(View.GONE);
                    uiPriceCouponLabel.setVisibility(View.GONE);
                }
                // The comment and rating icons also switch between a dark and a white drawable
                // with the background brightness.
                holder.setImageResource(R.id.iv_num_comment, entity.isBrightBackground() ? R.drawable.store_ic_comment : R.drawable.store_ic_comment_white);
                View uiNumCommentIcon = holder.getView(R.id.iv_num_comment);
                // INVISIBLE instead of GONE keeps the review area's space when there are no
                // reviews, so the banner's text block does not shift.
                uiNumCommentIcon.setVisibility(entity.reviewsTotalNum > 0 ? View.VISIBLE : View.INVISIBLE);
                TextView uiPrice5 = holder.getView(R.id.tv_num_comment);
                uiPrice5.setTextColor(entity.isBrightBackground() ? colorBlack : colorWhite);
                uiPrice5.setVisibility(entity.reviewsTotalNum > 0 ? View.VISIBLE : View.INVISIBLE);
                // Same cap as the list row: 10000 or more reviews shows "9999+".
                uiPrice5.setText(entity.reviewsTotalNum >= 10000 ? "9999+" : String.valueOf(entity.reviewsTotalNum));
                holder.setImageResource(R.id.iv_percent_comment, entity.isBrightBackground() ? R.drawable.store_search_percent_comment : R.drawable.store_search_percent_comment_white);
                View uiPercentCommentIcon = holder.getView(R.id.iv_percent_comment);
                uiPercentCommentIcon.setVisibility(entity.reviewsTotalNum > 0 ? View.VISIBLE : View.INVISIBLE);
                TextView uiPrice6 = holder.getView(R.id.tv_percent_comment);
                uiPrice6.setTextColor(entity.isBrightBackground() ? colorBlack : colorWhite);
                uiPrice6.setVisibility(entity.reviewsTotalNum > 0 ? View.VISIBLE : View.INVISIBLE);
                uiPrice6.setText(entity.reviewsScoreAvg != 0 ? String.valueOf(entity.reviewsScoreAvg) : "0");
            } else {
                // Non-linked banners hide every text and review view so a recycled linked banner
                // leaves nothing behind.
                holder.setVisible(R.id.tv_tag, false);
                holder.setVisible(R.id.tv_title, false);
                holder.setVisible(R.id.tv_description, false);
                holder.setVisible(R.id.tv_price_present, false);
                holder.setVisible(R.id.tv_price_origin, false);
                holder.setVisible(R.id.tv_price_coupon_label, false);
                holder.setVisible(R.id.iv_num_comment, false);
                holder.setVisible(R.id.tv_num_comment, false);
                holder.setVisible(R.id.iv_percent_comment, false);
                holder.setVisible(R.id.tv_percent_comment, false);
            }
            // Set in both branches, so a banner with only an image still opens its target; the
            // lambda captures the final entity.
            holder.itemView.setOnClickListener(v -> onRecommendClick(entity, v));
        }

        /**
         * 项目点击响应
         */
        private void onRecommendClick(SearchRecommendEntity entity, View view) {
            // The redirect type, resource and extra come from the banner entity, with an empty
            // string as the last argument.
            RmStoreActivityStartHelper.get().start((Activity) mContext,
                    entity.redirectType, entity.resource, entity.getExtra(), "");
        }
    }
}
