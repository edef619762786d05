package com.platform.usercenter.ac.biometric.data

/** The outcome of one biometric prompt, as BiometricObserver posts it. */
sealed class BiometricVerification

/** authenticationType is BiometricPrompt's (biometric or device credential). */
class BiometricVerificationSuccess(val authenticationType: Int) : BiometricVerification()

/**
 * errCode is BiometricPrompt's error code, or one of BiometricObserver's own negative codes.
 */
class BiometricVerificationFailed(val errCode: Int, val errString: CharSequence? = null) : BiometricVerification()
