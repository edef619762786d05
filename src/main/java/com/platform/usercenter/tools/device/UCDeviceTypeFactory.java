/*
 * Calls a device a pad when its smallest screen width is at least 600dp, a value that does not
 * change with rotation; a null context means phone.
 */
package com.platform.usercenter.tools.device;

import android.content.Context;
import android.content.res.Configuration;

/** Whether the device is a phone or a pad. */
public final class UCDeviceTypeFactory {
    public static final String TYPE_PHONE = "mobile";
    public static final String TYPE_PAD = "pad";

    private UCDeviceTypeFactory() {
    }

    public static boolean isPad(Context context) {
        return context != null && context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static String getDeviceType(Context context) {
        return isPad(context) ? TYPE_PAD : TYPE_PHONE;
    }
}
