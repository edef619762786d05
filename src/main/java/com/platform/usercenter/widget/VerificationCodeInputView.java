/*
 * LinearLayout holding one EditText that it builds itself: numeric input, a hint, full width, and
 * a length filter of six until setCodeLen changes it. Every text change, including those made by
 * setCode and clearCode, reaches the OnInputListener through afterTextChanged. The other methods
 * read, set or clear the text, or open and close the keyboard for the field.
 */
package com.platform.usercenter.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.platform.usercenter.account.R;
import com.platform.usercenter.support.widget.TextWatcherAdapter;

/**
 * The verification-code field: a numeric input of a given length that tells its listener on each
 * change.
 */
public class VerificationCodeInputView extends LinearLayout {

    private static final int DEFAULT_CODE_LENGTH = 6;

    /** Called whenever the typed code changes. */
    public interface OnInputListener {
        void onInput();
    }

    private final EditText mEditText;
    private OnInputListener mOnInputListener;

    public VerificationCodeInputView(Context context) {
        this(context, null);
    }

    public VerificationCodeInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerificationCodeInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mEditText = new EditText(context);
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEditText.setHint(R.string.ac_ui_input_verification_code);
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The limit is set before the watcher is attached, and the default of six holds until
        // setCodeLen is called.
        setCodeLen(DEFAULT_CODE_LENGTH);
        mEditText.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                if (mOnInputListener != null) {
                    mOnInputListener.onInput();
                }
            }
        });
    }

    public void setOnInputListener(OnInputListener listener) {
        mOnInputListener = listener;
    }

    public void setCodeLen(int length) {
        // The filter array is replaced rather than added to, so the last call wins; for example,
        // setCodeLen(4) after the default of 6 caps new input at four digits.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    public String getCode() {
        return mEditText.getText().toString();
    }

    public void setCode(String code) {
        // TextView.setText runs the length filter, so a code longer than the limit is cut to it;
        // the caret then moves to the end of what was kept.
        mEditText.setText(code);
        mEditText.setSelection(mEditText.getText().length());
    }

    public void clearCode() {
        // Like setCode, this reaches the listener through afterTextChanged.
        mEditText.setText("");
    }

    /**
     * Returns the inner EditText itself, so listeners or filters a caller sets on it act on the
     * same field.
     */
    public EditText getEditText() {
        return mEditText;
    }

    /** Focuses the field and opens the keyboard on it. */
    public void getEtFocus() {
        mEditText.requestFocus();
        // SHOW_IMPLICIT asks for the keyboard without forcing it, so the system may leave it
        // closed.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // This uses the field's window token; before the view is attached that token is null
            // and nothing is hidden.
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
    }
}
