/*
 * Reads one boolean theme attribute of a context; a null context answers false.
 */
package com.calvofen.support.util;

import android.content.Context;
import android.util.TypedValue;

import color.support.v7.appcompat.R;

/**
 * Tells whether a context uses the color style: its theme sets the isColorTheme attribute to true.
 * The action bar and search view layouts adjust themselves only then.
 */
public class ColorStyleUtil {

    private ColorStyleUtil() {
    }

    public static boolean isColorStyle(Context context) {
        if (context == null) {
            return false;
        }
        TypedValue value = new TypedValue();
        // Resolving follows references; a missing attribute, or a value of any type other than
        // boolean, counts as false.
        return context.getTheme().resolveAttribute(R.attr.isColorTheme, value, true)
                && value.type == TypedValue.TYPE_INT_BOOLEAN && value.data != 0;
    }
}
