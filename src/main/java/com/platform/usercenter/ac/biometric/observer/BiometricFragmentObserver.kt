/*
 * Binds the BiometricObserver to a fragment. Its Context comes from requireContext at
 * construction, so the fragment must already be attached when the observer is created, and every
 * prompt it builds is hosted by that fragment.
 */
package com.platform.usercenter.ac.biometric.observer

import android.os.Build

import androidx.annotation.RequiresApi
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.Fragment

import com.platform.usercenter.basic.core.mvvm.AppExecutors

@RequiresApi(Build.VERSION_CODES.N)
internal class BiometricFragmentObserver(
    private val targetFragment: Fragment, keyName: String
): BiometricObserver(targetFragment.requireContext(), keyName) {
    /**
     * The base class calls this once, through its lazy biometric property. Callbacks run on the
     * diskIO executor, which is why the base class posts results rather than setting them.
     */
    override fun getBiometricPrompt(authCallback: BiometricPrompt.AuthenticationCallback): BiometricPrompt {
        return BiometricPrompt(
            targetFragment,
            AppExecutors.getInstance().diskIO(),
            authCallback
        )
    }

}
