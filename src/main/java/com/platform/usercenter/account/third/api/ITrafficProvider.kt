/*
 * ARouter provider for signing in with the device's own number, where hasTrafficLogin is true
 * unless an implementation overrides it.
 */
package com.platform.usercenter.account.third.api

import androidx.lifecycle.LiveData

import com.alibaba.android.arouter.facade.template.IProvider
import com.platform.usercenter.basic.core.mvvm.Resource

interface ITrafficProvider : IProvider {
    /**
     * 是否使用本机号码登录
     */
    fun hasTrafficLogin(): Boolean {
        return true
    }

    /**
     * 本机号码登录
     */
    fun trafficLogin(): LiveData<Resource<String>>

    /**
     * SimUtils.getOperatorType returns one of these four codes, with UN when the SIM matches no
     * known list.
     */
    companion object {
        const val CT = "CT"
        const val CM = "CM"
        const val CU = "CU"
        const val UN = "UN"
    }

}
