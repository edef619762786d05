/*
 * A named kit type over the platform DatePicker: each constructor passes its arguments straight to
 * the platform's, so attributes, styles and behaviour are the platform's.
 */
package com.heytap.nearx.uikit.widget.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;

/** The kit's date picker: the platform's year, month and day picker. */
public class NearDatePicker extends DatePicker {

    public NearDatePicker(Context context) {
        super(context);
    }

    public NearDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NearDatePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
