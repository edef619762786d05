/*
 * Compares the running SDK level with Android 10 (Q) and Android 13 (TIRAMISU), returning true on
 * those releases and later ones.
 */
package com.lanmenix.base.util;

import android.os.Build;

/**
 * Android version checks.
 */
public class VersionUtils {

    /** Apps see only their own files on shared storage from Android 10 on. */
    public static boolean isScopedStorage() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean isAndroid13OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }
}
