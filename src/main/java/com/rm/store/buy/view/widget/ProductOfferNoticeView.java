/*
 * Shows an upcoming limited offer as a row with a bold label pill, a clock icon and a hint text,
 * and counts down to the offer start. showOffer displays the row only while the offer is waiting
 * to begin, highlights the price inside the hint and starts a timer keyed to server time. The
 * timer calls the registered CountdownListener once server time reaches the start time.
 */
package com.rm.store.buy.view.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanmenix.base.R;
import com.lanmenix.base.util.TextSizeConfig;
import com.rm.store.buy.model.entity.SkuLimitOfferEntity;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;
import com.rm.store.common.other.ServerTimeSync;

/**
 * 正在进行的预约 倒计时
 */
public class ProductOfferNoticeView extends RelativeLayout {

    /**
     * Hint text placed to the right of the label pill; showOffer replaces its placeholder string
     * with the styled offer text.
     */
    private TextView forecastHint;

    /**
     * Current timer, or null when none runs; startCountdown and cancelCountdown both reset it so
     * at most one timer is held.
     */
    private CountDownTimer countDownTimer;

    /**
     * Read only when the timer finishes, so it can be set before or after startCountdown.
     */
    private CountdownListener countdownListener;

    public ProductOfferNoticeView(Context context) {
        super(context);
        initViews();
    }

    public ProductOfferNoticeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ProductOfferNoticeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initForecastHint() {
        forecastHint = new TextView(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(CENTER_VERTICAL);
        layoutParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp_6);
        // Positioned by the pill's id rather than by add order, so the pill needs that id set in
        // initPriceViews.
        layoutParams.addRule(RelativeLayout.RIGHT_OF, com.rm.store.R.id.tv_price_forecast_hint);
        forecastHint.setLayoutParams(layoutParams);
        forecastHint.setTextColor(getResources().getColor(com.rm.store.R.color.store_color_333333));
        forecastHint.setTextSize(TextSizeConfig.bodyTextSize);
        forecastHint.setText(getResources().getString(com.rm.store.R.string.store_offer_forecast_hint));
        addView(forecastHint);
    }

    private void initPriceViews() {
        TextView priceForecastView = new TextView(getContext());
        priceForecastView.setId(com.rm.store.R.id.tv_price_forecast_hint);
        RelativeLayout.LayoutParams priceForecastParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelOffset(R.dimen.dp_16));
        priceForecastParams.addRule(CENTER_VERTICAL);
        priceForecastView.setLayoutParams(priceForecastParams);
        priceForecastView.setBackgroundResource(com.rm.store.R.drawable.store_common_radius16_f5f5f5);
        priceForecastView.setGravity(Gravity.CENTER_VERTICAL);
        // The 20dp start padding leaves room for the clock icon, which has no horizontal rule and
        // sits at the start: 4dp margin plus 14dp width is 18dp, inside the 20dp.
        priceForecastView.setPadding(
                getResources().getDimensionPixelOffset(R.dimen.dp_20),
                0,
                getResources().getDimensionPixelOffset(R.dimen.dp_6),
                0
        );
        priceForecastView.setText(getResources().getString(com.rm.store.R.string.store_price_forecast));
        priceForecastView.setTextColor(getResources().getColor(com.lanmenix.base.R.color.color_000000));
        priceForecastView.setTextSize(TextSizeConfig.tagTextSize);
        priceForecastView.getPaint().setFakeBoldText(true);
        addView(priceForecastView);

        ImageView clockView = new ImageView(getContext());
        RelativeLayout.LayoutParams clockParams = new RelativeLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.dp_14), getResources().getDimensionPixelOffset(R.dimen.dp_14));
        clockParams.addRule(CENTER_VERTICAL);
        clockParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp_4);
        clockView.setLayoutParams(clockParams);
        clockView.setScaleType(ImageView.ScaleType.FIT_XY);
        clockView.setImageResource(com.rm.store.R.drawable.store_offer_clock_black);
        addView(clockView);
    }

    private void initViews() {
        initPriceViews();
        initForecastHint();
    }

    public void showOffer(SkuLimitOfferEntity offerEntity) {
        if (offerEntity == null) {
            setVisibility(GONE);
            return;
        }
        // Shows only in the notice window: actStatus 0, notice time already reached, start time
        // still ahead. Outside it the method returns without changing visibility or text.
        if (offerEntity.actStatus != 0
                || offerEntity.noticeTime > ServerTimeSync.getInstance().getServerTime()
                || offerEntity.startTime <= ServerTimeSync.getInstance().getServerTime()) {
            return;
        }
        setVisibility(VISIBLE);
        // Built with the same currency symbol and price as the hint so it can be found inside the
        // hint text below.
        String priceValue = String.format(getResources().getString(com.rm.store.R.string.store_sku_price), RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(offerEntity.actPrice));
        String hintValue = String.format(getResources().getString(com.rm.store.R.string.store_offer_forecast_hint), offerEntity.getOfferStartTime(), RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(offerEntity.actPrice));

        SpannableString spannableString = new SpannableString(hintValue);
        // Assumes the hint contains priceValue exactly as formatted here; the color span runs from
        // its first occurrence to the end of the hint.
        int highStart = spannableString.toString().indexOf(priceValue);
        int highColor = getResources().getColor(com.lanmenix.base.R.color.color_000000);
        spannableString.setSpan(new ForegroundColorSpan(highColor), highStart, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Bold covers the whole hint, while the color span covers only the price part onward.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        forecastHint.setText(spannableString);
        startCountdown(offerEntity.startTime);
    }

    /**
     * 开始倒计时
     */
    public void startCountdown(long startTime) {
        if (this.forecastHint == null) {
            return;
        }
        // Any earlier timer is stopped first so two timers never report to the listener.
        cancelCountdown();
        // One extra second keeps the timer alive past the start so a tick can see server time at
        // or after it. Example: start 5000 ms ahead gives a 6000 ms timer ticking each second.
        long duration = startTime - ServerTimeSync.getInstance().getServerTime() + 1000;
        // Start time already passed by more than a second: no timer and no listener call.
        if (duration <= 0) {
            return;
        }
        countDownTimer = new CountDownTimer(duration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Server time is checked on each tick instead of trusting the timer's own end, so
                // the listener fires on the first tick past startTime.
                if (ServerTimeSync.getInstance().getServerTime() >= startTime) {
                    // The timer is stopped before calling onFinish, so later ticks and the timer's
                    // own end do not call the listener again.
                    cancel();
                    onFinish();
                }
            }

            @Override
            public void onFinish() {
                // Reached either from onTick or when the timer runs out on its own.
                if (countdownListener != null) {
                    countdownListener.onFinish();
                }
            }
        };
        countDownTimer.start();
    }

    /**
     * 取消计时
     */
    public void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Called once when the offer start time is reached.
     */
    public interface CountdownListener {
        void onFinish();
    }

    /**
     * Replaces any earlier listener; pass null to stop callbacks.
     */
    public void setOnCountdownChangeListener(CountdownListener countdownListener) {
        this.countdownListener = countdownListener;
    }
}
