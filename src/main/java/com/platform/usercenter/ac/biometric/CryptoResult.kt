/*
 * Callers branch on the sealed type. Only BiometricSuccess carries a usable cipher; the other two
 * carry a message.
 */
package com.platform.usercenter.ac.biometric

import javax.crypto.Cipher

/**
 * What preparing a keystore cipher gave: the cipher, or why there is none (the key was
 * invalidated by a change of the enrolled biometrics, or any other failure).
 */
sealed class CryptoResult

class BiometricSuccess(val cipher: Cipher) : CryptoResult()

class BiometricChange(val errString: String) : CryptoResult()

class BiometricOtherError(val errString: String) : CryptoResult()
