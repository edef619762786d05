/*
 * Adds or clears the secure flag on an activity's window and centres content on wide screens with
 * side padding; null arguments make each method do nothing.
 */
package com.platform.usercenter.tools.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

/** Screen-shot protection of the secret screens, and content padding on wide screens. */
public final class ScreenUtils {
    /** Content wider than this (dp) is padded to stay readable. */
    private static final int MAX_CONTENT_WIDTH_DP = 600;

    private ScreenUtils() {
    }

    public static void setDisableScreenShot(Activity activity) {
        // FLAG_SECURE blocks screenshots and keeps the window off displays that are not secure.
        if (activity != null) activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    public static void setAllowScreenShot(Activity activity) {
        if (activity != null) activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    /** Pads the view left and right so that its content is at most 600dp wide. */
    public static void setViewWidthPadding(Context context, View view) {
        if (context == null || view == null) return;
        float density = context.getResources().getDisplayMetrics().density;
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // A screen 2560 px wide at density 2 gives max 1200, so each side gets 680 px.
        int max = (int) (MAX_CONTENT_WIDTH_DP * density);
        // At or below the limit the existing side padding is left as it was, not reset; top and
        // bottom padding are kept in either case.
        if (width > max) {
            int pad = (width - max) / 2;
            view.setPadding(pad, view.getPaddingTop(), pad, view.getPaddingBottom());
        }
    }
}
