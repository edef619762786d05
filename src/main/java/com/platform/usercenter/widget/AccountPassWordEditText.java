/*
 * Wraps a password field with a show-password checkbox and a clear button in one inflated layout.
 * The checkbox switches the field between masked and plain display and keeps the cursor at the end
 * of the text. The clear button empties the field, refocuses it and raises the soft keyboard. Hint
 * and enabled state come from XML attributes. Callers read the trimmed password, attach text
 * watchers, cap its length or reach the inner views through getters.
 */
package com.platform.usercenter.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.heytap.nearx.uikit.widget.edittext.NearEditText;
import com.platform.usercenter.account.R;
import com.platform.usercenter.tools.ui.KeyboardUtils;

/**
 * @Description 编辑密码的输入框：
 */

public class AccountPassWordEditText extends ConstraintLayout {
    private NearEditText        mPasswordEdit;
    private CheckBox            mIsShowPasswordCbox;
    private ImageButton         clearPasswordIv;

    public AccountPassWordEditText(Context context) {
        super(context);
        init(context, null);
    }

    public AccountPassWordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Order matters: findView fills the fields, initView attaches listeners that use them, and
     * loadAttrs applies hint and enabled state last.
     */
    private void init(Context context, AttributeSet attrs) {
        View view = inflate(this.getContext(), R.layout.layout_account_login_password_edit, this);
        findView(view);
        initView();
        loadAttrs(context, attrs);
    }

    private void findView(View view) {
        mPasswordEdit = view.findViewById(R.id.account_login_password_input_edit);
        mIsShowPasswordCbox = view.findViewById(R.id.account_login_hint_password_cbox);
        clearPasswordIv = view.findViewById(R.id.account_login_password_clear_iv);
    }

    private void initView() {
        // 密码可见按钮
        mIsShowPasswordCbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                mPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // After the switch the cursor moves to the end of any existing text; empty text is
            // skipped because there is no position past it to select.
            Editable etable = mPasswordEdit.getEditableText();
            if (TextUtils.isEmpty(etable)) {
                return;
            } else {
                setSelection(etable.length());
            }
        });

        // The listener fires only on later changes, so the display matching the checkbox's initial
        // state is applied here directly.
        if (mIsShowPasswordCbox.isChecked()) {
            mPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        mPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mPasswordEdit.setOnFocusChangeListener(getOnFocusListener());
        // Focus is requested before the soft input is shown, since the keyboard attaches to the
        // focused field.
        clearPasswordIv.setOnClickListener((v) -> {
            mPasswordEdit.setText("");
            requestInputFocus();
            KeyboardUtils.showSoftInput(mPasswordEdit);
        });
    }

    private OnFocusChangeListener getOnFocusListener() {
        return (v, hasFocus) -> {
            // Only losing focus hides the clear button; gaining focus leaves its visibility
            // unchanged.
            if (!hasFocus) {
                clearPasswordIv.setVisibility(View.GONE);
            }
        };
    }

    public void addTextChangedListener(TextWatcher pwdTextWatch) {
        mPasswordEdit.addTextChangedListener(pwdTextWatch);
    }

    private void loadAttrs(Context context, AttributeSet attrs) {
        // Programmatic construction passes null attrs, so the hint and enabled state keep their
        // layout defaults.
        if (null == attrs) {
            return;
        }
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.InputView);
        String hint = array.getString(R.styleable.InputView_input_hint);
        if (!TextUtils.isEmpty(hint)) {
            mPasswordEdit.setTopHint(hint);
        }
        // input_enable defaults to true, so the field stays enabled unless the attribute turns it
        // off.
        boolean isEnable = array.getBoolean(R.styleable.InputView_input_enable,true);
        mPasswordEdit.setEnabled(isEnable);
        array.recycle();
    }

    @Override
    public void setSelected(boolean isSelected) {
        // The selected state is forwarded only to the inner edit text.
        mPasswordEdit.setSelected(isSelected);
    }

    /**
     * 获取输入的密码内容
     *
     * @return 输入的密码内容
     */
    public String getInputContent() {
        String result = "";
        Editable editable = mPasswordEdit.getText();
        // Empty input gives "", and other input has leading and trailing whitespace trimmed, so "
        // abc " returns "abc".
        if (!TextUtils.isEmpty(editable)) {
            result = editable.toString().trim();
        }

        return result;
    }

    /**
     * 获取输入的密码EditText
     *
     * @return 输入密码的EditText
     */
    public NearEditText getPasswordEdit() {
        return mPasswordEdit;
    }

    /**
     * 获取清除密码的ImageButton
     *
     * @return 清除密码的ImageButton
     */
    public ImageButton getClearPasswordIv() {
        return clearPasswordIv;
    }

    /**
     * request focus for input editText
     */
    public void requestInputFocus() {
        // The focusable flags are set first because requestFocus has no effect on a view that is
        // not focusable.
        mPasswordEdit.setFocusable(true);
        mPasswordEdit.setFocusableInTouchMode(true);

        mPasswordEdit.requestFocus();
    }

    /**
     * @param length maximum number of characters in the password input
     */
    public void setMaxLength(int length) {
        // Any existing filters are replaced by this single length filter; for example,
        // setMaxLength(16) stops input beyond 16 characters.
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(length);
        this.mPasswordEdit.setFilters(filters);
    }

    public void setPdEdit(String text) {
        mPasswordEdit.setText(text);
    }

    /**
     * count must lie between 0 and the current text length, or EditText.setSelection throws
     * IndexOutOfBoundsException.
     */
    public void setSelection(int count) {
        mPasswordEdit.setSelection(count);
    }
}
