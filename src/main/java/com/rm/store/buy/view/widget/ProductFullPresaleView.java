/*
 * Shows a product page banner for a full-payment presale in one of two modes. bindFullBook uses
 * the SKU's fullBookConfig and counts down to its endTime, while bindPresaleHint uses
 * fullBookHintConfig and counts down to its preSaleHintEndTime. The constructor inflates a
 * countdown section and a process section into this vertical layout. Each bind call cancels any
 * running timer, stores the SKU and its two prices, then fills both sections. Timers measure time
 * left against ServerTimeSync's server clock, report expiry through CountdownChangeListener, and
 * MRP icon taps go out through ViewClickListener.
 */
package com.rm.store.buy.view.widget;

import android.content.Context;
import android.graphics.Paint;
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

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.ScreenUtils;
import com.rm.store.R;
import com.rm.store.buy.model.entity.PresaleHintConfigEntity;
import com.rm.store.buy.model.entity.SkuEntity;
import com.rm.store.buy.model.entity.SkuFullBookEntity;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;
import com.rm.store.common.other.ServerTimeSync;

/**
 * 产品页全额预售Banner
 */
public class ProductFullPresaleView extends LinearLayout {

    /**
     * SKU from the last bind that had a config; updatePrice reads its price reduction and MRP, so
     * it must be set before updatePrice runs.
     */
    private SkuEntity skuEntity;

    private TextView countdownPrice;
    private TextView countdownOriginPrice;
    private LinearLayout priceReductionLayout;
    private TextView priceReductionText;
    private ImageView mrpInfoIcon;
    private LinearLayout countdownLayout;
    private FrameLayout countdownContainer;
    private ImageView countdownBackground;
    private TextView countdownDay;
    private TextView countdownHour;
    private TextView countdownMinute;
    private TextView countdownSecond;
    private TextView countdownTitle;

    private LinearLayout processLayout;
    private TextView presaleTime;
    private TextView presaleDescription;
    private TextView processTitle;
    private TextView prepaidText;
    private TextView processText;
    private ImageView processInfoIcon;

    private CountDownTimer countDownTimer;
    /**
     * Joins the formatted start and end times in the process section; the constructor replaces it
     * with "%1$s - %2$s" after initViews.
     */
    private String formatPattern = "";
    /**
     * Text for the rules dialog; it is only replaced when a process section is shown, so a bind
     * that hides the process keeps the earlier value.
     */
    private String rulesText = "";

    private ViewClickListener viewClickListener;
    private CountdownChangeListener countdownChangeListener;
    private PresaleDescriptionDialog ruleDialog;
    /**
     * Struck-through comparison price, shown only when it is greater than price.
     */
    public float originPrice;
    public float price;

    /**
     * Horizontal inset in pixels, subtracted once per side from the screen width to size the
     * countdown banner.
     */
    private int margin;

    public ProductFullPresaleView(Context context) {
        this(context, null);
    }

