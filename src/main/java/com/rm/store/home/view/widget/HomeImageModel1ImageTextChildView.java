/*
 * Renders the text overlay of one carousel page: a tag, a text or image title, a subtitle, selling
 * points, a price row and a buy button. The views are inflated once from a layout and filled by
 * bindData. bindData hides the whole view unless the entity has an image-and-text config with a
 * non-empty title. It places the view at the top or bottom of its parent by a margin scaled from a
 * 360-wide design, and picks black or white text from the entity's brightBackground flag. Entities
 * whose redirectType is "3" instead take gradient colours from the config for the subtitle, the
 * selling points and the button. The price row shows booking text, config text or formatted
 * current and original prices, in that order of precedence.
 */
package com.rm.store.home.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmenix.base.R;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.image.entity.ImageInfo;
import com.lanmenix.base.util.DensityUtil;
import com.lanmenix.base.util.GradientDrawableUtil;
import com.lanmenix.base.util.GradientTextUtil;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;
import com.rm.store.home.model.entity.HomeItemContentEntity;
import com.rm.store.home.model.entity.HomeItemContentImageTextEntity;

/**
 * desc   : 首页模块1图文控件子view
 */
public class HomeImageModel1ImageTextChildView extends FrameLayout {
    /**
     * Vertical content column; its gravity is set from the config's transverse value.
     */
    private LinearLayout contentLayout;
    private TextView tagView;
    private TextView titleView;
    private ImageView titleImageView;
    private TextView subtitleView;
    private TextView sellingPointsView;
    private View priceLayout;
    private TextView fromInView;
    private TextView fromCnView;
    private TextView priceView;
    private TextView originalPriceView;
    private TextView buyNowView;

    /**
     * Colours, button backgrounds and the price format are loaded once in initResources, so each
     * bindData call only picks between them.
     */
    private int blackColor;
    private int whiteColor;
    private Drawable blackButtonBackground;
    private Drawable whiteButtonBackground;
    /**
     * Format string applied with the currency symbol and the formatted price, in that order.
     */
    private String priceFormat;

    public HomeImageModel1ImageTextChildView(@NonNull Context context) {
        this(context, null, 0);
    }

    public HomeImageModel1ImageTextChildView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeImageModel1ImageTextChildView(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Resources load before the views; bindData relies on both.
        initResources();
        initViews();
    }

