/*
 * Sets the text button style: initButton sets only the font, and applyStyle also colours the text.
 */
package com.heytap.nearx.uikit.utils;

import android.graphics.Typeface;
import android.widget.TextView;

/** The kit's text-button look: medium-weight text in the theme's primary colour. */
public class NearButtonHelper {
    private static final int DEFAULT_COLOR = 0xFF2AD181;

    /** A filled kit button's text: medium weight, no all-caps. */
    public static void initButton(TextView button) {
        // The medium-weight system font family, in normal style.
        button.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        button.setAllCaps(false);
    }

    public static void applyStyle(TextView button) {
        button.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        // The green default applies when the theme has no nxColorPrimary.
        button.setTextColor(NearThemeColorUtils.getAttrColor(button.getContext(),
                com.heytap.nearx.uikit.R.attr.nxColorPrimary, DEFAULT_COLOR));
    }
}
