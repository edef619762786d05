package com.platform.usercenter.sdk.verifysystembasic.observer;

import kd.k_2;

/**
 * Key and failure value for the captcha verify result.
 */
public final class VerifyCaptchaObserverKt {
    @k_2
    public static final String CAPTCHA_RESULT = "verify_captcha_result";

    @k_2
    public static final String CAPTCHA_FAIL = "captcha_fail";
}
