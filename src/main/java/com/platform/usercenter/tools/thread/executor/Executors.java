/*
 * Shuts an executor down in two stages: shutdown rejects new tasks, then the caller blocks for up
 * to five seconds, and if tasks remain shutdownNow interrupts them. A null executor is ignored.
 */
package com.platform.usercenter.tools.thread.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/** Executor helpers. */
public final class Executors {
    private static final long WAIT_SECONDS = 5;

    private Executors() {
    }

    /** Stops taking tasks, waits a little for the running ones, then interrupts what is left. */
    public static void shutdownAndAwaitTermination(ExecutorService executor) {
        if (executor == null) return;
        executor.shutdown();
        try {
            if (!executor.awaitTermination(WAIT_SECONDS, TimeUnit.SECONDS)) {
                executor.shutdownNow();
            }
        } catch (InterruptedException e) {
            // Interrupted while waiting: force the stop, then set the interrupt flag again so the
            // caller can still see it.
            executor.shutdownNow();
            Thread.currentThread().interrupt();
        }
    }
}
