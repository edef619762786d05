/*
 * Wraps the platform Cipher API for AES: it generates raw keys, encrypts in CBC mode with a
 * caller-supplied IV, and encrypts in GCM mode with the IV carried inside the output. The
 * String-key overloads turn the key into bytes with ByteCodec.decode, throw
 * IllegalArgumentException when that yields null, and otherwise delegate to the byte-array
 * versions. Provider and crypto errors in the byte-array paths are rethrown wrapped in
 * RuntimeException, so callers see one unchecked failure type.
 */
package com.heytap.common.util

import java.security.spec.AlgorithmParameterSpec
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object AesUtils {

    /** 生成 AES 随机密钥 */

    fun generateKey(size: Int): ByteArray {
        // 初始化 key generator
        return try {
            val keyGen = KeyGenerator.getInstance("AES")
            // size is in bits, so 128 gives a 16-byte key. A size that AES does not accept makes
            // init throw, and that surfaces as RuntimeException.
            keyGen.init(size)
            // 生成 key
            val aesKey = keyGen.generateKey()
            aesKey.encoded
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }

    object CbcCipher {
        /**
         * PKCS5 padding rounds ciphertext up to the next 16-byte block, so 5 bytes encrypt to 16
         * and 16 bytes encrypt to 32.
         */
        private val transformation = "AES/CBC/PKCS5Padding"

        fun encrypt(data: ByteArray, key: String, iv: ByteArray): ByteArray {
            return encryptBytes(data, ByteCodec.decode(key) ?: throw IllegalArgumentException("wrong key format"), iv)
        }

        fun encryptBytes(data: ByteArray, key: ByteArray, iv: ByteArray): ByteArray {
            return try {
                val secretKey = SecretKeySpec(key, "AES")
                val cipher = Cipher.getInstance(transformation)
                // The IV is not stored in the output, so decryptBytes must receive the same key
                // and IV. AES-CBC needs a 16-byte IV or init throws.
                cipher.init(Cipher.ENCRYPT_MODE, secretKey, IvParameterSpec(iv))
                // 执行加密操作
                cipher.doFinal(data)
            } catch (e: Exception) {
                throw RuntimeException(e)
            }
        }

        fun decrypt(encryptedData: ByteArray, key: String, iv: ByteArray): ByteArray {
            return decryptBytes(encryptedData, ByteCodec.decode(key) ?: throw IllegalArgumentException("wrong key format"), iv)
        }

        fun decryptBytes(encryptedData: ByteArray, key: ByteArray, iv: ByteArray): ByteArray {
            return try {
                val secretKey = SecretKeySpec(key, "AES")
                val cipher = Cipher.getInstance(transformation)
                cipher.init(Cipher.DECRYPT_MODE, secretKey, IvParameterSpec(iv))
                cipher.doFinal(encryptedData)
            } catch (e: Exception) {
                throw RuntimeException(e)
            }
        }
    }

    object GcmCipher {
        private val transformation = "AES/GCM/NoPadding"

        @p2.b_2(19)
        fun encrypt(data: ByteArray, key: String): ByteArray {
            return encryptBytes(data, ByteCodec.decode(key) ?: throw IllegalArgumentException("wrong key format"))
        }

        @p2.b_2(19)
        fun encryptBytes(data: ByteArray, key: ByteArray): ByteArray {
            return try {
                val secretKey = SecretKeySpec(key, "AES")
                val cipher = Cipher.getInstance(transformation)
                // With no parameters the cipher generates a fresh random IV, which is read back
                // below so it can be stored with the result.
                cipher.init(Cipher.ENCRYPT_MODE, secretKey)
                val iv = cipher.iv
                val encryptData = cipher.doFinal(data)

                // result 包含 iv + encryptData + tag
                val ivLen = 12
                // The layout is iv(12) | ciphertext | tag(16). GCM ciphertext is as long as the
                // input, so 5 bytes of data give 12 + 5 + 16 = 33 bytes, and encryptData
                // (ciphertext plus tag) fills everything after the IV.
                val encryptResult = ByteArray(data.size + ivLen + 16)
                System.arraycopy(iv, 0, encryptResult, 0, ivLen)
                System.arraycopy(encryptData, 0, encryptResult, ivLen, encryptData.size)
                encryptResult
            } catch (e: Exception) {
                throw RuntimeException(e)
            }
        }

        @p2.b_2(19)
        fun decrypt(encryptedData: ByteArray, key: String): ByteArray {
            return decryptBytes(encryptedData, ByteCodec.decode(key) ?: throw IllegalArgumentException("wrong key format"))
        }

        @p2.b_2(19)
        fun decryptBytes(encryptedData: ByteArray, key: ByteArray): ByteArray {
            // iv 长度为 12 bytes
            val ivLen = 12
            // tag 长度为 16 bytes
            val tagLen = 16

            // data 长度不合法
            if (encryptedData.size < ivLen + tagLen) {
                throw IllegalArgumentException()
            }

            return try {
                val secretKey = SecretKeySpec(key, "AES")
                val gcmParameterSpec = gcmParameterSpec(encryptedData, 0, ivLen)
                val cipher = Cipher.getInstance(transformation)
                cipher.init(Cipher.DECRYPT_MODE, secretKey, gcmParameterSpec)
                // 执行解密操作
                cipher.doFinal(encryptedData, ivLen, encryptedData.size - ivLen)
            } catch (e: Exception) {
                throw RuntimeException(e)
            }
        }

        /**
         * 128 is the tag length in bits, matching the 16-byte tag, and the IV is the first len
         * bytes of src starting at offset.
         */
        private fun gcmParameterSpec(src: ByteArray, offset: Int, len: Int): AlgorithmParameterSpec =
            GCMParameterSpec(128, src, offset, len)
    }
}
