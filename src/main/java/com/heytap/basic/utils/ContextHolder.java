/*
 * Keeps one context for the whole process; init sets it and getContext reads it.
 */
package com.heytap.basic.utils;

import android.content.Context;

/** The application context that FenneVex was set up with (FenneVex.newBuilder). */
public final class ContextHolder {
    private static volatile Context context;

    private ContextHolder() {
    }

    public static void init(Context ctx) {
        Context app = ctx.getApplicationContext();
        // Falls back to the given context when it has no application context. getContext returns
        // null until init runs.
        context = app == null ? ctx : app;
    }

    public static Context getContext() {
        return context;
    }
}
