/*
 * Provides a MutableLiveData for a bus that does not replay a value set before an observer
 * registers. After the normal lifecycle-bound registration, reflection on LiveData's private
 * fields sets the observer's last-seen version to the current one. If reflection fails, the
 * failure is logged and the observer keeps stock LiveData replay.
 */
package com.platform.usercenter.bus

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.platform.usercenter.tools.log.UCLogUtil

import java.util.Objects

class BusMutableLiveData<T> : MutableLiveData<T>() {

    companion object {

        private const val TAG = "BusMutableLiveData"
    }

    /**
     * 通过反射把观察者的 mLastVersion 设为 LiveData 当前的 mVersion，
     * 使新注册的观察者不会收到注册前已发送的数据
     */
    @Throws(Exception::class)
    private fun hook(observer: Observer<T>) {
        // The fields are looked up on LiveData itself, because this subclass declares neither
        // mObservers nor mVersion.
        val liveDataClass: Class<LiveData<*>> = LiveData::class.java
        val mObserversField = liveDataClass.getDeclaredField("mObservers")
        mObserversField.isAccessible = true
        val mObservers = mObserversField.get(this)
        val mObserversClass: Class<*> = mObservers.javaClass
        val get = mObserversClass.getDeclaredMethod("get", Any::class.java)
        get.isAccessible = true

        //调用SafeIterableMap类的get方法获取观察者对应的Entry
        val invokeEntry = get.invoke(mObservers, observer)
        var observerWrapper: Any? = null
        if (invokeEntry is Map.Entry<*, *>) {
            observerWrapper = invokeEntry.value
        }
        Objects.requireNonNull(observerWrapper, "Wrapper can not be null!")
        // The wrapper is a LifecycleBoundObserver, and mLastVersion lives on its ObserverWrapper
        // superclass.
        val observerWrapperClass: Class<*> = observerWrapper!!.javaClass.superclass
        val mLastVersion = observerWrapperClass.getDeclaredField("mLastVersion")
        mLastVersion.isAccessible = true
        val mVersion = liveDataClass.getDeclaredField("mVersion")
        mVersion.isAccessible = true

        // LiveData skips dispatch while the wrapper's last version is at least mVersion, so the
        // pending value is not delivered.
        mLastVersion[observerWrapper] = mVersion[this]
    }

    /**
     * 重写 observe 方法
     */
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, observer)
        try {
            // This runs after super.observe so the wrapper already exists in mObservers;
            // observeForever is not overridden and still replays.
            hook(observer as Observer<T>)
        } catch (e: Exception) {
            UCLogUtil.e(TAG, "catch=" + e.message)
        }
    }

}
