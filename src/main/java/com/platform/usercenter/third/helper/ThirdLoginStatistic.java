/*
 * Static helpers that give the third-party login screens the same tag, event id and result text.
 */
package com.platform.usercenter.third.helper;

/**
 * Statistics values of the third-party login pages: which login page they run under, the event
 * id of the login-register flow, and a result made of a server code and message.
 */
public final class ThirdLoginStatistic {

    /** The third-party pages are opened from the half-screen login. */
    public static String THIRD_LOGIN_TAG = "login_half";

    private static final String EVENT_ID_LOGIN_REGISTER = "login_register";

    private ThirdLoginStatistic() {
    }

    public static String eventIdLoginRegister() {
        return EVENT_ID_LOGIN_REGISTER;
    }

    public static String onCodeAndMsg(int code, String msg) {
        // Example: (1001, "fail") gives "1001_fail". A null message gives "1001_null".
        return code + "_" + msg;
    }
}
