package com.platform.usercenter.tools.os;

/** Facts about the device the account code runs on; set once at start, read everywhere. */
public final class UCRuntimeEnvironment {
    /** Whether this is an export (overseas) build. */
    public static boolean sIsExp = true;
    /** Brand flags of the device. */
    public static boolean isOrange;
    public static boolean isRed = true;
    /** Version code of the device's ROM, 0 when unknown. */
    public static int mRomVersionCode;

    private UCRuntimeEnvironment() {
    }

    /** The business system sent in the X-BusinessSystem header. */
    public static String getXBusinessSystem() {
        return isRed ? "realme" : isOrange ? "oneplus" : "other";
    }
}
