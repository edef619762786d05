/*
 * A static helper that logs at error level under one tag, using the throwable's string form as the
 * message, so a null throwable logs "null".
 */
package logging;

import android.util.Log;

/**
 * Writes a caught exception, with its stack trace, to the error log.
 */
public final class ErrorLogger {

    private static final String TAG = "ErrorLogger";

    private ErrorLogger() {
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }
}
