/*
 * Plain mutable fields marked @JvmField, so Java callers read and write them directly; nothing
 * here checks, clears or resets them.
 */
package com.platform.usercenter.verify.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.platform.usercenter.verify.data.ProgressBean

/**
 * Holds what the verify pages share while the activity lives: the caller's user token and device
 * id, and the progress dialog state.
 */
class SessionViewModel : ViewModel() {
    @JvmField
    var mUserToken: String? = null

    @JvmField
    var mDeviceId: String? = null

    @JvmField
    val mProgressLiveData = MutableLiveData<ProgressBean>()
}
