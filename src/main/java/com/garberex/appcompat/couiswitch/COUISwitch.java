/*
 * Adds nothing to SwitchCompat: each constructor passes its arguments straight through, so
 * inflation from XML, with or without a default style attribute, behaves as for SwitchCompat.
 */
package com.garberex.appcompat.couiswitch;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/** The kit's on/off switch: AppCompat's switch. */
public class COUISwitch extends SwitchCompat {

    public COUISwitch(Context context) {
        super(context);
    }

    public COUISwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUISwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
