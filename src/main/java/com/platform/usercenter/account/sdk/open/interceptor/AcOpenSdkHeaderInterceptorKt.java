/*
 * Holds only a private log tag constant and declares no methods.
 */
package com.platform.usercenter.account.sdk.open.interceptor;

public final class AcOpenSdkHeaderInterceptorKt {
    private static final String TAG = "AcOpenSdkHeaderInterceptor";
}
