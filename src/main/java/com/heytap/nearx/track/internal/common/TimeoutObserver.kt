/*
 * Delivers one value to onData: either the first sendData argument or, if the timeout fires first,
 * defaultData. The atomic flag turns every later call into a no-op. The first delivery also
 * removes the pending timeout.
 */
package com.heytap.nearx.track.internal.common

import com.heytap.nearx.track.internal.extension.mainHandler
import com.heytap.nearx.track.internal.extension.runInThread
import java.util.concurrent.atomic.AtomicBoolean

/**
 * @Description 用于超时发送回调，无论有没有值，只要超时就会发送
 */
abstract class TimeoutObserver<T>(val defaultData: T? = null, timeout: Long = 3000, private val isUiThread: Boolean = false) :
    Runnable {
    private val timeoutFlag = AtomicBoolean(false)

    init {
    
        // Building the object starts the timer, so there is no separate start call.
        mainHandler().postDelayed(this, timeout)
    }

    
    fun sendData(data: T?) {
        if (timeoutFlag.compareAndSet(false, true)) {
            
            mainHandler().removeCallbacks(this)
            runInThread(isUiThread) { onData(data) }
        }
    }

    override fun run() {
        sendData(defaultData)
    }


    abstract fun onData(data:T?)
}
