/*
 * Holds the log tag string for the account verify agent, kept private to this class.
 */
package com.platform.usercenter.sdk.verifysystembasic.opensdk;

import org.jetbrains.annotations.NotNull;

public final class AccountVerifyAgentKt {
    @NotNull
    private static final String TAG = "AccountVerifyAgent";
}
