/*
 * Shows a deposit-presale SKU's deposit, deposit worth, presale price, optional price-reduction
 * text, a countdown to the presale end and the balance amount and payment window, stacked
 * vertically. The constructors build both child rows once, and setPresaleData fills them and hides
 * the whole panel when the synced server time falls outside the presale window. startCountdown
 * runs a one-second CountDownTimer toward the end time, re-checking server time on each tick, and
 * reports completion through CountdownChangeListener. The MRP info icon click is forwarded to
 * ViewClickListener, while the balance hint icon opens a rules dialog that is cancelled when the
 * view detaches.
 */
package com.rm.store.buy.view.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.ScreenUtils;
import com.rm.store.R;
import com.rm.store.buy.model.entity.SkuDepositPresaleEntity;
import com.rm.store.common.other.FormatUtil;
import com.rm.store.common.other.RegionConfig;
import com.rm.store.common.other.ServerTimeSync;

/**
 * 预售view
 */
public class ProductDepositPresaleView extends LinearLayout {

    /**
     * 倒计时背景图
     */
    private ImageView countdownBackgroundView;

    /**
     * 定金
     */
    private TextView depositPriceView;

    /**
     * 定金价值
     */
    private TextView deductionPriceView;

    /**
     * 预售价
     */
    private TextView presalePriceView;

    /**
     * 直降
     */
    private LinearLayout priceReductionLayout;

    /**
     * Shows the caller's SpannableString inside priceReductionLayout, and only while that layout
     * is visible.
     */
    private TextView priceReductionView;

    /**
     * 市场价说明
     */
    private ImageView mrpInfoIcon;

    /**
     * 倒计时 布局
     */
    private LinearLayout countdownLayout;

    /**
     * 距离结束 天数
     */
    private TextView dayView;

    /**
     * 距离结束 小时
     */
    private TextView hourView;

    /**
     * 距离结束 分钟
     */
    private TextView minuteView;

    /**
     * 距离结束 秒
     */
    private TextView secondView;

    /**
     * 预售尾款
     */
    private TextView tailPriceView;

    /**
     * 预售尾款支付时间
     */
    private TextView tailTimeView;

    /**
     * 定金预售弹框
     */
    private DepositPresaleDialog presaleDialog;

    /**
     * 倒计时
     */
    private CountDownTimer countDownTimer;

    /**
     * 倒计时结束监听
     */
    private CountdownChangeListener countdownChangeListener;

    /**
     * Receives the MRP info icon click through dispatchViewClick; without it the click does
     * nothing.
     */
    private ViewClickListener viewClickListener;

    /**
     * Entity from the last non-null setPresaleData call; the balance hint click opens the rules
     * dialog only once this is set.
     */
    private SkuDepositPresaleEntity presaleEntity;

    /**
     * Read in initView before addCountdownView runs, because the countdown row width is computed
     * from it.
     */
    private int horizontalPadding;

    /**
     * Each constructor builds the child rows at once, so the view fields are ready before
     * setPresaleData is called.
     */
    public ProductDepositPresaleView(Context context) {
        super(context);
        initView();
    }

