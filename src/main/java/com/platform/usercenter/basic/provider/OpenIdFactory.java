/*
 * Singleton whose iterator reads the GUID, DUID and OUID from OpenIDHelper on each call and wraps
 * them in a new OpenIdBean.
 */
package com.platform.usercenter.basic.provider;

import android.content.Context;

import com.platform.usercenter.tools.device.OpenIDHelper;

/** Gives the device's open ids as a bean. */
public final class OpenIdFactory {
    private static final OpenIdFactory INSTANCE = new OpenIdFactory();

    private OpenIdFactory() {
    }

    /**
     * The context is ignored; every caller gets the same instance.
     */
    public static OpenIdFactory getInstance(Context context) {
        return INSTANCE;
    }

    /** The current ids; null when the device has none. */
    public OpenIdBean iterator() {
        String guid = OpenIDHelper.getGUID();
        String duid = OpenIDHelper.getDUID();
        String ouid = OpenIDHelper.getOUID();
        // One non-empty id is enough for a bean, and the other two are kept as empty strings.
        if (guid.isEmpty() && duid.isEmpty() && ouid.isEmpty()) return null;
        return new OpenIdBean(guid, duid, ouid);
    }
}
