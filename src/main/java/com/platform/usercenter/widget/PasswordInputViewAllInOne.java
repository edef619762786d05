/*
 * Wraps a password edit text and a show/hide checkbox in one inflated layout. The checkbox's
 * checked state drives the text transformation: checked shows plain text, unchecked masks it, and
 * the cursor moves to the end after each switch. The view registers itself as the edit text's
 * focus listener and forwards focus events to a single caller-supplied listener. Layout attributes
 * can set the hint and the enabled state, and most public methods pass straight through to the
 * edit text.
 */
package com.platform.usercenter.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.heytap.nearx.uikit.widget.edittext.NearEditText;
import com.platform.usercenter.account.R;
import com.platform.usercenter.tools.ui.DisplayUtil;
import com.platform.usercenter.tools.ui.Views;

/**
 * 密码输入框，包含密码状态切换按钮
 *
 */
public class PasswordInputViewAllInOne extends ConstraintLayout implements CompoundButton.OnCheckedChangeListener,
        View.OnFocusChangeListener {

    private NearEditText mInputText;
    private CheckBox mPswCheckBox;
    /**
     * Holds the caller's focus listener; it stays null until setInputViewOnFocusChangeListener is
     * called, and focus changes are dropped while it is null.
     */
    private OnFocusChangeListener mInputViewOnFocusChangeListener = null;

    public PasswordInputViewAllInOne(Context context) {
        super(context);
        init(context, null);
    }

    public PasswordInputViewAllInOne(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PasswordInputViewAllInOne(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflation has to happen first, because every lookup and setting below works on the views
        // it creates.
        inflate(context, R.layout.widget_psw_input_view_all_in_one, this);

        mInputText = Views.findViewById(PasswordInputViewAllInOne.this,
                R.id.edit_input_content);
        mPswCheckBox = Views.findViewById(PasswordInputViewAllInOne.this,
                R.id.psw_show_checkbox);
        // The listener is attached before setChecked(false), so if the inflated box started
        // checked, this call runs onCheckedChanged and masks the text.
        mPswCheckBox.setOnCheckedChangeListener(this);
        mPswCheckBox.setChecked(false);
        mInputText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // The box was unchecked just above, so the masking transformation is the branch taken
        // here.
        if (mPswCheckBox.isChecked()) {
            mInputText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mInputText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        mInputText.setOnFocusChangeListener(this);
        // The end padding reserves room for a trailing button over the text; if the layout gives
        // none, a default of 48dp converted to pixels is applied below.
        int paddingForDeleteButton = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            paddingForDeleteButton = mInputText.getPaddingEnd();
        } else {
            paddingForDeleteButton = mInputText.getPaddingRight();
        }

        if (paddingForDeleteButton == 0) {
            // 如果未设置padding的话则设置默认的右侧padding
            int cancelRightPadding = DisplayUtil.dp2px(context, 48);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // The relative setter puts the padding on the end side, so it follows
                // right-to-left layouts; older releases fall back to the right side.
                mInputText.setPaddingRelative(mInputText.getPaddingStart(), mInputText.getPaddingTop(),
                        cancelRightPadding, mInputText.getPaddingBottom());
            } else {
                mInputText.setPadding(mInputText.getPaddingLeft(), mInputText.getPaddingTop(),
                        cancelRightPadding, mInputText.getPaddingBottom());
            }
        }
        // The attributes are read last so the hint and enabled state apply to the already
        // configured edit text.
        loadAttrs(context, attrs);

    }

    private void loadAttrs(Context context, AttributeSet attrs) {
        // The one-argument constructor passes null, which keeps the layout defaults for the hint
        // and the enabled state.
        if (attrs == null) {
            return;
        }

        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.InputView);
        String inputHint = ta.getString(R.styleable.InputView_input_hint);
        if (!TextUtils.isEmpty(inputHint)) {
            this.mInputText.setHint(inputHint);
        }

        // Without the attribute the field stays enabled.
        boolean isInputViewEnable = ta.getBoolean(R.styleable.InputView_input_enable, true);
        this.mInputText.setEnabled(isInputViewEnable);

        ta.recycle();
    }

    public void addPswTextChangedListener(TextWatcher listeners) {
        // Watchers are added, not replaced, so repeated calls stack up on the same edit text as
        // addTextChangedListener does.
        mInputText.addTextChangedListener(listeners);
    }

    public void addTextChangedListener(TextWatcher listeners) {
        mInputText.addTextChangedListener(listeners);
    }

    public void clearContent() {
        mInputText.setText("");
    }

    public void clearInputFocus() {
        mInputText.clearFocus();
    }

    public String getInputContent() {
        // Leading and trailing spaces are removed; use getInputContentNoTrim when they must be
        // kept.
        return mInputText.getText().toString().trim();
    }

    public String getInputContentNoTrim() {
        return mInputText.getText().toString();
    }

    public NearEditText getInputText() {
        return mInputText;
    }

    public boolean getInputViewFoucsStatus() {
        return mInputText.isFocused();
    }

    public void inputFocus() {
        mInputText.requestFocus();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked shows the plain text and unchecked masks it again.
        if (isChecked) {
            mInputText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mInputText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Changing the transformation can move the cursor, so it is put back after the last
        // character; for "abc" that is position 3.
        setSelection(mInputText.getText().length()); // 切换时光标移到末尾


    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only the inner edit text registers this view as its focus listener, so the id check
        // limits forwarding to that field.
        if (v.getId() == R.id.edit_input_content) {
            if (mInputViewOnFocusChangeListener != null) {
                mInputViewOnFocusChangeListener.onFocusChange(v, hasFocus);
            }
        }
    }

    public void setEditorActionListener(TextView.OnEditorActionListener onEditorActionListener) {
        mInputText.setOnEditorActionListener(onEditorActionListener);
    }

    public void setImeOptions(int imeOptions) {
        mInputText.setImeOptions(imeOptions);
    }

    public void setInputEditOnTouchListener(OnTouchListener touchListener) {
        mInputText.setOnTouchListener(touchListener);
    }

    public void setInputHint(int resId) {
        mInputText.setHint(resId);
    }

    public void setInputHint(String text) {
        mInputText.setHint(text);
    }

    public void setInputText(String text) {
        mInputText.setText(text);
    }

    public void setInputViewEnable(boolean enable) {
        mInputText.setEnabled(enable);
    }

    public void setInputViewOnFocusChangeListener(OnFocusChangeListener listener) {
        // The listener is only stored and not attached to the edit text, because this view is
        // already the edit text's focus listener and forwards to it from onFocusChange.
        this.mInputViewOnFocusChangeListener = listener;
    }

    public void setMaxLenght(int lenght) {
        // All existing input filters are replaced by this single length filter.
        InputFilter[] filters = {new InputFilter.LengthFilter(lenght)};
        mInputText.setFilters(filters);
    }

    public void setPwdVisibility(boolean isShow) {
        // 展示密码
        mPswCheckBox.setChecked(isShow);
    }

    @Override
    public void setSelected(boolean selected) {
        // super is not called, so only the edit text's selected state changes and the layout keeps
        // its own.
        mInputText.setSelected(selected);
    }

    public void setSelection(int length) {
        mInputText.setSelection(length);
    }

    public void setTopHint(int resId) {
        // The resource id is resolved to a string because the edit text's top hint is set from
        // text.
        String text = getResources().getString(resId);
        mInputText.setTopHint(text);
    }

    public void setTypeFace(Typeface typeFace) {
        this.mInputText.setTypeface(typeFace);
    }

}
