/*
 * Decides, as one link in a half-login handler chain, whether a biometric login can be offered.
 * doHandle runs synchronous checks (SDK level, enrolled fingerprints, device id, cloud config) and
 * returns false to decline at once; when all pass it returns true and observes the stored login
 * records. For those records, dispatch and dispatchNext check the biometric state and the local
 * bind list for the first account, and queryServerBind then checks the server bind status of all
 * of them. Success puts the bind info into the activity-scoped OneKeyViewModel and posts a
 * "biometric_login" fragment result; every failure goes through nextProcessWrapper to the next
 * handler.
 */
package com.platform.usercenter.observer

import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import androidx.annotation.RequiresApi
import androidx.biometric.BiometricManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.platform.usercenter.ac.biometric.observer.BiometricFragmentObserver
import com.platform.usercenter.ac.components.HtClient
import com.platform.usercenter.account.TechnologyTrace
import com.platform.usercenter.accountbase.api.provider.IAccountCoreProvider
import com.platform.usercenter.basic.core.mvvm.Resource
import com.platform.usercenter.callback.IHalfLoginHandler
import com.platform.usercenter.data.BindBiometric
import com.platform.usercenter.data.SelectAcBean
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.trace.rumtime.AutoTrace
import com.platform.usercenter.utils.AccountConfigManagerUtil
import com.platform.usercenter.viewmodel.BiometricViewModel
import com.platform.usercenter.viewmodel.OneKeyViewModel

/**
 * Tag passed to the BiometricFragmentObserver built in doHandle; dispatch builds its own observer
 * with "account_biometric".
 */
private const val FINGER_CHECK = "finger_check"
private const val TAG = "BiometricLoginObserver"

