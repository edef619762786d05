/*
 * Declares what a biometric agent delegate must provide: four checks returning LiveData of
 * BiometricResult, plus status initialisation and reset. Every member except initBiometricStatus
 * is marked @MainThread.
 */
package com.platform.usercenter.sdk.verifysystembasic.opensdk.impl

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData

import com.platform.usercenter.sdk.verifysystembasic.biometric.BiometricResult

interface VerifyBiometricAgentInterface {
    @MainThread
    fun checkBiometricChange(): LiveData<BiometricResult>
    @MainThread
    fun checkBiometricSupport(): LiveData<BiometricResult>
    @MainThread
    fun checkBiometricSupportCompat(): LiveData<BiometricResult>
    @MainThread
    fun checkDeviceCredentialSupport(): LiveData<BiometricResult>
    fun initBiometricStatus()
    @MainThread
    fun resetBiometricStatus()
}
