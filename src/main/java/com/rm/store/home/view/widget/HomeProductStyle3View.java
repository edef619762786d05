/*
 * Renders a home-page block that shows an optional heading above two product cards side by side.
 * Construction sets the view to full width and content height, reads the price format string, then
 * inflates the layout and caches every child view, so bindData only runs after the constructor and
 * needs no lookups. bindData parses the block's JSON content, hides the block when fewer than two
 * entries parse, sizes the card row from the screen width, and fills the left and right cards in
 * mirrored steps. Each card keeps its entity as its view tag, so a tap reads the tag back, logs a
 * click event with the card's position and opens the target.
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
import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.base.util.DensityUtil;
import com.rm.base.widget.RoundView;
import com.lanmenix.rspath.core.StatisticsParamsBuilder;
import com.rm.store.R;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;
import com.rm.store.common.statistics.helper.RmStoreStatisticsHelper;
import com.rm.store.home.model.entity.HomeItemContentEntity;
import com.rm.store.home.model.entity.HomeItemEntity;
import com.rm.store.home.model.entity.HomeItemUiConfigEntity;

import java.util.HashMap;
import java.util.List;

public class HomeProductStyle3View extends FrameLayout {

    private View rootView;

    private TextView titleView;

    private LinearLayout contentLayout;

    private RoundView leftContentView;

    private ImageView leftBottomCover;

    private ImageView leftTagImage;

    private TextView leftTagText;

    private TextView leftTitle;

    private TextView leftPointText;

    private ImageView leftCover;

    private TextView leftPriceText;

    private TextView leftOriginPriceText;

    private RoundView rightContentView;

    private ImageView rightBottomCover;

    private ImageView rightTagImage;

    private TextView rightTagText;

    private TextView rightTitle;

    private TextView rightPointText;

    private ImageView rightCover;

    private TextView rightPriceText;

    private TextView rightOriginPriceText;

    /**
     * Format string read once from store_sku_price; every price is built with the currency symbol
     * as its first argument and the formatted price as its second.
     */
    private String skuPriceFormat;

    /**
     * Copied from the bound item whenever bindData gets non-empty content and sent with each click
     * event; it stays 0 until then.
     */
    private int tabCodePosition;

    public HomeProductStyle3View(@NonNull Context context) {
        this(context, null);
    }

    public HomeProductStyle3View(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors end here, so every instance sets its layout params and reads the
     * format string before the child views are inflated.
     */
    public HomeProductStyle3View(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
        initViews();
    }

    private void initLayout() {
        // A view under construction has not been added to a parent yet, so this is normally null
        // and new FrameLayout params are made; existing params are reused but forced to full width
        // and wrap-content height.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                    .WRAP_CONTENT);
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        setLayoutParams(layoutParams);
        skuPriceFormat = getResources().getString(R.string.store_sku_price);
    }

    private void initViews() {
        // Inflating with attachToRoot false returns the layout's own root, which is stored in
        // rootView and added below, so bindData can hide just that child.
        View view = LayoutInflater.from(getContext()).inflate(R.layout
                .store_view_home_product_style3, this, false);
        titleView = view.findViewById(R.id.tv_title);
        titleView.getPaint().setFakeBoldText(true);
        contentLayout = view.findViewById(R.id.ll_all_content);

        leftContentView = view.findViewById(R.id.view_content_all_left);
        leftContentView.setRadius(com.lanmenix.base.R.dimen.dp_12);
        // The click listener does nothing on its own; it relies on the entity tag that bindData
        // sets, and reports position 1 for the left card and 2 for the right.
        leftContentView.setOnClickListener(v -> onLeftClick(v));
        leftBottomCover = view.findViewById(R.id.iv_cover_bottom_left);
        leftTagImage = view.findViewById(R.id.iv_left_tag);
        leftTagText = view.findViewById(R.id.tv_left_tag);
        leftTitle = view.findViewById(R.id.tv_title_left);
        leftTitle.getPaint().setFakeBoldText(true);
        leftPointText = view.findViewById(R.id.tv_point_left);
        leftCover = view.findViewById(R.id.iv_cover_left);
        leftPriceText = view.findViewById(R.id.tv_price_left);
        leftPriceText.getPaint().setFakeBoldText(true);
        leftOriginPriceText = view.findViewById(R.id.tv_price_del_left);
        // setFlags replaces all of the paint's flags, leaving only strike-through and
        // anti-aliasing, so the original price draws crossed out.
        leftOriginPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        rightContentView = view.findViewById(R.id.view_content_all_right);
        rightContentView.setRadius(com.lanmenix.base.R.dimen.dp_12);
        rightContentView.setOnClickListener(v -> onRightClick(v));
        rightBottomCover = view.findViewById(R.id.iv_cover_bottom_right);
        rightTagImage = view.findViewById(R.id.iv_right_tag);
        rightTagText = view.findViewById(R.id.tv_right_tag);
        rightTitle = view.findViewById(R.id.tv_title_right);
        rightTitle.getPaint().setFakeBoldText(true);
        rightPointText = view.findViewById(R.id.tv_point_right);
        rightCover = view.findViewById(R.id.iv_cover_right);
        rightPriceText = view.findViewById(R.id.tv_price_right);
        rightPriceText.getPaint().setFakeBoldText(true);
        rightOriginPriceText = view.findViewById(R.id.tv_price_del_right);
        rightOriginPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        rootView = view;
        addView(rootView);
    }

    /**
     * Builds a log tag from type "3" and the item's resource, adds login state, tab position and
     * the card's 1-based position, sends the homePicturesTextV2 event, then starts the target. The
     * context must be an Activity, or the cast throws ClassCastException.
     */
    private void jumpToDetail(HomeItemContentEntity item, int position) {
        if (item == null) return;
        String logTag = RmStoreActivityStartHelper.get().getLogTag("3", item.resource);
        HashMap<String, String> statisticsParams = StatisticsParamsBuilder.getInstance().buildClickEvent(logTag, StoreUserSession.getInstance().isLoggedIn())
                .put("tabCodePosition", String.valueOf(tabCodePosition))
                .put("position", String.valueOf(position))
                .build();
        RmStoreStatisticsHelper.getInstance().onEvent("homePicturesTextV2", "main", statisticsParams);
        RmStoreActivityStartHelper.get().start((Activity) getContext(), "3", item.resource, item.getExtra(), "homeImageText");

    }

    /**
     * A null tag or one that is not a content entity means the card was never bound, so the tap is
     * ignored with no log event.
     */
    private void onLeftClick(View view) {
        Object tag = view.getTag();
        if (tag == null) {
            return;
        }
        if (tag instanceof HomeItemContentEntity) {
            jumpToDetail((HomeItemContentEntity) tag, 1);
        }
    }

    private void onRightClick(View view) {
        Object tag = view.getTag();
        if (tag == null) {
            return;
        }
        if (tag instanceof HomeItemContentEntity) {
            jumpToDetail((HomeItemContentEntity) tag, 2);
        }
    }

    /**
     * Accepts a block whose content field holds a JSON array of product entries and shows the
     * first two. When content is null or empty, or fewer than two entries parse, only the inflated
     * child is hidden, while this view's padding and background stay as before.
     */
    public void bindData(HomeItemEntity data) {
        if (data == null || TextUtils.isEmpty(data.content)) {
            rootView.setVisibility(View.GONE);
            return;
        }
        tabCodePosition = data.tabCodePosition;
        List<HomeItemContentEntity> homeItemContentEntities = JsonUtil2.fromJsonArray(data.content, HomeItemContentEntity.class);

        // At least two entries are needed because both cards are always filled; any entries after
        // the second are ignored.
        if (homeItemContentEntities == null || homeItemContentEntities.size() < 2) {
            rootView.setVisibility(View.GONE);
            return;
        }
        rootView.setVisibility(View.VISIBLE);
        // horizontalSpace, in dp, becomes the side margin of the card row and defaults to 8 dp
        // only when common is missing, so a configured 0 gives no margin.
        int padding = DensityUtil.dp2px(data.common == null ? 8.0F : data.common.horizontalSpace);

        float paddingBottom = data.common == null ? 8.0F : data.common.verticalSpace;
        // Unlike the side margin, a vertical spacing of 0 also falls back to 8 dp.
        if (paddingBottom == 0) {
            paddingBottom = 8.0F;
        }
        setPadding(0, 0, 0, DensityUtil.dp2px(paddingBottom));
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so the
        // configured background must be a valid color string.
        setBackgroundColor(data.common == null ? getResources().getColor(R.color.store_color_f9f9f9) : Color.parseColor(data.common.getBackgroundWithF9()));
        // Row height is the width left for the cards (screen width minus both side margins and an
        // 8 dp gap) times a fixed ratio. For example, on a 1080 px screen at 3x density, 8 dp
        // margins and the gap are 24 px each: (1080 − 48 − 24) × 0.53571427 gives roughly 540 px,
        // truncated by the int cast.
        float mViewContentHeight = (ScreenUtils.getScreenWidth() - padding * 2 - DensityUtil.dp2px(8.0F)) * 0.53571427F;
        ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = (int) mViewContentHeight;
            ((MarginLayoutParams) layoutParams).leftMargin = padding;
            ((MarginLayoutParams) layoutParams).rightMargin = padding;
        }
        // The heading shows only when common has a non-empty title; otherwise it is hidden and
        // reset to black and empty text so a later bind does not show a previous heading.
        if (data.common != null && !TextUtils.isEmpty(data.common.title)) {
            titleView.setVisibility(VISIBLE);
            titleView.setTextColor(Color.parseColor(data.common.getTitleColor()));
            // isCenter centers the heading; otherwise it sits at the start edge, vertically
            // centered.
            titleView.setGravity(data.common.isCenter() ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL);
            titleView.setText(data.common.title);
        } else {
            titleView.setVisibility(GONE);
            titleView.setTextColor(getResources().getColor(com.lanmenix.base.R.color.black));
            titleView.setText("");
        }
        HomeItemContentEntity leftEntity = homeItemContentEntities.get(0);
        HomeItemContentEntity rightEntity = homeItemContentEntities.get(1);

        // 两个商品都没有卖点时隐藏卖点
        boolean isHidePoint = TextUtils.isEmpty(leftEntity.point) && TextUtils.isEmpty(rightEntity.point);

        /*--------------------------------------------左边商品展示---------------------------------------------------*/

        leftContentView.setTag(leftEntity);

        // tagType 2 shows the new-product text badge in white and 3 the hot-product badge in
        // black, each with its own background. Any other value hides the text badge.
        if (leftEntity.tagType == 2 || leftEntity.tagType == 3) {
            leftTagText.setVisibility(VISIBLE);
            if (leftEntity.tagType == 2) {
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

        // tagType 4 with a non-empty URL shows an image badge instead, sized through ImageInfo to
        // a 16 dp height. Text and image badges can never both show because they need different
        // tagType values.
        if (leftEntity.tagType == 4 && !TextUtils.isEmpty(leftEntity.tagImageUrl)) {
            leftTagImage.setVisibility(VISIBLE);
            new ImageInfo(leftEntity.tagImageUrl).dealWH(33.0F, 16.0F).refreshViewWHByHeight(leftTagImage, DensityUtil.dp2px(16.0F));
            ImageLoader2.getInstance().loadUrl(getContext(), leftEntity.tagImageUrl, leftTagImage);
        } else {
            leftTagImage.setVisibility(GONE);
        }

        // picType 1 puts the image in the bottom cover view, and any other value uses the main
        // cover. Exactly one of the two is visible, so switching types on rebind leaves no stale
        // image showing.
        if (leftEntity.picType == 1) {
            leftBottomCover.setVisibility(VISIBLE);
            leftCover.setVisibility(GONE);
            ImageLoader2.getInstance().loadUrl(getContext(), leftEntity.image, leftBottomCover);
        } else {
            leftBottomCover.setVisibility(GONE);
            leftCover.setVisibility(VISIBLE);
            ImageLoader2.getInstance().loadUrl(getContext(), leftEntity.image, leftCover);
        }
        leftTitle.setTextColor(Color.parseColor(leftEntity.getTitleColorWithBlack()));
        leftTitle.setText(leftEntity.productName);

        leftPointText.setTextColor(Color.parseColor(leftEntity.getSalePointColorWith66()));
        leftPointText.setText(leftEntity.point);
        // isHidePoint is shared by both cards, so the selling-point line shows or hides on both
        // together and the two cards stay aligned.
        leftPointText.setVisibility(isHidePoint ? View.GONE : View.VISIBLE);
        leftPriceText.setTextColor(Color.parseColor(leftEntity.getTitleColorWithBlack()));
        leftOriginPriceText.setTextColor(Color.parseColor(leftEntity.getTitleColorWithBlack()));
        // A new reservation whose price is pending shows the booking text in the price slot and
        // hides the original price.
        if (leftEntity.isNewReserve && leftEntity.isPricePendingDisplay) {
            leftPriceText.setText(leftEntity.newBookingShowContent);
            leftOriginPriceText.setVisibility(GONE);
        } else {
            leftPriceText.setText(String.format(skuPriceFormat, RegionConfig.getInstance().getCurrencySymbol(),
                    FormatUtil.formatPrice(leftEntity.getCurrentPrice())));
            // The original price is formatted even when hidden, so the view always holds the
            // current entry's value.
            leftOriginPriceText.setVisibility(leftEntity.hasOriginPrice() ? View.VISIBLE : View.GONE);
            leftOriginPriceText.setText(String.format(skuPriceFormat,
                    RegionConfig.getInstance().getCurrencySymbol(),
                    FormatUtil.formatPrice(leftEntity.getOriginalPrice())));
        }

        /*--------------------------------------------右边商品展示---------------------------------------------------*/

        rightContentView.setTag(rightEntity);

        // Mirrors the left-card steps for the second entry.
        if (rightEntity.tagType == 2 || rightEntity.tagType == 3) {
            rightTagText.setVisibility(VISIBLE);

            if (rightEntity.tagType == 2) {
                rightTagText.setText(R.string.store_new_product);
                rightTagText.setTextColor(Color.WHITE);
                rightTagText.setBackgroundResource(R.drawable.store_common_tag_tl12_br8_000000);
            } else {
                rightTagText.setText(R.string.store_hot_product);
                rightTagText.setTextColor(Color.BLACK);
                rightTagText.setBackgroundResource(R.drawable.store_common_tag_tl12_br8_ffc915);
            }
        } else {
            rightTagText.setVisibility(GONE);
        }

        // Same image-badge rule as the left card; sizing before showing does not change the
        // result.
        if (rightEntity.tagType == 4 && !TextUtils.isEmpty(rightEntity.tagImageUrl)) {
            new ImageInfo(rightEntity.tagImageUrl).dealWH(33.0F, 16.0F).refreshViewWHByHeight(rightTagImage, DensityUtil.dp2px(16.0F));
            rightTagImage.setVisibility(VISIBLE);
            ImageLoader2.getInstance().loadUrl(getContext(), rightEntity.tagImageUrl, rightTagImage);
        } else {
            rightTagImage.setVisibility(GONE);
        }

        if (rightEntity.picType == 1) {
            rightBottomCover.setVisibility(VISIBLE);
            rightCover.setVisibility(GONE);
            ImageLoader2.getInstance().loadUrl(getContext(), rightEntity.image, rightBottomCover);
        } else {
            rightBottomCover.setVisibility(GONE);
            rightCover.setVisibility(VISIBLE);
            ImageLoader2.getInstance().loadUrl(getContext(), rightEntity.image, rightCover);
        }

        rightTitle.setTextColor(Color.parseColor(rightEntity.getTitleColorWithBlack()));
        rightTitle.setText(rightEntity.productName);
        rightPointText.setTextColor(Color.parseColor(rightEntity.getSalePointColorWith66()));
        rightPointText.setText(rightEntity.point);
        rightPointText.setVisibility(isHidePoint ? View.GONE : View.VISIBLE);

        rightPriceText.setTextColor(Color.parseColor(rightEntity.getTitleColorWithBlack()));
        rightOriginPriceText.setTextColor(Color.parseColor(rightEntity.getTitleColorWithBlack()));
        if (rightEntity.isNewReserve && rightEntity.isPricePendingDisplay) {
            rightPriceText.setText(rightEntity.newBookingShowContent);
            rightOriginPriceText.setVisibility(GONE);
        } else {
            rightPriceText.setText(String.format(skuPriceFormat, RegionConfig.getInstance().getCurrencySymbol(),
                    FormatUtil.formatPrice(rightEntity.getCurrentPrice())));
            rightOriginPriceText.setVisibility(rightEntity.hasOriginPrice() ? View.VISIBLE :
                    View.GONE);
            rightOriginPriceText.setText(String.format(skuPriceFormat,
                    RegionConfig.getInstance().getCurrencySymbol(),
                    FormatUtil.formatPrice(rightEntity.getOriginalPrice())));
        }
    }
}
