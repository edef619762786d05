/*
 * Encrypts and decrypts byte arrays with triple DES in CBC mode with PKCS5 padding, and generates
 * raw keys for it. generateKey returns encoded key bytes that callers pass back as the key
 * argument. Each encrypt or decrypt call rebuilds the SecretKey from those bytes through createKey
 * and builds a new Cipher, so calls share no cipher state. Every checked failure is rethrown as a
 * RuntimeException that wraps the cause.
 */
package com.heytap.common.util

import java.security.Key
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESedeKeySpec
import javax.crypto.spec.IvParameterSpec

object TripleDesUtils {

    /**
     * Creates the key.
     */
    private fun createKey(keyBytes: ByteArray): Key {
        try {
            // DESedeKeySpec reads the first 24 bytes and throws when fewer are given, which comes
            // out here as a RuntimeException.
            val keySpec = DESedeKeySpec(keyBytes)
            val factory = SecretKeyFactory.getInstance("DESede")
            return factory.generateSecret(keySpec)
        } catch (e: Exception) {
            throw RuntimeException(e)
        }

    }

    fun generateKey(keySize: Int): ByteArray {
        try {
            val keyGen = KeyGenerator.getInstance("DESede")
            // keySize is passed through as given; a size the provider does not support makes init
            // throw.
            keyGen.init(keySize)
            val key = keyGen.generateKey()
            return key.encoded
        } catch (e: Exception) {
            throw RuntimeException(e)
        }

    }

    /**
     * Cipher helper class for triple des.
     */
    object CipherHelper {

        /**
         * Transformation parameter.
         */
        val transformation = "DESede/CBC/PKCS5Padding"

        /**
         * Decrypt byte[] with the key.
         *
         * @param data the data to decrypt
         * @param key the key
         * @param iv the iv
         * @return the decrypted byte[]
         */
        fun decrypt(data: ByteArray, key: ByteArray, iv: ByteArray): ByteArray {
            try {
                val sk = createKey(key)
                val cipher = Cipher.getInstance(transformation)
                // The IV must be one 8-byte DES block and the same one used to encrypt, or the
                // plaintext will not come back.
                cipher.init(Cipher.DECRYPT_MODE, sk, IvParameterSpec(iv))
                return cipher.doFinal(data)
            } catch (e: Exception) {
                throw RuntimeException(e)
            }

        }

        /**
         * Encrypt byte[] with the key.
         *
         * @param data the data to encrypt
         * @param key the key
         * @param iv the iv
         * @return the encrypted byte[]
         */
        fun encrypt(data: ByteArray, key: ByteArray, iv: ByteArray): ByteArray {
            try {
                val sk = createKey(key)
                val cipher = Cipher.getInstance(transformation)
                cipher.init(Cipher.ENCRYPT_MODE, sk, IvParameterSpec(iv))
                // PKCS5 padding always adds 1 to 8 bytes, so 10 bytes of input give 16 bytes of
                // output, and 16 give 24.
                return cipher.doFinal(data)
            } catch (e: Exception) {
                throw RuntimeException(e)
            }

        }
    }
}
