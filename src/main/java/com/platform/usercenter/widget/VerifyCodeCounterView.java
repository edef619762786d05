/*
 * A text button that counts down before a verification code can be requested again. startTimer
 * disables the view, greys its text and starts a timer that ticks once per second. Each tick shows
 * the whole seconds left through the wait string and reports the remaining milliseconds to the
 * optional listener. When the seconds reach zero, or onDestroy or resetStatus is called, the timer
 * is cancelled, the view is re-enabled and recoloured, the listener hears that the count is over
 * and mIsCounting is cleared.
 */
package com.platform.usercenter.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.platform.usercenter.account.R;

public class VerifyCodeCounterView extends AppCompatTextView {

    /**
     * Stays null until the first startTimer call, and onDestroy and resetStatus do nothing while
     * it is null.
     */
    private CusCountDownTimer mCountDownTimer;

    private static final int TOTAL_TIME = 60;
    /**
     * String resource that takes the seconds as a format argument, filled in by
     * getString(mWaitTextId, time) on each tick.
     */
    private int mWaitTextId;
    private int mResendTextId;
    /**
     * 是否在倒计时
     */
    private boolean mIsCounting;
    private CountDownStatusListener mCountDownStatusListener;

    public VerifyCodeCounterView(@NonNull Context context) {
        super(context);
        init(null);
    }

    /**
     * attrs is null only from the one-argument constructor, which takes the two default strings.
     * With attrs present, each string may be overridden from XML and the bold typeface is applied.
     * The TypedArray must be recycled after reading.
     */
    private void init(AttributeSet attrs) {
        if (attrs == null) {
            mWaitTextId = R.string.ac_ui_second;
            mResendTextId = R.string.activity_register_button_resend;
        } else {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.WaitTimeButton);
            mWaitTextId = typedArray.getResourceId(R.styleable.WaitTimeButton_wait_text, R.string.ac_ui_second);
            mResendTextId = typedArray.getResourceId(R.styleable.WaitTimeButton_reget_text, R.string.activity_register_button_resend);
            setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            typedArray.recycle();
        }
    }

    public VerifyCodeCounterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public VerifyCodeCounterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public boolean isCounting() {
        return mIsCounting;
    }

    /**
     * Cancels the count and shows the resend text. resetStatus does the same work but shows the
     * get-code title text instead.
     */
    public void onDestroy() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            setText(mResendTextId);
            setEnabled(true);
            if (mCountDownStatusListener != null) {
                mCountDownStatusListener.onCountDownFinish();
            }
            setTextColor(ContextCompat.getColor(getContext(), R.color.nx_color_primary_color));
            mIsCounting = false;
        }
    }

    public void resetStatus() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            setText(getResources().getString(R.string.ac_ui_activity_get_bind_code_title));
            setEnabled(true);
            if (mCountDownStatusListener != null) {
                mCountDownStatusListener.onCountDownFinish();
            }
            setTextColor(ContextCompat.getColor(getContext(), R.color.nx_color_primary_color));
            mIsCounting = false;
        }
    }

    public void setCountDownStatusListener(CountDownStatusListener countDownStatusListener) {
        mCountDownStatusListener = countDownStatusListener;
    }

    public interface CountDownStatusListener {
        /**
         * 计时中
         */
        void onCounting(long millisUntilFinished);

        /**
         * 计时结束
         */
        void onCountDownFinish();
    }

    /**
     * Inner, non-static class, so its callbacks can change the text, enabled state and colour of
     * the enclosing view.
     */
    private class CusCountDownTimer extends CountDownTimer {
        private CusCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            setText(mResendTextId);
            setEnabled(true);
            setTextColor(ContextCompat.getColor(getContext(), R.color.nx_color_primary_color));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59,400 ms left shows 59. A tick with less than 1,000
            // ms left yields 0, which resets the view through onDestroy instead of showing zero
            // seconds.
            int time = (int) (millisUntilFinished / 1000);
            if (time != 0) {
                setText(getResources().getString(mWaitTextId, time));
                if (mCountDownStatusListener != null) {
                    mCountDownStatusListener.onCounting(millisUntilFinished);
                }
                mIsCounting = true;
            } else {
                onDestroy();
            }
        }
    }

    public void startTimer() {
        startTimer(TOTAL_TIME);
    }

    /**
     * The argument is in seconds, so 60 becomes a 60,000 ms timer with a 1,000 ms tick.
     * mIsCounting is set before the first tick arrives.
     */
    public void startTimer(int second) {
        setEnabled(false);
        setTextColor(ContextCompat.getColor(getContext(), R.color.account_color_170_4D_000000));
        mIsCounting = true;
        mCountDownTimer = new CusCountDownTimer((second) * 1000, 1000);
        mCountDownTimer.start();
    }
}
