/*
 * Runs a BiometricPrompt bound to a keystore cipher and reports the outcome through the dispatch
 * LiveData, not through this LiveData itself. create turns callers away below API N and shows a
 * credential-only prompt for DEVICE_CREDENTIAL requests between N and R. Otherwise, launch asks
 * the CryptographyManager for an encryption cipher (no IV) or a decryption cipher (with IV), and
 * launchReal either shows the prompt with that cipher or posts an error. A successful
 * authentication stores the returned cipher in the cipher field. encryptData and decryptData can
 * only work after that, so the call order is create, then wait for success, then encrypt or
 * decrypt.
 */
package com.platform.usercenter.ac.biometric.observer

import android.content.Context
import android.os.Build

import androidx.annotation.RequiresApi
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.platform.usercenter.ac.biometric.BiometricChange
import com.platform.usercenter.ac.biometric.BiometricOtherError
import com.platform.usercenter.ac.biometric.BiometricSuccess
import com.platform.usercenter.ac.biometric.CryptoResult
import com.platform.usercenter.ac.biometric.CryptographyManager
import com.platform.usercenter.ac.biometric.KEY_NAME
import com.platform.usercenter.ac.biometric.data.BiometricEncryptData
import com.platform.usercenter.ac.biometric.data.BiometricVerification
import com.platform.usercenter.ac.biometric.data.BiometricVerificationFailed
import com.platform.usercenter.ac.biometric.data.BiometricVerificationSuccess
import com.platform.usercenter.ac.biometric.data.PromptInfo

import javax.crypto.Cipher

