/*
 * Forwards to LogUtil2.d, so its lines go to the debug log under LogUtil2's prefixed tag.
 */
package com.platform.account.webview.util;

/** Short form of LogUtil2 used by the container's activity and panel. */
public final class LogUtil {
    private LogUtil() {
    }

    public static void log(String tag, String msg) {
        LogUtil2.d(tag, msg);
    }
}