    public ProductDepositPresaleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ProductDepositPresaleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The row is as wide as the screen minus padding on both sides, and its height is a fixed
     * fraction of that width. For example, a 1080 px screen with 24 px padding gives a width of
     * 1032 and a height of (int)(1032 × 0.1555…) = 160.
     */
    private void addCountdownView() {
        int itemWidth = ScreenUtils.getScreenWidth() - horizontalPadding * 2;
        int itemHeight = (int) (itemWidth * 0.15555555555555556);
        View countdownView = LayoutInflater.from(getContext()).inflate(R.layout.store_view_product_details_deposit_presale_countdown, this, false);
        countdownBackgroundView = countdownView.findViewById(R.id.iv_countdown_background);

        TextView depositTitleView = countdownView.findViewById(R.id.tv_deposit_deposit);
        depositTitleView.getPaint().setFakeBoldText(true);
        depositPriceView = countdownView.findViewById(R.id.tv_deposit_price);
        depositPriceView.getPaint().setFakeBoldText(true);
        deductionPriceView = countdownView.findViewById(R.id.tv_deduction_price);
        presalePriceView = countdownView.findViewById(R.id.tv_presale_price);
        presalePriceView.getPaint().setFakeBoldText(true);

        priceReductionLayout = countdownView.findViewById(R.id.ll_price_reduction);
        priceReductionView = countdownView.findViewById(R.id.tv_price_reduction);
        priceReductionView.getPaint().setFakeBoldText(true);
        mrpInfoIcon = countdownView.findViewById(R.id.iv_countdown_mrp_price_info);
        mrpInfoIcon.setOnClickListener(this::onMrpInfoClick);
        countdownLayout = countdownView.findViewById(R.id.ll_countdown_countdown);
        TextView countdownTitleView = countdownView.findViewById(R.id.tv_countdown_countdown_title);
        countdownTitleView.getPaint().setFakeBoldText(true);
        dayView = countdownView.findViewById(R.id.tv_countdown_day);
        hourView = countdownView.findViewById(R.id.tv_countdown_hour);
        hourView.getPaint().setFakeBoldText(true);
        minuteView = countdownView.findViewById(R.id.tv_countdown_minute);
        minuteView.getPaint().setFakeBoldText(true);
        secondView = countdownView.findViewById(R.id.tv_countdown_second);
        secondView.getPaint().setFakeBoldText(true);
        addView(countdownView);
        // Params are only present after addView, when this LinearLayout has supplied its own; the
        // computed size then replaces them.
        ViewGroup.LayoutParams layoutParams = countdownView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = itemWidth;
            layoutParams.height = itemHeight;
            countdownView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Added after the countdown row, so in the vertical orientation it sits below it.
     */
    private void addTailHintView() {
        View hintView = LayoutInflater.from(getContext()).inflate(R.layout.store_view_product_details_deposit_presale_hint, this, false);
        tailPriceView = hintView.findViewById(R.id.tv_tail_price);
        tailPriceView.getPaint().setFakeBoldText(true);
        tailTimeView = hintView.findViewById(R.id.tv_tail_time);
        TextView tailTitle = hintView.findViewById(R.id.tv_tail_hint_title);
        tailTitle.getPaint().setFakeBoldText(true);
        hintView.findViewById(R.id.iv_tail_hint).setOnClickListener(this::onTailHintClick);
        addView(hintView);
    }

    /**
     * Order matters: the padding must be read before addCountdownView. Any exception is swallowed,
     * which leaves the later view fields null; startCountdown and updateCountdown check for that
     * and return.
     */
    private void initView() {
        try {
            horizontalPadding = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_8);
            setOrientation(VERTICAL);
            setBackground(getResources().getDrawable(R.drawable.store_common_radius8_f9f9f9));
            addCountdownView();
            addTailHintView();
        } catch (Exception ignored) {
        }
    }

    private void onMrpInfoClick(View v) {
        dispatchViewClick(mrpInfoIcon);
    }

    /**
     * Opens only with an entity and an Activity context. Any previous dialog is cancelled first,
     * so at most one is held.
     */
    private void onTailHintClick(View v) {
        if (presaleEntity != null && getContext() != null && getContext() instanceof Activity) {
            if (presaleDialog != null) {
                presaleDialog.cancel();
                presaleDialog = null;
            }
            presaleDialog = new DepositPresaleDialog(getContext());
            presaleDialog.showPresaleRules(presaleEntity);
            presaleDialog.show();
        }
    }

