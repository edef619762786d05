/*
 * Holds string constants: HTTP-style header names, a log tag, a lowercase key and a charset name.
 * Only X_APP and X_CONTEXT are public, so those two are the only ones other classes can read.
 */
package com.platform.usercenter.sdk.verifysystembasic.intercepter;

import org.jetbrains.annotations.NotNull;

public final class SdkHeaderInterceptorKt {
    @NotNull
    public static final String X_APP = "X-APP";

    @NotNull
    private static final String TAG = "SdkHeaderInterceptor";
    @NotNull
    private static final String X_BUSINESS_SYSTEM = "X-BusinessSystem";
    @NotNull
    private static final String EXT_MOBILE = "Ext-Mobile";
    @NotNull
    private static final String X_CLIENT_COUNTRY = "X-Client-Country";
    @NotNull
    public static final String X_CONTEXT = "X-Context";
    @NotNull
    private static final String COUNTRY = "country";
    @NotNull
    private static final String UTF_8 = "utf-8";
}
