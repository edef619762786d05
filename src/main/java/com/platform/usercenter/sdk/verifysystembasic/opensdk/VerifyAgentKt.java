/*
 * Holds a private log tag string for the verify agent, unused outside this class.
 */
package com.platform.usercenter.sdk.verifysystembasic.opensdk;

import org.jetbrains.annotations.NotNull;

public final class VerifyAgentKt {
    @NotNull
    private static final String TAG = "VerifyAgent";
}
