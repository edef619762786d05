/*
 * A single version check: true on API 21 (Lollipop) and later, false on anything older.
 */
package com.platform.account.webview.util;

import android.os.Build;

public final class DeviceUtil {
    private DeviceUtil() {
    }

    /** CookieManager.setAcceptThirdPartyCookies exists from Lollipop on. */
    public static boolean supportThirdPartyCookies() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
