/*
 * Thin static wrappers over android.util.Log, one for each level, some with a throwable. Each
 * message passes through String.valueOf, so a null message is logged as the text "null" rather
 * than failing.
 */
package com.ixtavio.acs.util;

import android.util.Log;

/**
 * The ad SDK's log: each level goes to the Android log under the caller's tag.
 */
public final class AdLog {

    /**
     * No instances are made; only the static methods are used.
     */
    private AdLog() {
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg, Throwable e) {
        Log.d(tag, String.valueOf(msg), e);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg, Throwable e) {
        Log.i(tag, String.valueOf(msg), e);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable e) {
        Log.e(tag, String.valueOf(msg), e);
    }
}
