/*
 * Shows a two-product card: an optional title above two rounded panels. Each panel has an image,
 * an optional text tag or tag image, a name, a selling point and a price. bind parses the item's
 * JSON content, fills the left panel from the first entry and the right panel from the second, and
 * stores each entry as its panel's tag. A tap reads that tag back, reports a click event carrying
 * the tab position saved by the last bind and a panel position of 1 or 2, then opens the target
 * with redirect type "3". The constructor runs initLayout and initViews before any bind, since
 * bind relies on the looked-up views and on priceFormat.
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

import java.util.HashMap;
import java.util.List;

/**
 * @Description 左右两个商品的图文卡片
 */
public class HomeProductStyle1View extends FrameLayout {
    /**
     * 标题
     */
    private TextView titleView;

    /**
     * 内容容器
     */
    private LinearLayout contentAll;

    /**
     * 左侧
     */
    private RoundView leftContent;
    /**
     * leftCoverBottom and leftCover are alternatives: bind shows exactly one of them, chosen by
     * picType, and loads the image into it.
     */
    private ImageView leftCoverBottom;
    private ImageView leftCover;
    private ImageView leftTagImage;
    private TextView leftTag;
    private TextView leftTitle;
    private TextView leftPoint;
    private TextView leftPrice;
    private TextView leftPriceDel;

    /**
     * 右侧
     */
    private RoundView rightContent;
    /**
     * The right-panel views mirror the left ones and are filled from the second entry in the same
     * way.
     */
    private ImageView rightCoverBottom;
    private ImageView rightCover;
    private ImageView rightTagImage;
    private TextView rightTag;
    private TextView rightTitle;
    private TextView rightPoint;
    private TextView rightPrice;
    private TextView rightPriceDel;

    /**
     * 金额格式化
     */
    private String priceFormat;

    /**
     * 主容器
     */
    private View itemContainer;

    /**
     * 当前tab下标
     */
    private int tabPosition;

    public HomeProductStyle1View(@NonNull Context context) {
        this(context, null);
    }

