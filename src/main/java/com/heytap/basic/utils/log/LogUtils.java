/*
 * The short names (d, i, log, e) forward to the long ones. debug and info check the shared
 * logEnabled flag, which is off by default, while error always writes.
 */
package com.heytap.basic.utils.log;

import android.util.Log;

/** Log of the FenneVex web bridge; debug and info lines are written only while it is enabled. */
public final class LogUtils {
    /**
     * Volatile, so a setLogEnabled call on one thread is seen when other threads log.
     */
    private static volatile boolean logEnabled = false;

    private LogUtils() {
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }

    public static void setLogEnabled(boolean enable) {
        logEnabled = enable;
    }

    public static void d(String tag, String format, Object... args) {
        debugFormat(tag, format, args);
    }

    public static void debug(String tag, String msg) {
        if (logEnabled) {
            Log.d(tag, msg);
        }
    }

    /**
     * The message is formatted only when logging is enabled, so a disabled log skips String.format
     * entirely.
     */
    public static void debugFormat(String tag, String format, Object... args) {
        if (logEnabled) {
            Log.d(tag, String.format(format, args));
        }
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void info(String tag, String msg) {
        if (logEnabled) {
            Log.i(tag, msg);
        }
    }

    /**
     * log writes at info level, the same as i and info.
     */
    public static void log(String tag, String msg) {
        info(tag, msg);
    }

    public static void e(String tag, Throwable t) {
        error(tag, t);
    }

    public static void error(String tag, Throwable t) {
        // The message is the throwable's toString, or "null" for a null throwable, followed by its
        // stack trace.
        Log.e(tag, String.valueOf(t), t);
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
