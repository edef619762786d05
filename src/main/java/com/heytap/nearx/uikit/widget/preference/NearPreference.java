/*
 * The kit's preference base class. It adds no behaviour, and its constructors chain to androidx
 * Preference.
 */
package com.heytap.nearx.uikit.widget.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.res.TypedArrayUtils;
import androidx.preference.Preference;

/** The kit's preference row, the base of the kit's jump, switch and spannable preferences. */
public class NearPreference extends Preference {

    public NearPreference(Context context) {
        // No attributes, so every value comes from the default style.
        this(context, null);
    }

    public NearPreference(Context context, AttributeSet attrs) {
        // Resolves the default style the way androidx does: the androidx preferenceStyle attribute
        // if the theme sets it, otherwise the platform one.
        this(context, attrs, TypedArrayUtils.getAttr(context, androidx.preference.R.attr.preferenceStyle,
                android.R.attr.preferenceStyle));
    }

    public NearPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NearPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
