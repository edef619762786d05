/*
 * Returns this app's label through ApkInfoHelper, looked up by its own package name, with a null
 * context giving an empty string instead of a lookup.
 */
package com.platform.usercenter.ac.utils;

import android.content.Context;

import com.platform.usercenter.tools.ApkInfoHelper;

/** Facts about this app on the device. */
public final class DeviceInfoUtil {
    private DeviceInfoUtil() {
    }

    /** This app's label; "" when it can't be read. */
    public static String getAppName(Context context) {
        return context == null ? "" : ApkInfoHelper.getAppName(context, context.getPackageName());
    }
}