    public HomeProductStyle1View(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeProductStyle1View(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
        initViews();
    }

    /**
     * 设置自身布局参数
     */
    private void initLayout() {
        // If no params are set yet, new FrameLayout params are created. Otherwise the existing
        // ones are forced to full width and content height. priceFormat is also read here so it is
        // ready before any bind.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams == null) {
            // 初始化布局参数
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        } else {
            // 指定布局宽高
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // 设置布局参数
        setLayoutParams(layoutParams);
        // 格式化字符串
        priceFormat = getResources().getString(R.string.store_sku_price);
    }

    /**
     * 创建子view
     */
    private void initViews() {
        // Inflated with attachToRoot false and added at the end, so the layout root keeps its own
        // params. It is remembered as itemContainer, the view that bind hides or shows.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.store_view_home_product_style1, this, false);
        // 标题
        titleView = rootView.findViewById(R.id.tv_title);
        titleView.getPaint().setFakeBoldText(true);
        // 内容
        contentAll = rootView.findViewById(R.id.ll_all_content);
        /// 左侧
        leftContent = rootView.findViewById(R.id.view_content_all_left);
        leftContent.setRadius(com.lanmenix.base.R.dimen.dp_12);
        // The click handlers read the tag that bind sets. Until bind runs the tag is null and taps
        // do nothing.
        leftContent.setOnClickListener((v) -> onLeftClick(v));
        leftCoverBottom = rootView.findViewById(R.id.iv_cover_bottom_left);
        leftTagImage = rootView.findViewById(R.id.iv_left_tag);
        leftTag = rootView.findViewById(R.id.tv_left_tag);
        leftTitle = rootView.findViewById(R.id.tv_title_left);
        leftTitle.getPaint().setFakeBoldText(true);
        leftPoint = rootView.findViewById(R.id.tv_point_left);
        leftCover = rootView.findViewById(R.id.iv_cover_left);
        leftPrice = rootView.findViewById(R.id.tv_price_left);
        leftPrice.getPaint().setFakeBoldText(true);
        leftPriceDel = rootView.findViewById(R.id.tv_price_del_left);
        // setFlags replaces all of the paint's flags, so anti-aliasing is set again alongside
        // strike-through for the crossed-out original price.
        leftPriceDel.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        /// 右侧
        rightContent = rootView.findViewById(R.id.view_content_all_right);
        rightContent.setRadius(com.lanmenix.base.R.dimen.dp_12);
        rightContent.setOnClickListener((v) -> onRightClick(v));
        rightCoverBottom = rootView.findViewById(R.id.iv_cover_bottom_right);
        rightTagImage = rootView.findViewById(R.id.iv_right_tag);
        rightTag = rootView.findViewById(R.id.tv_right_tag);
        rightTitle = rootView.findViewById(R.id.tv_title_right);
        rightTitle.getPaint().setFakeBoldText(true);
        rightPoint = rootView.findViewById(R.id.tv_point_right);
        rightCover = rootView.findViewById(R.id.iv_cover_right);
        rightPrice = rootView.findViewById(R.id.tv_price_right);
        rightPrice.getPaint().setFakeBoldText(true);
        rightPriceDel = rootView.findViewById(R.id.tv_price_del_right);
        rightPriceDel.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        itemContainer = rootView;
        addView(rootView);
    }

    /**
     * 打开商品详情
     */
    private void openItem(HomeItemContentEntity item, int position) {
        // Logs the click, then navigates with redirect type "3" and the homeImageText source.
        // position is passed through as given (1 for left, 2 for right), while tabCodePosition
        // comes from the last bind.
        if (item == null) {
            return;
        }
        // 统计
        String logTag = RmStoreActivityStartHelper.get().getLogTag("3", item.resource);
        HashMap<String, String> map = StatisticsParamsBuilder.getInstance().buildClickEvent(logTag, StoreUserSession.getInstance().isLoggedIn()).put("tabCodePosition", String.valueOf(tabPosition)).put("position", String.valueOf(position)).build();
        RmStoreStatisticsHelper.getInstance().onEvent("homePicturesTextV2", "main", map);
        // 跳转
        RmStoreActivityStartHelper.get().start((Activity) getContext(), "3", item.resource, item.getExtra(), "homeImageText");
    }

    /**
     * 点击左侧
     */
    private void onLeftClick(View view) {
        Object tag = view.getTag();
        if (tag == null) {
            return;
        }
        // Only a HomeItemContentEntity tag counts; any other tag is ignored, the same as a missing
        // one.
        if (tag instanceof HomeItemContentEntity) {
            HomeItemContentEntity item = (HomeItemContentEntity) tag;
            openItem(item, 1);
        }
    }

    /**
     * 点击右侧
     */
    private void onRightClick(View view) {
        Object tag = view.getTag();
        if (tag == null) {
            return;
        }
        if (tag instanceof HomeItemContentEntity) {
            HomeItemContentEntity item = (HomeItemContentEntity) tag;
            // Same path as the left panel, reported as position 2.
            openItem(item, 2);
        }
    }

    /**
     * 绑定数据
     */
    public void bind(HomeItemEntity item) {
        if (item == null || TextUtils.isEmpty(item.content)) {
            // Missing content hides the inflated content rather than this FrameLayout itself.
            itemContainer.setVisibility(GONE);
            return;
        }
        // Kept for the click reports made after this bind.
        tabPosition = item.tabCodePosition;
        // 解析data
        List<HomeItemContentEntity> items = JsonUtil2.fromJsonArray(item.content, HomeItemContentEntity.class);
        // Both panels need an entry, so fewer than two entries hides the card; entries after the
        // second are ignored.
        if (items == null || items.size() < 2) {
            itemContainer.setVisibility(GONE);
            return;
        }
        itemContainer.setVisibility(VISIBLE);
        // The horizontal margin defaults to 8dp only when common is null; a common with
        // horizontalSpace 0 gives no margin. The bottom gap instead treats both null and 0 as 8dp;
        // for example, verticalSpace 12 gives dp2px(12) of bottom padding.
        int margin = DensityUtil.dp2px(item.common == null ? 8 : item.common.horizontalSpace);
        float offset = item.common == null || item.common.verticalSpace == 0 ? 8 : item.common.verticalSpace;
        setPadding(0, 0, 0, DensityUtil.dp2px(offset));
        setBackgroundColor(item.common == null ? getResources().getColor(R.color.store_color_f9f9f9) : Color.parseColor(item.common.getBackgroundWithF9()));
        // 计算容器高度
        float height = (ScreenUtils.getScreenWidth() - 2 * margin - DensityUtil.dp2px(8)) * 0.35119048f;
        ViewGroup.LayoutParams layoutParams = contentAll.getLayoutParams();
        // The height and side margins are written into the container's existing params, and only
        // when it has params.
        if (layoutParams != null) {
            layoutParams.height = (int) height;
            ((MarginLayoutParams) layoutParams).leftMargin = margin;
            ((MarginLayoutParams) layoutParams).rightMargin = margin;
        }

        // 标题
        if (item.common == null || TextUtils.isEmpty(item.common.title)) {
            // Each branch sets visibility, colour and text, so a rebound view carries nothing over
            // from the previous item.
            titleView.setVisibility(GONE);
            titleView.setTextColor(getResources().getColor(com.lanmenix.base.R.color.black));
            titleView.setText("");
        } else {
            titleView.setVisibility(VISIBLE);
            // isCenter chooses centred text; otherwise the title starts at the leading edge,
            // vertically centred.
            titleView.setGravity(item.common.isCenter() ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL);
            titleView.setTextColor(Color.parseColor(item.common.getTitleColor()));
            titleView.setText(item.common.title);
        }

        /// 左侧
        HomeItemContentEntity leftItem = items.get(0);
        // onLeftClick reads this tag, so it is set on every successful bind.
        leftContent.setTag(leftItem);
        // 标签
        if (leftItem.tagType == 2 || leftItem.tagType == 3) {
            // tagType 2 shows the new-product text in white on one background, and tagType 3 shows
            // the hot-product text in black on another. Any other type hides the text tag.
            leftTag.setVisibility(VISIBLE);
            if (leftItem.tagType == 2) {
                leftTag.setText(R.string.store_new_product);
                leftTag.setTextColor(Color.WHITE);
                leftTag.setBackgroundResource(R.drawable.store_common_tag_tl12_br8_000000);
            } else {
                leftTag.setText(R.string.store_hot_product);
                leftTag.setTextColor(Color.BLACK);
                leftTag.setBackgroundResource(R.drawable.store_common_tag_tl12_br8_ffc915);
            }
        } else {
            leftTag.setVisibility(GONE);
        }
        // 标签图标
        if (leftItem.tagType == 4 && !TextUtils.isEmpty(leftItem.tagImageUrl)) {
            // tagType 4 with a non-empty URL shows an image tag instead. ImageInfo is given a 33
            // by 16 reference size and a 16dp height to size the view before the URL loads. Every
            // other case hides it.
            leftTagImage.setVisibility(VISIBLE);
            float tagWidth = 33;
            float tagHeight = 16;
            ImageInfo imageInfo = new ImageInfo(leftItem.tagImageUrl).dealWH(tagWidth, tagHeight);
            imageInfo.refreshViewWHByHeight(leftTagImage, DensityUtil.dp2px(tagHeight));
            ImageLoader2.getInstance().loadUrl(getContext(), leftItem.tagImageUrl, leftTagImage);
        } else {
            leftTagImage.setVisibility(GONE);
        }
        // 图片
        if (leftItem.picType == 1) {
            // picType 1 uses leftCoverBottom and any other value uses leftCover; the unused view
            // is hidden.
            leftCoverBottom.setVisibility(VISIBLE);
            leftCover.setVisibility(GONE);
            ImageLoader2.getInstance().loadUrl(getContext(), leftItem.image, leftCoverBottom);
        } else {
            leftCoverBottom.setVisibility(GONE);
            leftCover.setVisibility(VISIBLE);
            ImageLoader2.getInstance().loadUrl(getContext(), leftItem.image, leftCover);
        }
        // 名称
        leftTitle.setTextColor(Color.parseColor(leftItem.getTitleColorWithBlack()));
        // The name and both prices use the title colour, while the selling point has its own
        // colour. Each colour string goes through Color.parseColor, which throws on text it cannot
        // parse.
        leftTitle.setText(leftItem.productName);
        // 卖点
        leftPoint.setTextColor(Color.parseColor(leftItem.getSalePointColorWith66()));
        leftPoint.setText(leftItem.point);
        // 价格
        leftPrice.setTextColor(Color.parseColor(leftItem.getTitleColorWithBlack()));
        leftPriceDel.setTextColor(Color.parseColor(leftItem.getTitleColorWithBlack()));
        // A new reservation whose price is pending shows newBookingShowContent in place of a price
        // and hides the crossed-out price.
        if (leftItem.isNewReserve && leftItem.isPricePendingDisplay) {
            leftPrice.setText(leftItem.newBookingShowContent);
            leftPriceDel.setVisibility(GONE);
        } else {
            // Otherwise both prices go through priceFormat with the region's currency symbol and
            // the formatted amount. The original price is shown only when hasOriginPrice is true.
            leftPrice.setText(String.format(priceFormat, RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(leftItem.getCurrentPrice())));
            leftPriceDel.setVisibility(leftItem.hasOriginPrice() ? VISIBLE : GONE);
            leftPriceDel.setText(String.format(priceFormat, RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(leftItem.getOriginalPrice())));
        }
        // 右侧
        HomeItemContentEntity rightItem = items.get(1);
        // The right panel repeats the left-panel steps on the second entry; this tag feeds
        // onRightClick and position 2.
        rightContent.setTag(rightItem);
        // 标签
        if (rightItem.tagType == 2 || rightItem.tagType == 3) {
            rightTag.setVisibility(VISIBLE);
            if (rightItem.tagType == 2) {
                rightTag.setText(R.string.store_new_product);
                rightTag.setTextColor(Color.WHITE);
                rightTag.setBackgroundResource(R.drawable.store_common_tag_tl12_br8_000000);
            } else {
                rightTag.setText(R.string.store_hot_product);
                rightTag.setTextColor(Color.BLACK);
                rightTag.setBackgroundResource(R.drawable.store_common_tag_tl12_br8_ffc915);
            }
        } else {
            rightTag.setVisibility(GONE);
        }
        // 标签图标
        if (rightItem.tagType == 4 && !TextUtils.isEmpty(rightItem.tagImageUrl)) {
            rightTagImage.setVisibility(VISIBLE);
            float tagWidth = 33;
            float tagHeight = 16;
            ImageInfo imageInfo = new ImageInfo(rightItem.tagImageUrl).dealWH(tagWidth, tagHeight);
            imageInfo.refreshViewWHByHeight(rightTagImage, DensityUtil.dp2px(tagHeight));
            ImageLoader2.getInstance().loadUrl(getContext(), rightItem.tagImageUrl, rightTagImage);
        } else {
            rightTagImage.setVisibility(GONE);
        }
        // 图片
        if (rightItem.picType == 1) {
            // Same picType rule as the left panel: 1 selects rightCoverBottom, any other value
            // selects rightCover.
            rightCoverBottom.setVisibility(VISIBLE);
            rightCover.setVisibility(GONE);
            ImageLoader2.getInstance().loadUrl(getContext(), rightItem.image, rightCoverBottom);
        } else {
            rightCoverBottom.setVisibility(GONE);
            rightCover.setVisibility(VISIBLE);
            ImageLoader2.getInstance().loadUrl(getContext(), rightItem.image, rightCover);
        }
        // 名称
        rightTitle.setTextColor(Color.parseColor(rightItem.getTitleColorWithBlack()));
        rightTitle.setText(rightItem.productName);
        // 卖点
        rightPoint.setTextColor(Color.parseColor(rightItem.getSalePointColorWith66()));
        rightPoint.setText(rightItem.point);
        // 价格
        rightPrice.setTextColor(Color.parseColor(rightItem.getTitleColorWithBlack()));
        rightPriceDel.setTextColor(Color.parseColor(rightItem.getTitleColorWithBlack()));
        // Same pending-price rule as the left panel: reservation text replaces the price and the
        // crossed-out price is hidden.
        if (rightItem.isNewReserve && rightItem.isPricePendingDisplay) {
            rightPrice.setText(rightItem.newBookingShowContent);
            rightPriceDel.setVisibility(GONE);
        } else {
            rightPrice.setText(String.format(priceFormat, RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(rightItem.getCurrentPrice())));
            rightPriceDel.setVisibility(rightItem.hasOriginPrice() ? VISIBLE : GONE);
            rightPriceDel.setText(String.format(priceFormat, RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(rightItem.getOriginalPrice())));
        }
    }
}
