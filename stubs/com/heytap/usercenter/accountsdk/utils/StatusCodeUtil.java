// Stand-in for the account SDK (com.heytap.usercenter.accountsdk), the host sign-in service,
// which is not rebuilt here: only the members the project calls.
package com.heytap.usercenter.accountsdk.utils;

/** Result codes of sign-in requests and their messages. */
public final class StatusCodeUtil {
    public static final String CODE_SUCCESS = "1000";
    public static final String CODE_NOT_LOGIN = "1001";

    private StatusCodeUtil() {
    }

    public static String matchResultMsg(String code) {
        if (CODE_SUCCESS.equals(code)) {
            return "success";
        }
        if (CODE_NOT_LOGIN.equals(code)) {
            return "no account signed in";
        }
        return "unknown error";
    }
}
