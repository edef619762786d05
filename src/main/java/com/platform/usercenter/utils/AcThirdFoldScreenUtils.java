/*
 * Decides whether a layout should switch to its wide variant: only a landscape configuration,
 * outside the windowed mode detected by isMagicWindows, on a device that UCDeviceTypeFactory
 * reports as a pad.
 */
package com.platform.usercenter.utils;

import android.content.Context;
import android.content.res.Configuration;

import com.platform.usercenter.tools.device.UCDeviceTypeFactory;

public class AcThirdFoldScreenUtils {

    public static boolean isChangeLayoutWidth(Context context) {
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                && !isMagicWindows(context)) {
            return isPad(context);
        }
        return false;
    }

    public static boolean isMagicWindows(Context context) {
        // Matches a marker substring in the configuration's toString text rather than reading a
        // typed field.
        return context.getResources().getConfiguration().toString().contains("oplus-magic-windows");
    }

    public static boolean isPad(Context context){
        return UCDeviceTypeFactory.isPad(context);
    }
}
