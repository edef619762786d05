/*
 * Each answer compares the running API level with a fixed release: status bar colour from Lollipop
 * (API 21) and navigation bar colour from O_MR1 (API 27).
 */
package com.platform.account.webview.util;

import android.os.Build;

/** Which window features this Android version offers. */
public final class ApkInfoUtil {
    private ApkInfoUtil() {
    }

    public static boolean isStatusBarColorSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isNavigationBarColorSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1;
    }
}
