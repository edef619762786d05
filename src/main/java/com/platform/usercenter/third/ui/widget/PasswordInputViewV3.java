/*
 * Combines a password edit field and a show/hide check box in one constraint layout, which init
 * inflates and wires from every constructor. The check box drives the field's masking through
 * onCheckedChanged, and setPwdVisibility switches it from code by going through the same box.
 * Focus changes on the inner field pass through onFocusChange to an optional listener kept in a
 * field. The remaining public methods forward directly to the inner edit field.
 */
package com.platform.usercenter.third.ui.widget;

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
 * The view is its own check-box and focus listener, so both callbacks read this instance's fields.
 */
public class PasswordInputViewV3 extends ConstraintLayout implements CompoundButton.OnCheckedChangeListener,
        View.OnFocusChangeListener {

    /**
     * Every forwarding method below relies on init having already looked this field up.
     */
    private NearEditText mInputText;
    private CheckBox mPswCheckBox;
    /**
     * Optional outside focus listener; while it is null, focus changes on the field are dropped.
     */
    private View.OnFocusChangeListener mInputViewOnFocusChangeListener = null;

    public PasswordInputViewV3(Context context) {
        super(context);
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        View.inflate(context, R.layout.widget_psw_input_view_v3, this);
        mInputText = Views.findViewById(this, R.id.edit_input_content);
        mPswCheckBox = Views.findViewById(this, R.id.psw_show_checkbox);
        // The listener is registered before setChecked(false), but that call only notifies on a
        // state change, so the masking is still set explicitly below.
        mPswCheckBox.setOnCheckedChangeListener(this);
        mPswCheckBox.setChecked(false);
        // The password variation only sets the input type; the visible masking comes from the
        // transformation method chosen next.
        mInputText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Right after setChecked(false) this reads false, so the field starts masked.
        if (mPswCheckBox.isChecked()) {
            mInputText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mInputText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        mInputText.setOnFocusChangeListener(this);

        // On API 17 and later the relative end padding is read; older versions read the right
        // padding.
        final int end = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                ? mInputText.getPaddingEnd() : mInputText.getPaddingRight();
        // Only a zero end padding is replaced. A layout value such as 12dp is kept, while 0
        // becomes 48dp in pixels (144px at density 3).
        if (end == 0) {
            final int endPadding = DisplayUtil.dp2px(context, 48);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                mInputText.setPaddingRelative(mInputText.getPaddingStart(), mInputText.getPaddingTop(),
                        endPadding, mInputText.getPaddingBottom());
            } else {
                mInputText.setPadding(mInputText.getPaddingLeft(), mInputText.getPaddingTop(), endPadding,
                        mInputText.getPaddingBottom());
            }
        }

        // Attributes are applied after the field exists, because loadAttrs writes to it.
        loadAttrs(context, attrs);

    }

    /**
     * A null attribute set, which comes from the one-argument constructor, leaves the field
     * untouched. An empty input_hint is ignored, and input_enable defaults to true when it is
     * absent.
     */
    private void loadAttrs(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.InputView);

        if (typedArray != null) {
            String inputHint = typedArray.getString(R.styleable.InputView_input_hint);
            if (!TextUtils.isEmpty(inputHint)) {
                mInputText.setHint(inputHint);
            }
            boolean inputEnable = typedArray.getBoolean(R.styleable.InputView_input_enable, true);
            mInputText.setEnabled(inputEnable);
            typedArray.recycle();
        }
    }

    public PasswordInputViewV3(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PasswordInputViewV3(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context,attrs);
    }

    /**
     * This and addTextChangedListener add to the same field, so passing one watcher to both
     * registers it twice.
     */
    public void addPswTextChangedListener(TextWatcher watcher) {
        mInputText.addTextChangedListener(watcher);
    }

    public void addTextChangedListener(TextWatcher simpleTextWatcher) {
        mInputText.addTextChangedListener(simpleTextWatcher);
    }

    public void clearContent(){
        mInputText.setText("");
    }

    /*
     * 清空输入控件焦点
     */
    public void clearInputFocus() {
        mInputText.clearFocus();
    }

    /**
     * Leading and trailing whitespace is removed, e.g. " ab " gives "ab"; use
     * getInputContentNoTrim when spaces belong to the password.
     */
    public String getInputContent() {
        return mInputText.getText().toString().trim();
    }

    public String getInputContentNoTrim() {
        return mInputText.getText().toString();
    }

    public NearEditText getInputText() {
        return mInputText;
    }

    /*
     * 获取输入控件焦点状态
     */
    public boolean getInputViewFoucsStatus() {
        return mInputText.isFocused();
    }

    /*
     * 输入框获取焦点
     */
    public void inputFocus() {
        mInputText.requestFocus();
    }

    /**
     * Checked shows plain text and unchecked masks it. Afterwards the cursor is placed at the end
     * of the current text so typing continues after the last character.
     */
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        if (isChecked) {
            mInputText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mInputText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        setSelection(mInputText.getText().length());
    }

    public void onFocusChange(View v, boolean hasFocus) {
        // Only events from the inner field's id are forwarded, since init installs this listener
        // on that field alone.
        if (v.getId() == R.id.edit_input_content) {
            if (mInputViewOnFocusChangeListener != null) {
                mInputViewOnFocusChangeListener.onFocusChange(v, hasFocus);
            }
        }
    }

    public void setEditorActionListener(TextView.OnEditorActionListener listener) {
        mInputText.setOnEditorActionListener(listener);
    }

    public void setImeOptions(int option) {
        mInputText.setImeOptions(option);
    }

    public void setInputEditOnTouchListener(View.OnTouchListener onTouchListener) {
        mInputText.setOnTouchListener(onTouchListener);
    }

    public void setInputHint(int resId) {
        mInputText.setHint(resId);
    }

    public void setInputText(String content) {
        mInputText.setText(content);
    }

    public void setInputViewEnable(boolean isEnable) {
        mInputText.setEnabled(isEnable);
    }


    /*
     * 设置输入空间的焦点监听器，表示内部的输入框的焦点监听器
     */
    public void setInputViewOnFocusChangeListener(View.OnFocusChangeListener listener) {
        mInputViewOnFocusChangeListener = listener;
    }

    /**
     * Replaces every existing filter on the field with a single length filter; setMaxLenght(16)
     * rejects input beyond 16 characters.
     */
    public void setMaxLenght(int length) {
        InputFilter[] arrayOfInputFilter = new InputFilter[1];
        arrayOfInputFilter[0] = new InputFilter.LengthFilter(length);
        mInputText.setFilters(arrayOfInputFilter);
    }

    /**
     * Goes through the check box so onCheckedChanged updates the masking; if the box already has
     * that state, nothing changes.
     */
    public void setPwdVisibility(boolean isVisible) {
        mPswCheckBox.setChecked(isVisible);
    }

    /**
     * Only the inner field is marked selected, not this container.
     */
    @Override
    public void setSelected(boolean selected) {
        mInputText.setSelected(selected);
    }

    public void setSelection(int pos) {
        mInputText.setSelection(pos);
    }

    /**
     * The resource is resolved to a string because the field's setTopHint takes text.
     */
    public void setTopHint(int resId) {
        String str = getResources().getString(resId);
        mInputText.setTopHint(str);
    }

    public void setTypeFace(Typeface typeface) {
        mInputText.setTypeface(typeface);
    }

    public void setInputHint(String hint) {
        mInputText.setHint(hint);
    }
}
