/*
 * Wraps one numeric EditText, capped at six characters, and turns its text changes into listener
 * calls. Every edit goes through the same watcher, including clearInput() and text set from code,
 * so the listener hears those as well.
 */
package com.heytap.nearx.uikit.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * A verification-code field of a fixed number of digits (six). The listener hears each change,
 * the moment the last digit is typed (instead of a change), and the field becoming empty.
 */
public class NearVerifyCodeView extends FrameLayout {
    private static final int CODE_LENGTH = 6;

    /** Told of the field's input. */
    public interface OnInputListener {
        void onChange(String s);

        void onComplete(String s);

        void onClear();
    }

    private final EditText input;
    private OnInputListener listener;

    public NearVerifyCodeView(Context context) {
        this(context, null);
    }

    public NearVerifyCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NearVerifyCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setGravity(Gravity.CENTER);
        input.setLetterSpacing(0.5f);
        // The length filter stops typing at six and trims longer pasted or set text to its first
        // six characters, so the watcher never sees more than six.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // With no listener set, edits are not reported, and nothing is kept for a listener
                // set later.
                if (listener == null) {
                    return;
                }
                String value = s.toString();
                // A full code goes to onComplete only, not to onChange: typing the sixth digit of
                // 123456 calls onComplete("123456") and nothing else.
                if (value.length() == CODE_LENGTH) {
                    listener.onComplete(value);
                    return;
                }
                listener.onChange(value);
                // Emptying the field reports onChange with an empty string first, then onClear.
                if (value.isEmpty()) {
                    listener.onClear();
                }
            }
        });
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public String getInputValue() {
        return input.getText().toString();
    }

    /** Clears the typed code. */
    public void clearInput() {
        // This goes through the watcher, so a set listener gets onChange("") and then onClear().
        input.setText("");
    }

    public void setOnInputListener(OnInputListener listener) {
        this.listener = listener;
    }
}
