/*
 * An AppCompatEditText that keeps the three standard view constructors and adds no behaviour of
 * its own, so it can be built from code or inflated from layout XML.
 */
package com.rm.store.user.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The free-text box of the cancellation screen.
 */
public class InputsEditText extends AppCompatEditText {

    public InputsEditText(Context context) {
        super(context);
    }

    /**
     * The constructor the layout inflater uses.
     */
    public InputsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InputsEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
