/*
 * Static counterparts of IBizHeaderManager's default getAppMap and getWifiSsid. Both ignore the
 * manager they are given and return null, which UCHeaderHelperV2 treats as no extra app headers.
 */
package com.platform.usercenter.network.header;

import java.util.Map;

/** The default bodies of IBizHeaderManager's optional members, for implementations that keep them. */
public final class BizHeaderDefaults {
    private BizHeaderDefaults() {
    }

    /** No extra app headers. */
    @SuppressWarnings("rawtypes")
    public static Map defaultAppMap(IBizHeaderManager header) {
        return null;
    }

    /** No Wi-Fi name is sent. */
    public static String defaultWifiSsid(IBizHeaderManager header) {
        return null;
    }
}
