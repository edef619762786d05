/*
 * Answers the call_biometric_task JS API call, where the request's "type" field picks one of five
 * actions: show or hide the activity window, report device and lock-screen status, or run a
 * biometric or device-credential prompt. A prompt hides the window first and observes the result
 * of biometricObserver.create with the activity. On success, entryAndSendSucData AES-encrypts
 * AuthenticateUtil.randomCode with AuthenticateUtil.aesSec and an IV, then replies with the
 * ciphertext and the Base64 IV. Failures restore the window, some also show an error dialog, and
 * they reply with a cancel or fail code. Every reply, failures included, goes through
 * invokeSuccess.
 */
package com.platform.usercenter.sdk.verifysystembasic.webview.executor

import android.app.Activity
import android.os.Build
import android.util.Base64
import android.view.View
import androidx.biometric.BiometricManager

import com.heytap.nearx.uikit.widget.dialog.NearAlertDialog
import com.heytap.webview.extension.jsapi.IJsApiCallback
import com.heytap.webview.extension.jsapi.JsApi
import com.heytap.webview.extension.jsapi.JsApiObject
import com.platform.usercenter.BaseApp
import com.platform.usercenter.ac.biometric.data.BiometricEncryptData
import com.platform.usercenter.ac.biometric.data.BiometricVerificationFailed
import com.platform.usercenter.ac.biometric.data.BiometricVerificationSuccess
import com.platform.usercenter.ac.biometric.data.PromptInfo
import com.platform.usercenter.ac.biometric.observer.BiometricFragmentActivityObserver
import com.platform.usercenter.sdk.verifysystembasic.R
import com.platform.usercenter.sdk.verifysystembasic.biometric.AuthenticateUtil
import com.platform.usercenter.sdk.verifysystembasic.biometric.BiometricResult
import com.platform.usercenter.sdk.verifysystembasic.biometric.BiometricResult.BIOMETRIC_AUTH_CANCEL
import com.platform.usercenter.sdk.verifysystembasic.biometric.BiometricResult.BIOMETRIC_AUTH_FAIL
import com.platform.usercenter.sdk.verifysystembasic.biometric.BiometricResult.BIOMETRIC_AUTH_SUCCESS
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.tools.os.UCOSVersionUtil
import com.platform.usercenter.tools.security.AESUtilTest
import com.platform.usercenter.uws.core.IUwsFragmentInterface
import com.platform.usercenter.uws.core.UwsBaseExecutor
import com.platform.usercenter.uws.data.annotation.UwsSecurityExecutor

import java.security.SecureRandom

import org.json.JSONObject

@JsApi(method = "call_biometric_task", product = "verify_sys")
@UwsSecurityExecutor(permissionType = 3, score = 60)
class BiometricExecutor : UwsBaseExecutor() {

    /**
     * Pressing the dialog's single button dismisses it and makes the window visible again; callers
     * have already made it visible before showing the dialog.
     */
    private fun createBiometricErrorDialog(activity: Activity, errorMsg: String?) {
        NearAlertDialog.NearAlertBuilder(activity)
                .setTitle(BaseApp.mContext.getString(R.string.verify_sys_verify_id_failed))
                .setMessage(errorMsg)
                .setPositiveButton(BaseApp.mContext.getString(R.string.verify_sys_get)) { dialog, _ ->
                    dialog.dismiss()
                    activity.window.decorView.visibility = View.VISIBLE
                }.create().show()
    }

    /**
     * Failure reply: msg holds the error text and code holds the BiometricResult value as placed
     * in the JSON object.
     */
    private fun createFailAuthData(type: String, errorMsg: String?, biometricResult: BiometricResult): JSONObject {
        val result = JSONObject()
        result.put(KEY_TYPE, type)
        result.put(KEY_BIOMETRIC_MSG, errorMsg)
        result.put(KEY_BIOMETRIC_CODE, biometricResult)
        return result
    }

    /**
     * Success reply: msg holds the authentication type number from the success event, encrypted
     * holds encryptData and iv holds the Base64 IV string.
     */
    private fun createSucAuthData(type: String, auth: Int, biometricResult: BiometricResult, encryptData:
    String?, iv: String?): JSONObject {
        val result = JSONObject()
        result.put(KEY_TYPE, type)
        result.put(KEY_BIOMETRIC_CODE, biometricResult)
        result.put(KEY_BIOMETRIC_MSG, auth)
        result.put(KEY_BIOMETRIC_AUTH, encryptData)
        result.put(KEY_BIOMETRIC_DATA, iv)
        return result
    }

