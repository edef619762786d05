/*
 * Provides two shared schedulers: io runs work on a replaceable executor, by default a fixed pool
 * of five threads, and main runs it on the Android main thread. createWorker returns a fresh
 * ExecutorWorker bound to the current io executor on every io call, so setIoExecutor only affects
 * workers created afterward. For main it returns a single lazily created MainWorker.
 */
package com.oplus.nearx.cloudconfig.observable

import android.os.Handler
import android.os.Looper

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import kotlin.jvm.JvmStatic

class Scheduler private constructor(private val onMain: Boolean = false) {

    interface Worker {
        fun execute(action: Runnable)
    }

    companion object {
        private var ioExecutor = Executors.newFixedThreadPool(5)
        private val ioScheduler: Scheduler = Scheduler()
        private val mainScheduler: Scheduler = Scheduler(onMain = true)

        @JvmStatic
        fun io(): Scheduler {
            return ioScheduler
        }

        @JvmStatic
        fun main(): Scheduler {
            return mainScheduler
        }

        fun execute(task: Runnable) {
            ioExecutor.execute(task)
        }

        fun setIoExecutor(executor: ExecutorService) {
            ioExecutor = executor
        }
    }

    /**
     * Lazy so the main-looper Handler is only built when the main scheduler first hands out a
     * worker; the io scheduler never creates it.
     */
    private val mainWorker: MainWorker by lazy { MainWorker() }

    fun createWorker(): Worker {
        return worker@ when {
            onMain -> {
                mainWorker
            }
            else -> {
                ExecutorWorker(ioExecutor)
            }
        }
    }

    class ExecutorWorker(private val executor: Executor) : Worker {
        override fun execute(action: Runnable) {
            executor.execute(action)
        }

    }

    class MainWorker : Worker {
        private val handler = Handler(Looper.getMainLooper())
        override fun execute(action: Runnable) {
            // On the main thread the action runs inline and finishes before execute returns; from
            // any other thread it is posted and runs later.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                action.run()
            } else {
                handler.post {
                    action.run()
                }
            }
        }
    }
}
