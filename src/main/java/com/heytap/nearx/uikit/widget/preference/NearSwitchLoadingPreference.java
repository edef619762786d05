/*
 * Extends the kit's switch row without adding members. All three constructors forward to
 * NearSwitchPreference, so its behaviour is that row's, which is itself androidx
 * SwitchPreferenceCompat.
 */
package com.heytap.nearx.uikit.widget.preference;

import android.content.Context;
import android.util.AttributeSet;

/** The kit's switch row whose change is confirmed later (the base of the multilevel loading row). */
public class NearSwitchLoadingPreference extends NearSwitchPreference {

    public NearSwitchLoadingPreference(Context context) {
        super(context);
    }

    public NearSwitchLoadingPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NearSwitchLoadingPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