    /**
     * Chooses where the IV comes from, then encrypts the same randomCode with the same aesSec key
     * in both branches. For example, SDK 29 with DEVICE_CREDENTIAL takes the first branch, while
     * BIOMETRIC_STRONG on any SDK, or DEVICE_CREDENTIAL on SDK 30 and up, takes the second.
     */
    private fun entryAndSendSucData(biometricObserver: BiometricFragmentActivityObserver, success:
    BiometricVerificationSuccess, callback: IJsApiCallback?, type: Int) {
        // Below Android R with device-credential auth the observer is not asked to
        // encrypt; a random 16-byte IV is generated here instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && type == BiometricManager.Authenticators.DEVICE_CREDENTIAL) {
            // The 16 IV bytes come from SecureRandom. With Base64.DEFAULT they encode to 24
            // characters plus a trailing newline.
            val iv = ByteArray(IV_LENGTH_LOCK_SCREEN).also { SecureRandom().nextBytes(it) }
            val encodedIv = Base64.encodeToString(iv, Base64.DEFAULT)
            val aesKey = AuthenticateUtil.aesSec
            val authCode = AESUtilTest.aesEncryptWithPassKey(AuthenticateUtil.randomCode, aesKey, iv)
            invokeSuccess(callback, createSucAuthData(START_BIOMETRIC_AUTHENTICATE, success.authenticationType, BIOMETRIC_AUTH_SUCCESS, authCode, encodedIv))
        } else {
            // The observer encrypts the decimal string of randomCode with the given authenticator
            // type, but only the initializationVector of its result is used below. The result is
            // also kept in the file-level biometricEncryptData.
            biometricEncryptData = biometricObserver.encryptData("${AuthenticateUtil.randomCode}", type)
            val iv = biometricEncryptData?.initializationVector
            val aesKey = AuthenticateUtil.aesSec
            // Only the IV source differs from the first branch; the key and the plaintext are the
            // same.
            val authCode = AESUtilTest.aesEncryptWithPassKey(AuthenticateUtil.randomCode, aesKey, iv)
            val encodedIv = Base64.encodeToString(iv, Base64.DEFAULT)
            invokeSuccess(callback, createSucAuthData(START_BIOMETRIC_AUTHENTICATE, success.authenticationType, BIOMETRIC_AUTH_SUCCESS, authCode, encodedIv))
        }
    }

    /**
     * Sets the theme by OS version code before any action: below 12 it uses
     * Theme_MaterialComponents, 12 to 15 uses AppBaseTheme, and 16 or higher keeps the current
     * theme. For example, version 14 gets AppBaseTheme.
     */
    override fun executeDate(fragment: IUwsFragmentInterface, apiArguments: JsApiObject?, callback: IJsApiCallback?) {
        if (UCOSVersionUtil.getOSVersionCode() < 12) {
            fragment.activity.setTheme(R.style.Theme_MaterialComponents)
        } else if (UCOSVersionUtil.getOSVersionCode() < 16) {
            fragment.activity.setTheme(R.style.AppBaseTheme)
        }
        try {
            val args = apiArguments?.asObject()
            UCLogUtil.i("BiometricExecutor done setResult")
            // A missing argument object or an unknown type matches no branch, so nothing is sent
            // back.
            when (args?.optString(KEY_TYPE)) {
                KEY_SHOW_WEBVIEW -> {
                    fragment.activity.window.decorView.visibility = View.VISIBLE
                    val showWebview = JSONObject()
                    showWebview.put(KEY_TYPE, KEY_SHOW_WEBVIEW)
                    invokeSuccess(callback, showWebview)
                }
                START_DEVICE_CREDENTIAL_AUTHENTICATE -> {
                    // The window stays invisible after a successful credential check; only the
                    // failure path here makes it visible again, and show_webview can restore it.
                    fragment.activity.window.decorView.visibility = View.INVISIBLE
                    val biometricObserver = BiometricFragmentActivityObserver(fragment.activity, "account_lock_screen")
                    val promptInfo = PromptInfo(BaseApp.mContext.getString(R.string.verify_sys_verify_id), type = BiometricManager.Authenticators.DEVICE_CREDENTIAL)
                    val data = biometricObserver.create(promptInfo, null, BiometricManager.Authenticators.DEVICE_CREDENTIAL)
                    data.observe(fragment.activity) {
                        if (it is BiometricVerificationSuccess) {
                            entryAndSendSucData(biometricObserver, it, callback, BiometricManager.Authenticators.DEVICE_CREDENTIAL)
                        } else if (it is BiometricVerificationFailed) {
                            fragment.activity.window.decorView.visibility = View.VISIBLE
                            invokeSuccess(callback, createFailAuthData(START_BIOMETRIC_AUTHENTICATE, "${it.errString}", BIOMETRIC_AUTH_CANCEL))
                        }
                    }
                }
                START_BIOMETRIC_AUTHENTICATE -> {
                    fragment.activity.window.decorView.visibility = View.INVISIBLE
                    val biometricObserver = BiometricFragmentActivityObserver(fragment.activity, "account_biometric")
                    val promptInfo = PromptInfo(BaseApp.mContext.getString(R.string.verify_sys_verify_id), null, null, BaseApp.mContext.getString(R.string.verify_sys_more), false)
                    // BIOMETRIC_STRONG is used for biometric prompts and DEVICE_CREDENTIAL for device
                    // credential; the same value is passed on to encryption.
                    val data = biometricObserver.create(promptInfo, null, BiometricManager.Authenticators.BIOMETRIC_STRONG)
                    data.observe(fragment.activity) {
                        when (it) {
                            is BiometricVerificationSuccess -> {
                                entryAndSendSucData(biometricObserver, it, callback, BiometricManager.Authenticators.BIOMETRIC_STRONG)
                            }
                            is BiometricVerificationFailed -> {
                                // 7 or -1001 shows the error dialog and replies with cancel. 10 or
                                // 13 replies with fail and shows no dialog. -1005 does nothing.
                                // Any other code behaves like 7.
                                when (it.errCode) {
                                    ERROR_LOCKOUT, ERROR_BIOMETRIC_OTHER -> {
                                        fragment.activity.window.decorView.visibility = View.VISIBLE
                                        createBiometricErrorDialog(fragment.activity, "${it.errString}")
                                        invokeSuccess(callback, createFailAuthData(START_BIOMETRIC_AUTHENTICATE, "${it.errString}", BIOMETRIC_AUTH_CANCEL))
                                    }
                                    ERROR_NEGATIVE_BUTTON, ERROR_CANCEL_BUTTON -> {
                                        invokeSuccess(callback, createFailAuthData(START_BIOMETRIC_AUTHENTICATE, "${it.errString}", BIOMETRIC_AUTH_FAIL))
                                        fragment.activity.window.decorView.visibility = View.VISIBLE
                                    }
                                    // No reply is sent and the window stays invisible, so the page
                                    // keeps waiting for a later event.
                                    ERROR_DIY_AUTH_FAILED -> {
                                    }
                                    else -> {
                                        fragment.activity.window.decorView.visibility = View.VISIBLE
                                        createBiometricErrorDialog(fragment.activity, "${it.errString}")
                                        invokeSuccess(callback, createFailAuthData(START_BIOMETRIC_AUTHENTICATE, "${it.errString}", BIOMETRIC_AUTH_CANCEL))
                                    }
                                }
                            }
                            else -> {

                            }
                        }
                    }
                }
                KEY_HIDE_WEBVIEW -> {
                    fragment.activity.window.decorView.visibility = View.INVISIBLE
                    val hideWebview = JSONObject()
                    hideWebview.put(KEY_TYPE, KEY_HIDE_WEBVIEW)
                    invokeSuccess(callback, hideWebview)
                }
                // Reports the device id, the biometric and lock-screen flags and a fixed SDK
                // version string; the window's visibility is not changed.
                KEY_BIOMETRIC_INFO -> {
                    val biometricData = JSONObject()
                    biometricData.put(KEY_BIOMETRIC_DEVICEID, AuthenticateUtil.deviceId)
                    biometricData.put(KEY_BIOMETRIC_STATUS, AuthenticateUtil.isBiometricClear)
                    biometricData.put(KEY_LOCKSCREEN_STATUS, AuthenticateUtil.isLockScreenClear)
                    biometricData.put(KEY_SDK_VERSION, "1.4.108")
                    invokeSuccess(callback, biometricData)
                    UCLogUtil.i("BiometricExecutor", "biometric_info")
                }
            }
        } catch (e: Exception) {
            // Only code that runs before executeDate returns is covered here; failures are logged
            // and the page gets no reply.
            UCLogUtil.i("BiometricExecutor", "BiometricExecutor:$e")
        }
    }
}

