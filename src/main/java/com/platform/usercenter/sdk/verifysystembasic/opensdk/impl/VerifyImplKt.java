/*
 * Holds the verify implementation's log tag, made public so other classes can share it.
 */
package com.platform.usercenter.sdk.verifysystembasic.opensdk.impl;

import org.jetbrains.annotations.NotNull;

public final class VerifyImplKt {
    @NotNull
    public static final String TAG = "VerifyImpl";
}
