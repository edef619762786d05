/*
 * Turns a server error into a toast of message and code via CustomToast, with an int overload that
 * converts the code to text first, and checks a code against the fixed set isTokenInvalidate
 * treats as an invalid token.
 */
package com.platform.usercenter.ac.utils;

import android.content.Context;

import com.platform.usercenter.tools.ui.CustomToast;

/** What the account screens do with a server error code. */
public final class NetErrorUtil {
    private NetErrorUtil() {
    }

    /** Shows the server's message with its code, as "message(code)". */
    public static void showErrorToast(Context context, String code, String message) {
        CustomToast.showHttpErrorToast(context, message, code);
    }

    public static void showErrorToast(Context context, int code, String message) {
        showErrorToast(context, String.valueOf(code), message);
    }

    /** The codes with which the server says the account token is no longer valid. */
    public static boolean isTokenInvalidate(int code) {
        // Any other code, 0 included, gives false.
        return 3031 == code || 3040 == code || 3041 == code || 12423 == code;
    }
}
