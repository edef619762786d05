/*
 * Three outcomes of a biometric prompt; @Keep keeps the constant names intact under code
 * shrinking.
 */
package com.platform.usercenter.sdk.verifysystembasic.biometric

import com.platform.usercenter.basic.annotation.Keep

/**
 * Outcome of a biometric check or authentication, reported to pages by its name.
 */
@Keep
enum class BiometricResult {
    BIOMETRIC_AUTH_SUCCESS,
    BIOMETRIC_AUTH_FAIL,
    BIOMETRIC_AUTH_CANCEL
}
