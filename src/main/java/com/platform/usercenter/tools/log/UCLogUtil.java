/*
 * Every method passes to android.util.Log the tag built by tag and a message with null replaced by
 * "null", so no call fails on null input.
 */
package com.platform.usercenter.tools.log;

import android.util.Log;

/** The account code's logger: writes to logcat under an "UC." tag. */
public final class UCLogUtil {
    private static final String DEFAULT_TAG = "UserCenter";
    private static final String PREFIX = "UC.";

    private UCLogUtil() {
    }

    private static String tag(String tag) {
        // A null tag gives "UC.UserCenter"; "Login" gives "UC.Login".
        return PREFIX + (tag == null ? DEFAULT_TAG : tag);
    }

    private static String text(String msg) {
        return msg == null ? "null" : msg;
    }

    public static void d(String msg) {
        Log.d(tag(null), text(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag(tag), text(msg));
    }

    public static void i(String msg) {
        Log.i(tag(null), text(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag(tag), text(msg));
    }

    public static void w(String msg) {
        Log.w(tag(null), text(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag(tag), text(msg));
    }

    public static void w(String tag, Throwable t) {
        // Logs the throwable with no message of its own.
        Log.w(tag(tag), t);
    }

    public static void e(String msg) {
        Log.e(tag(null), text(msg));
    }

    public static void e(Throwable t) {
        // The message is the throwable's toString, such as "java.io.IOException: closed", with the
        // stack trace after it.
        Log.e(tag(null), String.valueOf(t), t);
    }

    public static void e(String tag, String msg) {
        Log.e(tag(tag), text(msg));
    }

    public static void e(String tag, Throwable t) {
        Log.e(tag(tag), String.valueOf(t), t);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag(tag), text(msg), t);
    }
}
