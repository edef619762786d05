package com.lanmenix.base.util;

import android.util.Log;

/**
 * Logcat output that is written only while debug logging is on; the start-up turns it on for the
 * test environments.
 */
public class LogUtil2 {

    private static final String DEFAULT_TAG = "LogUtil2";

    private static final LogUtil2 INSTANCE = new LogUtil2();

    private static volatile boolean debug = false;

    private LogUtil2() {
    }

    public static LogUtil2 getInstance() {
        return INSTANCE;
    }

    public void setDebug(boolean enabled) {
        debug = enabled;
    }

    public void setEnabled(boolean enabled) {
        debug = enabled;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static boolean isLogEnabled() {
        return debug;
    }

    private static void write(int priority, String tag, Object msg) {
        if (debug) {
            Log.println(priority, tag == null ? DEFAULT_TAG : tag, String.valueOf(msg));
        }
    }

    public static void info(Object msg) {
        write(Log.INFO, DEFAULT_TAG, msg);
    }

    public static void info(String tag, Object msg) {
        write(Log.INFO, tag, msg);
    }

    public static void i(Object msg) {
        write(Log.INFO, DEFAULT_TAG, msg);
    }

    public static void i(String tag, Object msg) {
        write(Log.INFO, tag, msg);
    }

    public static void I(String tag, Object msg) {
        write(Log.INFO, tag, msg);
    }

    public static void logInfo(Object msg) {
        write(Log.INFO, DEFAULT_TAG, msg);
    }

    public static void log(Object msg) {
        write(Log.DEBUG, DEFAULT_TAG, msg);
    }

    public static void log(String tag, Object msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void print(String tag, Object msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void printLog(String tag, Object msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void debug(Object msg) {
        write(Log.DEBUG, DEFAULT_TAG, msg);
    }

    public static void logDebug(Object msg) {
        write(Log.DEBUG, DEFAULT_TAG, msg);
    }

    public static void e(Object msg) {
        write(Log.ERROR, DEFAULT_TAG, msg);
    }

    public static void e(String tag, Object msg) {
        write(Log.ERROR, tag, msg);
    }

    public static void error(Object msg) {
        write(Log.ERROR, DEFAULT_TAG, msg);
    }

    public static void logE(Object msg) {
        write(Log.ERROR, DEFAULT_TAG, msg);
    }

    public static void logError(Object msg) {
        write(Log.ERROR, DEFAULT_TAG, msg);
    }
}
