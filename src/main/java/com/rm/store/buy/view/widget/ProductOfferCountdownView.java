/*
 * Product-detail strip for a limited-time offer. init stacks three children vertically, all hidden
 * at first: a hint card, a title image and a countdown card. bindOffer hides all three, then
 * checks against server time that the offer is running. If it is, it shows either the hint card
 * (promotion type 1) or the title image (type 2), plus the countdown card. The countdown card
 * shows the price and a timer from startCountdown, which ticks each second and reports the end
 * through CountdownChangeListener. Taps on the price, arrow and MRP icon go to OfferViewListener.
 * Taps on the hint card or title image open FlashDealsActivity.
 */
package com.rm.store.buy.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.DensityUtil;
import com.lanmenix.base.util.ScreenUtils;
import com.lanmenix.base.util.TextSizeConfig;
import com.lanmenix.base.widget.ArrowView;
import com.rm.store.R;
import com.rm.store.buy.model.entity.SkuEntity;
import com.rm.store.buy.model.entity.SkuLimitOfferEntity;
import com.rm.store.buy.view.FlashDealsActivity;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;
import com.rm.store.common.other.ServerTimeSync;

/**
 * 商品详情 - 限时活动条目
 */
public class ProductOfferCountdownView extends LinearLayout {

    /**
     * Last SKU passed to bindOffer; onCouponHintClick reads it to decide whether a price tap is
     * forwarded.
     */
    private SkuEntity sku;

    private ImageView offerBackground;
    private ImageView offerIcon;
    private TextView offerTitle;
    private TextView offerDescription;
    private ConstraintLayout offerContainer;

    private ImageView titleImage;
    private FrameLayout countdownContainer;
    private ImageView countdownBackground;
    private TextView countdownPrice;
    private LinearLayout couponHintArrow;
    private TextView countdownPriceOrigin;
    private LinearLayout priceReduction;
    private TextView priceReductionText;
    private ImageView mrpPriceInfo;
    private LinearLayout countdownTimeLayout;
    private TextView countdownDay;
    private TextView countdownHour;
    private TextView countdownMinute;
    private TextView countdownSecond;

    /**
     * Running timer, if any; startCountdown cancels the previous one first, so at most one runs.
     */
    private CountDownTimer countDownTimer;
    /**
     * Price shown struck through in the countdown card, taken from bindOffer.
     */
    private float originPrice;

    /**
     * dp_8 in pixels; both cards are the screen width minus this margin on each side.
     */
    private int margin;

    private OfferViewListener viewClickListener;
    private CountdownChangeListener countdownChangeListener;

    public ProductOfferCountdownView(Context context) {
        super(context);
        init();
    }

    public ProductOfferCountdownView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProductOfferCountdownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void initCountdownView() {
        // Height is 14/90 of the width; for example, a 1080 px screen with a 24 px margin gives
        // width 1032 and height (int)(1032 × 14 / 90) = 160.
        int countdownWidth = ScreenUtils.getScreenWidth() - margin * 2;
        int countdownHeight = (int) (countdownWidth * (14.0 / 90.0));

        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.store_view_product_details_offer_countdown, this, false);

        countdownContainer = rootView.findViewById(R.id.rl_countdown_all);
        countdownBackground = rootView.findViewById(R.id.iv_countdown_background);
        countdownPrice = rootView.findViewById(R.id.tv_countdown_price);
        countdownPrice.getPaint().setFakeBoldText(true);
        countdownPrice.setOnClickListener(this::onCouponHintClick);

        couponHintArrow = rootView.findViewById(R.id.ll_limit_offer_coupon_price_hint_arrow);
        couponHintArrow.setOnClickListener(this::onArrowClick);

        TextView couponView = rootView.findViewById(R.id.tv_limit_offer_coupon_price_hint_arrow);
        couponView.getPaint().setFakeBoldText(true);

        ArrowView arrowView = rootView.findViewById(R.id.iv_limit_offer_coupon_price_hint_arrow);
        arrowView.setColor(getResources().getColor(com.lanmenix.base.R.color.color_000000));
        arrowView.setLineWidth(getResources().getDimension(com.lanmenix.base.R.dimen.dp_1));

        countdownPriceOrigin = rootView.findViewById(R.id.tv_countdown_price_origin);
        // setFlags replaces all paint flags, leaving only strike-through and anti-aliasing.
        countdownPriceOrigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        priceReduction = rootView.findViewById(R.id.ll_price_reduction);
        priceReductionText = rootView.findViewById(R.id.tv_price_reduction);
        priceReductionText.getPaint().setFakeBoldText(true);

