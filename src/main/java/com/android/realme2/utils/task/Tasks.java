/*
 * Holds one Handler on the main looper, shared by all callers, and runs a task on the main thread
 * either at once or later through that handler.
 */
package com.android.realme2.utils.task;

import android.os.Handler;
import android.os.Looper;

/**
 * The main-thread handler shared by the community screens.
 */
public final class Tasks {

    /**
     * The handler is bound to the main looper explicitly, so the class may first load on any
     * thread.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private Tasks() {
    }

    public static Handler handler() {
        return HANDLER;
    }

    /** Runs at once when already on the main thread, else posts to it. */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Runs synchronously, so the caller sees its effects before the method returns, unlike
            // the posted case.
            runnable.run();
        } else {
            HANDLER.post(runnable);
        }
    }
}
