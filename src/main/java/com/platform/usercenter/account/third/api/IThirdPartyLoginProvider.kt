/*
 * Declares an ARouter provider contract for third-party sign-in. login and logout each return a
 * nullable LiveData of Resource-wrapped ThirdPartyBean for the requested ThirdType, so callers
 * must handle a null stream as well as the states it emits. supportType reports which types an
 * implementation handles.
 */
package com.platform.usercenter.account.third.api

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData

import com.alibaba.android.arouter.facade.template.IProvider
import com.platform.usercenter.account.third.ThirdType
import com.platform.usercenter.account.third.data.ThirdPartyBean
import com.platform.usercenter.basic.core.mvvm.Resource

import java.lang.reflect.InvocationTargetException

interface IThirdPartyLoginProvider : IProvider {

    @Throws(
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    /**
     * activity defaults to null, so Kotlin callers may pass only type by name; logout has no such
     * default.
     */
    fun login(activity: FragmentActivity? = null, type: ThirdType): LiveData<Resource<ThirdPartyBean>>?

    @Throws(
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    fun logout(activity: FragmentActivity, type: ThirdType): LiveData<Resource<ThirdPartyBean>>?

    fun supportType(): List<ThirdType>
}
