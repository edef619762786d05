/*
 * Rescales a TextView's current text size through ChangeTextUtil, using the font scale from the
 * view's configuration.
 */
package com.heytap.nearx.uikit.utils;

import android.util.TypedValue;
import android.widget.TextView;

import com.heytap.nearx.uikit.internal.utils.ChangeTextUtil;

/** Keeps a text's size within its text level when the system font is enlarged. */
public class NearTextSizeUtil {

    public static void adaptTextSize(TextView textView, int level) {
        float fontScale = textView.getResources().getConfiguration().fontScale;
        // getTextSize is already in pixels with the scale applied, so it is set back in PX units
        // to avoid scaling it a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ChangeTextUtil.getSuitableFontSize(textView.getTextSize(), fontScale, level));
    }
}
