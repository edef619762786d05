/*
 * Shows one home-page block of three products: one tall cell on the left and two stacked cells on
 * the right, filled from a JSON string in a HomeItemEntity. The constructor inflates the layout
 * and caches every child view. bindData then parses the content, checks that it holds exactly
 * three sub-items, and writes each item into its cell, storing the item as that cell's view tag. A
 * tap reads the tag back, reports a click event with the cell's 1-based position and the block's
 * tab position, and opens the item's target through the store start helper.
 */
package com.rm.store.home.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.image.entity.ImageInfo;
import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.util.DensityUtil;
import com.lanmenix.base.util.ScreenUtils;
import com.rm.base.widget.RoundView;
import com.lanmenix.rspath.core.StatisticsParamsBuilder;
import com.rm.store.R;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.common.statistics.helper.RmStoreStatisticsHelper;
import com.rm.store.home.model.entity.HomeItemContentEntity;
import com.rm.store.home.model.entity.HomeItemEntity;
import com.rm.store.home.model.entity.HomeItemProductContentEntity;
import com.rm.store.home.model.entity.HomeItemUiConfigEntity;

import java.util.HashMap;
import java.util.List;

public class HomeProductStyle2View extends FrameLayout {

    /**
     * Copied from the entity on each bindData call that passes the first null and empty check,
     * even if the later checks hide the block; every click reports it.
     */
    private int tabCodePosition;
    /**
     * 价格格式（R.string.store_sku_price）
     */
    private String skuPriceFormat;

    /**
     * Root of the inflated layout. Invalid data hides only this child, so the padding and
     * background of this FrameLayout stay as the last successful bind left them.
     */
    private View contentRootView;
    private TextView titleView;

    private LinearLayout contentLayout;

    // 左侧内容信息
    private RoundView leftContentView;
    private ImageView leftCoverImage;
    private TextView titleLeft;
    private TextView pointLeft;
    private TextView priceLeft;
    private TextView priceDelLeft;
    private ImageView leftTagImage;
    private TextView leftTagText;

    // 右侧商品信息
    private RoundView topContentView;
    private ImageView topTagImage;
    private TextView topTagText;
    private ImageView coverBottomTopImage;
    private TextView titleTop;
    private TextView pointTop;
    private ImageView coverTopImage;
    private TextView priceTop;
    private TextView priceDelTop;
    private RoundView bottomContentView;
    private TextView titleBottom;
    private TextView pointBottom;
    private ImageView coverBottomImage;
    private TextView priceBottom;
    private TextView priceDelBottom;
    private ImageView coverBottomBottomImage;
    private ImageView bottomTagImage;
    private TextView bottomTagText;

    public HomeProductStyle2View(@NonNull Context context) {
        this(context, null);
    }

