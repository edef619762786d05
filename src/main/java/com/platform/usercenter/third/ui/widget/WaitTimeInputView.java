/*
 * Pairs a text field with a button that counts down before it can be pressed again. StartTimer
 * creates a CountDownTimer whose ticks disable the button and show the remaining seconds through a
 * format string. When the timer finishes, it shows the resend text, re-enables the button and
 * clears the counting flag. A layout listener on the button keeps the field's end padding at its
 * starting right padding plus the button width plus 16dp, and onDestroy cancels a running timer.
 */
package com.platform.usercenter.third.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.heytap.nearx.uikit.widget.NearButton;
import com.heytap.nearx.uikit.widget.edittext.NearEditText;
import com.platform.usercenter.ac.newcommon.util.DisplayUtils;
import com.platform.usercenter.account.support.R;

public class WaitTimeInputView extends RelativeLayout {
    private NearEditText mInputEditText;
    private NearButton mWaitTimeButton;
    /**
     * Optional; the text watcher skips it while it is null.
     */
    private InputChangeListener mInputChangeLisener;
    /**
     * String resource formatted on each tick with the remaining whole seconds as its argument.
     */
    private int mWaitTextId;
    /**
     * Set to true from the first tick until the timer finishes; false before any timer has ticked
     * and after onFinish.
     */
    private boolean mIsCounting;
    private int mResendTextId;
    /**
     * Read from wait_time with a default of 60 and overwritten by StartTimer; the countdown length
     * itself comes from StartTimer's argument.
     */
    private int mTotalWaitTime;
    private int mInputDefaultPaddingRight;
    private CountDownStatusListener mCountDownStatusListener;
    private CusCountDownTimer mCountDownTimer;

    /**
     * Only afterTextChanged does any work; the other two callbacks are empty.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (mInputChangeLisener != null) {
                mInputChangeLisener.onTextChanged(editable);
            }
        }
    };

    public WaitTimeInputView(Context context) {
        super(context);
        init(context, null);
    }

    private void init(final Context context, AttributeSet attrs) {
        View.inflate(context, R.layout.dialog_wait_time_input_view, this);

        mInputEditText = findViewById(R.id.input_edit_content);
        mWaitTimeButton = findViewById(R.id.wait_time_btn);
        mInputEditText.addTextChangedListener(mTextWatcher);

        // Captured once, before any layout, so later padding updates add to the original value
        // instead of growing on each layout.
        mInputDefaultPaddingRight = mInputEditText.getPaddingRight();
        mWaitTimeButton.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // offset is the button's laid-out width. With a starting padding of 0, a 200px
                // button and density 2, the end padding becomes 0 + 200 + 32 = 232px, recomputed
                // on every layout change of the button.
                int offset = right - left;
                // The start padding is kept; on API 17 and later the new value goes to the
                // relative end, and on older versions to the right.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    mInputEditText.setPaddingRelative(mInputEditText.getPaddingStart(), mInputEditText.getPaddingTop(), mInputDefaultPaddingRight
                            + offset + DisplayUtils.dip2px(context,16f),
                            mInputEditText.getPaddingBottom());
                } else {
                    mInputEditText.setPadding(mInputEditText.getPaddingLeft(), mInputEditText.getPaddingTop(),
                            mInputDefaultPaddingRight + offset + DisplayUtils.dip2px(context,16f),
                            mInputEditText.getPaddingBottom());
                }
            }
        });
        initAttrs(context, attrs);
    }

    /**
     * The XML hint goes to the top hint, not the plain hint. The wait and resend texts fall back
     * to built-in strings, and the wait time falls back to 60.
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.InputView);
        if (typedArray != null) {
            String inputHint = typedArray.getString(R.styleable.InputView_input_hint);
            if (!TextUtils.isEmpty(inputHint)) {
                mInputEditText.setTopHint(inputHint);
            }
            typedArray.recycle();
        }
        typedArray = context.obtainStyledAttributes(attrs, R.styleable.WaitTimeButton);
        if (typedArray != null) {
            mWaitTextId = typedArray.getResourceId(R.styleable.WaitTimeButton_wait_text,
                    R.string.ac_cord_activity_register_button_timer);
            mResendTextId = typedArray.getResourceId(R.styleable.WaitTimeButton_reget_text,
                    R.string.ac_cord_activity_register_button_resend);
            mTotalWaitTime = typedArray.getInteger(R.styleable.WaitTimeButton_wait_time, 60);
        }
        typedArray.recycle();
    }

    /**
     * Converts seconds to milliseconds and ticks once per second, so StartTimer(60) runs for
     * 60000ms. isCounting turns true only once the first tick has run.
     */
    public void StartTimer(int time) {
        mCountDownTimer = new CusCountDownTimer(time * 1000, 1000L);
        mCountDownTimer.start();
        mTotalWaitTime = time;
    }

    public String getInputEditText() {
        return mInputEditText.getText().toString().trim();
    }

    public NearEditText getInputEditView() {
        return mInputEditText;
    }

    public boolean isCounting() {
        return mIsCounting;
    }

    /**
     * Stops tick and finish callbacks from touching the button; does nothing when StartTimer was
     * never called.
     */
    public void onDestroy() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    public void requestInputEditFocus(){
        mInputEditText.requestFocus();
    }

    public void setCountDownStatusListener(CountDownStatusListener listener) {
        mCountDownStatusListener = listener;
    }

    public void setInputEditHint(String hint) {
        mInputEditText.setHint(hint);
    }

    public void setInputEditText(String text) {
        mInputEditText.setText(text);
    }

    /**
     * Null or empty hints are ignored here, unlike setInputEditHint, which sets the plain hint
     * directly.
     */
    public void setInputHint(String hint) {
        if (!TextUtils.isEmpty(hint)) {
            mInputEditText.setTopHint(hint);
        }
    }

    public void setInputTextChangeListener(InputChangeListener listener) {
        mInputChangeLisener = listener;
    }

    public void setInputType(int type){
        mInputEditText.setInputType(type);
    }

    public void setWaitTimeBtnClickListener(View.OnClickListener onClickListener) {
        mWaitTimeButton.setOnClickListener(onClickListener);
    }

    public void setWaitTimeButtonEnabled(boolean isEnabled){
        mWaitTimeButton.setEnabled(isEnabled);
    }

    public WaitTimeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public void setInputEditHint(int resId) {
        mInputEditText.setHint(resId);
    }

    public interface InputChangeListener {
        void onTextChanged(Editable s);
    }

    public interface CountDownStatusListener {
        void onCountDownFinish();

        void onCounting(long time);
    }

    /**
     * An inner class, so its callbacks update the outer view's button, flag and listener.
     */
    private class CusCountDownTimer extends CountDownTimer {
        public CusCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // The button is reset and the listener notified before mIsCounting is cleared, so a
            // listener that calls isCounting still sees true.
            mWaitTimeButton.setText(mResendTextId);
            mWaitTimeButton.setEnabled(true);
            if (mCountDownStatusListener != null) {
                mCountDownStatusListener.onCountDownFinish();
            }
            mIsCounting = false;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division rounds down: 59500ms remaining shows 59.
            mWaitTimeButton.setText(getResources()
                    .getString(mWaitTextId, millisUntilFinished / 1000));
            // Disabled on every tick, so enabling the button from outside during a countdown lasts
            // only until the next tick.
            mWaitTimeButton.setEnabled(false);
            if (mCountDownStatusListener != null) {
                // The listener receives milliseconds, not the seconds shown on the button.
                mCountDownStatusListener.onCounting(millisUntilFinished);
            }
            mIsCounting = true;
        }
    }
}
