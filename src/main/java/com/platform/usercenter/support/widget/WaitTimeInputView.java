/*
 * Combines a text field and a countdown button in one layout. init inflates the layout, forwards
 * every edit to an InputChangeListener, keeps the field's end padding clear of the button's width,
 * and reads hint, button texts and a default wait from XML attributes. StartTimer runs a
 * one-second CusCountDownTimer whose callbacks keep the button disabled and showing the seconds
 * left. When the timer finishes, the button shows the resend text, is enabled again, and the
 * CountDownStatusListener is told. mIsCounting is the state those callbacks share with callers,
 * and onDestroy cancels the timer.
 */
package com.platform.usercenter.support.widget;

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
   * Set to true on every tick and to false in onFinish, so it reads false until the first tick
   * arrives.
   */
  private boolean mIsCounting;
  /**
   * Holds the timer from the latest StartTimer call, which is the one onDestroy cancels.
   */
  private CusCountDownTimer mCountDownTimer;
  private InputChangeListener mInputChangeLisener;
  private int mTotalWaitTime;
  private CountDownStatusListener mCountDownStatusListener;
  /**
   * Captured once in init, before any layout pass, so each padding update starts from the original
   * value instead of adding the button width again and again.
   */
  private int mInputDefaultPaddingRight;

  private TextWatcher mTextWatcher =
      new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
          // Only afterTextChanged forwards, and only when a listener has been set.
          if (mInputChangeLisener != null) {
            mInputChangeLisener.onTextChanged(s);
          }
        }
      };
  /**
   * Resource id of a format string that gets the remaining whole seconds as its single argument in
   * onTick.
   */
  private int mWaitTextId;
  private int mResendTextId;

  public WaitTimeInputView(Context context) {
    super(context);
    init(context, null);
  }

  public WaitTimeInputView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  private void init(Context context, AttributeSet attrs) {
    // Attaches the layout to this view; the findViewById calls below depend on it.
    inflate(context, R.layout.dialog_wait_time_input_view, this);
    mInputEditText = findViewById(R.id.input_edit_content);
    mWaitTimeButton = findViewById(R.id.wait_time_btn);

    mInputEditText.addTextChangedListener(mTextWatcher);

    mInputDefaultPaddingRight = mInputEditText.getPaddingRight();
    mWaitTimeButton.addOnLayoutChangeListener(
        new OnLayoutChangeListener() {
          @Override
          public void onLayoutChange(
              View v, int left, int top, int right, int bottom,
              int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // The button's laid-out width. For example, a 12px default, a 200px button and 16dp at
            // density 3 (48px) give an end padding of 260px.
            int paddingHorizontal = right - left;
            // setPaddingRelative puts the reserve on the end side, so it follows layout direction;
            // older versions set the right side.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
              mInputEditText.setPaddingRelative(
                  mInputEditText.getPaddingStart(),
                  mInputEditText.getPaddingTop(),
                  mInputDefaultPaddingRight + paddingHorizontal + DisplayUtils.dip2px(context, 16),
                  mInputEditText.getPaddingBottom());
            } else {
              mInputEditText.setPadding(
                  mInputEditText.getPaddingLeft(),
                  mInputEditText.getPaddingTop(),
                  mInputDefaultPaddingRight + paddingHorizontal + DisplayUtils.dip2px(context, 16),
                  mInputEditText.getPaddingBottom());
            }
          }
        });
    initAttrs(context, attrs);
  }

  private void initAttrs(Context context, AttributeSet attrs) {
    // Of the InputView attributes, only a non-empty hint is used, as the field's top hint.
    TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.InputView);
    if (arr != null) {
      String hint = arr.getString(R.styleable.InputView_input_hint);
      if (!TextUtils.isEmpty(hint)) {
        mInputEditText.setTopHint(hint);
      }
      arr.recycle();
    }

    TypedArray arrBtn = context.obtainStyledAttributes(attrs, R.styleable.WaitTimeButton);
    if (arrBtn != null) {
      // Without these attributes, the built-in timer and resend strings are used and the wait
      // defaults to 60.
      mWaitTextId =
          arrBtn.getResourceId(
              R.styleable.WaitTimeButton_wait_text, R.string.ac_cord_activity_register_button_timer);
      mResendTextId =
          arrBtn.getResourceId(
              R.styleable.WaitTimeButton_reget_text,
              R.string.ac_cord_activity_register_button_resend);
      mTotalWaitTime = arrBtn.getInteger(R.styleable.WaitTimeButton_wait_time, 60);
    }
    arrBtn.recycle();
  }

  /**
   * waitTime is in seconds; for example, 60 becomes a 60000ms timer with a tick every 1000ms.
   */
  public void StartTimer(int waitTime) {
    mCountDownTimer = new CusCountDownTimer(waitTime * 1000, 1000);
    mCountDownTimer.start();
    mTotalWaitTime = waitTime;
  }

  public String getInputEditText() {
    // Leading and trailing whitespace is removed before the text is returned.
    return mInputEditText.getText().toString().trim();
  }

  public NearEditText getInputEditView() {
    return mInputEditText;
  }

  public boolean isCounting() {
    return mIsCounting;
  }

  public void onDestroy() {
    // Cancelling stops later onTick and onFinish calls, which would otherwise update the button
    // and call the listener.
    if (mCountDownTimer != null) {
      mCountDownTimer.cancel();
    }
  }

  public void requestInputEditFocus() {
    mInputEditText.requestFocus();
  }

  public void setCountDownStatusListener(CountDownStatusListener countDownStatusListener) {
    this.mCountDownStatusListener = countDownStatusListener;
  }

  public void setInputEditHint(String hint) {
    mInputEditText.setHint(hint);
  }

  public void setInputEditHint(int hintStrID) {
    mInputEditText.setHint(hintStrID);
  }

  public void setInputEditText(String editText) {
    mInputEditText.setText(editText);
  }

  public void setInputHint(String hint) {
    // A null or empty hint leaves the current top hint unchanged.
    if (!TextUtils.isEmpty(hint)) {
      mInputEditText.setTopHint(hint);
    }
  }

  public void setInputTextChangeListener(InputChangeListener inputChangeLisener) {
    this.mInputChangeLisener = inputChangeLisener;
  }

  public void setInputType(int inputType) {
    this.mInputEditText.setInputType(inputType);
  }

  public void setWaitTimeBtnClickListener(OnClickListener onClickListener) {
    mWaitTimeButton.setOnClickListener(onClickListener);
  }

  public void setWaitTimeButtonEnabled(boolean enabled) {
    mWaitTimeButton.setEnabled(enabled);
  }

  private class CusCountDownTimer extends CountDownTimer {

    /**
     * @param millisInFuture The number of millis in the future from the call to {@link #start()}
     *     until the countdown is done and {@link #onFinish()} is called.
     * @param countDownInterval The interval along the way to receive {@link #onTick(long)} callbacks.
     */
    public CusCountDownTimer(long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);
    }

    @Override
    public void onFinish() {
      // The button is updated before the listener runs, and the flag is cleared after it, so
      // isCounting() still returns true inside onCountDownFinish.
      mWaitTimeButton.setText(mResendTextId);
      mWaitTimeButton.setEnabled(true);
      if (mCountDownStatusListener != null) {
        mCountDownStatusListener.onCountDownFinish();
      }
      mIsCounting = false;
    }

    @Override
    public void onTick(long millisUntilFinished) {
      // Integer division drops the fraction; for example, 42500ms left shows as 42.
      mWaitTimeButton.setText(
          getResources().getString(mWaitTextId, (millisUntilFinished / 1000)));
      mWaitTimeButton.setEnabled(false);
      if (mCountDownStatusListener != null) {
        mCountDownStatusListener.onCounting(millisUntilFinished);
      }
      // Set after the listener, so on the first tick onCounting sees the old flag value.
      mIsCounting = true;
    }
  }

  public interface CountDownStatusListener {
    void onCounting(long millisUntilFinished);

    void onCountDownFinish();
  }

  public interface InputChangeListener {
    void onTextChanged(Editable s);
  }
}
