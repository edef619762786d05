/*
 * Each call makes its own executor with one thread and an unbounded queue, so tasks are never
 * rejected for capacity and run strictly in submit order.
 */
package com.platform.usercenter.tools.thread.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Executors of the account engine. */
public final class HtExecutor {
    private HtExecutor() {
    }

    /** One worker thread, running tasks in order. */
    public static ExecutorService newSingleExecutor() {
        return new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(),
                runnable -> {
                    Thread thread = new Thread(runnable, "ht-single");
                    // A daemon thread does not keep the JVM from exiting; every executor made here
                    // names its thread "ht-single".
                    thread.setDaemon(true);
                    return thread;
                });
    }
}
