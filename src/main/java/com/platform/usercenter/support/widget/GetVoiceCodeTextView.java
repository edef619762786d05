/*
 * Text view that runs a per-second countdown after a voice verification code is requested.
 * startTimer builds a CountDownTimer. Each tick shows the remaining whole seconds, disables
 * clicks, greys the text, marks the view as counting and notifies the listener. On finish it
 * restores the prompt text, clickability and theme primary color, clears the flag and notifies
 * again. destory cancels the running timer so callbacks stop touching the view.
 */
package com.platform.usercenter.support.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.heytap.nearx.uikit.utils.AttrResourceUtil;
import com.platform.usercenter.ui.R;

public class GetVoiceCodeTextView extends AppCompatTextView {
    private CountDownStatusListener mCountDownStatusListener;

    /**
     * Becomes true only in the first onTick callback, not inside startTimer, and is cleared in
     * onFinish.
     */
    private boolean mIsCounting;
    private CustomCountDownTime mTimer;

    public GetVoiceCodeTextView(Context context) {
        this(context, null);
    }

    public void destory() {
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    public boolean isCounting() {
        return mIsCounting;
    }

    public void setCountDownStatusListener(CountDownStatusListener countDownStatusListener) {
        mCountDownStatusListener = countDownStatusListener;
    }

    public void startTimer(int seconds) {
        // Seconds become milliseconds with a one-second interval; for example, 60 gives 60000 ms
        // and ticks roughly each second.
        mTimer = new CustomCountDownTime(seconds * 1000, 1000);
        mTimer.start();
    }

    private class CustomCountDownTime extends CountDownTimer {


        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public CustomCountDownTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            setText(R.string.uc_voice_code_get_the_voice_verification_code);
            setClickable(true);
            setTextColor(ContextCompat.getColor(getContext(), AttrResourceUtil.getResourceId(getContext(), R.attr.NXcolorPrimaryColor)));
            mIsCounting = false;
            if (mCountDownStatusListener != null) {
                mCountDownStatusListener.onCountDownFinish();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59400 ms remaining shows "59".
            setText(getResources().getString(R.string.activity_register_button_timer, "" + millisUntilFinished / 1000));
            setClickable(false);
            setTextColor(getResources().getColor(R.color.usercenter_ui_color_30_000000));
            mIsCounting = true;
            if (mCountDownStatusListener != null) {
                mCountDownStatusListener.onCounting(millisUntilFinished);
            }
        }
    }

    public GetVoiceCodeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GetVoiceCodeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface CountDownStatusListener {
        void onCountDownFinish();

        /**
         * Receives the remaining time in milliseconds, as passed from onTick.
         */
        void onCounting(long jishu);
    }
}
