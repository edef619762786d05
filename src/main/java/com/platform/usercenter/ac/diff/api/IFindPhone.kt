/*
 * Lifecycle-observing contract whose bind returns a Resource<Int> stream and whose noticeClose
 * returns a String stream for a given ticket.
 */
package com.platform.usercenter.ac.diff.api

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.MutableLiveData

import com.platform.usercenter.basic.core.mvvm.Resource

/**
 * Des : 找回手机 接口
 */
interface IFindPhone : DefaultLifecycleObserver {
    fun bind(): MutableLiveData<Resource<Int>>
    fun noticeClose(ticket: String): MutableLiveData<String>
}
