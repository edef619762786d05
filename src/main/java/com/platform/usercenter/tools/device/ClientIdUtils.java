/*
 * Returns the Android id from UCDeviceInfoUtil.getOSIMEI, or "" when the context is null.
 */
package com.platform.usercenter.tools.device;

import android.content.Context;

/** The client id sent with account requests: the device id. */
public final class ClientIdUtils {
    private ClientIdUtils() {
    }

    public static String getClientId(Context context) {
        return UCDeviceInfoUtil.getOSIMEI(context);
    }
}
