/*
 * Holds the biometric-login logic for the UI and works with IBiometricBindRepository and
 * ProtocolHelper. Local bind records are read, written and deleted through the repository, with
 * "BIND_BIOMETRIC" as the default bind type. createEncryptInfo wraps content under a fresh AES key
 * that is itself RSA-encrypted, which yields an encrypted license and key pair. biometricBind and
 * biometricLogin then send such a pair with the Base64 IV. Most network calls pass through
 * runIfNotRunning, but biometricLogin returns the repository LiveData directly.
 */
package com.platform.usercenter.viewmodel

import android.util.Base64

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.platform.usercenter.ac.support.security.RSAUtil
import com.platform.usercenter.basic.core.mvvm.ProtocolHelper
import com.platform.usercenter.basic.core.mvvm.Resource
import com.platform.usercenter.data.BindBiometric
import com.platform.usercenter.data.UserInfo
import com.platform.usercenter.data.request.BiometricBatchQueryBind
import com.platform.usercenter.data.request.BiometricBind
import com.platform.usercenter.data.request.BiometricCheckBind
import com.platform.usercenter.data.request.BiometricUnBind
import com.platform.usercenter.repository.IBiometricBindRepository
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.tools.security.AESUtilTest

import javax.inject.Inject

import java.security.SecureRandom

class BiometricViewModel @Inject constructor(
    private val repository: IBiometricBindRepository,
    private val helper: ProtocolHelper,
) : ViewModel() {
    companion object {
        private const val TAG = "BiometricViewModel"
        private const val BIND_TYPE = "BIND_BIOMETRIC"
    }

    /**
     * Deletes only records of the BIND_BIOMETRIC type for this user, since the type is not a
     * parameter.
     */
    fun deleteBiometricById(userId: String) {
        repository.deleteBiometricById(userId, BIND_TYPE)
    }

    fun deleteAllBiometric() {
        repository.deleteAllBiometric()
    }

    fun queryBiometricBind(
        ssoid: String,
        bindType: String = BIND_TYPE,
    ): LiveData<BindBiometric?> {
        // Callers that omit bindType get the BIND_BIOMETRIC default.
        return repository.queryBiometricBind(ssoid,bindType)
    }
    fun queryBiometricBindByType(
           bindType: String = BIND_TYPE,
    ): LiveData<List<BindBiometric>> {
        return repository.queryBiometricBindByType(bindType)
    }
    fun insertOrUpdateBiometricBind(
        ssoid: String,
        initializationVector: ByteArray,
        encryptData: String,
        bindType: String,
    ) {
        // The last field is the wall-clock time of this call in milliseconds.
        val biometricBind = BindBiometric(
            ssoid,
            initializationVector,
            encryptData,
            bindType,
            System.currentTimeMillis()
        )
        repository.insertOrUpdateBiometricBind(biometricBind)
    }

    fun updateBindTime(userId: String) {
        repository.updateBindTime(userId)
    }

    /**
     *
     * @param content Array<String>
     * @return LiveData<Resource<ResponseList>>
     */
    fun batchQueryBindStatus(
        content: Array<String>,
        bindBiometricList: List<BindBiometric>,
    ): LiveData<Resource<BiometricBatchQueryBind.ResponseList>> {
        // The key is fixed, so calls with different content share the same key.
        return helper.runIfNotRunning(
            "batchQueryBindStatus",
            repository.batchQueryBindStatus(content, bindBiometricList)
        )
    }

    /**
     * 用随机 AES 密钥加密内容，并用 RSA 公钥加密该密钥
     * @param iv ByteArray
     * @param encryptStr String
     * @return Array<String>?
     */
    fun createEncryptInfo(
        iv: ByteArray,
        encryptStr: String,
    ): Array<String>? {
        // A fresh 16-byte key is drawn from SecureRandom on each call, so two calls never share
        // the AES key.
        val buffer = ByteArray(16)
        val secureRandom = SecureRandom()
        secureRandom.nextBytes(buffer)
        var base64EncodedKey = AESUtilTest.base64EncodeSafe(buffer)
        return try {
            // The AES step takes the Base64 text of the key, not the raw bytes, together with the
            // caller's IV.
            val secondContentEncrypt = AESUtilTest.aesEncryptWithPassKey(
                encryptStr,
                base64EncodedKey,
                iv
            )
            // The same Base64 key text is RSA-encrypted, so the server side can recover the key
            // that the content was encrypted with.
            val secondPassEncrypt = RSAUtil.encryptBiometricByPublicKey(base64EncodedKey)
            if (secondContentEncrypt != null && secondPassEncrypt != null) {
                // Order matters: index 0 is the encrypted content and index 1 is the encrypted
                // key.
                return arrayOf(
                    secondContentEncrypt,
                    secondPassEncrypt
                )
            } else {
                // Returns null if either step returned null, so callers never get a half-filled
                // array.
                return null
            }
        } catch (e: Exception) {
            // Any exception from either step is logged with the tag and turned into a null result.
            UCLogUtil.e(TAG, "secondEncrypt is $e")
            return null
        }
    }

    fun biometricBind(
        encryptLicense: String,
        encryptKey: String,
        iv: ByteArray,
    ): LiveData<Resource<BiometricBind.Response>> {
        // Base64.DEFAULT wraps output and adds a trailing newline, and that text is what the
        // repository sends.
        var ivStr = Base64.encodeToString(iv, Base64.DEFAULT)
        // The key is the license and key strings joined, so it changes with each new encryption,
        // unlike the fixed keys elsewhere.
        return helper.runIfNotRunning(
            encryptLicense + encryptKey,
            repository.biometricBind(encryptLicense, encryptKey, ivStr)
        )
    }

    fun biometricLogin(
        userName: String,
        countryCode: String,
        loginProcessToken: String,
        ticketNo: String,
        captchaCode: String,
        iv: ByteArray,
        encryptLicense: String,
        encryptKey: String,
        userId: String,
    ): LiveData<Resource<UserInfo>> {
        var ivStr = Base64.encodeToString(iv, Base64.DEFAULT)
        // Not passed through runIfNotRunning, so each call returns the repository's LiveData
        // unchanged.
        return repository.biometricLogin(
            userName,
            countryCode,
            loginProcessToken,
            ticketNo,
            captchaCode,
            ivStr,
            encryptLicense,
            encryptKey,
            userId
        )
    }

    fun biometricUnBind(): LiveData<Resource<BiometricUnBind.Response>> {
        return helper.runIfNotRunning("biometricUnBind", repository.biometricUnBind())
    }

    fun checkBindStatus(): LiveData<Resource<BiometricCheckBind.Response>> {
        return helper.runIfNotRunning("checkBindStatus", repository.checkBindStatus())
    }
}