    public HomeProductStyle2View(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflation happens here, so every cached view is non-null before bindData can be called.
     * setupLayout runs first because it also loads the price format that bindData uses.
     */
    public HomeProductStyle2View(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupLayout();
        bindViews();
    }

    private void setupLayout() {
        // When no params are set yet, new MATCH_PARENT by WRAP_CONTENT params are created;
        // existing params are forced to the same sizes, so the block always fills the parent's
        // width.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        setLayoutParams(layoutParams);
        skuPriceFormat = getResources().getString(R.string.store_sku_price);
    }

    private void bindViews() {
        // Passing this as the parent with attachToRoot false lets the inflater build the root's
        // layout params for a FrameLayout; the explicit addView below then attaches it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.store_view_home_product_style2, this, false);
        titleView = view.findViewById(R.id.tv_title);
        // Fake bold thickens the glyph strokes through the paint without changing the typeface.
        titleView.getPaint().setFakeBoldText(true);
        contentLayout = view.findViewById(R.id.ll_content);

        // 左侧内容信息
        leftContentView = view.findViewById(R.id.view_content_all_left);
        leftContentView.setRadius(com.lanmenix.base.R.dimen.dp_12);
        // Each cell's listener only forwards to its handler; which product opens depends on the
        // tag set by bindData.
        leftContentView.setOnClickListener(v -> {
            onLeftClick(v);
        });
        leftTagImage = view.findViewById(R.id.iv_left_tag);
        leftTagText = view.findViewById(R.id.tv_left_tag);
        leftCoverImage = view.findViewById(R.id.iv_cover_left);
        titleLeft = view.findViewById(R.id.tv_title_left);
        titleLeft.getPaint().setFakeBoldText(true);
        pointLeft = view.findViewById(R.id.tv_point_left);
        priceLeft = view.findViewById(R.id.tv_price_left);
        priceLeft.getPaint().setFakeBoldText(true);
        priceDelLeft = view.findViewById(R.id.tv_price_del_left);
        // setFlags replaces the whole flag set rather than adding to it, so the paint ends with
        // only strike-through and anti-aliasing. The same pattern is used for the top and bottom
        // struck prices.
        priceDelLeft.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        // 右侧内容信息
        topContentView = view.findViewById(R.id.view_content_all_top);
        topContentView.setRadius(com.lanmenix.base.R.dimen.dp_12);
        topTagImage = view.findViewById(R.id.iv_bottom_top_tag);
        topTagText = view.findViewById(R.id.tv_bottom_top_tag);
        topContentView.setOnClickListener(v -> {
            onTopClick(v);
        });
        coverBottomTopImage = view.findViewById(R.id.iv_cover_bottom_top);
        bottomTagImage = view.findViewById(R.id.iv_bottom_tag);
        bottomTagText = view.findViewById(R.id.tv_bottom_tag);
        titleTop = view.findViewById(R.id.tv_title_top);
        titleTop.getPaint().setFakeBoldText(true);
        pointTop = view.findViewById(R.id.tv_point_top);
        coverTopImage = view.findViewById(R.id.iv_cover_top);
        priceTop = view.findViewById(R.id.tv_price_top);
        priceTop.getPaint().setFakeBoldText(true);
        priceDelTop = view.findViewById(R.id.tv_price_del_top);
        priceDelTop.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        bottomContentView = view.findViewById(R.id.view_content_all_bottom);
        bottomContentView.setRadius(com.lanmenix.base.R.dimen.dp_12);
        bottomContentView.setOnClickListener(v -> {
            onBottomClick(v);
        });
        coverBottomBottomImage = view.findViewById(R.id.iv_cover_bottom_bottom);
        titleBottom = view.findViewById(R.id.tv_title_bottom);
        titleBottom.getPaint().setFakeBoldText(true);
        pointBottom = view.findViewById(R.id.tv_point_bottom);
        coverBottomImage = view.findViewById(R.id.iv_cover_bottom);
        priceBottom = view.findViewById(R.id.tv_price_bottom);
        priceBottom.getPaint().setFakeBoldText(true);
        priceDelBottom = view.findViewById(R.id.tv_price_del_bottom);
        priceDelBottom.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        contentRootView = view;
        addView(view);
    }

    /**
     * 上报点击并跳转
     */
    private void openProductDetail(HomeItemContentEntity productEntity, int index) {
        // A null item ends the method with no event reported and no navigation.
        if (productEntity == null) {
            return;
        }
        // The same type code "3" and resource are passed to both the log tag and start, so the
        // reported path matches the page that opens.
        String redirectPath = RmStoreActivityStartHelper.get().getLogTag("3",
                productEntity.resource);
        HashMap<String, String> params = StatisticsParamsBuilder.getInstance().buildClickEvent(redirectPath, StoreUserSession.getInstance().isLoggedIn())
                .put("tabCodePosition", String.valueOf(tabCodePosition))
                .put("position", String.valueOf(index))
                .build();
        RmStoreStatisticsHelper.getInstance().onEvent("homePicturesTextV2", "main", params);
        // The cast requires the view's context to be an Activity; any other context throws a
        // ClassCastException here, after the event has already been sent.
        RmStoreActivityStartHelper.get().start((Activity) getContext(), "3", productEntity.resource
                , productEntity.getExtra(), "homeImageText");
    }

    /**
     * 商品左侧内容点击事件
     */
    private void onLeftClick(View v) {
        // The tag is null until bindData has run, so taps before the first bind do nothing. A tag
        // of any other type is also ignored.
        Object tag = v.getTag();
        if (tag == null) {
            return;
        }
        if (tag instanceof HomeItemContentEntity) {
            // Position 1 is the left cell; the top and bottom handlers pass 2 and 3.
            openProductDetail((HomeItemContentEntity) tag, 1);
        }
    }

    /**
     * 商品上方内容点击事件
     */
    private void onTopClick(View v) {
        Object tag = v.getTag();
        if (tag == null) {
            return;
        }
        if (tag instanceof HomeItemContentEntity) {
            openProductDetail((HomeItemContentEntity) tag, 2);
        }
    }

    /**
     * 商品底部内容点击事件
     */
    private void onBottomClick(View v) {
        Object tag = v.getTag();
        if (tag == null) {
            return;
        }
        if (tag instanceof HomeItemContentEntity) {
            openProductDetail((HomeItemContentEntity) tag, 3);
        }
    }

    /**
     * 绑定"左侧一个右侧两个"的商品推荐数据
     */
    public void bindData(HomeItemEntity departmentEntity) {
        // A null entity or empty content hides the block before anything is parsed, and
        // tabCodePosition keeps its previous value.
        if (departmentEntity == null || TextUtils.isEmpty(departmentEntity.content)) {
            contentRootView.setVisibility(GONE);
            return;
        }
        tabCodePosition = departmentEntity.tabCodePosition;
        // Only the first parsed element is used; any further elements in the array are ignored.
        List<HomeItemProductContentEntity> rootMenuList = JsonUtil2.fromJsonArray(departmentEntity.content, HomeItemProductContentEntity.class);
        if (rootMenuList == null || rootMenuList.isEmpty()) {
            contentRootView.setVisibility(GONE);
            return;
        }
        HomeItemProductContentEntity rootMenuEntity = rootMenuList.get(0);
        List<HomeItemContentEntity> subMenuList = rootMenuEntity.subMenuList;
        // The layout has exactly three cells, so a list of two or four items hides the block
        // instead of filling it partly.
        if (subMenuList == null || subMenuList.size() != 3) {
            contentRootView.setVisibility(GONE);
            return;
        }
        contentRootView.setVisibility(VISIBLE);
        // With no common config the horizontal gap is 8 dp. A present config is used as is, so a
        // horizontalSpace of 0 gives no side padding. The vertical gap, by contrast, falls back to
        // 8 dp for 0 as well. For example, horizontalSpace 12 at density 3 gives 36 px.
        int horizontalSpace = DensityUtil.dp2px((departmentEntity.common == null) ? 8 : departmentEntity.common.horizontalSpace);
        float verticalSpace = departmentEntity.common == null || departmentEntity.common.verticalSpace == 0 ? 8 : departmentEntity.common.verticalSpace;
        int bottomPadding = DensityUtil.dp2px(verticalSpace);
        setPadding(0, 0, 0, bottomPadding);
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so the
        // config's background getter must return a valid color string. The same holds for every
        // parseColor call below.
        int extraBackgroundColor = departmentEntity.common == null ? getResources().getColor(R.color.store_color_f9f9f9) :
                Color.parseColor(departmentEntity.common.getBackgroundWithF9());
        setBackgroundColor(extraBackgroundColor);
        contentLayout.setPadding(horizontalSpace, 0, horizontalSpace, 0);
        // 使用固定的宽高比
        float innerWidth = ScreenUtils.getScreenWidth() - horizontalSpace * 2 - DensityUtil.dp2px(8);
        float viewHeight = innerWidth * 0.72619045f;
        ViewGroup.LayoutParams layoutParams = leftContentView.getLayoutParams();
        // Only the left cell's height is set here. If it has no layout params yet, the height from
        // the layout file stays.
        if (layoutParams != null) {
            layoutParams.height = (int) viewHeight;
        }
        // When hidden, the title's color and text are also reset, which clears anything left from
        // an earlier bind of this view.
        if (departmentEntity.common == null || TextUtils.isEmpty(departmentEntity.common.title)) {
            titleView.setVisibility(GONE);
            titleView.setTextColor(getResources().getColor(com.lanmenix.base.R.color.black));
            titleView.setText("");
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setTextColor(Color.parseColor(departmentEntity.common.getTitleColor()));
            // isCenter picks full centering; otherwise the text is start-aligned and vertically
            // centered.
            titleView.setGravity(departmentEntity.common.isCenter() ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL);
            titleView.setText(departmentEntity.common.title);
        }
        // 绑定左侧内容
        HomeItemContentEntity entity0 = subMenuList.get(0);
        // The tag is what onLeftClick reads back to open this product.
        leftContentView.setTag(entity0);
        // tagType 2 shows a white "new" label on a dark background and 3 a black "hot" label on a
        // yellow one. Any other value hides the text label.
        if (entity0.tagType == 2 || entity0.tagType == 3) {
            leftTagText.setVisibility(VISIBLE);
            if (entity0.tagType == 2) {
                leftTagText.setText(R.string.store_new_product);
                leftTagText.setTextColor(Color.WHITE);
                leftTagText.setBackgroundResource(R.drawable.store_common_tag_tl12_br8_000000);
            } else {
                leftTagText.setText(R.string.store_hot_product);
                leftTagText.setTextColor(Color.BLACK);
                leftTagText.setBackgroundResource(R.drawable.store_common_tag_tl12_br8_ffc915);
            }

        } else {
            leftTagText.setVisibility(GONE);
        }
        // tagType 4 shows an image label instead, but only when a URL is present. Because 4 never
        // matches 2 or 3, at most one of the two labels is shown.
        if (entity0.tagType == 4 && !TextUtils.isEmpty(entity0.tagImageUrl)) {
            leftTagImage.setVisibility(VISIBLE);
            // ImageInfo gets the 33 by 16 values, then sizes the tag view for a height of 16 dp
            // before the image loads into it.
            new ImageInfo(entity0.tagImageUrl).dealWH(33, 16).refreshViewWHByHeight(leftTagImage, DensityUtil.dp2px(16));
            ImageLoader2.getInstance().loadUrl(getContext(), entity0.tagImageUrl, leftTagImage);
        } else {
            leftTagImage.setVisibility(GONE);
        }
        // The left cell always uses the same cover view. The right cells choose between two covers
        // by picType.
        leftCoverImage.setVisibility(VISIBLE);
        ImageLoader2.getInstance().loadUrl(getContext(), entity0.image, leftCoverImage);
        titleLeft.setTextColor(Color.parseColor(entity0.getTitleColorWithBlack()));
        titleLeft.setText(entity0.productName);
        pointLeft.setTextColor(Color.parseColor(entity0.getSalePointColorWith66()));
        pointLeft.setText(entity0.point);
        priceLeft.setTextColor(Color.parseColor(entity0.getTitleColorWithBlack()));
        priceDelLeft.setTextColor(Color.parseColor(entity0.getTitleColorWithBlack()));
        // Only when both flags are true does the booking text replace the price. The struck price
        // is then hidden.
        if (entity0.isNewReserve && entity0.isPricePendingDisplay) {
            priceLeft.setText(entity0.newBookingShowContent);
            priceDelLeft.setVisibility(GONE);
        } else {
            // The format takes the region's currency symbol and the formatted current price as its
            // two arguments.
            priceLeft.setText(String.format(skuPriceFormat,
                    RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(entity0.getCurrentPrice())
            ));
            // The original-price text is written even when hasOriginPrice hides the view, so the
            // view always holds the latest item's value.
            priceDelLeft.setVisibility(entity0.hasOriginPrice() ? VISIBLE : GONE);
            priceDelLeft.setText(String.format(skuPriceFormat,
                    RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(entity0.getOriginalPrice())
            ));
        }
        // 绑定上方内容
        HomeItemContentEntity entity1 = subMenuList.get(1);
        // Same binding as the left cell, but for the upper right cell, which reports position 2
        // when tapped.
        topContentView.setTag(entity1);
        if (entity1.tagType == 2 || entity1.tagType == 3) {
            topTagText.setVisibility(VISIBLE);
            if (entity1.tagType == 2) {
                topTagText.setText(R.string.store_new_product);
                topTagText.setTextColor(Color.WHITE);
                topTagText.setBackgroundResource(R.drawable.store_common_tag_tl12_br8_000000);
            } else {
                topTagText.setText(R.string.store_hot_product);
                topTagText.setTextColor(Color.BLACK);
                topTagText.setBackgroundResource(R.drawable.store_common_tag_tl12_br8_ffc915);
            }
        } else {
            topTagText.setVisibility(GONE);
        }
        if (entity1.tagType == 4 && !TextUtils.isEmpty(entity1.tagImageUrl)) {
            topTagImage.setVisibility(VISIBLE);
            new ImageInfo(entity1.tagImageUrl).dealWH(33, 16).refreshViewWHByHeight(topTagImage, DensityUtil.dp2px(16));
            ImageLoader2.getInstance().loadUrl(getContext(), entity1.tagImageUrl, topTagImage);
        } else {
            topTagImage.setVisibility(GONE);
        }
        // picType 1 loads the image into coverBottomTopImage and hides coverTopImage. Any other
        // value does the reverse, so exactly one of the two covers is visible.
        if (entity1.picType == 1) {
            coverBottomTopImage.setVisibility(VISIBLE);
            coverTopImage.setVisibility(GONE);
            ImageLoader2.getInstance().loadUrl(getContext(), entity1.image, coverBottomTopImage);
        } else {
            coverBottomTopImage.setVisibility(GONE);
            coverTopImage.setVisibility(VISIBLE);
            ImageLoader2.getInstance().loadUrl(getContext(), entity1.image, coverTopImage);
        }
        titleTop.setTextColor(Color.parseColor(entity1.getTitleColorWithBlack()));
        titleTop.setText(entity1.productName);
        pointTop.setTextColor(Color.parseColor(entity1.getSalePointColorWith66()));
        pointTop.setText(entity1.point);
        // Both price views take the item's title color, not the selling-point color.
        priceTop.setTextColor(Color.parseColor(entity1.getTitleColorWithBlack()));
        priceDelTop.setTextColor(Color.parseColor(entity1.getTitleColorWithBlack()));
        // The same pending-price rule as the left cell: booking text and no struck price.
        if (entity1.isNewReserve && entity1.isPricePendingDisplay) {
            priceTop.setText(entity1.newBookingShowContent);
            priceDelTop.setVisibility(GONE);
        } else {
            priceTop.setText(String.format(skuPriceFormat,
                    RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(entity1.getCurrentPrice())
            ));
            priceDelTop.setVisibility(entity1.hasOriginPrice() ? VISIBLE : GONE);
            priceDelTop.setText(String.format(skuPriceFormat,
                    RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(entity1.getOriginalPrice())
            ));
        }
        // 绑定下方内容
        HomeItemContentEntity entity2 = subMenuList.get(2);
        // Lower right cell, reported as position 3. Its tag, cover choice and price rules mirror
        // the upper right cell.
        bottomContentView.setTag(entity2);
        if (entity2.tagType == 2 || entity2.tagType == 3) {
            bottomTagText.setVisibility(VISIBLE);
            if (entity2.tagType == 2) {
                bottomTagText.setText(R.string.store_new_product);
                bottomTagText.setTextColor(Color.WHITE);
                bottomTagText.setBackgroundResource(R.drawable.store_common_tag_tl12_br8_000000);
            } else {
                bottomTagText.setText(R.string.store_hot_product);
                bottomTagText.setTextColor(Color.BLACK);
                bottomTagText.setBackgroundResource(R.drawable.store_common_tag_tl12_br8_ffc915);
            }
        } else {
            bottomTagText.setVisibility(GONE);
        }
        if (entity2.tagType == 4 && !TextUtils.isEmpty(entity2.tagImageUrl)) {
            bottomTagImage.setVisibility(VISIBLE);
            new ImageInfo(entity2.tagImageUrl).dealWH(33, 16).refreshViewWHByHeight(bottomTagImage, DensityUtil.dp2px(16));
            ImageLoader2.getInstance().loadUrl(getContext(), entity2.tagImageUrl, bottomTagImage);
        } else {
            bottomTagImage.setVisibility(GONE);
        }
        // picType 1 uses coverBottomBottomImage; any other value uses coverBottomImage. The unused
        // cover is hidden.
        if (entity2.picType == 1) {
            coverBottomBottomImage.setVisibility(VISIBLE);
            coverBottomImage.setVisibility(GONE);
            ImageLoader2.getInstance().loadUrl(getContext(), entity2.image, coverBottomBottomImage);
        } else {
            coverBottomBottomImage.setVisibility(GONE);
            coverBottomImage.setVisibility(VISIBLE);
            ImageLoader2.getInstance().loadUrl(getContext(), entity2.image, coverBottomImage);
        }
        titleBottom.setTextColor(Color.parseColor(entity2.getTitleColorWithBlack()));
        titleBottom.setText(entity2.productName);
        pointBottom.setTextColor(Color.parseColor(entity2.getSalePointColorWith66()));
        pointBottom.setText(entity2.point);
        priceBottom.setTextColor(Color.parseColor(entity2.getTitleColorWithBlack()));
        priceDelBottom.setTextColor(Color.parseColor(entity2.getTitleColorWithBlack()));
        // With the booking flags both set, the booking text shows and the struck price is hidden.
        // Otherwise the current price is formatted and the original price is shown only when
        // hasOriginPrice is true.
        if (entity2.isNewReserve && entity2.isPricePendingDisplay) {
            priceBottom.setText(entity2.newBookingShowContent);
            priceDelBottom.setVisibility(GONE);
        } else {
            priceBottom.setText(String.format(skuPriceFormat,
                    RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(entity2.getCurrentPrice())
            ));
            priceDelBottom.setVisibility(entity2.hasOriginPrice() ? VISIBLE : GONE);
            priceDelBottom.setText(String.format(skuPriceFormat,
                    RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(entity2.getOriginalPrice())
            ));
        }
    }

}
