/*
 * Shared constants: result keys and status strings, account type names, and server error codes
 * such as the captcha and redirect codes.
 */
package com.platform.usercenter;

public final class ApkConstantsValue {

    /**
     * A non-static inner class may hold this only because it is a compile-time constant; it is
     * read as AutoTraceStr.SUCCESS_STR without an instance.
     */
    public final class AutoTraceStr {
        public static final String SUCCESS_STR = "Success";
    }

    public static final String RECEIVE_RESULT = "result";
    public static final String SUCCEED_STR = "Succeed";
    public static final String NETWORK_FAIL_STR = "network_fail";
    public static final String TYPE_NAME = "NAME";
    public static final String TYPE_MOBILE = "MOBILE";
    public static final String TYPE_EMAIL = "EMAIL";
    /**
     * 错误码 要求拉起验证框
     */
    public static final int ERROR_CODE_CAPTCHA = 11205;
    /**
     * 错误码 重定向
     */
    public static final int ERROR_CODE_REDIRECT = 1116001;
    public static final String FIND_PD = "findPassword";
    public static final int NOT_KICK_OUT = 15010;
}
