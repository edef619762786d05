/*
 * Hands Runnables to lazily created executors: a main-thread Handler, a fixed pool of four
 * workers, an unbounded cached pool for io, and two single-thread executors. Tasks on each
 * single-thread executor run one at a time, in the order they were submitted. No executor here is
 * ever shut down.
 */
package com.platform.usercenter.common.util

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** The account SDK's threads: main, worker, io and the scheduler's two serial queues. */
object AcThreadPoolUtils {

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    private val workerExecutor: ExecutorService by lazy { Executors.newFixedThreadPool(4) }
    private val ioExecutor: ExecutorService by lazy { Executors.newCachedThreadPool() }
    private val schedulerExecutor: ExecutorService by lazy { Executors.newSingleThreadExecutor() }
    private val schedulerCallBackExecutor: ExecutorService by lazy { Executors.newSingleThreadExecutor() }

    @JvmStatic
    val isMainThread: Boolean
        get() = Looper.myLooper() == Looper.getMainLooper()

    /** Runs [block] at once when called on the main thread, otherwise posts it there. */
    @JvmStatic
    fun runOnMainThread(block: Runnable) {
        // Run inline on the main thread, the block has finished before this returns; posted from
        // another thread, it runs on a later turn of the main loop.
        if (isMainThread) block.run() else mainHandler.post(block)
    }

    @JvmStatic
    fun runOnWorkerThread(block: Runnable) {
        workerExecutor.execute(block)
    }

    @JvmStatic
    fun runOnIoThread(block: Runnable) {
        ioExecutor.execute(block)
    }

    @JvmStatic
    fun runOnSchedulerThread(block: Runnable) {
        schedulerExecutor.execute(block)
    }

    @JvmStatic
    fun runOnSchedulerCallBackThread(block: Runnable) {
        schedulerCallBackExecutor.execute(block)
    }

    /**
     * Runs [block] on the caller's thread with a [Submitter], then waits up to [timeout] ms for
     * the first submitted value; null when nothing was submitted in time.
     */
    @JvmStatic
    fun <T> runInBlock(timeout: Long, block: (Submitter<T>) -> Unit): T? {
        val submitter = Submitter<T>()
        // block runs on the caller's thread before the wait starts, so the caller is held for
        // block's own run plus up to timeout ms. On the main thread, the UI is blocked for that
        // long.
        block(submitter)
        return submitter.await(timeout)
    }
}
