/*
 * Picks which attribute to read, then reads it through NearThemeColorUtils.
 */
package com.heytap.nearx.uikit.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * Theme colours for texts: the kit attribute's colour, or the theme's secondary text colour when
 * the theme does not set the attribute.
 */
public class NearThemeUtil {

    public static int getAttrColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        // Only checks that the attribute resolves at all; it does not check that the value is a
        // colour.
        int resolved = context.getTheme().resolveAttribute(attr, value, true) ? attr : android.R.attr.textColorSecondary;
        // Black is used when even the chosen attribute yields no colour.
        return NearThemeColorUtils.getAttrColor(context, resolved, 0xFF000000);
    }
}
