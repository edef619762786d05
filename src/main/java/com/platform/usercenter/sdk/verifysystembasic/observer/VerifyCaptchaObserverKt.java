/*
 * Holds two public string constants, one for a captcha result and one for a captcha failure.
 */
package com.platform.usercenter.sdk.verifysystembasic.observer;

import org.jetbrains.annotations.NotNull;

public final class VerifyCaptchaObserverKt {
    @NotNull
    public static final String CAPTCHA_RESULT = "verify_captcha_result";

    @NotNull
    public static final String CAPTCHA_FAIL = "captcha_fail";
}
