/*
 * Compound password field built from a NearEditText and a show-password CheckBox, with the text's
 * masking kept in step with the checkbox. init inflates the layout and wires listeners. It starts
 * the field masked, reserves end padding when the layout gives none, and then applies the XML hint
 * and enabled attributes. Most public methods forward straight to the inner edit text. Focus
 * changes on that edit text are relayed to a listener stored here, and toggling the checkbox
 * switches between plain and masked text and moves the cursor to the end.
 */
package com.platform.usercenter.support.widget;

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
 * <p>
 * 密码输入框(V3)
 * <p>
 */

public class PasswordInputViewV3 extends ConstraintLayout implements CompoundButton.OnCheckedChangeListener, View.OnFocusChangeListener {
    private NearEditText mInputText;

    private CheckBox mPswCheckBox;

    /**
     * Set through setInputViewOnFocusChangeListener; when null, focus changes reported by the
     * inner edit text are dropped.
     */
    private OnFocusChangeListener mInputViewOnFocusChangeListener = null;

    public PasswordInputViewV3(Context context) {
        super(context);
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        View.inflate(context, R.layout.widget_psw_input_view_v3, this);
        mInputText = Views.findViewById(this, R.id.edit_input_content);
        mPswCheckBox = Views.findViewById(this, R.id.psw_show_checkbox);
        // The listener is attached before setChecked(false), so if the inflated checkbox were
        // checked this call would run onCheckedChanged and mask the text.
        mPswCheckBox.setOnCheckedChangeListener(this);
        mPswCheckBox.setChecked(false);
        // The password variation tells the input method that the field holds a password,
        // separately from the visual masking below.
        mInputText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // After setChecked(false) this is false here, so construction always ends on the masked
        // transformation.
        if (mPswCheckBox.isChecked()) {
            mInputText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mInputText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        mInputText.setOnFocusChangeListener(this);
        int paddingEnd;
        // Relative padding getters and setters exist from API 17; older versions fall back to
        // right padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            paddingEnd = mInputText.getPaddingEnd();
        } else {
            paddingEnd = mInputText.getPaddingRight();
        }
        // Only a zero end padding is replaced; for example, 48 dp becomes 144 px at density 3. Any
        // nonzero padding from the layout is kept as is.
        if (paddingEnd == 0) {
            int paddingSize = DisplayUtil.dp2px(context, 48);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                mInputText.setPaddingRelative(mInputText.getPaddingStart(), mInputText.getPaddingTop(), paddingSize, mInputText.getPaddingBottom());
            } else {
                mInputText.setPadding(mInputText.getPaddingLeft(), mInputText.getPaddingTop(), paddingSize, mInputText.getPaddingBottom());
            }
        }
        // Runs last, so the XML hint and enabled values override anything the layout set.
        loadAttrs(context, attrs);
    }

    private void loadAttrs(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        // Reads the shared InputView styleable. The hint is replaced only when it is non-empty,
        // and input_enable defaults to true when absent.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.InputView);
        if (array == null) {
            return;
        }
        String hint = array.getString(R.styleable.InputView_input_hint);
        if (!TextUtils.isEmpty(hint)) {
            mInputText.setHint(hint);
        }
        boolean isEnable = array.getBoolean(R.styleable.InputView_input_enable, true);
        mInputText.setEnabled(isEnable);
        // The TypedArray is returned to the pool once both values are read; it must not be used
        // after this.
        array.recycle();
    }

    /**
     * Same effect as addTextChangedListener; both add the watcher to the inner edit text.
     */
    public void addPswTextChangedListener(TextWatcher textWatcher) {
        mInputText.addTextChangedListener(textWatcher);
    }

    public void addTextChangedListener(TextWatcher textWatcher) {
        mInputText.addTextChangedListener(textWatcher);
    }

    public void clearContent() {
        mInputText.setText("");
    }

    /**
     * @see android.widget.EditText#clearFocus
     */
    public void clearInputFocus() {
        mInputText.clearFocus();
    }

    public String getInputContent() {
        // Leading and trailing whitespace is stripped, so " ab " becomes "ab";
        // getInputContentNoTrim returns the exact text.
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

    /**
     * @see android.widget.EditText#requestFocus()
     */
    public void inputFocus() {
        mInputText.requestFocus();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // A checked box shows the plain text and an unchecked box masks it, matching the setup
            // in init.
            mInputText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mInputText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Places the cursor after the last character; for example, 8 characters gives index 8, so
        // further typing appends.
        setSelection(mInputText.getText().length());
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only the inner edit text has this view as its focus listener, and the id check restricts
        // forwarding to it.
        if (v.getId() == R.id.edit_input_content) {
            if (mInputViewOnFocusChangeListener != null) {
                mInputViewOnFocusChangeListener.onFocusChange(v, hasFocus);
            }
        }
    }

    /**
     * @see android.widget.EditText#setOnEditorActionListener(TextView.OnEditorActionListener)
     */
    public void setEditorActionListener(TextView.OnEditorActionListener listener) {
        mInputText.setOnEditorActionListener(listener);
    }

    /**
     * @see android.widget.EditText#setImeOptions(int)
     */
    public void setImeOptions(int imeOptions) {
        mInputText.setImeOptions(imeOptions);
    }

    /**
     * @see android.widget.EditText#setOnTouchListener(android.view.View.OnTouchListener)
     */
    public void setInputEditOnTouchListener(View.OnTouchListener onTouchListener) {
        mInputText.setOnTouchListener(onTouchListener);
    }

    public void setInputHint(int resId) {
        mInputText.setHint(resId);
    }

    public void setInputHint(String hint) {
        mInputText.setHint(hint);
    }

    public void setInputText(String content) {
        mInputText.setText(content);
    }

    public void setInputViewEnable(boolean isEnable) {
        mInputText.setEnabled(isEnable);
    }

    public void setInputViewOnFocusChangeListener(final OnFocusChangeListener listener) {
        mInputViewOnFocusChangeListener = listener;
    }

    /**
     * @see android.widget.EditText#setFilters(InputFilter[])
     */
    public void setMaxLenght(int maxLenght) {

        // Replaces any existing filters on the edit text with this single length cap; for example,
        // 16 stops input at 16 characters.
        InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(maxLenght)};

        mInputText.setFilters(filters);

    }

    public void setPwdVisibility(boolean isVisibility) {
        // The masking changes through onCheckedChanged, which the checkbox calls only when its
        // state actually changes.
        mPswCheckBox.setChecked(isVisibility);
    }

    @Override
    public void setSelected(boolean selected) {
        // Selected state is applied to the inner edit text instead of this layout.
        mInputText.setSelected(selected);
    }

    public void setSelection(int index) {
        mInputText.setSelection(index);
    }

    public void setTopHint(int resId) {
        String topHint = getResources().getString(resId);
        // Resolves the resource to a string and passes it to NearEditText's top hint.
        mInputText.setTopHint(topHint);
    }

    public void setTypeFace(Typeface typeface) {
        mInputText.setTypeface(typeface);
    }

    /**
     * Every constructor ends in init, so the inner views exist once construction returns.
     */
    public PasswordInputViewV3(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PasswordInputViewV3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

}
