/*
 * Holds static state for the uws library that setters write and any code reads: an application
 * Context and a debug flag. Until they are set, the Context is null and debug is false.
 */
package com.platform.usercenter.uws;

import android.content.Context;

/**
 * The application context and debug flag the uws library was started with (set by its builder).
 */
public final class UwsAppStarter {
    private static Context sContext;
    private static boolean sDebug;

    private UwsAppStarter() {
    }

    public static void setContext(Context context) {
        // Keeping only the application context avoids holding an Activity alive; null clears it.
        sContext = context == null ? null : context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static boolean isDebug() {
        return sDebug;
    }
}
