/*
 * Keeps one shared map from string keys to LiveData channels, reached through get(); with()
 * creates a key's channel on first request and returns it afterwards, and remove() drops it, all
 * under the instance lock.
 */
package com.platform.usercenter.bus

import androidx.lifecycle.MutableLiveData

class LiveEventBus private constructor() {

    private val bus: MutableMap<String, MutableLiveData<Any>>

    init {
        bus = HashMap()
    }

    /**
     * 销毁
     */
    @Synchronized
    fun remove(key: String?): MutableLiveData<*>? {
        return bus.remove(key)
    }

    /**
     * 通过key值获取liveData
     */
    @Synchronized
    fun <T> with(key: String, type: Class<T>?): MutableLiveData<T>? {
        // Any later call with this key, whatever T, gets this same instance, so callers sharing a
        // key must agree on its type.
        if (!bus.containsKey(key)) {
            bus[key] = BusMutableLiveData()
        }
        return bus[key] as MutableLiveData<T>?
    }

    /**
     * 获取指定key的LiveData，type默认传Object
     */
    @Synchronized
    fun with(key: String): MutableLiveData<Any>? {
        return with(key, Any::class.java)
    }

    private object SingletonHolder {
        val LIVE_DATA_BUS = LiveEventBus()
    }

    companion object {
        @JvmStatic
        fun get(): LiveEventBus {
            return SingletonHolder.LIVE_DATA_BUS
        }
    }
}
