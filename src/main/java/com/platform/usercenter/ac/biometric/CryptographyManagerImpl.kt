/*
 * Prepares ciphers backed by keys in the Android keystore and uses them to encrypt strings to
 * Base64 and decrypt them back. A caller first gets a cipher for encryption or, with the stored
 * IV, for decryption. The user must then authenticate, since the key requires it, before doFinal
 * in encryptData or decryptData can succeed. Each keystore call opens a fresh KeyStore instance,
 * and keys are found by an alias built from keyName and type.
 */
package com.platform.usercenter.ac.biometric

import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.security.keystore.KeyProperties
import android.util.Base64
import androidx.annotation.RequiresApi
import com.platform.usercenter.ac.biometric.data.BiometricEncryptData
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

private const val ANDROID_KEYSTORE = "AndroidKeyStore"
/**
 * Key length in bits for the keys this class generates.
 */
private const val KEY_SIZE = 256

/**
 * Keeps one AES key per keyName and type in the Android keystore. A key needs the user's
 * authentication to be used and is invalidated when biometrics are enrolled or removed.
 */
@RequiresApi(Build.VERSION_CODES.N)
internal class CryptographyManagerImpl : CryptographyManager {

    /**
     * There is no separator: keyName "a" with type 12 and keyName "a1" with type 2 both give
     * "a12".
     */
    private fun alias(keyName: String, type: Int) = "$keyName$type"

    /**
     * AndroidKeyStore must be loaded before use. It takes no stream, hence null.
     */
    private fun keyStore(): KeyStore = KeyStore.getInstance(ANDROID_KEYSTORE).apply { load(null) }

    /**
     * Built from the same three getters as the key spec, so cipher and key agree on algorithm,
     * mode and padding.
     */
    private fun newCipher(): Cipher = Cipher.getInstance(
        "${getEncryptionAlgorithm()}/${getEncryptionBlockMode()}/${getEncryptionPadding()}"
    )

    private fun getOrCreateSecretKey(alias: String): SecretKey {
        (keyStore().getKey(alias, null) as? SecretKey)?.let { return it }
        // Only reached when no key exists under the alias; an existing key is reused as it is.
        val spec = KeyGenParameterSpec.Builder(
            alias, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        )
            .setBlockModes(getEncryptionBlockMode())
            .setEncryptionPaddings(getEncryptionPadding())
            .setKeySize(KEY_SIZE)
            .setUserAuthenticationRequired(true)
            .setInvalidatedByBiometricEnrollment(true)
            .build()
        val generator = KeyGenerator.getInstance(getEncryptionAlgorithm(), ANDROID_KEYSTORE)
        generator.init(spec)
        return generator.generateKey()
    }

    private fun initCipher(alias: String, init: (Cipher, SecretKey) -> Unit): CryptoResult {
        return try {
            val cipher = newCipher()
            init(cipher, getOrCreateSecretKey(alias))
            BiometricSuccess(cipher)
        } catch (e: KeyPermanentlyInvalidatedException) {
            // The enrolled biometrics changed: the old key can never be used again.
            removeKey(alias)
            BiometricChange(e.message ?: "key permanently invalidated")
        } catch (e: Exception) {
            BiometricOtherError(e.message ?: e.toString())
        }
    }

    override fun getInitializedCipherForEncryption(keyName: String, type: Int): CryptoResult {
        // No IV is passed, so the keystore picks one; encryptData reads it from cipher.iv and
        // returns it with the text.
        return initCipher(alias(keyName, type)) { cipher, key -> cipher.init(Cipher.ENCRYPT_MODE, key) }
    }

    override fun getInitializedCipherForDecryption(
        keyName: String,
        initializationVector: ByteArray,
        type: Int
    ): CryptoResult {
        // Needs the IV that encryptData returned with the text.
        return initCipher(alias(keyName, type)) { cipher, key ->
            cipher.init(Cipher.DECRYPT_MODE, key, IvParameterSpec(initializationVector))
        }
    }

    override fun encryptData(srcData: String, cipher: Cipher, type: Int): BiometricEncryptData? {
        return try {
            // doFinal throws unless the user has authenticated for this cipher. Any failure gives
            // null.
            val encrypted = cipher.doFinal(srcData.toByteArray(Charsets.UTF_8))
            BiometricEncryptData(cipher.iv, Base64.encodeToString(encrypted, Base64.NO_WRAP))
        } catch (e: Exception) {
            null
        }
    }

    override fun decryptData(encryptData: String, cipher: Cipher, type: Int): String? {
        return try {
            // Expects the NO_WRAP Base64 that encryptData writes. Bad Base64, a wrong key or IV,
            // or an unauthenticated cipher all give null.
            String(cipher.doFinal(Base64.decode(encryptData, Base64.NO_WRAP)), Charsets.UTF_8)
        } catch (e: Exception) {
            null
        }
    }

    /** True when a key exists for keyName and type but the enrolled biometrics have changed since. */
    override fun biometricChange(keyName: String, type: Int): Boolean {
        val alias = alias(keyName, type)
        return try {
            val key = keyStore().getKey(alias, null) as? SecretKey ?: return false
            // Initialising a cipher is enough to raise KeyPermanentlyInvalidatedException. The
            // cipher is discarded and the key is kept.
            newCipher().init(Cipher.ENCRYPT_MODE, key)
            false
        } catch (e: KeyPermanentlyInvalidatedException) {
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * keyName is used as the entry name exactly as given, without a type.
     */
    override fun removeKey(keyName: String) {
        try {
            keyStore().deleteEntry(keyName)
        } catch (e: Exception) {
            // No keystore entry to remove.
        }
    }
}
