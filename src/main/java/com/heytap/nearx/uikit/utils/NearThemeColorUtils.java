/*
 * Reads one colour attribute from the context's theme, with a fallback when the theme lacks it.
 */
package com.heytap.nearx.uikit.utils;

import android.content.Context;
import android.content.res.TypedArray;

/** Colours read from the current theme's attributes. */
public class NearThemeColorUtils {

    public static int getAttrColor(Context context, int attr) {
        return getAttrColor(context, attr, 0);
    }

    public static int getAttrColor(Context context, int attr, int defaultColor) {
        // Resolves against the context's current theme, so the same attribute can give different
        // colours in different activities.
        TypedArray array = context.obtainStyledAttributes(new int[]{attr});
        try {
            // defaultColor is returned when the theme has no value for the attribute.
            return array.getColor(0, defaultColor);
        } finally {
            array.recycle();
        }
    }

    public static int getThemeColor(Context context, int attr) {
        return getAttrColor(context, attr, 0);
    }
}
