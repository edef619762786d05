/*
 * Exposes biometric and device-credential checks as a singleton, and each call returns LiveData of
 * BiometricResult. All calls forward to one lazily created BiometricImpl. The three support checks
 * first run a one-time status initialisation guarded by an atomic flag, while the change check and
 * reset go straight to the delegate.
 */
package com.platform.usercenter.sdk.verifysystembasic.opensdk

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData

import com.platform.usercenter.basic.annotation.Keep
import com.platform.usercenter.sdk.verifysystembasic.biometric.BiometricResult
import com.platform.usercenter.sdk.verifysystembasic.opensdk.impl.BiometricImpl

import java.util.concurrent.atomic.AtomicBoolean

/**
 * 生物识别入口
 */
@Keep
object BiometricAgent {

    /**
     * Moves from false to true on the first initialisation; after that, initBiometricStatus never
     * reaches the delegate again.
     */
    @JvmField
    val hasInit = AtomicBoolean(false)

    @JvmStatic
    private val mAgentDelegate: BiometricImpl by lazy {
         BiometricImpl()
    }

    @JvmStatic
    internal fun initBiometricStatus() {
        // compareAndSet lets only the first caller, even across threads, run the delegate's
        // initialisation; every later call returns at once.
        if (hasInit.compareAndSet(false,true)) {
            mAgentDelegate.initBiometricStatus()
        }
    }


    /**
     * Unlike the support checks, this does not call initBiometricStatus first.
     */
    @MainThread
    fun checkBiometricChange(): LiveData<BiometricResult> =
        mAgentDelegate.checkBiometricChange()

    @MainThread
    fun checkBiometricSupport(): LiveData<BiometricResult> {
        initBiometricStatus()
        return mAgentDelegate.checkBiometricSupport()
    }

    @MainThread
    fun checkBiometricSupportCompat(): LiveData<BiometricResult> {
        initBiometricStatus()
        return mAgentDelegate.checkBiometricSupportCompat()
    }

    @MainThread
    fun checkDeviceCredentialSupport(): LiveData<BiometricResult> {
        initBiometricStatus()
        return mAgentDelegate.checkDeviceCredentialSupport()
    }

    @MainThread
    fun resetBiometricStatus() {
        mAgentDelegate.resetBiometricStatus()
    }
}