class BiometricLoginObserver constructor(
    private val targetFragment: Fragment,
    private val factory: ViewModelProvider.Factory,
    nextHandler: IHalfLoginHandler
) : AbstractHalfLoginHandler(nextHandler) {

    /**
     * Scoped to the hosting activity, so the state is shared with other fragments of that
     * activity; first access calls requireActivity and needs the fragment attached.
     */
    private val oneKeyViewModel: OneKeyViewModel by lazy {
        ViewModelProviders.of(targetFragment.requireActivity(), factory).get(
            OneKeyViewModel::class.java
        )
    }
    private val biometricViewModel: BiometricViewModel by lazy {
        ViewModelProviders.of(targetFragment.requireActivity(), factory).get(
            BiometricViewModel::class.java
        )
    }

    /**
     * One lazily built observer instance, so the same object is registered each time doHandle
     * subscribes.
     */
    private val acObserver: Observer<List<SelectAcBean>> by lazy {
        Observer { loginRecordList -> dispatch(loginRecordList) }
    }

    /**
     * An empty record list or an SDK below O goes straight to the next handler; otherwise only the
     * first record's ssoid drives the local checks.
     */
    private fun dispatch(loginRecordList: List<SelectAcBean>) {
        if (loginRecordList.isNotEmpty() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val first = loginRecordList[0].ssoid
            var biometricFragmentObserver: BiometricFragmentObserver? = null
            // Construction failure is caught and leaves the observer null, which dispatchNext
            // reports as "do not support biometric".
            try {
                biometricFragmentObserver =
                    BiometricFragmentObserver(targetFragment, "account_biometric")
            } catch (e: Throwable) {
                UCLogUtil.e(TAG, "biometric is not express")
            }
            dispatchNext(biometricFragmentObserver, first, loginRecordList)
        } else {
            nextProcessWrapper("login record is null")
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun dispatchNext(
        biometric: BiometricFragmentObserver?,
        first: String,
        loginRecordList: List<SelectAcBean>
    ) {
        if (biometric != null) {
            val biometricState =
                biometric.checkBiometricChange(first, BiometricManager.Authenticators.BIOMETRIC_STRONG)
            // This code treats -1006 as unsupported and -1000 as changed; any other value goes on
            // to the local bind query.
            if (biometricState == -1006) {
                nextProcessWrapper("biometric do not support")
            } else if (biometricState == -1000) {
                nextProcessWrapper("biometric has changed")
            } else {
                // The local bind list must contain the first record's ssoid; the other records are
                // only checked by the server query.
                biometricViewModel.queryBiometricBindByType().observe(targetFragment) { bindList ->
                    if (bindList.isNotEmpty()) {
                        val find = bindList.find { first == it.ssoid }
                        if (find != null) {
                            queryServerBind(loginRecordList, bindList)
                        } else {
                            nextProcessWrapper("first user not bind biometric")
                        }
                    } else {
                        nextProcessWrapper("local biometric not bind")
                    }
                }
            }
        } else {
            nextProcessWrapper("do not support biometric")
        }
    }

    /**
     * Common failure path: logs the reason, uploads it as a biometric-fail trace, then hands
     * control to the base class's next step.
     */
    private fun nextProcessWrapper(reason: String) {
        UCLogUtil.w(TAG, reason)
        AutoTrace.get().upload(TechnologyTrace.biometricFail(reason, TAG))
        super.nextProcess()
    }

    private fun queryServerBind(
        loginRecordList: List<SelectAcBean>,
        bindBiometricList: List<BindBiometric>
    ) {
        // The ssoids are kept in record order, because the success branch copies countryCode by
        // index back onto the results.
        val ss = Array(loginRecordList.size) { i ->
            loginRecordList[i].ssoid
        }
        biometricViewModel.batchQueryBindStatus(ss, bindBiometricList).observe(targetFragment, {
            // Statuses other than success or error are ignored, and a success with null data does
            // nothing.
            if (Resource.isSuccessed(it.status)) {
                it.data?.let { data ->
                    if (data.bindInfo.isEmpty()) {
                        nextProcessWrapper("local bind, but remote not bind")
                    } else if (data.bindInfo[0].bindStatus) {
                        data.bindInfo.forEachIndexed { index, bindBiometric ->
                            bindBiometric.countryCode = loginRecordList[index].countryCode
                        }
                        // On this path nextProcess is not called, so the chain ends with the
                        // empty-bundle result to the parent fragment manager.
                        oneKeyViewModel.mRecord.value = data.bindInfo
                        targetFragment.parentFragmentManager.setFragmentResult(
                            "biometric_login",
                            Bundle.EMPTY
                        )
                    } else {
                        nextProcessWrapper("batch result not bind")
                    }
                }
            } else if (Resource.isError(it.status)) {
                nextProcessWrapper("batch result ${it.code} ${it.message}")
            }
        })
    }

    /**
     * False means a check failed before any async work; true means the record observer is
     * registered and the outcome arrives later.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    override fun doHandle(): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            UCLogUtil.w(TAG, "biometric is support android O above or support class 3")
            return false
        }
        val biometricFragmentObserver = BiometricFragmentObserver(targetFragment, FINGER_CHECK)
        if (!biometricFragmentObserver.hasEnrolledFingerprints()) {
            return false
        }
        try {
            // 获取 deviceId
            val deviceId = HtClient.get().componentService.getProvider(
                IAccountCoreProvider::class.java
            ).getDeviceId()
            // An empty device id and any exception from the provider lookup both decline the
            // handler.
            if (TextUtils.isEmpty(deviceId)) {
                UCLogUtil.w(TAG, "deviceId is null")
                return false
            }
        } catch (e: Exception) {
            UCLogUtil.e(TAG, e)
            return false
        }
        // A missing key defaults to "true"; toBoolean gives true only for "true" in any letter
        // case, so any other value disables biometric login.
        val biometricEnable = AccountConfigManagerUtil.getValue("biometricEnabled", "true").toBoolean()
        if (!biometricEnable) {
            UCLogUtil.w(TAG, "cloud config biometric false")
            return false
        }
        oneKeyViewModel.queryBiometricLoginRecord().observe(targetFragment, acObserver)
        return true
    }
}
