/*
 * IProvider contract that an implementation fills in to supply page navigation, find-phone access,
 * consent and privacy switches, packaging info, and the region and export flags used by network
 * requests; six of its nine members have default bodies.
 */
package com.platform.usercenter.ac.diff.api

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData

import com.alibaba.android.arouter.facade.template.IProvider
import com.platform.usercenter.basic.core.mvvm.AbsentLiveData
import com.platform.usercenter.data.BasicParams
import com.platform.usercenter.tools.device.UCDeviceInfoUtil
import com.platform.usercenter.tools.os.UCRuntimeEnvironment

/**
 * 1、是否隐私使用
 * 2、页面跳转
 */
interface IDiffProvider : IProvider {

    /**
     * 处理页面跳转
     */
    fun startActivity(activity: Activity, bundle: Bundle?)
    fun getFindPhone(lifecycle: Lifecycle): IFindPhone

    /**
     * Unless an implementation overrides it, this returns AbsentLiveData.create(true).
     */
    fun cta(activity: FragmentActivity): LiveData<Boolean> {
        return AbsentLiveData.create(true)
    }

    //隐私的开关
    fun isShowRegisterPrivacyInfo(): Boolean {
        return false
    }

    /**
     * The default is true; SdkHeaderInterceptor rewrites request headers only when this returns
     * true.
     */
    fun isOpenSdk(): Boolean {
        return true
    }

    //刷新票据
    fun refreshTicket() {
    }

    fun needPackInfo(): Array<String>


    /**
     * The default returns null, so callers must cope with there being no logout intent.
     */
    fun getLogoutIntent(context: Context, inputPd: Boolean): Intent? {
        return null
    }

    /**
     * Built fresh on every call from the runtime export flag and the device's current region;
     * SdkHeaderInterceptor reads currentArea, isExp and brand from the result.
     */
    fun getBasicParams(): BasicParams {
        val isExp = UCRuntimeEnvironment.sIsExp
        val curRegion = UCDeviceInfoUtil.getCurRegion()
        return BasicParams(isExp, curRegion)
    }
}