    public ProductFullPresaleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductFullPresaleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        formatPattern = "%1$s - %2$s";
    }

    /**
     * Any exception while building the views is caught and dropped, so later fields may stay null;
     * updateCountdown and startCountdown check their views for null before using them.
     */
    private void initViews() {
        try {
            margin = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_8);
            setOrientation(VERTICAL);
            setBackground(getResources().getDrawable(R.drawable.store_common_radius8_f9f9f9));
            inflateCountdownView();
            inflateProcessView();
        } catch (Exception e) {
        }
    }

    private void inflateCountdownView() {
        // The banner spans the screen width minus the margin on each side; e.g. a 1080 px screen
        // with a 24 px margin gives width 1032 and height (int)(1032 × 0.15556) = 160.
        int width = ScreenUtils.getScreenWidth() - margin * 2;
        // 810:126 aspect ratio
        int height = (int) (width * 0.15555555555555556);
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.store_view_product_details_full_presale_countdown, this, false);
        countdownContainer = inflate.findViewById(R.id.rl_countdown_all);
        countdownBackground = inflate.findViewById(R.id.iv_countdown_background);
        TextView countdownPresale = inflate.findViewById(R.id.tv_countdown_presale);
        countdownPresale.getPaint().setFakeBoldText(true);
        countdownPrice = inflate.findViewById(R.id.tv_countdown_price);
        countdownOriginPrice = inflate.findViewById(R.id.tv_countdown_price_origin);
        countdownOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 中划线
        priceReductionLayout = inflate.findViewById(R.id.ll_price_reduction);
        priceReductionText = inflate.findViewById(R.id.tv_price_reduction);
        priceReductionText.getPaint().setFakeBoldText(true);
        mrpInfoIcon = inflate.findViewById(R.id.iv_countdown_mrp_price_info);
        // MRP icon taps only forward the icon to viewClickListener; this view opens nothing
        // itself.
        mrpInfoIcon.setOnClickListener(this::onMrpInfoClick);

        countdownLayout = inflate.findViewById(R.id.ll_countdown_countdown);
        countdownTitle = inflate.findViewById(R.id.tv_countdown_title);
        countdownTitle.getPaint().setFakeBoldText(true);
        countdownDay = inflate.findViewById(R.id.tv_countdown_day);
        countdownHour = inflate.findViewById(R.id.tv_countdown_hour);
        countdownHour.getPaint().setFakeBoldText(true);
        countdownMinute = inflate.findViewById(R.id.tv_countdown_minute);
        countdownMinute.getPaint().setFakeBoldText(true);
        countdownSecond = inflate.findViewById(R.id.tv_countdown_second);
        countdownSecond.getPaint().setFakeBoldText(true);
        addView(inflate);
        // Inflating with this view as root but not attached gives the child LinearLayout params,
        // which are then resized to the computed banner size.
        ViewGroup.LayoutParams layoutParams = inflate.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = width;
            layoutParams.height = height;
            inflate.setLayoutParams(layoutParams);
        }
    }

    private void inflateProcessView() {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.store_view_product_details_full_presale_process, this, false);
        processLayout = inflate.findViewById(R.id.cl_process);
        presaleTime = inflate.findViewById(R.id.tv_presale_time);
        presaleDescription = inflate.findViewById(R.id.tv_presale_description);
        processTitle = inflate.findViewById(R.id.tv_process_title);
        processTitle.getPaint().setFakeBoldText(true);
        prepaidText = inflate.findViewById(R.id.tv_prepaid);
        prepaidText.getPaint().setFakeBoldText(true);
        processText = inflate.findViewById(R.id.tv_process);
        processText.getPaint().setFakeBoldText(true);
        processInfoIcon = inflate.findViewById(R.id.iv_process_info);
        processInfoIcon.setOnClickListener(this::onProcessInfoClick);
        addView(inflate);
    }

    private void onMrpInfoClick(View view) {
        notifyViewClick(mrpInfoIcon);
    }

    private void onProcessInfoClick(View view) {
        // Nothing opens until some rules text has been bound; the dialog is created once and
        // reused, with its content reset on each tap.
        if (TextUtils.isEmpty(rulesText)) {
            return;
        }
        if (ruleDialog == null) {
            ruleDialog = new PresaleDescriptionDialog(getContext());
        }
        ruleDialog.setContent(rulesText);
        ruleDialog.show();
    }

    /**
     * Splits the remaining milliseconds into days, hours, minutes and seconds; e.g. 90,061,000 ms
     * gives 1 day, 1 hour, 1 minute and 1 second, shown as the singular day text and "01", "01",
     * "01". Zero or less hides the whole timer row and clears the time fields.
     */
    private void updateCountdown(long time) {
        if (countdownLayout == null) {
            return;
        }
        if (time <= 0L) {
            countdownLayout.setVisibility(GONE);
            countdownHour.setText("");
            countdownMinute.setText("");
            countdownSecond.setText("");
        } else {
            countdownLayout.setVisibility(VISIBLE);
            long day = time / (1000 * 60 * 60 * 24);
            time -= day * (1000 * 60 * 60 * 24);
            long hour = time / (1000 * 60 * 60);
            time -= hour * (1000 * 60 * 60);
            long min = time / (1000 * 60);
            time -= min * (1000 * 60);
            long sec = time / 1000;
            // The day field is hidden under one day; the singular format is chosen for 0 or 1 days
            // and the plural one for 2 or more.
            countdownDay.setVisibility(day > 0 ? VISIBLE : GONE);
            if (day <= 1) {
                countdownDay.setText(String.format(getResources().getString(R.string.store_day_format),
                        String.valueOf(day)));
            } else {
                countdownDay.setText(String.format(getResources().getString(R.string.store_days_format),
                        String.valueOf(day)));
            }
            countdownHour.setText(hour < 10 ? "0" + hour : String.valueOf(hour));
            countdownMinute.setText(min < 10 ? "0" + min : String.valueOf(min));
            countdownSecond.setText(sec < 10 ? "0" + sec : String.valueOf(sec));
        }
    }

    /**
     * Needs skuEntity set by a bind method. The reduction row appears only when the SKU reports a
     * price reduction and the origin price is visible, that is when originPrice > price.
     */
    private void updatePrice() {
        countdownPrice.setText(String.format(getResources().getString(R.string.store_sku_price), RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(price)));
        if (originPrice > price) {
            countdownOriginPrice.setVisibility(VISIBLE);
            countdownOriginPrice.setText(String.format(getResources().getString(R.string.store_sku_price), RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(originPrice)));
        } else {
            countdownOriginPrice.setVisibility(GONE);
        }
        if (skuEntity.hasPriceReduction() && countdownOriginPrice.getVisibility() == VISIBLE) {
            priceReductionLayout.setVisibility(VISIBLE);
            priceReductionText.setText(skuEntity.getPriceReductionSpan());
        } else {
            priceReductionLayout.setVisibility(GONE);
        }
        // MRP icon visibility depends only on mrpPrice being positive, not on which origin price
        // was chosen.
        mrpInfoIcon.setVisibility(skuEntity.mrpPrice > 0 ? VISIBLE : GONE);
    }

    private void notifyViewClick(View view) {
        if (viewClickListener != null) {
            viewClickListener.onViewClick(view);
        }
    }

    /**
     * With no config the whole countdown banner is hidden. With isShowCountdown off the timer row
     * is hidden, but a plain timer still runs so the finish listener is called at endTime.
     */
    private void bindFullBookConfig(SkuFullBookEntity fullBookEntity) {
        if (fullBookEntity == null) {
            countdownContainer.setVisibility(GONE);
            return;
        }
        countdownContainer.setVisibility(VISIBLE);
        ImageLoader2.getInstance().loadUrl(getContext(), fullBookEntity.backgroundImageUrl, countdownBackground);
        countdownTitle.setText(getContext().getResources().getString(R.string.store_pre_end_countdown));
        updatePrice();

        if (fullBookEntity.isShowCountdown) {
            countdownLayout.setVisibility(VISIBLE);
            startCountdown(fullBookEntity.endTime);
        } else {
            countdownLayout.setVisibility(GONE);
            startPlainCountdown(fullBookEntity.endTime);
        }
    }

    private void bindFullBookProcess(SkuFullBookEntity fullBookEntity) {
        if (fullBookEntity == null || fullBookEntity.isHideProcess()) {
            processLayout.setVisibility(GONE);
        } else {
            processLayout.setVisibility(VISIBLE);
            rulesText = fullBookEntity.rules;
            // Start and end times are formatted separately and then joined by formatPattern.
            presaleTime.setText(String.format(formatPattern, FormatUtil.formatDayMonthTimeAlt(fullBookEntity.startTime),
                    FormatUtil.formatDayMonthTimeAlt(fullBookEntity.endTime)));
            // 显示预售发货时间描述
            presaleDescription.setText(fullBookEntity.shippingDesc);
            // The rules icon shows only when the config allows it, and onProcessInfoClick also
            // needs non-empty rulesText.
            processInfoIcon.setVisibility(fullBookEntity.isShowRule() ? VISIBLE : GONE);
        }
    }

    /**
     * Works like bindFullBookConfig, except that the visible timer always runs through
     * startCountdown toward preSaleHintEndTime and the title uses the start-countdown string.
     */
    private void bindPresaleHintConfig(PresaleHintConfigEntity presaleHintConfigEntity) {
        if (presaleHintConfigEntity == null) {
            countdownContainer.setVisibility(GONE);
            return;
        }
        countdownContainer.setVisibility(VISIBLE);
        countdownTitle.setText(getContext().getResources().getString(R.string.store_pre_start_countdown));
        ImageLoader2.getInstance().loadUrl(getContext(), presaleHintConfigEntity.backgroundImageUrl, countdownBackground);
        updatePrice();
        startCountdown(presaleHintConfigEntity.preSaleHintEndTime);
    }

    /**
     * Mirrors bindFullBookProcess, using the hint config's times, shipping text and rules.
     */
    private void bindPresaleHintProcess(PresaleHintConfigEntity presaleHintConfigEntity) {
        if (presaleHintConfigEntity == null || presaleHintConfigEntity.isHideProcess()) {
            processLayout.setVisibility(GONE);
        } else {
            processLayout.setVisibility(VISIBLE);
            rulesText = presaleHintConfigEntity.rules;
            presaleTime.setText(String.format(formatPattern, FormatUtil.formatDayMonthTimeAlt(presaleHintConfigEntity.startTime),
                    FormatUtil.formatDayMonthTimeAlt(presaleHintConfigEntity.endTime)));
            // 显示预售发货时间描述
            presaleDescription.setText(presaleHintConfigEntity.shippingDesc);
            processInfoIcon.setVisibility(presaleHintConfigEntity.isShowRule() ? VISIBLE : GONE);
        }
    }

    /**
     * Runs a timer with no display whose length is endTime minus server time plus one second. It
     * returns without a timer when that length is zero or less, so the listener is not called for
     * an end that has already passed.
     */
    private void startPlainCountdown(long endTime) {
        cancelCountdown();
        long countdownTime = endTime - ServerTimeSync.getInstance().getServerTime() + 1000;
        if (countdownTime <= 0) {
            return;
        }
        countDownTimer = new CountDownTimer(countdownTime, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The extra second in the duration means this server-time check normally ends the
                // countdown first; cancelling before onFinish stops the timer from calling it
                // again at its own end.
                long serverTime = ServerTimeSync.getInstance().getServerTime();
                if (serverTime >= endTime) {
                    this.cancel();
                    this.onFinish();
                }
            }

            @Override
            public void onFinish() {
                if (countdownChangeListener != null) {
                    countdownChangeListener.onFinish();
                }
            }
        };
        countDownTimer.start();
    }

    /**
     * The old timer is cancelled first so a previous SKU's countdown cannot call the finish
     * listener. Without a full-book config all sections are hidden, and the stored SKU and prices
     * keep their earlier values.
     */
    public void bindFullBook(SkuEntity skuEntity, int exchangeSkuPurchaseType, String realmeCode) {
        cancelCountdown();
        if (skuEntity == null || skuEntity.fullBookConfig == null) {
            countdownContainer.setVisibility(GONE);
            processLayout.setVisibility(GONE);
            countdownLayout.setVisibility(GONE);
            return;
        }
        this.skuEntity = skuEntity;
        // The origin price depends on the purchase type and code passed in, while the shown price
        // is the SKU's own price.
        originPrice = skuEntity.getOriginPrice(exchangeSkuPurchaseType, realmeCode, false);
        price = skuEntity.price;
        bindFullBookConfig(skuEntity.fullBookConfig);
        bindFullBookProcess(skuEntity.fullBookConfig);
    }

    public void bindPresaleHint(SkuEntity skuEntity) {
        cancelCountdown();
        if (skuEntity == null || skuEntity.fullBookHintConfig == null) {
            countdownContainer.setVisibility(GONE);
            processLayout.setVisibility(GONE);
            countdownLayout.setVisibility(GONE);
            return;
        }
        this.skuEntity = skuEntity;
        // MRP wins when it is positive; e.g. mrpPrice 0 with config originPrice 1999 and
        // presalePrice 1799 gives originPrice 1999, so the struck price is shown.
        originPrice = skuEntity.mrpPrice > 0 ? skuEntity.mrpPrice : skuEntity.fullBookHintConfig.originPrice;
        price = skuEntity.fullBookHintConfig.presalePrice;
        bindPresaleHintConfig(skuEntity.fullBookHintConfig);
        bindPresaleHintProcess(skuEntity.fullBookHintConfig);
    }

    public void setOnCountdownChangeListener(CountdownChangeListener countdownChangeListener) {
        this.countdownChangeListener = countdownChangeListener;
    }

    public void setViewClickListener(ViewClickListener viewClickListener) {
        this.viewClickListener = viewClickListener;
    }

    /**
     * Public entry point. It first clears the display with updateCountdown(0), so a past endTime
     * leaves the row hidden. The extra 1000 ms keeps the timer running one second past endTime;
     * e.g. 5,000 ms left gives a 6,000 ms timer whose first display shows 6 seconds.
     */
    public void startCountdown(long endTime) {
        if (countdownHour == null) {
            return;
        }
        cancelCountdown();
        updateCountdown(0L);
        long countdownTime = endTime - ServerTimeSync.getInstance().getServerTime() + 1000;
        if (countdownTime <= 0) {
            return;
        }
        updateCountdown(countdownTime);
        countDownTimer = new CountDownTimer(countdownTime, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (countdownLayout == null) {
                    return;
                }
                long serverTime = ServerTimeSync.getInstance().getServerTime();
                if (serverTime >= endTime) {
                    // The timer is stopped before calling onFinish, so later ticks and the timer's
                    // own end do not call it again.
                    this.cancel();
                    this.onFinish();
                } else {
                    // Displays the timer's own remaining time, which includes the extra second
                    // added above.
                    updateCountdown(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                if (countdownLayout != null) {
                    updateCountdown(0L);
                }
                if (countdownChangeListener != null) {
                    countdownChangeListener.onFinish();
                }
            }
        };
        countDownTimer.start();
    }

    /**
     * Does nothing when no timer exists; clearing the field lets either start method create a
     * fresh timer.
     */
    public void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public interface ViewClickListener {

        void onViewClick(View view);
    }

    public interface CountdownChangeListener {

        /**
         * 倒计时结束
         */
        void onFinish();
    }
}
