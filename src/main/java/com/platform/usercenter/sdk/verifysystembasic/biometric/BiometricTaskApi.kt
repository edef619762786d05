/*
 * Declares the biometric and device-credential operations, all marked @WorkerThread so they are
 * meant to run off the main thread. Checks report a BiometricResult and authentications an
 * AuthenticateResult, both through LiveData rather than direct return values. Authentications take
 * a FragmentActivity and an optional PromptConfig.
 */
package com.platform.usercenter.sdk.verifysystembasic.biometric

import androidx.annotation.WorkerThread
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import com.platform.usercenter.basic.annotation.Keep

@Keep
interface BiometricTaskApi {
    /**
     * 生物特征信息是否变化
     */
    @WorkerThread
    fun checkBiometricChange(): LiveData<BiometricResult>

    @WorkerThread
    fun checkDeviceCredentialSupport(): LiveData<BiometricResult>

    /**
     * init user biometric
     */
    @WorkerThread
    fun initBiometricStatus()

    /**
     * reset user biometric
     */
    @WorkerThread
    fun resetBiometricStatus()

    /**
     * 检测是否支持生物识别
     */
    @WorkerThread
    fun checkBiometricSupport(): LiveData<BiometricResult>

    /**
     * Returns the same LiveData of BiometricResult as checkBiometricSupport.
     */
    @WorkerThread
    fun checkBiometricSupportCompat(): LiveData<BiometricResult>

    /**
     * 开始认证
     * @param activity
     * @param config 认证提示参数
     * @return AuthenticateResult
     */
    @WorkerThread
    fun startBiometricAuthenticate(
            activity: FragmentActivity,
            config: PromptConfig? = null,
    ): LiveData<AuthenticateResult>

    /**
     * Same parameters, null config default and result type as startBiometricAuthenticate.
     */
    @WorkerThread
    fun startBiometricAuthenticateCompat(
            activity: FragmentActivity,
            config: PromptConfig? = null,
    ): LiveData<AuthenticateResult>

    /**
     * Config also defaults to null, so callers may pass only the activity.
     */
    @WorkerThread
    fun startDeviceCredentialAuthenticate(
            activity: FragmentActivity,
            config: PromptConfig? = null
    ): LiveData<AuthenticateResult>
}
