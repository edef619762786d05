/*
 * Shows a badge made of an icon above a pill-shaped timer label that counts down from 10 seconds.
 * show resets the label to 10 and makes the view visible, with an optional 300 ms fade-in, and
 * only then starts the countdown. Each tick rewrites the label; a tick that rounds to 0 shows the
 * done text and calls the complete listener, and the timer's finish starts an animated hide. hide
 * cancels the timer and sets the view GONE, either at once or after a delayed fade.
 */
package com.rm.store.buy.view.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanmenix.base.util.TextSizeConfig;
import com.lanmenix.rule.common.other.CommonSingleListener;
import com.rm.store.R;

public class ProductBrowseTaskView extends LinearLayout {

    /**
     * Format string for the countdown label, loaded once in initLayout and filled with the
     * remaining seconds.
     */
    private String secondFormat;

    /**
     * Current timer, or null when none is running; startCountdown replaces it and cancelCountdown
     * clears it.
     */
    private CountDownTimer countDownTimer;

    private TextView timerText;

    /**
     * Called from the tick whose remaining time rounds to zero seconds; may be null.
     */
    private CommonSingleListener<Void> completeListener;

    public ProductBrowseTaskView(Context context) {
        this(context, null);
    }

    public ProductBrowseTaskView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductBrowseTaskView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
        initViews();
    }

    /**
     * Forces wrap-content size and stacks the icon and label vertically, centred horizontally.
     */
    private void initLayout() {
        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.width = LayoutParams.WRAP_CONTENT;
            layoutParams.height = LayoutParams.WRAP_CONTENT;
        }
        setLayoutParams(layoutParams);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setOrientation(VERTICAL);
        secondFormat = getResources().getString(R.string.store_second_format);
    }

    private void initViews() {
        ImageView iconImage = new ImageView(getContext());
        // The icon is a 40 dp square stretched to fit.
        int size = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_40);
        iconImage.setLayoutParams(new LayoutParams(size, size));
        iconImage.setScaleType(ImageView.ScaleType.FIT_XY);
        iconImage.setImageResource(R.drawable.store_product_browse_task);
        addView(iconImage);

        timerText = new TextView(getContext());
        LayoutParams timerLayoutParams = new LayoutParams(getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_36), getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_18));
        timerLayoutParams.topMargin = getResources().getDimensionPixelOffset(com.lanmenix.base.R.dimen.dp_n8);
        timerText.setLayoutParams(timerLayoutParams);
        timerText.setBackground(getResources().getDrawable(R.drawable.store_common_radius40_fff4db));
        timerText.setTextSize(TextSizeConfig.timerTextSize);
        timerText.setTextColor(getResources().getColor(com.lanmenix.base.R.color.color_000000));
        timerText.getPaint().setFakeBoldText(true);
        timerText.setGravity(Gravity.CENTER);
        addView(timerText);
    }

    /**
     * Cancels any running timer before creating a new one, so two timers never write to the label
     * at once.
     */
    private void startCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // The timer runs 10100 ms with 1000 ms ticks, so the first tick sees about 10100 ms, which
        // rounds to 10, and later ticks land near 9100, 8100 … 1100, giving 9 down to 1; the extra
        // 100 ms keeps each tick just above a whole second.
        countDownTimer = new CountDownTimer(10100, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds rather than truncates, so a tick reported with under 500 ms left (for
                // example 100 ms → 0.1 → 0) takes the done branch.
                int second = Math.round((millisUntilFinished / 1000f));
                String word = String.valueOf(second);
                if (second > 0) {
                    String timerWord = String.format(secondFormat, word);
                    timerText.setText(timerWord);
                } else {
                    timerText.setText(getResources().getString(R.string.store_browse_task_done));
                    if (completeListener != null) {
                        completeListener.change(null);
                    }
                }
            }

            @Override
            public void onFinish() {
                // Completion is reported from the tick above; the timer's end only starts the
                // fade-out.
                hide(true);
            }
        };
        countDownTimer.start();
    }

    /**
     * Does nothing when no timer is running.
     */
    private void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * With animation, the fade to transparent starts after 700 ms and lasts 300 ms, and the timer
     * is cancelled and the view set GONE only when the fade ends or is cancelled; without
     * animation both happen immediately.
     */
    public void hide(boolean hasAnim) {
        if (hasAnim) {
            animate()
                    .alpha(0.0f)
                    .setDuration(300)
                    .setStartDelay(700)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationCancel(Animator animation) {
                            super.onAnimationCancel(animation);
                            cancelCountdown();
                            setVisibility(GONE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            cancelCountdown();
                            setVisibility(GONE);
                        }
                    })
                    .start();
        } else {
            cancelCountdown();
            setVisibility(GONE);
        }
    }

    /**
     * Has an effect only while the view is not VISIBLE, such as after hide has set it GONE; the
     * label is reset to 10 before the view appears.
     */
    public void show(boolean hasAnim) {
        if (getVisibility() == VISIBLE) {
            return;
        }
        if (hasAnim) {
            // Starts fully transparent so the 300 ms fade to full opacity begins from nothing.
            setAlpha(0.0f);
            timerText.setText(String.format(secondFormat, 10));
            setVisibility(VISIBLE);
            animate()
                    .alpha(1.0f)
                    .setDuration(300)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationCancel(Animator animation) {
                            super.onAnimationCancel(animation);
                            // A cancelled fade-in hides the badge at once instead of starting the
                            // countdown.
                            hide(false);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // The countdown starts only after the fade-in has finished.
                            startCountdown();
                        }
                    })
                    .start();
        } else {
            setAlpha(1.0f);
            timerText.setText(String.format(secondFormat, 10));
            setVisibility(VISIBLE);
            startCountdown();
        }
    }

    public void setCompleteListener(CommonSingleListener<Void> listener) {
        this.completeListener = listener;
    }
}
