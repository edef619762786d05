/*
 * Locks an activity to portrait when its display's shorter side is under 600 dp, and otherwise
 * leaves the requested orientation as it was.
 */
package com.platform.usercenter.account.sdk.open.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.util.DisplayMetrics;

/** Screen orientation of the open path's pages. */
public final class AcOpenScreenUtil {
    /** Below this width (dp) a window counts as a phone-sized one. */
    private static final int SMALL_WINDOW_WIDTH_DP = 600;

    private AcOpenScreenUtil() {
    }

    /** Keeps the page in portrait when its window is phone-sized; larger windows may rotate. */
    public static void setScreenPortraitBySmallWindow(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // The shorter side makes the result the same in either rotation: 1080x2400 px at density
        // 2.75 gives about 393 dp, so the page goes portrait.
        float widthDp = Math.min(dm.widthPixels, dm.heightPixels) / dm.density;
        if (widthDp < SMALL_WINDOW_WIDTH_DP) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