/**
 * The first four values are compared with BiometricVerificationFailed.errCode in the biometric
 * branch; any other code falls to the default dialog-and-cancel path.
 */
const val ERROR_LOCKOUT = 7
const val ERROR_NEGATIVE_BUTTON = 13
const val ERROR_CANCEL_BUTTON = 10
const val ERROR_DIY_AUTH_FAILED = -1005
private val ERROR_BIOMETRIC_OTHER = -1001

private const val TAG = "BiometricExecutor"

private const val KEY_BIOMETRIC_AUTH = "encrypted"
private const val KEY_BIOMETRIC_DATA = "iv"
private const val KEY_BIOMETRIC_INFO = "biometric_info"
private const val KEY_BIOMETRIC_DEVICEID = "deviceId"
private const val KEY_BIOMETRIC_STATUS = "biometricStatus"
private const val KEY_BIOMETRIC_ERROR = "biometric_error"
private const val KEY_LOCKSCREEN_STATUS = "lockScreenStatus"
private const val KEY_SDK_VERSION = "validateSdkVersion"
/**
 * Used as the request type for the biometric prompt and as the type of every authentication reply,
 * including device-credential ones.
 */
private const val START_BIOMETRIC_AUTHENTICATE = "startBiometricAuthenticate"
private const val START_DEVICE_CREDENTIAL_AUTHENTICATE = "startDeviceCredentialAuthenticate"

private const val KEY_TYPE = "type"
private const val KEY_BIOMETRIC_CODE = "code"
private const val KEY_BIOMETRIC_MSG = "msg"
private const val KEY_SHOW_WEBVIEW = "show_webview"
private const val KEY_HIDE_WEBVIEW = "hide_webview"


/**
 * File-level state shared by all instances; only the second branch of entryAndSendSucData writes
 * it, and each such success overwrites it.
 */
private var biometricEncryptData: BiometricEncryptData? = null

/**
 * IV size in bytes for the below-R device-credential path.
 */
private const val IV_LENGTH_LOCK_SCREEN = 16
