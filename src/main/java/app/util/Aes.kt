/*
 * Encrypts and decrypts byte arrays with AES through javax.crypto, and concatenates arrays. getAES
 * and getAESDecode build the 16-byte key from the string in the same way. Decrypting therefore
 * needs the same key, the same transformation and the IV that getAES returned Base64-encoded. The
 * named wrappers only fix the transformation, and cipher failures are logged under TrackExt and
 * returned as null.
 */
package app.util

import com.oplus.nearx.track.internal.utils.getLogger
import com.oplus.nearx.track.internal.utils.getStackMsg

import java.security.SecureRandom

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * The result's length is the sum of both sizes, e.g. 3 and 5 give 8, with the receiver's bytes
 * first; it never returns null.
 */
fun ByteArray.byteMerger(byte: ByteArray): ByteArray? {
    val merged = ByteArray(this.size + byte.size)
    System.arraycopy(this, 0, merged, 0, this.size)
    System.arraycopy(byte, 0, merged, this.size, byte.size)
    return merged
}

/**
 * AES加密
 *
 * @param key            密钥
 * @param transformation 算法填充方式
 * @return <加密后数据， iv>
 */
fun ByteArray.getAES(
        key: String, transformation: String
): Pair<ByteArray?, String?>? {
    // An empty key or empty input returns an empty array with an empty IV rather than null, so
    // callers can tell it apart from a failure.
    if (key.isEmpty() || this.isEmpty()) return Pair(ByteArray(0), "")
    return try {
        val cipher: Cipher = Cipher.getInstance(transformation)
        val bytes2 = key.toByteArray(Charsets.UTF_8);
        // The key bytes are the key's UTF-8 encoding copied into 16 bytes: "abc" fills 3 and
        // leaves the other 13 as zero, while a 20-byte key keeps only its first 16, giving an
        // AES-128 key.
        val bytes = ByteArray(16)
        for (i in bytes2.indices) {
            if (i >= 16) break
            bytes[i] = bytes2[i]
        }
        val keySpec: SecretKeySpec = SecretKeySpec(bytes, "AES")
        val iv = ByteArray(16)
        // A new random 16-byte IV on each call means the same input encrypts to different output
        // each time.
        SecureRandom().nextBytes(iv)
        cipher.init(
                Cipher.ENCRYPT_MODE,
                keySpec,
                IvParameterSpec(iv)
        )
        val encryptedByte: ByteArray = cipher.doFinal(this)
        Pair(encryptedByte, Base64Util.encodeToString(iv))
    } catch (e: Exception) {
        getLogger().d(
                "TrackExt",
                "getAES， ${e.getStackMsg()}"
        )
        null
    }
}

fun ByteArray.getAESDecode(
        key: String, transformation: String, iv: ByteArray?
): ByteArray? {
    // This uses the same empty-input rule as getAES, and the key building below must stay
    // identical to getAES or decryption fails.
    if (key.isEmpty() || this.isEmpty()) return ByteArray(0)
    return try {
        val cipher: Cipher = Cipher.getInstance(transformation)
        val bytes2 = key.toByteArray(Charsets.UTF_8);
        val bytes = ByteArray(16)
        for (i in bytes2.indices) {
            if (i >= 16) break
            bytes[i] = bytes2[i]
        }
        val keySpec: SecretKeySpec = SecretKeySpec(bytes, "AES")
        cipher.init(
                Cipher.DECRYPT_MODE, keySpec, IvParameterSpec(iv ?: bytes)
        )
        cipher.doFinal(this)
    } catch (e: Exception) {
        getLogger().d(
                "TrackExt",
                "getAESDecode， ${e.getStackMsg()}"
        )
        null
    }
}

/**
 * AES解密 - Cipher.getInstance("AES/CBC/PKCS5Padding")
 *
 * @param key 密钥
 * @param iv  向量
 * @return 解密后数据
 */
fun ByteArray.getAESDecodeWithCBCPKCS5Padding(
        key: String, iv: ByteArray?
): ByteArray? {
    return getAESDecode(key, "AES/CBC/PKCS5Padding", iv)
}

/**
 * AES解密 - Cipher.getInstance("AES/CTR/NoPadding")
 *
 * @param key 密钥
 * @param iv  向量
 * @return 解密后数据
 */
fun ByteArray.getAESDecodeWithCTRNoPadding(
        key: String, iv: ByteArray?
): ByteArray? {
    return getAESDecode(key, "AES/CTR/NoPadding", iv)
}

/**
 * AES加密 - Cipher.getInstance("AES/CBC/PKCS5Padding")
 *
 * @param key 密钥
 * @return <加密后数据， iv>
 */
fun ByteArray.getAESWithCBCPKCS5Padding(
        key: String
): Pair<ByteArray?, String?>? {
    return getAES(key, "AES/CBC/PKCS5Padding")
}
