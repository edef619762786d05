/*
 * Passes a single value between threads with a one-shot latch. Producers call submit, and only the
 * first call is kept. The waiting side calls await with a timeout in milliseconds and reads
 * whatever was stored when the wait ends.
 */
package com.platform.usercenter.common.util

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Hands one result from a callback back to a caller blocked in [AcThreadPoolUtils.runInBlock];
 * the first submitted value wins.
 */
class Submitter<T> {
    /**
     * Count 1, so the first countDown releases every waiter and later submits find the count at
     * zero.
     */
    private val latch = CountDownLatch(1)

    /**
     * Volatile so a reader that timed out still sees a value written by a submit racing with it.
     */
    @Volatile
    private var result: T? = null

    fun submit(value: T?) {
        // Locking makes the check and the store one step, so two concurrent submits cannot both
        // write.
        synchronized(this) {
            if (latch.count == 0L) return
            result = value
            latch.countDown()
        }
    }

    internal fun await(timeout: Long): T? {
        // The boolean from await is ignored, so a timeout and a submitted null both return null.
        // An interrupt propagates as InterruptedException.
        latch.await(timeout, TimeUnit.MILLISECONDS)
        return result
    }
}
