/*
 * Builds the BiometricPrompt for an activity host. The prompt is attached to targetActivity, and
 * its AuthenticationCallback runs on the AppExecutors disk-IO executor, so callback results arrive
 * off the main thread.
 */
package com.platform.usercenter.ac.biometric.observer

import android.os.Build

import androidx.annotation.RequiresApi
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity

import com.platform.usercenter.basic.core.mvvm.AppExecutors

/**
 * The biometric prompt of an activity (the settings guide, the web page's biometric call), as
 * BiometricFragmentObserver is for a fragment.
 */
@RequiresApi(Build.VERSION_CODES.N)
class BiometricFragmentActivityObserver(
    private val targetActivity: FragmentActivity, keyName: String
) : BiometricObserver(targetActivity, keyName) {

    override fun getBiometricPrompt(authCallback: BiometricPrompt.AuthenticationCallback): BiometricPrompt {
        // The prompt is tied to the activity's lifecycle, and the executor decides which thread
        // the callback runs on.
        return BiometricPrompt(
            targetActivity,
            AppExecutors.getInstance().diskIO(),
            authCallback
        )
    }
}
