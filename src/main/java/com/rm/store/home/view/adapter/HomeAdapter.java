/*
 * Builds the store home page list by sending each HomeItemEntity to one of eighteen item
 * delegates. The choice rests on the item's tabCode, and for two codes also on common.displayType
 * or styleType. Each delegate supplies a layout and binds the entity into a custom view found by
 * id in that layout. The constructor caches pixel offsets and registers every delegate. For a
 * non-null item at most one delegate's isForViewType returns true, and DefaultDelegate takes
 * whatever none of the others claim. When a row is attached, onViewAttachedToWindow sets its
 * staggered-grid span. Product tab items and discover cards take one column each, and every other
 * row spans the full width. FunctionDelegate records the entity it last bound in selectedEntity.
 */
package com.rm.store.home.view.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.lanmenix.base.R;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.DensityUtil;
import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.base.util.TextSizeConfig;
import com.lanmenix.base.widget.FloatLayout;
import com.rm.base.widget.RoundView;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.MultiItemTypeAdapter;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ItemViewDelegate;
import com.lanmenix.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.lanmenix.rspath.core.StatisticsParamsBuilder;
import com.rm.community.common.entity.CommunityRecommendContentEntity;
import com.rm.community.common.widget.CommunityRecommendContentView;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.common.statistics.helper.RmStoreStatisticsHelper;
import com.rm.store.home.model.entity.HomeItemEntity;
import com.rm.store.home.model.entity.HomeTabItemEntity;
import com.rm.store.home.view.HomeFragment;
import com.rm.store.home.view.widget.HomeCycleView;
import com.rm.store.home.view.widget.HomeFlashDealsView;
import com.rm.store.home.view.widget.HomeImageModel1CycleView;
import com.rm.store.home.view.widget.HomeImageModel1View;
import com.rm.store.home.view.widget.HomeImageModel2View;
import com.rm.store.home.view.widget.HomeImageModel3View;
import com.rm.store.home.view.widget.HomeImageModel4View;
import com.rm.store.home.view.widget.HomeItemHorizontalView;
import com.rm.store.home.view.widget.HomeOfferEntranceView;
import com.rm.store.home.view.widget.HomeProductStyle1View;
import com.rm.store.home.view.widget.HomeProductStyle2View;
import com.rm.store.home.view.widget.HomeProductStyle3View;
import com.rm.store.home.view.widget.HomeVideoView;

import java.util.HashMap;
import java.util.List;

/**
 * 首页列表适配器
 */
public class HomeAdapter extends MultiItemTypeAdapter<HomeItemEntity> {
    /**
     * 轮播图
     */
    private static final String BANNER_TAB_CODE = "banner";
    /**
     * 优惠入口
     */
    private static final String FUNCTION_TAB_CODE = "function";
    /**
     * 产品样式1
     */
    public static final String PRODUCT_MODEL1_TAB_CODE = "product_model1";
    /**
     * 产品样式2
     */
    private static final String PRODUCT_MODEL2_TAB_CODE = "product_model2";
    /**
     * 产品样式3
     */
    private static final String PRODUCT_MODEL3_TAB_CODE = "product_model3";
    /**
     * 产品样式4
     */
    private static final String PRODUCT_MODEL4_TAB_CODE = "product_model4";
    /**
     * 限时秒杀
     */
    private static final String FLASH_DEAL_TAB_CODE = "flash_deal";
    /**
     * 热门产品
     */
    private static final String HOTTEST_TAB_CODE = "hottest";
    /**
     * 图文样式
     */
    public static final String PICTURES_TEXT_TAB_CODE = "pictures_text";
    /**
     * 视频
     */
    public static final String VIDEO_TAB_CODE = "video";

    /**
     * No delegate matches this code on its own, so an item carrying it is claimed by
     * DefaultDelegate and shows the empty default layout.
     */
    public static final String HOMEPAGE_CATEGORY_TAB_CODE = "homepage_category";
    /**
     * 多产品tab
     */
    public static final String PRODUCT_TAB_ITEM_TAB_CODE = "product_tab_item";
    /**
     * 标题
     */
    public static final String TITLE_LOCAL_TAB_CODE = "title_local";
    /**
     * 线条
     */
    public static final String LINE_LOCAL_TAB_CODE = "line_local";

    /**
     * Community discover cards; onViewAttachedToWindow lays them out one column wide with their
     * own padding, which differs from product tab items.
     */
    public static final String HOME_DISCOVER_TAB_CODE = "home_discover";

