/*
 * Holds three shared targets: a main-thread handler, an unbounded cached thread pool for parallel
 * work, and a single handler thread, made on first use, that runs its tasks one at a time in
 * posting order.
 */
package com.platform.usercenter.tools.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs work on a worker pool, a worker handler thread or the main thread. */
public final class BackgroundExecutor {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService WORK = Executors.newCachedThreadPool();
    private static Handler sWorkHandler;

    private BackgroundExecutor() {
    }

    public static ExecutorService getWorkExecutor() {
        return WORK;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void runOnUiThread(Runnable runnable) {
        // On the main thread the task runs at once, before this method returns; on any other
        // thread it is queued.
        if (isMainThread()) runnable.run();
        else MAIN.post(runnable);
    }

    public static void runOnUiThread(Runnable runnable, long delayMillis) {
        // Always posts, even from the main thread, so the task never runs inline.
        MAIN.postDelayed(runnable, delayMillis);
    }

    public static void runOnWorkThread(Runnable runnable) {
        WORK.execute(runnable);
    }

    /**
     * Synchronized so concurrent first calls create only one handler thread.
     */
    public static synchronized void runOnWorkHandler(Runnable runnable) {
        if (sWorkHandler == null) {
            HandlerThread thread = new HandlerThread("uc-work");
            thread.start();
            sWorkHandler = new Handler(thread.getLooper());
        }
        sWorkHandler.post(runnable);
    }
}
