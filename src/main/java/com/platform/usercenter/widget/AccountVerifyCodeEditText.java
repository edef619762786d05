/*
 * Compound view that pairs a numeric code field and its clear icon with a countdown button for
 * requesting a new code. Every edit of the field toggles the clear icon and is forwarded to an
 * optional InputChangeListener, while focus changes are relayed to an optional external listener.
 * startTimer disables the button and runs a one-second CusCountDownTimer that rewrites the label
 * with the remaining seconds. Reaching zero, onDestroy or resetWaitTimeButton re-enables the
 * button and tints it. The mIsCounting flag is shared by these paths and exposed through
 * isCounting.
 */
package com.platform.usercenter.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.heytap.nearx.uikit.widget.NearButton;
import com.heytap.nearx.uikit.widget.edittext.NearEditText;
import com.platform.usercenter.account.R;
import com.platform.usercenter.support.widget.TextWatcherAdapter;
import com.platform.usercenter.tools.ui.KeyboardUtils;

public class AccountVerifyCodeEditText extends RelativeLayout implements View.OnFocusChangeListener {

    /**
     * Default countdown length in seconds, used when the layout gives no wait_time attribute.
     */
    private static final int TOTAL_TIME = 60;
    //------------------------------verify code-----------------------------
    private NearEditText mVerifyCodeEdit;
    private NearButton mWaitTimeButton;
    private ImageView clearVerifyCodeIv;
    /**
     * Resource id of the label shown once a countdown is stopped or ends; initAttrs supplies it,
     * with a built-in default.
     */
    private int mResendTextId;
    /**
     * Countdown length in seconds; startTimer(int) overwrites it, so a later startTimer() repeats
     * the last length used.
     */
    private int mTotalWaitTime;
    /**
     * Timer of the latest startTimer call; it stays null until the first start, and onDestroy and
     * resetWaitTimeButton do nothing while it is null.
     */
    private CusCountDownTimer mCountDownTimer;
    /**
     * Resource id of the format string filled with the remaining seconds on each tick.
     */
    private int mWaitTextId;
    /**
     * Set when a countdown starts and on each tick, cleared when onDestroy or resetWaitTimeButton
     * restores the button.
     */
    private boolean mIsCounting;

    private InputChangeListener mInputChangedListener;

    private CountDownStatusListener mCountDownStatusListener;

    private OnFocusChangeListener mInputViewOnFocusChangeListener = null;

    public AccountVerifyCodeEditText(Context context) {
        super(context);
        init(context, null);
    }

    public AccountVerifyCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void findView(Context context) {
        inflate(context, R.layout.layout_account_login_verify_code_edit, this);
        mVerifyCodeEdit = findViewById(R.id.account_login_verify_code_input_edit);
        mWaitTimeButton = findViewById(R.id.account_login_verify_code_wait_time_btn);
        clearVerifyCodeIv = findViewById(R.id.account_login_verify_code_clear_iv);
    }

