/*
 * Sets a TextView's typeface by family name, picking the medium family for bold rather than a bold
 * style; a null view is ignored.
 */
package com.platform.usercenter.ac.utils;

import android.graphics.Typeface;
import android.widget.TextView;

/** Fonts of the login buttons. */
public final class FontUtils {
    private FontUtils() {
    }

    /** Sets the system sans-serif face, medium weight when bold. */
    public static void setSansTypeface(TextView textView, boolean bold) {
        if (textView == null) {
            return;
        }
        textView.setTypeface(Typeface.create(bold ? "sans-serif-medium" : "sans-serif", Typeface.NORMAL));
    }
}
