/*
 * Writes a debug-level entry through android.util.Log with the given tag.
 */
package com.calvofen.support.util;

import android.util.Log;

/** The support library's debug log. */
public class LogUtil {

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
