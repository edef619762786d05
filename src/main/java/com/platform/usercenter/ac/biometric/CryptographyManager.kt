package com.platform.usercenter.ac.biometric

import android.os.Build
import android.security.keystore.KeyProperties

import androidx.annotation.RequiresApi

import com.platform.usercenter.ac.biometric.data.BiometricEncryptData

import javax.crypto.Cipher

@RequiresApi(Build.VERSION_CODES.N)
interface CryptographyManager {

    /**
     * This function uses Cipher to encrypt the data. Returns null when encryption yields no result.
     */
    fun encryptData(srcData: String, cipher: Cipher, type: Int): BiometricEncryptData?

    /**
     * This function uses Cipher to decrypt the data. Returns null when decryption yields no result.
     */
    fun decryptData(encryptData: String, cipher: Cipher, type: Int): String?

    fun biometricChange(keyName: String, type: Int): Boolean {
        // Default reports no change; implementations that detect invalidated keys override this.
        return false
    }

    /**
     * Defaults to KEY_NAME so callers without their own alias share one key.
     */
    fun removeKey(keyName: String = KEY_NAME)

    fun getInitializedCipherForEncryption(keyName: String = KEY_NAME, type: Int): CryptoResult

    fun getInitializedCipherForDecryption(
        keyName: String = KEY_NAME,
        initializationVector: ByteArray,
        type: Int
    ): CryptoResult

    fun getEncryptionAlgorithm(): String {
        return KeyProperties.KEY_ALGORITHM_AES
    }

    /**
     * CTR with no padding keeps ciphertext the same length as the input and needs the IV saved for
     * decryption.
     */
    fun getEncryptionBlockMode(): String {
        return KeyProperties.BLOCK_MODE_CTR
    }

    fun getEncryptionPadding(): String {
        return KeyProperties.ENCRYPTION_PADDING_NONE
    }
}