    private TextWatcher getTextChanged() {
        return new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    clearVerifyCodeIv.setVisibility(VISIBLE);
                } else {
                    clearVerifyCodeIv.setVisibility(GONE);
                }
            }
        };
    }

    private void init(Context context, AttributeSet attrs) {
        // The views must be inflated first because initView and initAttrs dereference them.
        findView(context);
        initView(context);
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // The hint is applied as the field's top hint and only when non-empty, so an absent
        // attribute keeps the layout's own hint.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.InputView);
        String hint = mTypedArray.getString(R.styleable.InputView_input_hint);
        if (!TextUtils.isEmpty(hint)) {
            mVerifyCodeEdit.setTopHint(hint);
        }
        mTypedArray.recycle();

        TypedArray mTimeTypedArray = context.obtainStyledAttributes(attrs, R.styleable.WaitTimeButton);
        mWaitTextId = mTimeTypedArray.getResourceId(R.styleable.WaitTimeButton_wait_text, R.string.ac_ui_activity_register_button_timer);
        mResendTextId = mTimeTypedArray.getResourceId(R.styleable.WaitTimeButton_reget_text, R.string.ac_ui_activity_register_button_resend);
        // Attributes missing from the layout fall back to the built-in wait and resend strings and
        // to 60 seconds.
        mTotalWaitTime = mTimeTypedArray.getInteger(R.styleable.WaitTimeButton_wait_time, TOTAL_TIME);
        mTimeTypedArray.recycle();
    }

    private void initView(Context context) {
        mVerifyCodeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        // mTextWatcher is already assigned here even though it is declared further down, because
        // field initializers run before the constructor body calls init.
        mVerifyCodeEdit.addTextChangedListener(mTextWatcher);
        mVerifyCodeEdit.addTextChangedListener(getTextChanged());
        // The view listens to its own field and forwards focus changes through onFocusChange.
        mVerifyCodeEdit.setOnFocusChangeListener(this);
        // Clearing the text fires the watchers, which hide the icon again.
        clearVerifyCodeIv.setOnClickListener(v -> {
            mVerifyCodeEdit.setText("");
        });
        mWaitTimeButton.setButtonDrawableColor(ContextCompat.getColor(mWaitTimeButton.getContext(), R.color.nx_color_primary_color));
        mWaitTimeButton.setButtonDisableColor(ContextCompat.getColor(mWaitTimeButton.getContext(), R.color.account_color_15_F5F5F5));
    }

    private void setClearImgVisibility() {
        // The icon is shown only while the field holds at least one character.
        if (!TextUtils.isEmpty(mVerifyCodeEdit.getText())) {
            clearVerifyCodeIv.setVisibility(VISIBLE);
        } else {
            clearVerifyCodeIv.setVisibility(GONE);
        }
    }

    /**
     * 获取edittext的内容
     *
     * @return 内容
     */
    public String getInputEditText() {
        Editable text = mVerifyCodeEdit.getText();
        // Null and empty text both yield an empty string, so callers never get null.
        if (!TextUtils.isEmpty(text)) {
            return text.toString();
        }
        return "";
    }

    /**
     * 获取验证码输入框
     */
    public NearEditText getVerifyCodeEdit() {
        return mVerifyCodeEdit;
    }

    /**
     * 获取倒计时按钮
     */
    public NearButton getWaitTimeButton() {
        return mWaitTimeButton;
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftInput() {
        KeyboardUtils.hideSoftKeyboard(mVerifyCodeEdit);
    }

    /**
     * 是否正在倒计时
     *
     * @return true：正在倒计时，false: 未在倒计时
     */
    public boolean isCounting() {
        return mIsCounting;
    }

    /**
     * 停止倒计时并恢复按钮状态
     */
    public void onDestroy() {
        // Acts only once a timer has been created; the button gets the resend label back and the
        // listener is told the countdown finished.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mWaitTimeButton.setText(mResendTextId);
            mWaitTimeButton.setEnabled(true);
            if (mCountDownStatusListener != null) {
                mCountDownStatusListener.onCountDownFinish();
            }
            mWaitTimeButton.setTextColor(ContextCompat.getColor(mWaitTimeButton.getContext(), R.color.nx_color_primary_color));
            int colorPrimary = ContextCompat.getColor(mWaitTimeButton.getContext(), R.color.nx_color_primary_color);
            // 255 * 20 / 100 is 51 in integer math, so the fill is the primary color at about 20
            // percent opacity.
            mWaitTimeButton.setButtonDrawableColor(Color.argb(255 * 20 / 100, Color.red(colorPrimary), Color.green(colorPrimary), Color.blue(colorPrimary)));
            mIsCounting = false;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focus events are dropped when no external listener is set.
        if (null != mInputViewOnFocusChangeListener) {
            mInputViewOnFocusChangeListener.onFocusChange(v, hasFocus);
        }
    }

    /**
     * 请求获取编辑框焦点
     */
    public void requestEditFocus() {
        // Makes the field focusable first so requestFocus can succeed even if focusability was
        // turned off; requestInputEditFocus skips this step.
        mVerifyCodeEdit.setFocusable(true);
        mVerifyCodeEdit.setFocusableInTouchMode(true);
        mVerifyCodeEdit.requestFocus();
    }

    /**
     * 请求获取编辑框焦点
     */
    public void requestInputEditFocus() {
        mVerifyCodeEdit.requestFocus();
    }


    /**
     * 初始化获取验证码按钮
     */
    public void resetWaitTimeButton() {
        // Same restoration as onDestroy, except the label becomes the initial get-code title
        // instead of the resend text.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mWaitTimeButton.setText(getResources().getString(R.string.ac_ui_activity_get_bind_code_title));
            mWaitTimeButton.setEnabled(true);
            if (mCountDownStatusListener != null) {
                mCountDownStatusListener.onCountDownFinish();
            }
            mWaitTimeButton.setTextColor(ContextCompat.getColor(mWaitTimeButton.getContext(), R.color.nx_color_primary_color));
            int colorPrimary = ContextCompat.getColor(mWaitTimeButton.getContext(), R.color.nx_color_primary_color);
            mWaitTimeButton.setButtonDrawableColor(Color.argb(255 * 20 / 100, Color.red(colorPrimary), Color.green(colorPrimary), Color.blue(colorPrimary)));
            mIsCounting = false;
        }
    }

    /**
     * 设置获取验证码按钮时长倒计时的监听器
     *
     * @param countDownStatusListener countDownStatusListener
     */
    public void setCountDownStatusListener(CountDownStatusListener countDownStatusListener) {
        this.mCountDownStatusListener = countDownStatusListener;
    }

    /**
     * 设置EditText的hint内容
     *
     * @param hint hint内容
     */
    public void setInputEditHint(String hint) {
        mVerifyCodeEdit.setHint(hint);
    }

    /**
     * 设置编辑框的内容
     *
     * @param editText edittext内容
     */
    public void setInputEditText(String editText) {
        mVerifyCodeEdit.setText(editText);
    }

    /**
     * 设置上层的hint
     *
     * @param inputText hint的内容
     */
    public void setInputHint(String inputText) {
        // Empty text is ignored and keeps the current top hint; setInputEditHint sets the plain
        // hint instead.
        if (!TextUtils.isEmpty(inputText)) {
            mVerifyCodeEdit.setTopHint(inputText);
        }
    }

    /**
     * 设置监听器
     *
     * @param listener InputChangeListener
     */
    public void setInputTextChangeListener(InputChangeListener listener) {
        this.mInputChangedListener = listener;
    }

    /**
     * 设置编辑框的类型
     *
     * @param inputType INputType
     */
    public void setInputType(int inputType) {
        mVerifyCodeEdit.setInputType(inputType);
    }

    public void setInputViewOnFocusChangeListener(OnFocusChangeListener listener) {
        mInputViewOnFocusChangeListener = listener;
    }

    /**
     * 设置获取验证码按钮的点击监听器
     *
     * @param listener 点击监听器
     */
    public void setWaitTimeBtnClickListener(OnClickListener listener) {
        mWaitTimeButton.setOnClickListener(listener);
    }

    /**
     * 设置获取验证码按钮是否enable
     *
     * @param isEnable button enable
     */
    public void setWaitTimeButtonEnabled(boolean isEnable) {
        mWaitTimeButton.setEnabled(isEnable);
    }

    /**
     * 开始获取验证码按钮时长倒计时
     */
    public void startTimer() {
        // Uses the length from the wait_time attribute or from the last startTimer(int) call.
        startTimer(mTotalWaitTime);
    }

    /**
     * EditText 的监听器
     */
    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        // Runs alongside the watcher from getTextChanged; it refreshes the clear icon and then
        // passes the edited text to the InputChangeListener, if one is set.
        @Override
        public void afterTextChanged(Editable s) {
            setClearImgVisibility();
            if (mInputChangedListener != null) {
                mInputChangedListener.onTextChanged(s);
            }
        }
    };

    public interface InputChangeListener {
        void onTextChanged(Editable text);
    }

    public void setInputEditHint(int hintRes) {
        mVerifyCodeEdit.setHint(hintRes);
    }

    public void startTimer(int totalWaitTime) {
        // The button stays disabled and greyed until the countdown is stopped or ends.
        mWaitTimeButton.setEnabled(false);
        mWaitTimeButton.setTextColor(ContextCompat.getColor(mWaitTimeButton.getContext(),  R.color.account_color_170_4D_000000));
        mIsCounting = true;
        this.mTotalWaitTime = totalWaitTime;
        // Seconds become milliseconds with one tick per second, e.g. 60 gives a 60000 ms timer
        // with ticks about every 1000 ms.
        mCountDownTimer = new CusCountDownTimer(totalWaitTime * 1000, 1000);
        mCountDownTimer.start();
    }

    private class CusCountDownTimer extends CountDownTimer {

        private CusCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Re-enables the button with the resend label and the same 20 percent tinted fill used
            // by onDestroy.
            mWaitTimeButton.setText(mResendTextId);
            mWaitTimeButton.setEnabled(true);
            int colorPrimary = ContextCompat.getColor(mWaitTimeButton.getContext(), R.color.nx_color_primary_color);
            mWaitTimeButton.setButtonDrawableColor(Color.argb(255 * 20 / 100, Color.red(colorPrimary), Color.green(colorPrimary), Color.blue(colorPrimary)));
            mWaitTimeButton.setTextColor(ContextCompat.getColor(mWaitTimeButton.getContext(), R.color.nx_color_primary_color));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Remaining milliseconds are truncated to whole seconds, e.g. 4500 shows 4; any value
            // under 1000 gives 0, and that tick restores the button through onDestroy instead of
            // showing zero.
            int second = (int) (millisUntilFinished / 1000);
            if (second != 0) {
                // The wait-text resource is a format string filled with the second count.
                mWaitTimeButton.setText(getResources().getString(mWaitTextId, second));
                if (mCountDownStatusListener != null) {
                    mCountDownStatusListener.onCounting(millisUntilFinished);
                }
                mIsCounting = true;
            } else {
                onDestroy();
            }
        }
    }

    /**
     * 倒计时的回调
     */
    public interface CountDownStatusListener {
        /**
         * 倒计时倒数数字的回调
         *
         * @param millisUntilFinished long
         */
        void onCounting(long millisUntilFinished);

        /**
         * 倒计时结束的回调
         */
        void onCountDownFinish();
    }
}