        mrpPriceInfo = rootView.findViewById(R.id.iv_countdown_mrp_price_info);
        mrpPriceInfo.setOnClickListener(this::onMrpInfoClick);
        countdownTimeLayout = rootView.findViewById(R.id.ll_countdown_countdown);
        TextView countdownTitle = rootView.findViewById(R.id.tv_countdown_countdown_title);
        countdownTitle.getPaint().setFakeBoldText(true);
        countdownDay = rootView.findViewById(R.id.tv_countdown_day);
        countdownHour = rootView.findViewById(R.id.tv_countdown_hour);
        countdownHour.getPaint().setFakeBoldText(true);
        countdownMinute = rootView.findViewById(R.id.tv_countdown_minute);
        countdownMinute.getPaint().setFakeBoldText(true);
        countdownSecond = rootView.findViewById(R.id.tv_countdown_second);
        countdownSecond.getPaint().setFakeBoldText(true);
        addView(rootView);

        // The params come from inflating against this LinearLayout, so the cast to
        // MarginLayoutParams holds. The −8 dp top margin pulls the countdown card up over the view
        // above it.
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = countdownWidth;
            layoutParams.height = countdownHeight;
            ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = DensityUtil.dp2px(-8.0F);
            rootView.setLayoutParams(layoutParams);
        }
        countdownContainer.setVisibility(View.GONE);
    }

    private void initOfferHintView() {
        int hintWidth = ScreenUtils.getScreenWidth() - margin * 2;
        // Height is 16/90 of the width; with a width of 1032 px that is (int)183.46 = 183.
        int hintHeight = (int) (hintWidth * (16.0 / 90.0));

        View hintRootView = LayoutInflater.from(getContext()).inflate(R.layout.store_view_product_details_offer_hint, this, false);
        hintRootView.setOnClickListener(this::onOfferHintClick);
        offerContainer = hintRootView.findViewById(R.id.ll_offer_all);
        offerBackground = hintRootView.findViewById(R.id.iv_offer_background);
        offerIcon = hintRootView.findViewById(R.id.iv_offer_icon);
        offerTitle = hintRootView.findViewById(R.id.tv_offer_title);
        offerTitle.getPaint().setFakeBoldText(true);
        offerDescription = hintRootView.findViewById(R.id.tv_offer_description);
        addView(hintRootView);

        ViewGroup.LayoutParams layoutParams = hintRootView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = hintWidth;
            layoutParams.height = hintHeight;
            hintRootView.setLayoutParams(layoutParams);
        }
        offerContainer.setVisibility(View.GONE);

        // Built in code at the same size as the hint card and stretched with FIT_XY. It sits
        // between the hint card and the countdown card because initCountdownView runs after this
        // method.
        titleImage = new ImageView(getContext());
        titleImage.setOnClickListener(this::onTitleImageClick);
        LayoutParams params = new LayoutParams(hintWidth, hintHeight);
        params.leftMargin = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_0);
        params.rightMargin = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_0);
        titleImage.setLayoutParams(params);
        titleImage.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(titleImage);
        titleImage.setVisibility(View.GONE);
    }

    private void init() {
        try {
            // margin must be set before the two init methods, since both size their cards from it.
            margin = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_8);
            setOrientation(LinearLayout.VERTICAL);
            setBackground(getResources().getDrawable(R.drawable.store_common_gradient_ff4d64_fa3239));
            initOfferHintView();
            initCountdownView();
        } catch (Exception e) {
        }
    }

    private void onCouponHintClick(View view) {
        // Tapping the price is forwarded only when the SKU has a coupon price, while the arrow
        // forwards whenever a listener is set.
        if (sku == null || !sku.isHaveCouponPrice() || viewClickListener == null) {
            return;
        }
        viewClickListener.onCouponClick();
    }

    private void onArrowClick(View view) {
        if (viewClickListener == null) {
            return;
        }
        viewClickListener.onCouponClick();
    }

    private void onMrpInfoClick(View view) {
        notifyViewClick(mrpPriceInfo);
    }

    private void onOfferHintClick(View view) {
        // Both the hint card and the title image need an Activity context for this cast.
        FlashDealsActivity.start((Activity) getContext());
    }

    private void onTitleImageClick(View view) {
        FlashDealsActivity.start((Activity) getContext());
    }

    private void updateCountdownText(long time) {
        if (countdownTimeLayout == null) {
            return;
        }
        // A time of zero or less hides the timer row and clears hours, minutes and seconds.
        if (time <= 0) {
            countdownTimeLayout.setVisibility(GONE);
            countdownHour.setText("");
            countdownMinute.setText("");
            countdownSecond.setText("");
            return;
        }
        countdownTimeLayout.setVisibility(VISIBLE);
        // Splits milliseconds into parts; for example, 90 061 000 ms gives 1 day, 1 hour, 1 minute
        // and 1 second.
        long day = time / (24 * 60 * 60 * 1000);
        long hour = (time - (day * 24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
        long mIn = (time - (day * 24 * 60 * 60 * 1000) - (hour * 60 * 60 * 1000)) / (60 * 1000);
        long second = (time - (day * 24 * 60 * 60 * 1000) - (hour * 60 * 60 * 1000) - (mIn * 60 * 1000)) / 1000;
        // The day label is hidden at zero days; one day uses the singular format and more uses the
        // plural format.
        countdownDay.setVisibility(day > 0 ? View.VISIBLE : View.GONE);
        if (day <= 1) {
            countdownDay.setText(String.format(getResources().getString(R.string.store_day_format), String.valueOf(day)));
        } else {
            countdownDay.setText(String.format(getResources().getString(R.string.store_days_format), String.valueOf(day)));
        }

        // Hours, minutes and seconds are padded to two digits, so 5 shows as "05".
        countdownHour.setText(hour < 10 ? "0" + hour : String.valueOf(hour));
        countdownMinute.setText(mIn < 10 ? "0" + mIn : String.valueOf(mIn));
        countdownSecond.setText(second < 10 ? "0" + second : String.valueOf(second));
    }

    private void bindCountdown(SkuEntity sku) {
        if (sku == null || sku.actLimitOfferConfig == null) {
            return;
        }
        SkuLimitOfferEntity offerEntity = sku.actLimitOfferConfig;
        countdownContainer.setVisibility(View.VISIBLE);

        ImageLoader2.getInstance().loadUrl(getContext(), offerEntity.countdownBackgroundImage, countdownBackground);

        // Shows the coupon price when the SKU has one, or 0 when useCouponPrice is null; otherwise
        // it shows the offer's actPrice. The text size and the arrow follow the same choice.
        float price = 0;
        if (sku.isHaveCouponPrice()) {
            if (sku.useCouponPrice == null) {
                price = 0;
            } else {
                price = sku.useCouponPrice;
            }
        } else {
            price = offerEntity.actPrice;
        }
        countdownPrice.setText(String.format(getContext().getResources().getString(R.string.store_sku_price), RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(price)));
        countdownPrice.setTextSize(sku.isHaveCouponPrice() ? TextSizeConfig.couponPriceTextSize : TextSizeConfig.actPriceTextSize);
        couponHintArrow.setVisibility(sku.isHaveCouponPrice() ? View.VISIBLE : View.GONE);

        countdownPriceOrigin.setText(String.format(getContext().getResources().getString(R.string.store_sku_price), RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(originPrice)));

        // Called only from bindOffer after it has required actStatus to be 1, so here the
        // reduction badge depends only on hasPriceReduction.
        if (sku.hasPriceReduction() && offerEntity.actStatus != 0) {
            priceReduction.setVisibility(View.VISIBLE);
            priceReductionText.setText(sku.getPriceReductionSpan());
        } else {
            priceReduction.setVisibility(View.GONE);
        }
        // The MRP info icon appears only when mrpPrice is positive.
        mrpPriceInfo.setVisibility(sku.mrpPrice > 0 ? VISIBLE : GONE);
        startCountdown(offerEntity.endTime);
    }

    private void bindTitleImage(SkuLimitOfferEntity offerEntity) {
        if (offerEntity == null) {
            return;
        }
        titleImage.setVisibility(View.VISIBLE);
        // Clears the old image to transparent so a previous offer's picture isn't shown while the
        // new one loads.
        titleImage.setImageResource(com.lanmenix.base.R.color.transparent);
        ImageLoader2.getInstance().loadUrl(getContext(), offerEntity.titleImage, titleImage);
    }

    private void bindOfferHint(SkuLimitOfferEntity offerEntity) {
        if (offerEntity == null) {
            return;
        }

        offerContainer.setVisibility(View.VISIBLE);

        // Without a background image, the whole view's background becomes a left-to-right gradient
        // from the offer's start and end colours, which must be strings Color.parseColor accepts.
        // With an image, the default red gradient is restored.
        if (TextUtils.isEmpty(offerEntity.backgroundImage)) {
            int startColor = Color.parseColor(offerEntity.getStartColor());
            int endColor = Color.parseColor(offerEntity.getEndColor());
            int[] colors = new int[]{startColor, endColor};
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            setBackground(gradientDrawable);
        } else {
            setBackground(getResources().getDrawable(R.drawable.store_common_gradient_ff4d64_fa3239));
        }

        ImageLoader2.getInstance().loadUrl(getContext(), offerEntity.backgroundImage, offerBackground);
        ImageLoader2.getInstance().loadUrl(getContext(), offerEntity.titleImage, offerIcon);

        offerTitle.setText(offerEntity.subtitleOne);
        // The description line is hidden when subtitleTwo is empty.
        offerDescription.setVisibility(TextUtils.isEmpty(offerEntity.subtitleTwo) ? GONE : VISIBLE);
        offerDescription.setText(offerEntity.subtitleTwo);
    }

    private void notifyViewClick(View view) {
        if (viewClickListener == null) {
            return;
        }
        viewClickListener.onViewClick(view);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public interface OfferViewListener {
        void onViewClick(View view);

        void onCouponClick();
    }

    public interface CountdownChangeListener {
        void onFinish();
    }

    /**
     * All three sections are hidden first, so an earlier offer does not stay on screen. They stay
     * hidden when there is no config, when the countdown is flagged hidden, when the status is not
     * 1, or when server time is before the start or at or after the end.
     */
    public void bindOffer(SkuEntity sku, float originPrice) {
        this.sku = sku;
        this.originPrice = originPrice;
        offerContainer.setVisibility(View.GONE);
        titleImage.setVisibility(View.GONE);
        countdownContainer.setVisibility(View.GONE);
        if (sku == null || sku.actLimitOfferConfig == null) {
            return;
        }
        SkuLimitOfferEntity offerEntity = sku.actLimitOfferConfig;
        if (offerEntity.isHideCountdown
                || offerEntity.actStatus != 1
                || offerEntity.startTime > ServerTimeSync.getInstance().getServerTime()
                || offerEntity.endTime <= ServerTimeSync.getInstance().getServerTime()) {
            return;
        }

        // Any promotion type other than 1 or 2 leaves the strip empty.
        if (offerEntity.promotionType == 1) {
            bindOfferHint(offerEntity);
            bindCountdown(sku);
        } else if (offerEntity.promotionType == 2) {
            bindTitleImage(offerEntity);
            bindCountdown(sku);
        }
    }

    public void setOnCountdownChangeListener(CountdownChangeListener countdownChangeListener) {
        this.countdownChangeListener = countdownChangeListener;
    }

    public void setViewClickListener(OfferViewListener viewClickListener) {
        this.viewClickListener = viewClickListener;
    }

    public void startCountdown(long endTime) {
        // Returns when the countdown views were never built.
        if (countdownHour == null) {
            return;
        }
        cancelCountdown();
        updateCountdownText(0);
        // One second is added to the remaining time; for example, 5000 ms left gives a 6000 ms
        // timer. A result of zero or less leaves the timer hidden by the earlier call with 0.
        long delayTime = endTime - (ServerTimeSync.getInstance().getServerTime()) + 1000;

        if (delayTime <= 0) {
            return;
        }
        updateCountdownText(delayTime);
        // Ticks every 1000 ms, counting down from delayTime.
        countDownTimer = new CountDownTimer(delayTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (countdownTimeLayout == null) {
                    return;
                }
                // The server clock is checked on each tick, so the timer finishes on time even if
                // the local timer drifts from server time. It is stopped first, so onFinish runs
                // once.
                if (ServerTimeSync.getInstance().getServerTime() >= endTime) {
                    cancel();
                    onFinish();
                } else {
                    updateCountdownText(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                // At the end the timer row is hidden, then the countdown listener is told.
                if (countdownTimeLayout != null) {
                    updateCountdownText(0);
                }
                if (countdownChangeListener != null) {
                    countdownChangeListener.onFinish();
                }
            }
        };
        countDownTimer.start();
    }

    public void cancelCountdown() {
        // Cancels and drops the timer; calling again does nothing.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
