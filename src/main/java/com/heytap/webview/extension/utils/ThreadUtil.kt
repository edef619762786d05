/*
 * Sends work either to a handler on the main looper or to a shared cached thread pool, chosen by a
 * uiThread flag.
 */
package com.heytap.webview.extension.utils

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors

/**
 * Runs JS API work on the UI thread or on a background thread.
 */
internal object ThreadUtil {
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * A cached pool starts new threads on demand and reuses idle ones, so background blocks never
     * queue behind each other.
     */
    private val background = Executors.newCachedThreadPool()

    /** Runs at once when already on the wanted thread, else hands the block over. */
    fun execute(uiThread: Boolean, block: () -> Unit) {
        val onMain = Looper.myLooper() == Looper.getMainLooper()
        // Equal when the wanted thread matches the current one: UI wanted while on main, or
        // background wanted while off it.
        if (uiThread == onMain) {
            block()
        } else {
            post(uiThread, block)
        }
    }

    /** Always hands the block over, to run later. */
    fun post(uiThread: Boolean, block: () -> Unit) {
        if (uiThread) {
            mainHandler.post(block)
        } else {
            background.execute(block)
        }
    }
}
