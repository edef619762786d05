package com.lanmenix.base.util;

import android.view.View;

/**
 * The gradient background of {@link GradientDrawableUtil}, under the name some callers use.
 */
public class GradientHelper {

    public static void applyGradient(View view, int direction, String startColor, String endColor, int cornerRadius) {
        GradientDrawableUtil.setGradientBackground(view, direction, startColor, endColor, cornerRadius);
    }
}
