package com.platform.usercenter.ac.biometric.data

/** Text encrypted by a biometric-bound cipher (Base64) and the IV needed to decrypt it. */
class BiometricEncryptData(val initializationVector: ByteArray, val encryptData: String)