    /**
     * Overwritten every time FunctionDelegate binds a row, so it holds the offer entrance entity
     * bound most recently, whichever row that was.
     */
    private HomeItemEntity selectedEntity;

    /**
     * These four offsets are read once in the constructor from the dp_3, dp_4, dp_6 and dp_8
     * dimensions, truncated to whole pixels, and used only for column padding in
     * onViewAttachedToWindow.
     */
    private int pixelOffset3;
    private int pixelOffset4;
    private int pixelOffset6;
    private int pixelOffset8;

    /**
     * The context comes from the fragment and is exposed by the base class as mContext. The
     * delegates read it through their own constructors and in bind-time resource lookups, and
     * openCategory casts it to Activity.
     */
    public HomeAdapter(HomeFragment fragment, List<HomeItemEntity> datas) {
        super(fragment.getContext(), datas);
        pixelOffset3 = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_3);
        pixelOffset4 = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_4);
        pixelOffset6 = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_6);
        pixelOffset8 = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_8);

        // Each delegate matches a disjoint set of items, and DefaultDelegate matches exactly the
        // complement. A new tabCode therefore needs both a new delegate here and a matching
        // exclusion added to DefaultDelegate.isForViewType.
        addItemViewDelegate(new DefaultDelegate());
        addItemViewDelegate(new BannerDelegate());
        addItemViewDelegate(new FunctionDelegate());
        addItemViewDelegate(new ProductModel1Delegate());
        addItemViewDelegate(new ProductModel1CycleDelegate());
        addItemViewDelegate(new ProductModel2Delegate());
        addItemViewDelegate(new ProductModel3Delegate());
        addItemViewDelegate(new ProductModel4Delegate());
        addItemViewDelegate(new FlashDealDelegate());
        addItemViewDelegate(new HottestDelegate());
        addItemViewDelegate(new PicturesTextStyle1Delegate());
        addItemViewDelegate(new PicturesTextStyle2Delegate());
        addItemViewDelegate(new PicturesTextStyle3Delegate());
        addItemViewDelegate(new VideoDelegate());
        addItemViewDelegate(new TabItemDelegate());
        addItemViewDelegate(new TitleLocalDelegate());
        addItemViewDelegate(new LineLocalDelegate());
        addItemViewDelegate(new HomeDiscoverDelegate());
    }


    /**
     * Spans can only be set on StaggeredGridLayoutManager params, so rows under any other layout
     * manager are left untouched. The item is looked up by the holder's layout position, so mDatas
     * must still line up with the adapter positions at attach time.
     */
    @Override
    public void onViewAttachedToWindow(@androidx.annotation.NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
            HomeItemEntity item = mDatas.get(holder.getLayoutPosition());
            String tabCode = item == null ? null : item.tabCode;
            if (PRODUCT_TAB_ITEM_TAB_CODE.equals(tabCode)) {
                //多产品卡片是瀑布流
                lp.setFullSpan(false);
                int spanIndex = lp.getSpanIndex();
                // spanIndex % 2 assumes two columns. In the left column (span 0) the padding is 8
                // on the left and 4 on the right. In the right column (span 1) it is 4 on the left
                // and 8 on the right. Outer edges therefore get the dp_8 offset, and the gap
                // between cards adds up to 4 + 4 = dp_8 as well.
                holder.itemView.setPadding(spanIndex % 2 == 0 ? pixelOffset8 : pixelOffset4,
                        0,
                        spanIndex % 2 != 0 ? pixelOffset8 : pixelOffset4,
                        pixelOffset8);

            } else if (HOME_DISCOVER_TAB_CODE.equals(tabCode)) {
                //发现卡片是双卡片
                lp.setFullSpan(false);
                int spanIndex = lp.getSpanIndex();
                // Same column rule with tighter spacing. Outer edges get dp_8, the gap between the
                // two cards is 3 + 3 pixels from dp_3 on each side, and the bottom margin is dp_6
                // instead of dp_8.
                holder.itemView.setPadding(spanIndex % 2 == 0 ? pixelOffset8 : pixelOffset3,
                        0,
                        spanIndex % 2 != 0 ? pixelOffset8 : pixelOffset3,
                        pixelOffset6);
            } else {
                // All other row types, including null items, stretch across both columns. This
                // must be set explicitly because a recycled holder may have been a half-width card
                // before.
                lp.setFullSpan(true);
            }
        }
    }

    /**
     * Fallback for null items and for any item no other delegate claims. It inflates the default
     * layout and binds nothing into it.
     */
    private class DefaultDelegate implements ItemViewDelegate<HomeItemEntity> {
        @Override
        public int getItemViewLayoutId() {
            return com.rm.store.R.layout.store_item_home_default;
        }

        @Override
        public boolean isForViewType(HomeItemEntity item, int position) {
            // This must stay the exact complement of every other delegate's match. If no delegate
            // claims an item, or two do, the view type lookup fails. Null items, product_model1
            // without common or with a display type other than normal or swiper, and pictures_text
            // with a style outside 1 to 3 all fall here and show the empty default layout.
            return item == null || (!BANNER_TAB_CODE.equals(item.tabCode) &&
                    !FUNCTION_TAB_CODE.equals(item.tabCode) &&
                    !(PRODUCT_MODEL1_TAB_CODE.equals(item.tabCode) && item.common != null &&
                            ("normal".equals(item.common.displayType) || "swiper".equals(item.common.displayType))) &&
                    !PRODUCT_MODEL2_TAB_CODE.equals(item.tabCode) &&
                    !PRODUCT_MODEL3_TAB_CODE.equals(item.tabCode) &&
                    !PRODUCT_MODEL4_TAB_CODE.equals(item.tabCode) &&
                    !FLASH_DEAL_TAB_CODE.equals(item.tabCode) &&
                    !HOTTEST_TAB_CODE.equals(item.tabCode) &&
                    !(PICTURES_TEXT_TAB_CODE.equals(item.tabCode) && (item.styleType == 1 || item.styleType == 2 || item.styleType == 3)) &&
                    !VIDEO_TAB_CODE.equals(item.tabCode) &&
                    !PRODUCT_TAB_ITEM_TAB_CODE.equals(item.tabCode) &&
                    !TITLE_LOCAL_TAB_CODE.equals(item.tabCode) &&
                    !LINE_LOCAL_TAB_CODE.equals(item.tabCode) &&
                    !HOME_DISCOVER_TAB_CODE.equals(item.tabCode));
        }

        /**
         * Left empty, so the default layout appears exactly as inflated, whatever the entity
         * holds.
         */
        @Override
        public void convert(ViewHolder holder, HomeItemEntity entity, int position) {

        }
    }

    /**
     * 轮播图
     */
    private class BannerDelegate implements ItemViewDelegate<HomeItemEntity> {
        @Override
        public int getItemViewLayoutId() {
            return com.rm.store.R.layout.store_item_home_cycle;
        }

        @Override
        public boolean isForViewType(HomeItemEntity item, int position) {
            return item != null && BANNER_TAB_CODE.equals(item.tabCode);
        }

        @Override
        public void convert(ViewHolder holder, HomeItemEntity entity, int position) {
            // HomeCycleView does all the binding from the whole entity; the delegate only locates
            // it by id.
            HomeCycleView cycleView = (HomeCycleView) holder.getView(com.rm.store.R.id.view_cycle);
            cycleView.bindData(entity);
        }
    }

    /**
     * 优惠入口
     */
    private class FunctionDelegate implements ItemViewDelegate<HomeItemEntity> {
        @Override
        public int getItemViewLayoutId() {
            return com.rm.store.R.layout.store_item_home_offer_entrance;
        }

        @Override
        public boolean isForViewType(HomeItemEntity item, int position) {
            return item != null && FUNCTION_TAB_CODE.equals(item.tabCode);
        }

        @Override
        public void convert(ViewHolder holder, HomeItemEntity entity, int position) {
            // Recorded before binding, on every bind including rebinds of a recycled holder. With
            // several function rows in the list, the field ends up holding whichever was bound
            // last.
            selectedEntity = entity;
            HomeOfferEntranceView entranceView = (HomeOfferEntranceView) holder.getView(com.rm.store.R.id.view_offer_entrance);
            entranceView.bind(entity);
        }
    }

    /**
     * 产品样式1
     */
    private class ProductModel1Delegate implements ItemViewDelegate<HomeItemEntity> {
        @Override
        public int getItemViewLayoutId() {
            return com.rm.store.R.layout.store_item_home_image_model1;
        }

        @Override
        public boolean isForViewType(HomeItemEntity item, int position) {
            // Only the "normal" display type uses this layout. "swiper" goes to the cycle
            // delegate, and any other value falls to DefaultDelegate.
            return item != null && PRODUCT_MODEL1_TAB_CODE.equals(item.tabCode) && item.common != null && "normal".equals(item.common.displayType);
        }

        @Override
        public void convert(ViewHolder holder, HomeItemEntity entity, int position) {
            HomeImageModel1View modelView = (HomeImageModel1View) holder.getView(com.rm.store.R.id.view_product_model1);
            // Source type 1 and the false flag are the same as in ProductModel1CycleDelegate, so
            // the two product model 1 layouts differ only in which view class renders the entity.
            modelView.setSourceType(1);
            modelView.bindData(entity, false);
        }
    }

    /**
     * 产品样式1 轮播
     */
    private class ProductModel1CycleDelegate implements ItemViewDelegate<HomeItemEntity> {
        /**
         * Used for product_model1 items whose common.displayType is exactly "swiper"; the "normal"
         * type goes to ProductModel1Delegate instead.
         */
        @Override
        public int getItemViewLayoutId() {
            return com.rm.store.R.layout.store_item_home_image_model1_cycle;
        }

        @Override
        public boolean isForViewType(HomeItemEntity item, int position) {
            // A null common sends the item to DefaultDelegate, because neither product model 1
            // delegate can match without it.
            return item != null && PRODUCT_MODEL1_TAB_CODE.equals(item.tabCode) && item.common != null && "swiper".equals(item.common.displayType);
        }

        @Override
        public void convert(ViewHolder holder, HomeItemEntity entity, int position) {
            HomeImageModel1CycleView modelView = (HomeImageModel1CycleView) holder.getView(com.rm.store.R.id.view_product_model1_cycle);
            modelView.setSourceType(1);
            modelView.bindData(entity, false);
        }
    }

    /**
     * 产品样式2
     */
    private class ProductModel2Delegate implements ItemViewDelegate<HomeItemEntity> {
        @Override
        public int getItemViewLayoutId() {
            return com.rm.store.R.layout.store_item_home_image_model2;
        }

        @Override
        public boolean isForViewType(HomeItemEntity item, int position) {
            return item != null && PRODUCT_MODEL2_TAB_CODE.equals(item.tabCode);
        }

        @Override
        public void convert(ViewHolder holder, HomeItemEntity entity, int position) {
            HomeImageModel2View modelView = (HomeImageModel2View) holder.getView(com.rm.store.R.id.view_product_model2);
            modelView.bindData(entity);
        }
    }

    /**
     * 产品样式3
     */
    private class ProductModel3Delegate implements ItemViewDelegate<HomeItemEntity> {
        @Override
        public int getItemViewLayoutId() {
            return com.rm.store.R.layout.store_item_home_image_model3;
        }

        @Override
        public boolean isForViewType(HomeItemEntity item, int position) {
            return item != null && PRODUCT_MODEL3_TAB_CODE.equals(item.tabCode);
        }

        @Override
        public void convert(ViewHolder holder, HomeItemEntity entity, int position) {
            HomeImageModel3View modelView = (HomeImageModel3View) holder.getView(com.rm.store.R.id.view_product_model3);
            // Product models 3 and 4 bind through setData rather than bindData; the view does the
            // binding from the full entity in both cases.
            modelView.setData(entity);
        }
    }

    /**
     * 产品样式4
     */
    private class ProductModel4Delegate implements ItemViewDelegate<HomeItemEntity> {
        @Override
        public int getItemViewLayoutId() {
            return com.rm.store.R.layout.store_item_home_image_model4;
        }

        @Override
        public boolean isForViewType(HomeItemEntity item, int position) {
            return item != null && PRODUCT_MODEL4_TAB_CODE.equals(item.tabCode);
        }

        @Override
        public void convert(ViewHolder holder, HomeItemEntity entity, int position) {
            HomeImageModel4View modelView = (HomeImageModel4View) holder.getView(com.rm.store.R.id.view_product_model4);
            modelView.setData(entity);
        }
    }

    /**
     * 限时秒杀
     */
    private class FlashDealDelegate implements ItemViewDelegate<HomeItemEntity> {
        @Override
        public int getItemViewLayoutId() {
            return com.rm.store.R.layout.store_item_home_flash_deals;
        }

        @Override
        public boolean isForViewType(HomeItemEntity item, int position) {
            return item != null && FLASH_DEAL_TAB_CODE.equals(item.tabCode);
        }

        @Override
        public void convert(ViewHolder holder, HomeItemEntity entity, int position) {
            HomeFlashDealsView dealsView = (HomeFlashDealsView) holder.getView(com.rm.store.R.id.view_flash_deals);
            dealsView.bindData(entity);
        }
    }

    /**
     * 热门产品
     */
    private class HottestDelegate implements ItemViewDelegate<HomeItemEntity> {
        @Override
        public int getItemViewLayoutId() {
            // Hottest products reuse the generic horizontal list layout and hand the whole entity
            // to HomeItemHorizontalView.
            return com.rm.store.R.layout.store_item_home_horizontal_list;
        }

        @Override
        public boolean isForViewType(HomeItemEntity item, int position) {
            return item != null && HOTTEST_TAB_CODE.equals(item.tabCode);
        }

        @Override
        public void convert(ViewHolder holder, HomeItemEntity entity, int position) {
            HomeItemHorizontalView horizontalView = (HomeItemHorizontalView) holder.getView(com.rm.store.R.id.view_item_horizontal);
            horizontalView.setData(entity);
        }
    }

    /**
     * 图文样式 -> 样式1
     */
    private class PicturesTextStyle1Delegate implements ItemViewDelegate<HomeItemEntity> {
        @Override
        public int getItemViewLayoutId() {
            return com.rm.store.R.layout.store_item_home_product_style1;
        }

        @Override
        public boolean isForViewType(HomeItemEntity item, int position) {
            // styleType must be exactly 1. A pictures_text item with styleType 0, 4 or any other
            // value matches none of the three style delegates and falls to DefaultDelegate.
            return item != null && PICTURES_TEXT_TAB_CODE.equals(item.tabCode) && item.styleType == 1;
        }

        @Override
        public void convert(ViewHolder holder, HomeItemEntity homeItemEntity, int position) {
            HomeProductStyle1View mStyle1View = (HomeProductStyle1View) holder.getView(com.rm.store.R.id.view_product_style1);
            mStyle1View.bind(homeItemEntity);
        }
    }

    /**
     * 图文样式 -> 样式2
     */
    private class PicturesTextStyle2Delegate implements ItemViewDelegate<HomeItemEntity> {
        @Override
        public int getItemViewLayoutId() {
            return com.rm.store.R.layout.store_item_home_product_style2;
        }

        @Override
        public boolean isForViewType(HomeItemEntity item, int position) {
            // Style 2 of pictures_text, matched only when styleType is 2.
            return item != null && PICTURES_TEXT_TAB_CODE.equals(item.tabCode) && item.styleType == 2;
        }

        @Override
        public void convert(ViewHolder holder, HomeItemEntity homeItemEntity, int position) {
            HomeProductStyle2View mStyle2View = (HomeProductStyle2View) holder.getView(com.rm.store.R.id.view_product_style2);
            mStyle2View.bindData(homeItemEntity);
        }
    }

    /**
     * 图文样式 -> 样式3
     */
    private class PicturesTextStyle3Delegate implements ItemViewDelegate<HomeItemEntity> {
        @Override
        public int getItemViewLayoutId() {
            return com.rm.store.R.layout.store_item_home_product_style3;
        }

        @Override
        public boolean isForViewType(HomeItemEntity item, int position) {
            // Style 3 of pictures_text, matched only when styleType is 3.
            return item != null && PICTURES_TEXT_TAB_CODE.equals(item.tabCode) && item.styleType == 3;
        }

        @Override
        public void convert(ViewHolder holder, HomeItemEntity homeItemEntity, int position) {
            HomeProductStyle3View mStyle3View = (HomeProductStyle3View) holder.getView(com.rm.store.R.id.view_product_style3);
            mStyle3View.bindData(homeItemEntity);
        }
    }

    /**
     * 视频
     */
    private class VideoDelegate implements ItemViewDelegate<HomeItemEntity> {
        @Override
        public int getItemViewLayoutId() {
            return com.rm.store.R.layout.store_item_home_video;
        }

        @Override
        public boolean isForViewType(HomeItemEntity item, int position) {
            return item != null && VIDEO_TAB_CODE.equals(item.tabCode);
        }

        @Override
        public void convert(ViewHolder holder, HomeItemEntity homeItemEntity, int position) {
            // HomeVideoView receives the whole entity, so any playback setup happens inside that
            // view.
            HomeVideoView video = (HomeVideoView) holder.getView(com.rm.store.R.id.view_video_home);
            video.setData(homeItemEntity);
        }
    }

    /**
     * 多产品tab
     */
    private class TabItemDelegate implements ItemViewDelegate<HomeItemEntity> {

        /**
         * Sizes and colours are resolved once, when the adapter constructor builds this delegate,
         * and reused on every bind instead of being read from resources per row.
         */
        private int spacing3;
        private int spacing4;
        private int spacing6;
        private int spacing8;
        private int spacing14;
        private int labelTextColor;
        private int whiteColor;
        private int blackColor;
        private int labelWidth;

        public TabItemDelegate() {
            spacing3 = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_3);
            spacing4 = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_4);
            spacing6 = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_6);
            spacing8 = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_8);
            spacing14 = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_14);
            labelTextColor = mContext.getResources().getColor(com.rm.store.R.color.store_color_947434);
            whiteColor = mContext.getResources().getColor(R.color.color_ffffff);
            blackColor = mContext.getResources().getColor(R.color.color_000000);
            // Half the screen width after subtracting dp_24, so labels wrap within one column. For
            // example, with a screen 1080 px wide and dp_24 resolving to 72 px, the width is (1080
            // - 72) / 2 = 504 px. The float result is truncated by the int cast.
            labelWidth = (int) ((ScreenUtils.getScreenWidth() - mContext.getResources().getDimension(R.dimen.dp_24)) / 2.0F);
        }

        @Override
        public int getItemViewLayoutId() {
            return com.rm.store.R.layout.store_item_home_tab_item;
        }

        @Override
        public boolean isForViewType(HomeItemEntity item, int position) {
            return item != null && PRODUCT_TAB_ITEM_TAB_CODE.equals(item.tabCode);
        }

        /**
         * Reads homeItemEntity.tabItemEntity without a null check, so every product_tab_item
         * entity must carry one. Every view's visibility and text is set on each bind, so a
         * recycled holder keeps no state from an earlier product.
         */
        @Override
        public void convert(ViewHolder holder, HomeItemEntity homeItemEntity, int position) {
            HomeTabItemEntity tabItemEntity = homeItemEntity.tabItemEntity;

            View viewContent = holder.getView(com.rm.store.R.id.view_all_content);
            RoundView roundViewContent = (RoundView) holder.getView(com.rm.store.R.id.round_view_content);
            roundViewContent.setRadius(R.dimen.dp_12);

            //描述与标签
            holder.setVisible(com.rm.store.R.id.tv_description, !TextUtils.isEmpty(tabItemEntity.point));
            TextView tvTag = (TextView) holder.getView(com.rm.store.R.id.tv_tag);
            tvTag.setVisibility(TextUtils.isEmpty(tabItemEntity.tag) ? View.GONE : View.VISIBLE);

            tvTag.setText(tabItemEntity.tag);
            //黑底白字   黄底黑字
            if (TextUtils.equals(tabItemEntity.tagType, "0")) {
                holder.setBackgroundRes(com.rm.store.R.id.tv_tag, com.rm.store.R.drawable.store_common_tag_tl12_br8_000000);
                holder.setTextColor(com.rm.store.R.id.tv_tag, whiteColor);
            } else {
                holder.setBackgroundRes(com.rm.store.R.id.tv_tag, com.rm.store.R.drawable.store_common_tag_tl12_br8_ffc915);
                holder.setTextColor(com.rm.store.R.id.tv_tag, blackColor);
            }

            //产品图
            holder.setVisible(com.rm.store.R.id.iv_cover, tabItemEntity.coverIsUpload());
            holder.setVisible(com.rm.store.R.id.iv_cover_small, !tabItemEntity.coverIsUpload());
            ImageLoader2.getInstance().loadUrl(mContext, tabItemEntity.image, holder.getView(tabItemEntity.coverIsUpload() ? com.rm.store.R.id.iv_cover : com.rm.store.R.id.iv_cover_small));

            //产品名称、副标题、价格
            holder.setText(com.rm.store.R.id.tv_title, tabItemEntity.productName);
            TextView tvTitle = (TextView) holder.getView(com.rm.store.R.id.tv_title);
            // The fake bold flag is set on the paint at every bind, so it holds on every holder
            // the delegate binds.
            tvTitle.getPaint().setFakeBoldText(true);
            holder.setText(com.rm.store.R.id.tv_description, tabItemEntity.point);
            TextView tvPrice = (TextView) holder.getView(com.rm.store.R.id.tv_price);
            tvPrice.getPaint().setFakeBoldText(true);
            TextView tvCouponPrice = (TextView) holder.getView(com.rm.store.R.id.tv_coupon_price);
            tvCouponPrice.getPaint().setFakeBoldText(true);
            TextView tvOriginalPrice = (TextView) holder.getView(com.rm.store.R.id.tv_price_del);

            // Both flags must be true for the pending-price style. Then the booking text replaces
            // the price, and the coupon and original price views are hidden.
            if(tabItemEntity.isNewReserve && tabItemEntity.isPricePendingDisplay){
                //新预售且为待定价格样式
                //价格显示待定价样式
                tvPrice.setText(tabItemEntity.newBookingShowContent );
                //优惠券
                tvCouponPrice.setVisibility(View.GONE);
                //原价
                tvOriginalPrice.setVisibility(View.GONE);
            }else{
                // Fills the store_sku_price format string with the region's currency symbol and
                // the formatted current price. The symbol's position comes from the string
                // resource, not from this code.
                tvPrice.setText(String.format(mContext.getResources().getString(com.rm.store.R.string.store_sku_price),
                        RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(tabItemEntity.getCurrentPrice())));

                //优惠券
                tvCouponPrice.getPaint().setFakeBoldText(true);
                // The coupon price view is shown only when hasCouponPrice is true. Its text is
                // left as the layout provides it.
                tvCouponPrice.setVisibility(tabItemEntity.hasCouponPrice()?View.VISIBLE:View.GONE);

                //原价
                tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                tvOriginalPrice.setText(String.format(mContext.getResources().getString(com.rm.store.R.string.store_sku_price),
                        RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(tabItemEntity.getOriginalPrice())));
                // The struck-through original price is shown only when hasOriginPrice is true; its
                // text is still formatted in either case.
                tvOriginalPrice.setVisibility(tabItemEntity.hasOriginPrice()?View.VISIBLE:View.GONE);
            }

            //标签
            FloatLayout floatLayout = (FloatLayout) holder.getView(com.rm.store.R.id.float_label);
            // The width is only adjusted when the view already has layout params. Otherwise the
            // FloatLayout keeps the width the layout gives it.
            if(floatLayout.getLayoutParams()!= null){
                floatLayout.getLayoutParams().width = labelWidth;
            }
            floatLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            // Clearing first is required because holders are recycled; without it, labels from
            // earlier products would pile up in the same layout.
            floatLayout.removeAllViews();
            // At most two labels are added, in order, and each only when its text is non-empty.
            if(!TextUtils.isEmpty(tabItemEntity.getLabel1())){
                floatLayout.addView(createLabelView(tabItemEntity.getLabel1()));
            }
            if(!TextUtils.isEmpty(tabItemEntity.getLabel2())){
                floatLayout.addView(createLabelView(tabItemEntity.getLabel2()));
            }

            // The label area collapses entirely when both labels are empty, so an empty
            // FloatLayout takes no space.
            floatLayout.setVisibility(TextUtils.isEmpty(tabItemEntity.getLabel1()) && TextUtils.isEmpty(tabItemEntity.getLabel2()) ?
                    View.GONE : View.VISIBLE);

            //点击跳转
            holder.getConvertView().setOnClickListener(view -> {
                openCategory(tabItemEntity, view);
            });
            //补货提醒
            TextView tvInStockSoon = (TextView) holder.getView(com.rm.store.R.id.tv_in_stock_soon);
            tvInStockSoon.getPaint().setFakeBoldText(true);
            // The restock reminder is shown only when inventoryReminder is true and
            // inventoryStatus is 0.
            tvInStockSoon.setVisibility(tabItemEntity.inventoryReminder && tabItemEntity.inventoryStatus == 0
                    ? View.VISIBLE : View.GONE);


            //统计埋点
            RmStoreStatisticsHelper.getInstance().onStatisticsProductViews(tabItemEntity.resource);
        }

        /**
         * Builds one label chip: dp_14 tall, dp_4 horizontal padding, centred small text on the
         * gradient background, held to one line with an ellipsis at the end.
         */
        private View createLabelView(String label){
            TextView textView = new TextView(mContext);
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, spacing14));
            textView.setPadding(spacing4,0,spacing4,0);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(labelTextColor);
            textView.setBackgroundResource(com.rm.store.R.drawable.store_common_radius4_gradient_fff4db_fcf8eb);
            textView.setTextSize(TextSizeConfig.SMALL_TEXT_SIZE);
            textView.setText(label);
            textView.setLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            return textView;
        }

        /**
         * 打开分类
         */
        private void openCategory(HomeTabItemEntity homeTabItemEntity, View view) {
            HashMap<String, String> params = StatisticsParamsBuilder.getInstance().buildClickEvent("product_detail", StoreUserSession.getInstance().isLoggedIn())
                    .put("categories", "1").build();
            RmStoreStatisticsHelper.getInstance().onEvent("homeCategoriesV2", "main", params);
            // mContext must be an Activity here, otherwise the cast throws ClassCastException. The
            // start helper receives type "3", the product's resource and extra, and the source tag
            // homeCategories.
            RmStoreActivityStartHelper.get().start(((Activity) mContext), "3", homeTabItemEntity.resource, homeTabItemEntity.getExtra(), "homeCategories");

        }

    }

    /**
     * 标题
     */
    private class TitleLocalDelegate implements ItemViewDelegate<HomeItemEntity> {
        @Override
        public int getItemViewLayoutId() {
            return com.rm.store.R.layout.store_item_home_title_local;
        }

        @Override
        public boolean isForViewType(HomeItemEntity item, int position) {
            // Matches purely on tabCode; title rows need no other field to be selected.
            return TITLE_LOCAL_TAB_CODE.equals(item.tabCode);
        }

        @Override
        public void convert(ViewHolder holder, HomeItemEntity entity, int position) {
            TextView tvTitle = (TextView) holder.getView(com.rm.store.R.id.tv_title);
            tvTitle.getPaint().setFakeBoldText(true);
            //未配置颜色时使用默认颜色
            if (entity.common == null) {
                tvTitle.setTextColor(mContext.getResources().getColor(R.color.black));
            } else {
                tvTitle.setTextColor(Color.parseColor(entity.common.getTitleColor()));
            }
            // The title is centred only when common exists and isCenter is true; otherwise it is
            // start-aligned and vertically centred.
            tvTitle.setGravity(entity.common != null && entity.common.isCenter() ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL);
            // Empty content hides the title, so a title row with no text shows only the layout's
            // empty container.
            tvTitle.setVisibility(TextUtils.isEmpty(entity.content) ? View.GONE : View.VISIBLE);
            tvTitle.setText(entity.content);
        }
    }

    /**
     * 线条
     */
    private class LineLocalDelegate implements ItemViewDelegate<HomeItemEntity> {
        @Override
        public int getItemViewLayoutId() {
            return com.rm.store.R.layout.store_item_home_line_local;
        }

        @Override
        public boolean isForViewType(HomeItemEntity item, int position) {
            // Divider rows are selected on tabCode alone.
            return LINE_LOCAL_TAB_CODE.equals(item.tabCode);
        }

        @Override
        public void convert(ViewHolder holder, HomeItemEntity entity, int position) {
            View view = holder.getView(com.rm.store.R.id.fl_line);
            // content holds the line height as a number in dp, as text. For example, "10" parses
            // to 10.0f and DensityUtil.dp2px turns it into the height in pixels. Text that does
            // not parse throws NumberFormatException, which is caught here, so the height stays
            // whatever the params already held.
            try {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                if (params != null && !TextUtils.isEmpty(entity.content)) {
                    params.height = DensityUtil.dp2px(Float.parseFloat(entity.content));
                    view.setLayoutParams(params);
                }
            } catch (Exception e) {
            }
            //未配置颜色时使用默认颜色
            if (entity.common == null) {
                // With no common config the line is transparent. Otherwise
                // getBackgroundWithTransparent must return a string that Color.parseColor accepts.
                view.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
            } else {
                view.setBackgroundColor(Color.parseColor(entity.common.getBackgroundWithTransparent()));
            }
            // Empty content hides the line, so a divider shows only when it also carries a height
            // value.
            view.setVisibility(TextUtils.isEmpty(entity.content) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 社区发现卡片
     */
    private class HomeDiscoverDelegate implements ItemViewDelegate<HomeItemEntity> {
        @Override
        public int getItemViewLayoutId() {
            return com.rm.store.R.layout.store_item_home_community_recommend;
        }

        @Override
        public boolean isForViewType(HomeItemEntity item, int position) {
            return HOME_DISCOVER_TAB_CODE.equals(item.tabCode);
        }

        @Override
        public void convert(ViewHolder holder, HomeItemEntity itemEntity, int position) {
           // recommendContentEntity is passed to the view as is; no null check is made here.
           CommunityRecommendContentEntity recommendContentEntity = itemEntity.recommendContentEntity;
            CommunityRecommendContentView communityRecommendView = (CommunityRecommendContentView) holder.getView(com.rm.store.R.id.view_community_recommend_content);
            // Staggered support is switched on to match the one-column span that
            // onViewAttachedToWindow gives home_discover rows. The view is also tagged with the
            // main_home origin before binding.
            communityRecommendView.setSupportStaggered(true);
            communityRecommendView.setOrigin("main_home");
            communityRecommendView.bindData(recommendContentEntity, (byte) 2);
        }
    }

}
