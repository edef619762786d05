/*
 * Reads the layout direction from the application context's current configuration to report
 * whether it is right-to-left.
 */
package com.android.realme.utils;

import android.view.View;

import com.lanmenix.base.util.AppContextHolder;

public class LayoutUtils {
    public static boolean isRtl() {
        return AppContextHolder.getContext().getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
