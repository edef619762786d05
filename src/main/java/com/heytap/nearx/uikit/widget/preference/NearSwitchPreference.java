/*
 * A kit type over androidx SwitchPreferenceCompat with no added members. Each constructor forwards
 * unchanged, so the switch state, persistence and layout all come from the superclass.
 */
package com.heytap.nearx.uikit.widget.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.SwitchPreferenceCompat;

/** The kit's switch row. */
public class NearSwitchPreference extends SwitchPreferenceCompat {

    public NearSwitchPreference(Context context) {
        super(context);
    }

    public NearSwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NearSwitchPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
