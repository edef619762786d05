/*
 * Writes every entry through android.util.Log with the tag prefixed. The long-named methods only
 * forward to d, i and e.
 */
package com.platform.account.webview.util;

import android.util.Log;

/** The web container's log, on Android's log with the tag prefixed. */
public final class LogUtil2 {
    /**
     * A tag "Foo" is logged as "AcWebView.Foo".
     */
    private static final String PREFIX = "AcWebView.";

    private LogUtil2() {
    }

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into "null", which Log would not accept.
        Log.d(PREFIX + tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(PREFIX + tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(PREFIX + tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void error(String tag, Throwable t) {
        // The message is the throwable's toString, and Log also writes its stack trace.
        Log.e(PREFIX + tag, String.valueOf(t), t);
    }
}