    /**
     * Splits the remaining milliseconds into day, hour, minute and second. For example, 90,061,000
     * ms gives 1 day (86,400,000), 1 hour (3,600,000), 1 minute (60,000) and 1 second. Zero or a
     * negative value hides the layout and clears the hour, minute and second texts.
     */
    private void updateCountdown(long finishInMillis) {
        if (countdownLayout == null) {
            return;
        }
        if (finishInMillis <= 0) {
            countdownLayout.setVisibility(GONE);
            hourView.setText("");
            minuteView.setText("");
            secondView.setText("");
        } else {
            countdownLayout.setVisibility(VISIBLE);
            long day = finishInMillis / (24 * 60 * 60 * 1000);
            long hour = (finishInMillis - (day * 24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
            long min = ((finishInMillis - (day * 24 * 60 * 60 * 1000) - (hour * 60 * 60 * 1000)) / (60 * 1000));
            long second = (finishInMillis / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
            // The day label is shown only when at least one whole day remains. Values of 0 or 1
            // use the singular format string and larger values use the plural one.
            dayView.setVisibility(day > 0 ? VISIBLE : GONE);
            if (day <= 1) {
                dayView.setText(String.format(getResources().getString(R.string.store_day_format), String.valueOf(day)));
            } else {
                dayView.setText(String.format(getResources().getString(R.string.store_days_format), String.valueOf(day)));
            }
            // Pads each of the three units to two digits, so 5 becomes "05".
            hourView.setText(hour < 10 ? "0" + hour : String.valueOf(hour));
            minuteView.setText(min < 10 ? "0" + min : String.valueOf(min));
            secondView.setText(second < 10 ? "0" + second : String.valueOf(second));
        }
    }

    /**
     * A null entity is ignored and leaves the previous state untouched. mpr only decides whether
     * the MRP icon is visible, and descSpannableString is used only when
     * isShowPriceReductionLayout is true.
     */
    public void setPresaleData(SkuDepositPresaleEntity skuDepositPresaleEntity,
                               float mpr,
                               boolean isShowPriceReductionLayout,
                               SpannableString descSpannableString) {
        if (skuDepositPresaleEntity == null) {
            return;
        }
        presaleEntity = skuDepositPresaleEntity;
        long preSaleStartTimeMillis = skuDepositPresaleEntity.startTime;
        long currentTimeMillis = ServerTimeSync.getInstance().getServerTime();
        // 预售未开始或已结束时不展示
        if (preSaleStartTimeMillis > currentTimeMillis
                || skuDepositPresaleEntity.endTime <= ServerTimeSync.getInstance().getServerTime()) {
            // Returns before the texts are filled or a countdown is started.
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // 倒计时背景图
        ImageLoader2.getInstance().loadUrl(getContext(), skuDepositPresaleEntity.backgroundImage, countdownBackgroundView);
        // 定金
        depositPriceView.setText(String.format(getResources().getString(R.string.store_sku_price), RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(skuDepositPresaleEntity.depositAmount)));
        // 定金价值
        deductionPriceView.setText(String.format(getResources().getString(R.string.store_worth_brackets_format), RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(skuDepositPresaleEntity.depositWorthAmount)));
        // 定金与价值相同时隐藏
        deductionPriceView.setVisibility(skuDepositPresaleEntity.depositAmount == skuDepositPresaleEntity.depositWorthAmount ? GONE : VISIBLE);
        // 预售价
        presalePriceView.setText(String.format(getResources().getString(R.string.store_sku_price), RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(skuDepositPresaleEntity.presalePrice)));
        // 直降
        if (isShowPriceReductionLayout) {
            priceReductionLayout.setVisibility(VISIBLE);
            priceReductionView.setText(descSpannableString);
        } else {
            priceReductionLayout.setVisibility(GONE);
        }
        // The MRP info icon is shown only when mpr is positive.
        mrpInfoIcon.setVisibility(mpr > 0 ? VISIBLE : GONE);
        // 倒计时
        startCountdown(skuDepositPresaleEntity.endTime);
        // 尾款
        tailPriceView.setText(String.format(getResources().getString(R.string.store_sku_price), RegionConfig.getInstance().getCurrencySymbol(), FormatUtil.formatPrice(skuDepositPresaleEntity.balanceAmount)));
        // The payment window text takes the entity's balance start and end values in that order.
        tailTimeView.setText(String.format(getResources().getString(R.string.store_deposit_presale_time_hint), skuDepositPresaleEntity.getBalanceStartTime(), skuDepositPresaleEntity.getBalanceEndTime()));
    }


    /**
     * 开始倒计时
     */
    public void startCountdown(final long preSaleEndTimeMillis) {
        // A null hourView means initView failed, so there are no countdown views to update.
        if (hourView == null) {
            return;
        }
        // Any running timer is stopped first, so only one timer runs at a time, and the countdown
        // stays hidden until a positive remaining time is known.
        cancelCountdown();
        updateCountdown(0);
        // One extra second is added. For example, with the end 5,000 ms away the timer runs for
        // 6,000 ms and first shows 00:00:06.
        long finishInMillis = preSaleEndTimeMillis - ServerTimeSync.getInstance().getServerTime() + 1000;
        if (finishInMillis <= 0) {
            return;
        }
        updateCountdown(finishInMillis);
        countDownTimer = new CountDownTimer(finishInMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (countdownLayout == null) {
                    return;
                }
                // Every tick is checked against server time rather than relying only on the local
                // timer. If the synced clock has already passed the end, the timer is stopped and
                // finishes early.
                if (ServerTimeSync.getInstance().getServerTime() >= preSaleEndTimeMillis) {
                    cancel();
                    onFinish();
                } else {
                    updateCountdown(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                if (countdownLayout != null) {
                    updateCountdown(0);
                }
                if (countdownChangeListener != null) {
                    countdownChangeListener.onFinish();
                }
            }
        };
        countDownTimer.start();
    }

    /**
     * 取消倒计时
     */
    public void cancelCountdown() {
        // The field is cleared so that repeated calls, and the call at the start of
        // startCountdown, do nothing extra.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (presaleDialog != null) {
            presaleDialog.cancel();
            presaleDialog = null;
        }
    }

    private void dispatchViewClick(View view) {
        if (viewClickListener != null) {
            viewClickListener.onViewClick(view);
        }
    }

    public void setOnCountdownChangeListener(CountdownChangeListener onCountdownChangeListener) {
        countdownChangeListener = onCountdownChangeListener;
    }

    public void setViewClickListener(ViewClickListener viewClickListener) {
        this.viewClickListener = viewClickListener;
    }


    public interface ViewClickListener {
        void onViewClick(View view);
    }

    public interface CountdownChangeListener {
        void onFinish();
    }
}
