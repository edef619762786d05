package com.platform.usercenter.sdk.verifysystembasic.intercepter;

import kd.k_2;

/**
 * Header and key names as constants; the public ones can be referenced from other classes.
 */
public final class SdkHeaderInterceptorKt {
    @k_2
    public static final String X_APP = "X-APP";

    @k_2
    private static final String TAG = "SdkHeaderInterceptor";
    @k_2
    private static final String X_BUSINESS_SYSTEM = "X-BusinessSystem";
    @k_2
    private static final String EXT_MOBILE = "Ext-Mobile";
    @k_2
    private static final String X_CLIENT_COUNTRY = "X-Client-Country";
    /**
     * Public, unlike most of the other names here, so other classes can use it.
     */
    @k_2
    public static final String X_CONTEXT = "X-Context";
    @k_2
    private static final String COUNTRY = "country";
    @k_2
    private static final String UTF_8 = "utf-8";
}