    private void initResources() {
        whiteColor = getContext().getResources().getColor(R.color.color_ffffff);
        blackColor = getContext().getResources().getColor(R.color.color_000000);
        whiteButtonBackground = getContext().getResources().getDrawable(
                com.rm.store.R.drawable.store_common_radius40_ffffff);
        blackButtonBackground = getContext().getResources().getDrawable(
                com.rm.store.R.drawable.store_common_radius40_000000);
        priceFormat = getContext().getResources().getString(com.rm.store.R.string.store_sku_price);
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated without a parent, so the layout root's own layout attributes are not applied;
        // addView then gives it this frame's default params.
        View rootView = inflater.inflate(com.rm.store.R.layout.store_view_home_image_model1_image_text_child,
                null, false);
        contentLayout = rootView.findViewById(com.rm.store.R.id.ll_content_all);
        tagView = rootView.findViewById(com.rm.store.R.id.tv_tag);
        titleView = rootView.findViewById(com.rm.store.R.id.tv_title);
        titleView.getPaint().setFakeBoldText(true);
        titleImageView = rootView.findViewById(com.rm.store.R.id.iv_title);
        subtitleView = rootView.findViewById(com.rm.store.R.id.tv_subtitle);
        sellingPointsView = rootView.findViewById(com.rm.store.R.id.tv_sell_point);
        priceLayout = rootView.findViewById(com.rm.store.R.id.ll_price);
        fromInView = rootView.findViewById(com.rm.store.R.id.tv_from_in);
        fromCnView = rootView.findViewById(com.rm.store.R.id.tv_from_cn);
        priceView = rootView.findViewById(com.rm.store.R.id.tv_price);
        priceView.getPaint().setFakeBoldText(true);
        originalPriceView = rootView.findViewById(com.rm.store.R.id.tv_original_price);
        // setFlags replaces all paint flags, leaving only strike-through and anti-aliasing on the
        // original price.
        originalPriceView.getPaint().setFlags(
                Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        buyNowView = rootView.findViewById(com.rm.store.R.id.tv_buy_now);
        buyNowView.getPaint().setFakeBoldText(true);
        addView(rootView);
    }

    /**
     * cycleWidth is the page width in pixels and only scales the config margin. The view is reused
     * across binds, so every branch sets both text and visibility.
     */
    public void bindData(HomeItemContentEntity itemContentEntity, int cycleWidth) {
        if (itemContentEntity == null || itemContentEntity.imageAndTextConfig == null
                || TextUtils.isEmpty(itemContentEntity.imageAndTextConfig.title)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            HomeItemContentImageTextEntity config = itemContentEntity.imageAndTextConfig;
            // Writes the entity's flag into its config object, changing that object for any other
            // reader of it.
            config.isBrightBackground = itemContentEntity.brightBackground;
            // Placement is adjusted only when params exist, and the cast requires the parent to
            // give FrameLayout params.
            if (getLayoutParams() != null) {
                FrameLayout.LayoutParams params
                        = (FrameLayout.LayoutParams) getLayoutParams();
                // Config margins are on a 360-wide scale: with cycleWidth 1080 the scale is 3, so
                // a margin of 12 becomes 36 px.
                float scale = cycleWidth / 360f;
                float margin = scale * config.margins;
                // longitudinal 2 anchors the overlay to the bottom with the margin below it; any
                // other value anchors it to the top with the margin above.
                if (config.longitudinal == 2) {
                    params.gravity = Gravity.BOTTOM;
                    params.topMargin = 0;
                    params.bottomMargin = (int) margin;
                } else {
                    params.gravity = Gravity.TOP;
                    params.topMargin = (int) margin;
                    params.bottomMargin = 0;
                }
                setLayoutParams(params);
            }
            // transverse 2 centres the content horizontally; any other value aligns it to the
            // start.
            if (config.transverse == 2) {
                contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            } else {
                contentLayout.setGravity(Gravity.START);
            }

            // Text is black on bright backgrounds and white otherwise; the same rule repeats for
            // the other labels.
            tagView.setTextColor((itemContentEntity.brightBackground ? blackColor : whiteColor));
            tagView.setText(config.tags);
            tagView.setVisibility(TextUtils.isEmpty(config.tags) ? GONE : VISIBLE);
            // With titleType 1 the title string is an image URL, with 2 it is text, and any other
            // value hides both title views.
            if (config.titleType == 1) {
                titleView.setVisibility(GONE);
                if (TextUtils.isEmpty(config.title)) {
                    titleImageView.setVisibility(GONE);
                } else {
                    titleImageView.setVisibility(VISIBLE);
                    // The image view's size is set through ImageInfo with 168 and 20 and a 20dp
                    // height before the URL is loaded into it.
                    new ImageInfo(config.title)
                            .dealWH(168f, 20f)
                            .refreshViewWHByHeight(titleImageView, DensityUtil.dp2px(20f));
                    ImageLoader2.getInstance().loadUrl(getContext(), config.title, titleImageView);
                }
            } else if (config.titleType == 2) {
                titleView.setVisibility(View.VISIBLE);
                titleImageView.setVisibility(GONE);
                titleView.setTextColor((itemContentEntity.brightBackground ? blackColor : whiteColor));
                titleView.setText(config.title);
                // Overrides the VISIBLE set above when the title is empty.
                titleView.setVisibility(TextUtils.isEmpty(config.title) ? GONE : VISIBLE);
            } else {
                titleView.setVisibility(GONE);
                titleImageView.setVisibility(GONE);
            }

            // redirectType "3" draws the subtitle with the config's gradient; other types use
            // plain black or white.
            if (itemContentEntity.redirectType.equals("3")) {
                setGradientText(subtitleView, config.subheading, config.getSubTitleDirection(),
                        config.getSubTitleStartColor(), config.getSubTitleEndColor());
            } else {
                subtitleView.setTextColor((itemContentEntity.brightBackground ? blackColor : whiteColor));
                subtitleView.setText(config.subheading);
            }
            // When the subheading is empty, setGradientText returns early and leaves the old text,
            // but the view is hidden here anyway.
            subtitleView.setVisibility(TextUtils.isEmpty(config.subheading) ? GONE : VISIBLE);

            if (itemContentEntity.redirectType.equals("3")) {
                setGradientText(sellingPointsView, config.sellingPoints, config.getSellingPointsDirection(),
                        config.getSellingPointsStartColor(), config.getSellingPointsEndColor());
            } else {
                sellingPointsView.setTextColor((itemContentEntity.brightBackground ? blackColor : whiteColor));
                sellingPointsView.setText(config.sellingPoints);
            }
            sellingPointsView.setVisibility(TextUtils.isEmpty(config.sellingPoints) ? GONE : VISIBLE);

            fromInView.setTextColor((itemContentEntity.brightBackground ? blackColor : whiteColor));
            fromCnView.setTextColor((itemContentEntity.brightBackground ? blackColor : whiteColor));
            priceView.setTextColor((itemContentEntity.brightBackground ? blackColor : whiteColor));
            originalPriceView.setTextColor((itemContentEntity.brightBackground ? blackColor : whiteColor));
            // The price row is hidden for priceType 3 or when the current price is zero or below.
            if (config.priceType == 3 || itemContentEntity.currentPrice <= 0) {
                // 不显示
                priceLayout.setVisibility(GONE);
            } else {
                priceLayout.setVisibility(VISIBLE);
                // The "from" prefix shows only when isFromTo is set: the Chinese variant in the
                // China region, the other variant elsewhere.
                if (!config.isFromTo) {
                    fromInView.setVisibility(GONE);
                    fromCnView.setVisibility(GONE);
                } else {
                    fromInView.setVisibility(RegionHelper.get().isChina() ? GONE : VISIBLE);
                    fromCnView.setVisibility(RegionHelper.get().isChina() ? VISIBLE : GONE);
                }
                // Booking text takes precedence, then config text, then the numeric prices. Both
                // of the first two hide the from labels and the original price, overriding the
                // choice made just above.
                if (itemContentEntity.isNewReserve && itemContentEntity.isPricePendingDisplay) {
                    fromInView.setVisibility(GONE);
                    fromCnView.setVisibility(GONE);
                    priceView.setText(itemContentEntity.newBookingShowContent);
                    originalPriceView.setVisibility(GONE);
                } else if (!TextUtils.isEmpty(config.text)) {
                    fromInView.setVisibility(GONE);
                    fromCnView.setVisibility(GONE);
                    priceView.setText(config.text);
                    originalPriceView.setVisibility(GONE);
                } else {
                    priceView.setText(String.format(priceFormat, RegionConfig.getInstance().getCurrencySymbol(),
                            FormatUtil.formatPrice(itemContentEntity.currentPrice)));
                    originalPriceView.setText(String.format(priceFormat, RegionConfig.getInstance().getCurrencySymbol(),
                            FormatUtil.formatPrice(itemContentEntity.getOriginalPrice())));
                    // The struck-through original price shows only when the entity reports one.
                    originalPriceView.setVisibility(itemContentEntity.hasOriginPrice() ? VISIBLE : GONE);
                }
            }
            // redirectType "3" takes the button's text colour and gradient from the config, with a
            // 40dp corner radius.
            if (itemContentEntity.redirectType.equals("3")) {
                buyNowView.setTextColor(Color.parseColor(config.getButtonTxtColor()));
                GradientDrawableUtil.setGradientBackground(buyNowView, config.getButtonDirection(),
                        config.getButtonStartColor(), config.getButtonEndColor(),
                        getResources().getDimensionPixelOffset(R.dimen.dp_40));
            } else {
                // Colours are inverted against the background: a bright page gets white text on a
                // black button.
                buyNowView.setTextColor((itemContentEntity.brightBackground ? whiteColor : blackColor));
                buyNowView.setBackground((itemContentEntity.brightBackground ? blackButtonBackground : whiteButtonBackground));
            }
            buyNowView.setText(config.buttonDesc);
            // The button is hidden when it has no text or when the reservation config is shown.
            buyNowView.setVisibility(TextUtils.isEmpty(config.buttonDesc)
                    || itemContentEntity.isShowReservationConfig ? GONE : VISIBLE);
        }
    }

    /**
     * Does nothing for empty text or a null view. Otherwise both colour strings go through
     * Color.parseColor, which throws IllegalArgumentException for an unparseable value.
     */
    public void setGradientText(TextView textView, String img,
            int direction, String startColor, String endColor) {
        if (TextUtils.isEmpty(img) || textView == null) {
            return;
        }
        String content = img;
        String startHex = startColor;
        String endHex = endColor;
        CharSequence gradientText = GradientTextUtil.getGradientText(content,
                Color.parseColor(startHex), Color.parseColor(endHex), direction);
        textView.setText(gradientText);
    }
}
