package com.lanmenix.base.util;

import android.os.Build;

/**
 * Dark mode support of the system.
 */
public class DarkModeUtils {

    /** Views can opt out of the system's forced dark mode from Android 10 on. */
    public static boolean isForceDarkSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
