/*
 * A kit type over androidx PreferenceCategory that adds nothing. Its three constructors forward
 * their arguments unchanged, so grouping, styling and layout come from the superclass.
 */
package com.heytap.nearx.uikit.widget.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.PreferenceCategory;

/** The kit's group header for preference rows. */
public class NearPreferenceCategory extends PreferenceCategory {

    public NearPreferenceCategory(Context context) {
        super(context);
    }

    public NearPreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NearPreferenceCategory(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
