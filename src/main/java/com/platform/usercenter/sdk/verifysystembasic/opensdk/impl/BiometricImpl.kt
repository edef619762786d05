/*
 * Implements the biometric agent interface by creating a BiometricTask class by name through
 * RefInvokeUtil. It forwards every call to that object when it implements BiometricTaskApi. When
 * no such object exists, the checks cannot return a LiveData.
 */
package com.platform.usercenter.sdk.verifysystembasic.opensdk.impl

import androidx.lifecycle.LiveData

import com.platform.usercenter.sdk.verifysystembasic.biometric.BiometricResult
import com.platform.usercenter.sdk.verifysystembasic.biometric.BiometricTaskApi
import com.platform.usercenter.sdk.verifysystembasic.utils.RefInvokeUtil
import com.platform.usercenter.tools.log.UCLogUtil

class BiometricImpl : VerifyBiometricAgentInterface {
    /**
     * Built once per instance at construction time.
     */
    private var mBiometricTaskApi: BiometricTaskApi? = createBiometricTaskApi()


    private fun createBiometricTaskApi(): BiometricTaskApi? {
        val api = RefInvokeUtil.createObject("com.platform.usercenter.sdk.verifysystembiometric.BiometricTask")
        // Any result that is not a BiometricTaskApi, a null result included, leaves the task API
        // null.
        if (api is BiometricTaskApi){
            return api
        }
        return null
    }

    /**
     * Throws NullPointerException if the task API is null or returns null, because the safe call
     * is followed by !!; the same holds for the next three checks.
     */
    override fun checkBiometricChange(): LiveData<BiometricResult> = mBiometricTaskApi?.checkBiometricChange()!!

    override fun checkBiometricSupport(): LiveData<BiometricResult> = mBiometricTaskApi?.checkBiometricSupport()!!

    override fun checkBiometricSupportCompat(): LiveData<BiometricResult> = mBiometricTaskApi?.checkBiometricSupportCompat()!!

    override fun checkDeviceCredentialSupport(): LiveData<BiometricResult> = mBiometricTaskApi?.checkDeviceCredentialSupport()!!


    override fun initBiometricStatus()
    {
        UCLogUtil.i("initBiometricStatus")
        // With no task API, the safe call skips the call, so only the log line runs.
        mBiometricTaskApi?.initBiometricStatus()
    }


    override fun resetBiometricStatus() {
        mBiometricTaskApi?.resetBiometricStatus()!!
    }


}
