/*
 * getInstance always returns the same single instance; getDuid reads OpenIDHelper anew on every
 * call and turns null into "", so callers never receive null.
 */
package com.platform.usercenter.sdk.verifysystembasic.utils;

import android.content.Context;

import com.platform.usercenter.tools.device.OpenIDHelper;

/** The device's open ids as the verify SDK reads them, from the user center's OpenIDHelper. */
public final class AcOpenIdHelper {
    private static final AcOpenIdHelper INSTANCE = new AcOpenIdHelper();

    private AcOpenIdHelper() {
    }

    public static AcOpenIdHelper getInstance(Context context) {
        return INSTANCE;
    }

    /** The DUID, "" when the device gives none. */
    public String getDuid() {
        String duid = OpenIDHelper.getDUID();
        return duid == null ? "" : duid;
    }
}
