/*
 * Asks the EnvConstantManager singleton, so the answer is false until an environment saying
 * otherwise is installed.
 */
package com.platform.usercenter.tools.env;

/** Environment checks. */
public final class EnvUtils {
    private EnvUtils() {
    }

    /** Whether the app runs as a debug build, as the installed environment says. */
    public static boolean isApkInDebug() {
        return EnvConstantManager.getInstance().DEBUG();
    }
}
