/*
 * Each method compares the running SDK_INT with one release's API level, true on that release and
 * every later one.
 */
package com.platform.usercenter.tools.os;

import android.os.Build;

/** Checks on the running Android version. */
public final class Version {
    private Version() {
    }

    public static boolean hasJellyBean() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    public static boolean hasKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean hasL() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean hasL_MR1() {
        // LOLLIPOP_MR1 is Android 5.1, API 22, one level above hasL.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    public static boolean hasM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean hasN() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static boolean hasO() {
        // Android 8.0, API 26.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean hasP() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    public static boolean hasQ() {
        // On an Android 10 device, API 29, this is true while hasR is false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean hasR() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    public static boolean hasS() {
        // API 31, Android 12; later releases also pass.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }
}
