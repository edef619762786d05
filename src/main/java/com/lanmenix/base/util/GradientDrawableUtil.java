package com.lanmenix.base.util;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Gradient backgrounds from server colours.
 */
public class GradientDrawableUtil {

    /**
     * Colours must be parseable by Color.parseColor ("#RRGGBB"). Direction 2 gives a
     * left-to-right gradient, every other value top-to-bottom.
     */
    public static void setGradientBackground(View view, int direction, String startColor, String endColor,
                                             int cornerRadius) {
        int[] colors = {Color.parseColor(startColor), Color.parseColor(endColor)};
        GradientDrawable.Orientation orientation = direction == 2
                ? GradientDrawable.Orientation.LEFT_RIGHT : GradientDrawable.Orientation.TOP_BOTTOM;
        GradientDrawable drawable = new GradientDrawable(orientation, colors);
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        drawable.setCornerRadius(cornerRadius);
        view.setBackground(drawable);
    }
}
