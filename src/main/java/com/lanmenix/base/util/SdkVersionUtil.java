package com.lanmenix.base.util;

/**
 * The Android 13 check of {@link VersionUtils}, under the name some callers use.
 */
public class SdkVersionUtil {

    public static boolean isAtLeastAndroid13() {
        return VersionUtils.isAndroid13OrLater();
    }
}
