/*
 * Delegates to PhoneNumberUtil with a fixed subscription id of -1 instead of looking up a slot.
 */
package com.platform.usercenter.ac.utils.sim;

import android.content.Context;

import com.platform.usercenter.utils.PhoneNumberUtil;

/** The SIM of a one-slot phone. */
public final class SysInfoHelper {
    private SysInfoHelper() {
    }

    /** The subscriber id (IMSI) of the default SIM; "" when it can't be read. */
    public static String getSubscriberId(Context context) {
        return PhoneNumberUtil.getSubscriberId(context, -1);
    }
}
