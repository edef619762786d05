/*
 * Gathers the string names, two header keys and one integer result code used by the verification
 * web extension layer. All members are public static constants. The private constructor leaves
 * INSTANCE as the only object of this class, and the class is marked with the Keep annotation.
 */
package com.platform.usercenter.sdk.verifysystembasic.webview;

import com.platform.usercenter.basic.annotation.Keep;

import org.jetbrains.annotations.NotNull;

@Keep

public final class VerifySysWebExtConstant {
    @NotNull
    public static final String APPLICATION_IS_ENABLED = "applicationIsEnabled";
    @NotNull
    public static final String CALL_FACE_TASK = "call_face_task";
    @NotNull
    public static final String FORGET_PASS_EXECUTOR = "forgetPass";
    @NotNull
    public static final String GET_CAPTCHA_EXECUTOR = "getCaptcha";
    @NotNull
    public static final String GET_COUNTRY_CALLING_CODE = "getCountryCallingCode";
    @NotNull
    public static final String GET_SENSITIVE_INFO = "get_sensitive_info";
    @NotNull
    public static final String HEADER_APP_TALKBACKSTATE = "X-Sys-TalkBackState";
    @NotNull
    public static final String HEADER_UA_TALKBACKSTATE = "isTalkBackState";
    @NotNull
    public static final String KEY_VERIFY_RESULT = "key_verifyResult";
    @NotNull
    public static final String OPEN = "open";
    @NotNull
    public static final String PRODUCT = "verify_sys";
    /**
     * An integer result code shared as a constant so every user compares against the same value.
     */
    public static final int VERIFY_RESULT_CODE = 145;
    @NotNull
    public static final VerifySysWebExtConstant INSTANCE = new VerifySysWebExtConstant();

    @NotNull
    public static final String WEB_LAYOUT_RESIZE = "webLayoutResize";

    @NotNull
    public static final String THIRD_PARTY_AUTH = "thirdPartyAuth";

    private VerifySysWebExtConstant() {
    }
}
