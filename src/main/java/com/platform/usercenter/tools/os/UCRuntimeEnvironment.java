/*
 * Holds device flags in public static fields with fixed defaults; init replaces only sIsExp, from
 * the locale region, and getXBusinessSystem maps the brand flags to a header value.
 */
package com.platform.usercenter.tools.os;

import android.content.Context;

import com.platform.usercenter.tools.device.UCDeviceInfoUtil;

/** Facts about the device the account code runs on; set once at start, read everywhere. */
public final class UCRuntimeEnvironment {
    /** Whether this is an export (overseas) build. */
    public static boolean sIsExp = true;
    /** Brand flags of the device. */
    public static boolean isOrange;
    public static boolean isRed = true;
    /** Version code of the device's ROM, 0 when unknown. */
    public static int mRomVersionCode;

    private static boolean sInitialized;

    private UCRuntimeEnvironment() {
    }

    /** Sets the device facts from the device, once: an export build outside China. */
    public static synchronized void init(Context context) {
        // Only the first call counts, so a later locale change is not seen; synchronized stops two
        // first calls from both running.
        if (sInitialized) {
            return;
        }
        sInitialized = true;
        // A locale with no country reads as "US", so it is marked export.
        sIsExp = !"CN".equals(UCDeviceInfoUtil.getCurRegion());
    }

    /** The business system sent in the X-BusinessSystem header. */
    public static String getXBusinessSystem() {
        // isRed is checked first and starts true, so both flags set still give "red".
        return isRed ? "red" : isOrange ? "orange" : "other";
    }
}
