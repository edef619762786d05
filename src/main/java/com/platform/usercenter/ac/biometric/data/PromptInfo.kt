/*
 * Holds a biometric prompt's texts and options as values. From them it derives the title, the
 * negative button text and the allowed authenticators.
 */
package com.platform.usercenter.ac.biometric.data

import androidx.biometric.BiometricManager

/**
 * The texts and options of a biometric prompt. With isAllowDeviceCredential the screen lock may
 * stand in for a biometric, and the prompt then has no negative button.
 */
data class PromptInfo(
    val biometricTitle: String,
    val subtitle: String? = null,
    val description: String? = null,
    val negativeCancel: String? = null,
    val isAllowDeviceCredential: Boolean = false,
    val promptMode: Int = -1,
    val confirmationRequired: Boolean = false,
    /** The authenticators to allow (BiometricManager.Authenticators); -1 decides by isAllowDeviceCredential. */
    val type: Int = -1
) {
    val title: String
        get() = biometricTitle

    /**
     * negativeCancel is dropped whenever isAllowDeviceCredential is true, even if it was set.
     */
    val negativeButtonText: String?
        get() = if (isAllowDeviceCredential) null else negativeCancel

    /** -1 leaves the choice to the observer (strong biometrics only). */
    val allowedAuthenticators: Int
        get() = if (type != -1) {
            // An explicit type wins, even over isAllowDeviceCredential.
            type
        } else if (isAllowDeviceCredential) {
            // Both flags are ORed, so either a strong biometric or the screen lock can pass the
            // prompt.
            BiometricManager.Authenticators.BIOMETRIC_STRONG or BiometricManager.Authenticators.DEVICE_CREDENTIAL
        } else {
            -1
        }
}
