/*
 * Holds a private log tag naming VerifySystemBasicMainActivity, used only within this class.
 */
package com.platform.usercenter.sdk.verifysystembasic.ui;

import org.jetbrains.annotations.NotNull;

public final class VerifySystemBasicMainActivityKt {
    @NotNull
    private static final String TAG = "VerifySystemBasicMainActivity";
}
