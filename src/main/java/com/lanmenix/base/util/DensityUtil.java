package com.lanmenix.base.util;

import android.util.TypedValue;

/**
 * dp and sp to pixels, on the Application's display.
 */
public class DensityUtil {

    private static int apply(int unit, float value) {
        return Math.round(TypedValue.applyDimension(unit, value,
                AppContextHolder.getContext().getResources().getDisplayMetrics()));
    }

    public static int dp(float dp) {
        return apply(TypedValue.COMPLEX_UNIT_DIP, dp);
    }

    public static int dpToPx(float dp) {
        return dp(dp);
    }

    public static int dp2px(float dp) {
        return dp(dp);
    }

    public static int dip2px(float dp) {
        return dp(dp);
    }

    public static int sp2px(float sp) {
        return spToPx(sp);
    }

    public static int spToPx(float sp) {
        return apply(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public static int toPx(float sp) {
        return spToPx(sp);
    }

    public static int toPixelSize(float sp) {
        return spToPx(sp);
    }

    public static int getTextSize(float sp) {
        return spToPx(sp);
    }
}