@RequiresApi(Build.VERSION_CODES.N)
abstract class BiometricObserver(private val context: Context, private val keyName: String) :
    LiveData<BiometricVerification>() {

    /**
     * Set from the CryptoObject of the last successful authentication, and null when that prompt
     * carried none. The field is public and mutable. encryptData and decryptData return null while
     * it is null.
     */
    var cipher: Cipher? = null

    /**
     * These negative codes mark conditions found here rather than by BiometricPrompt. They are
     * posted in BiometricVerificationFailed or returned by checkBiometricChange, while
     * onAuthenticationError passes the prompt's own errorCode through unchanged.
     */
    private val biometricChange = -1000

    private val biometricOtherError = -1001

    private val biometricIvError = -1002

    private val biometricAndroidN = -1003

    private val biometricAndroidR = -1004

    private val biometricVerifyFail = -1005

    private val biometricNotSupport = -1006

    private val biometricNotChange = -1007

    private val cryptographyManager by lazy { CryptographyManager() }
    /**
     * 创建验证对象
     */
    private val biometric: BiometricPrompt by lazy {
        // The prompt is built by the subclass on the first authenticate call and reused
        // afterwards. Each callback uses postValue because it may run off the main thread.
        getBiometricPrompt(object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                dispatch.postValue(BiometricVerificationFailed(errorCode, errString))
            }

            // This fires for one unrecognised attempt while the prompt stays open, so it can be
            // posted several times before a final success or error.
            override fun onAuthenticationFailed() {
                dispatch.postValue(BiometricVerificationFailed(biometricVerifyFail))
            }

            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                // The cipher is stored before success is posted, so an observer reacting to the
                // success finds it ready.
                cipher = result.cryptoObject?.cipher
                dispatch.postValue(BiometricVerificationSuccess(result.authenticationType))
            }
        })
    }

    /**
     * Subclasses supply the prompt's host and callback executor.
     */
    internal abstract fun getBiometricPrompt(authCallback: BiometricPrompt.AuthenticationCallback): BiometricPrompt

    /**
     * This is the single output channel. create returns this same instance every time, so repeated
     * calls share it and a later post replaces an earlier one.
     */
    val dispatch = MutableLiveData<BiometricVerification>()

    /**
     * mode 0 prepares a cipher for encryption, any other mode one for decryption with initializationVector.
     */
    private fun launch(
        mode: Int,
        promptInfo: PromptInfo,
        initializationVector: ByteArray? = null,
        type: Int,
        launchResult: (promptInfo: PromptInfo, cryptoResult: CryptoResult?) -> Unit
    ) {
        // The mode decides which cipher is fetched: mode 0 gets an encryption cipher for keyName
        // and type, while any other mode needs the IV and gets a decryption cipher.
        launchResult(
            promptInfo, when (mode) {
                0 -> cryptographyManager.getInitializedCipherForEncryption(keyName, type)
                else -> {
                    // A null here reaches launchReal, which reports it as biometricIvError.
                    if (initializationVector == null) null
                    else cryptographyManager.getInitializedCipherForDecryption(
                        keyName, initializationVector, type
                    )
                }
            }
        )
    }

    /**
     * This path runs only for device-credential requests from API N up to but not including R. The
     * prompt has no CryptoObject, so a success sets cipher to null and later encryptData or
     * decryptData calls return null.
     */
    private fun launchDeviceResult(promptInfo: PromptInfo) {
        val info = BiometricPrompt.PromptInfo.Builder()
            .apply {
                setTitle(promptInfo.title)
                promptInfo.subtitle?.let { setSubtitle(it) }
                promptInfo.description?.let { setDescription(it) }
                promptInfo.negativeButtonText?.let { setNegativeButtonText(it) }
                setConfirmationRequired(promptInfo.confirmationRequired)
                // This older setter permits the device credential. allowedAuthenticators is not
                // applied on this path.
                setDeviceCredentialAllowed(true)
            }
            .build()
        biometric.authenticate(info)
    }

    /**
     * Handles the result of the cipher lookup. A null result posts biometricIvError,
     * BiometricSuccess opens the prompt with its cipher, and BiometricChange and
     * BiometricOtherError post their own codes together with the result's errString.
     */
    private fun launchReal(promptInfo: PromptInfo, cryptoResult: CryptoResult?) {
        if (cryptoResult == null) {
            dispatch.postValue(
                BiometricVerificationFailed(
                    biometricIvError, "initializationVector is null"
                )
            )
        } else {
            if (cryptoResult is BiometricSuccess) {
                val info = BiometricPrompt.PromptInfo.Builder()
                    .apply {
                        setTitle(promptInfo.title)
                        promptInfo.subtitle?.let { setSubtitle(it) }
                        promptInfo.description?.let { setDescription(it) }
                        promptInfo.negativeButtonText?.let { setNegativeButtonText(it) }
                        setConfirmationRequired(promptInfo.confirmationRequired)
                        // A value of -1 in allowedAuthenticators is mapped to BIOMETRIC_STRONG,
                        // and any other value is passed on unchanged.
                        setAllowedAuthenticators(
                            if (promptInfo.allowedAuthenticators == -1) {
                                BiometricManager.Authenticators.BIOMETRIC_STRONG
                            } else {
                                promptInfo.allowedAuthenticators
                            }
                        )
                    }
                    .build()
                // The cipher travels in a CryptoObject and comes back in the success result, where
                // the callback stores it.
                biometric.authenticate(info, BiometricPrompt.CryptoObject(cryptoResult.cipher))
            } else if (cryptoResult is BiometricChange) {
                dispatch.postValue(
                    BiometricVerificationFailed(
                        biometricChange, cryptoResult.errString
                    )
                )
            } else if (cryptoResult is BiometricOtherError) {
                dispatch.postValue(
                    BiometricVerificationFailed(
                        biometricOtherError, cryptoResult.errString
                    )
                )
            }
        }
    }

    /**
     * Returns biometricNotSupport when strong biometrics are unavailable, otherwise
     * biometricChange or biometricNotChange depending on whether the key was affected by a biometric change.
     */
    fun checkBiometricChange(keyName: String, type: Int): Int {
        // This keyName parameter shadows the constructor's keyName, so the key checked here can
        // differ from the one create uses.
        if (!supportBiometric(BiometricManager.Authenticators.BIOMETRIC_STRONG)) {
            return biometricNotSupport
        }

        // For example, no strong biometrics gives -1006, a changed key gives -1000, and an
        // unchanged key gives -1007.
        return if (cryptographyManager.biometricChange(keyName, type)) {
            biometricChange
        } else {
            biometricNotChange
        }
    }

    fun create(
        promptInfo: PromptInfo,
        initializationVector: ByteArray? = null,
        type: Int
    ): MutableLiveData<BiometricVerification> {
        val sdkVersion = Build.VERSION.SDK_INT
        // dispatch is returned with the failure already posted, and LiveData keeps that latest
        // value for observers added afterwards.
        if (sdkVersion < Build.VERSION_CODES.N) {
            dispatch.postValue(
                BiometricVerificationFailed(
                    biometricAndroidN,
                    "android sdk < N"
                )
            )
            return dispatch
        }

        // An IV means previously encrypted data is being decrypted (mode 1), and no IV means
        // encryption (mode 0).
        val mode = if (initializationVector != null) 1 else 0
        // Device-credential-only requests on API levels from N and below R skip the cipher and
        // use the older setDeviceCredentialAllowed prompt, so no cipher is set on success.
        if (promptInfo.allowedAuthenticators == BiometricManager.Authenticators.DEVICE_CREDENTIAL &&
            sdkVersion < Build.VERSION_CODES.R && sdkVersion >= Build.VERSION_CODES.N
        ) {
            launchDeviceResult(promptInfo)
        } else {
            // launch calls launchReal directly, so a cipher lookup failure is posted before create
            // returns.
            launch(mode, promptInfo, initializationVector, type, ::launchReal)
        }
        return dispatch
    }

    fun decryptData(encryptData: String, type: Int): String? {
        // Copying the field to a local lets the null check and the call see the same cipher even
        // if the field is reassigned in between.
        val cipher = cipher
        return if (cipher == null) null else cryptographyManager.decryptData(
            encryptData,
            cipher,
            type
        )
    }

    fun encryptData(srcData: String, type: Int): BiometricEncryptData? {
        val cipher = cipher
        return if (cipher == null) null else cryptographyManager.encryptData(
            srcData,
            cipher,
            type
        )
    }

    fun hasEnrolledFingerprints(): Boolean {
        // This checks fingerprint enrolment only, through FingerprintManagerCompat, separately
        // from the BiometricManager query in supportBiometric.
        return FingerprintManagerCompat.from(context.applicationContext)
            .hasEnrolledFingerprints()
    }

    /**
     * When no name is passed, the default is KEY_NAME rather than the keyName this observer was
     * built with.
     */
    fun removeKey(keyName: String = KEY_NAME) {
        cryptographyManager.removeKey(keyName)
    }

    fun supportBiometric(type: Int): Boolean {
        val sdkVersion = Build.VERSION.SDK_INT
        if (sdkVersion < Build.VERSION_CODES.N) {
            return false
        }

        // Here type is a set of BiometricManager.Authenticators flags. Any status other than
        // BIOMETRIC_SUCCESS gives false, such as no hardware or nothing enrolled.
        return BiometricManager.from(context.applicationContext).canAuthenticate(type) ==
                BiometricManager.BIOMETRIC_SUCCESS
    }
}
