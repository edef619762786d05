/*
 * Returns the running device's API level, Build.VERSION.SDK_INT, through one static call.
 */
package com.platform.account.webview.util;

import android.os.Build;

public final class AndroidVersion {
    private AndroidVersion() {
    }

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }
}
