/*
 * An event bus mapping string keys to LiveData channels, kept in one lazily created instance. A
 * channel is created the first time any caller asks for it, so posters and observers share one
 * object whatever their order. Every map access is synchronized on the bus instance.
 */
package com.platform.account.webview.util

import androidx.lifecycle.MutableLiveData
import com.platform.usercenter.bus.BusMutableLiveData

/**
 * 基于LiveData的事件总线
 */
class LiveEventBus private constructor() {
    private val liveDataMap: MutableMap<String, MutableLiveData<Any>> = HashMap()

    @Synchronized
    fun removeLiveData(key: String?): MutableLiveData<*>? {
        // A later request for the same key creates a fresh channel; observers of the removed one
        // stay attached to the old object.
        return liveDataMap.remove(key)
    }

    @Synchronized
    fun getLiveData(key: String): MutableLiveData<Any>? {
        return getTypedLiveData(key, Any::class.java)
    }

    @Synchronized
    fun <T> getTypedLiveData(key: String, cls: Class<T>?): MutableLiveData<T>? {
        if (!liveDataMap.containsKey(key)) {
            liveDataMap[key] = BusMutableLiveData()
        }
        // The result type rests on an unchecked cast, so one key yields the same object whatever
        // type is requested.
        return liveDataMap[key] as MutableLiveData<T>?
    }

    /**
     * The nested holder delays creating the instance until the first access to instance.
     */
    private object Holder {
        val instance = LiveEventBus()
    }

    companion object {
        @JvmStatic
        val instance: LiveEventBus
            get() = Holder.instance
    }
}
