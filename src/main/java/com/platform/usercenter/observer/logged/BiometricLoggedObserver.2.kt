package com.platform.usercenter.observer.logged

private const val TAG = "BiometricLoggedObserver"


/**
 * BIOMETRIC_STRONG_WRAPPER has the same value as BiometricManager.Authenticators.BIOMETRIC_STRONG,
 * which is 15.
 */
private const val BIOMETRIC_STRONG_WRAPPER = 15
