/*
 * Reads the ROM version code held in UCRuntimeEnvironment and hands other version and region
 * questions to Build and UCDeviceInfoUtil.
 */
package com.platform.usercenter.tools.os;

import android.os.Build;

import com.platform.usercenter.tools.device.UCDeviceInfoUtil;

/** ROM version facts. */
public final class UCOSVersionUtil {
    private UCOSVersionUtil() {
    }

    public static int getOSVersionCode() {
        return UCRuntimeEnvironment.mRomVersionCode;
    }

    /** Whether the ROM is version 12 or later (version code 23 on): the newer icon sets. */
    public static boolean isOnOs12() {
        // The code is 0 until something sets it, so this is false before then; 23 gives true and
        // 22 gives false.
        return getOSVersionCode() >= 23;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getCurRegion() {
        return UCDeviceInfoUtil.getCurRegion();
    }
}
