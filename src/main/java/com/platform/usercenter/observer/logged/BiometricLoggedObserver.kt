/*
 * Offers to bind or rebind fingerprint login after a user has signed in, and reports the end of
 * that flow to the parent fragment manager. launch picks a path from the device's key state. It
 * then checks the server binding and the local binding through BiometricViewModel LiveData, and
 * may show a Near alert dialog. A positive click runs a biometric prompt, encrypts the server
 * string and sends the bind request. Every branch that ends the flow goes through dispatch, which
 * posts an empty fragment result under BIOMETRIC_RESULT. All observers are tied to
 * targetFragment's lifecycle.
 */
package com.platform.usercenter.observer.logged

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import androidx.annotation.RequiresApi
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.heytap.nearx.uikit.widget.dialogview.NearAlertDialogBuilder
import com.platform.usercenter.ac.biometric.data.BiometricEncryptData
import com.platform.usercenter.ac.biometric.data.BiometricVerificationFailed
import com.platform.usercenter.ac.biometric.data.BiometricVerificationSuccess
import com.platform.usercenter.ac.biometric.data.PromptInfo
import com.platform.usercenter.ac.biometric.observer.BiometricFragmentObserver
import com.platform.usercenter.account.BiometricTrace
import com.platform.usercenter.R
import com.platform.usercenter.basic.core.mvvm.Resource
import com.platform.usercenter.data.request.BiometricBind
import com.platform.usercenter.data.request.BiometricCheckBind
import com.platform.usercenter.data.request.BiometricUnBind
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.tools.ui.CustomToast
import com.platform.usercenter.tools.ui.KeyboardUtils
import com.platform.usercenter.trace.rumtime.AutoTrace
import com.platform.usercenter.viewmodel.BiometricViewModel

/**
 * targetFragment hosts the dialogs, the toasts and every LiveData observer, and userId selects
 * both the key and the local binding row.
 */
class BiometricLoggedObserver(
    private val targetFragment: Fragment,
    private val factory: ViewModelProvider.Factory,
    private val userId: String
) {

    /**
     * The ViewModel is scoped to the hosting activity, so it is shared with other fragments of
     * that activity. Because it is lazy, it is first resolved by launch, which requires the
     * fragment to be attached by then.
     */
    private val mBiometricViewModel: BiometricViewModel by lazy {
        ViewModelProviders.of(targetFragment.requireActivity(), factory).get(
            BiometricViewModel::class.java
        )
    }

    /**
     * Returns true only when asynchronous checks were started and a later fragment result may
     * follow. Returns false when nothing will be shown: biometric login, API below 26, no enrolled
     * fingerprints, no support, or a thrown error.
     */
    fun launch(isBiometricLogin: Boolean): Boolean {
        // A login made by biometrics only refreshes the stored bind time for userId and skips
        // every dialog.
        if (isBiometricLogin) {
            mBiometricViewModel.updateBindTime(userId)
            return false
        }
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                val biometric = BiometricFragmentObserver(targetFragment, userId)
                // Without at least one enrolled fingerprint there is nothing to bind, so the flow
                // ends here without a result.
                if (!biometric.hasEnrolledFingerprints()) {
                    UCLogUtil.i(TAG, "allowed least one fingerprints")
                    return false
                }
                // checkBiometricChange returns -1000 when the enrolled biometrics changed and
                // -1006 when they are unsupported. Any other code is treated as unchanged and
                // leads to a lookup of the local binding.
                when (biometric.checkBiometricChange(userId, TYPE_SAVING)) {
                    ERR_CODE_BIOMETRIC_CHANGE -> {
                        // biometric data changed: drop the old key and all local bindings, then ask to bind again
                        biometric.removeKey(userId)
                        // The unbind result is only logged. Nothing waits for it before the
                        // cleanup and the bind check below start.
                        mBiometricViewModel.biometricUnBind()
                            .observe(targetFragment, Observer { t ->
                                if (Resource.isSuccessed(t?.status)) {
                                    val data = t.data
                                    UCLogUtil.i(
                                        TAG,
                                        "unbind result is ${data ?: "null"}"
                                    )
                                } else if (Resource.isError(t?.status)) {
                                    UCLogUtil.i(
                                        TAG,
                                        "unbind result is ${t?.code} ${t?.message}"
                                    )
                                }
                            })
                        // Every locally stored binding loses both its key and its row, not only
                        // the one for userId.
                        mBiometricViewModel.queryBiometricBindByType()
                            .observe(targetFragment, Observer {
                                if (it.isNotEmpty()) {
                                    for (item in it) {
                                        biometric.removeKey(item.ssoid)
                                        mBiometricViewModel.deleteBiometricById(item.ssoid)
                                    }
                                }
                            })
                        // This runs at once, in parallel with the two observers above.
                        // biometricChange = true selects the change dialog, and localBind is then
                        // ignored.
                        checkBindStatus(true, false, biometric)
                    }
                    ERR_CODE_NO_SUPPORT -> {
                        UCLogUtil.i(TAG, "do not support biometric")
                        return false
                    }
                    else -> {
                        // A non-null row means this userId already has a local binding. That feeds
                        // the localBind test in checkBindStatus.
                        mBiometricViewModel.queryBiometricBind(userId)
                            .observe(targetFragment, Observer { t ->
                                checkBindStatus(false, t != null, biometric)
                            })
                    }
                }
                // Reached by the change branch and the default branch once their observers are
                // registered.
                return true
            } catch (e: Throwable) {
                // Any Throwable from the prompt helper, the key handling or the ViewModel ends the
                // attempt. The catch value false becomes the result of launch.
                UCLogUtil.e(TAG, e.message)
                false
            }
        } else {
            UCLogUtil.i(TAG, "Android OS Version < O")
            false
        }
    }

    /**
     * Asks the server whether the account is bound. It then chooses among the change dialog, a
     * silent success and the open dialog.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun checkBindStatus(
        biometricChange: Boolean,
        localBind: Boolean,
        biometric: BiometricFragmentObserver
    ) {
        mBiometricViewModel.checkBindStatus().observe(targetFragment, Observer { t ->
            when {
                // Only a successful response with data reaches a dialog. Loading emissions fall
                // through to the empty else branch.
                Resource.isSuccessed(t.status) && t.data != null -> {
                    // A biometric change takes priority over both binding flags. In that case the
                    // user is always asked to reopen.
                    if (biometricChange) {
                        changeBiometricDialog(
                            showBiometric(
                                biometric,
                                t.data as BiometricCheckBind.Response,
                                SCENE_CHANGE_BIOMETRIC,
                                REOPEN
                            ),
                            clickBack(SCENE_CHANGE_BIOMETRIC, REOPEN)
                        )
                    } else if (((t.data as BiometricCheckBind.Response)).bindStatus
                        && localBind
                    ) {
                        // Only when the server reports bindStatus true and a local row exists is
                        // the dialog skipped. For example, bindStatus true with localBind false
                        // still opens the bind dialog.
                        dispatch(reason = "local already is bind", showLoginSuccess = true)
                    } else {
                        openBiometricDialog(
                            showBiometric(
                                biometric,
                                t.data as BiometricCheckBind.Response,
                                SCENE_LOGIN_BIND,
                                OPEN
                            ),
                            clickBack(SCENE_LOGIN_BIND, OPEN)
                        )
                    }
                }
                // The code and the message are joined with no separator, so code 500 with message
                // "x" logs "500x".
                Resource.isError(t.status) -> {
                    dispatch(reason = "check bind result = ${t.code}${t.message}")
                }
                else -> {
                }
            }
        })
    }

    /**
     * Builds one listener for both dialog buttons. The scene and pageType it captures label the
     * trace events, and the response supplies the string to encrypt.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun showBiometric(
        biometric: BiometricFragmentObserver,
        response: BiometricCheckBind.Response,
        scene: String,
        pageType: String
    ): DialogInterface.OnClickListener {
        return DialogInterface.OnClickListener { dialog, which ->
            when (which) {
                // The cancel trace always carries OPEN as its page type, whatever pageType was
                // given.
                DialogInterface.BUTTON_NEGATIVE -> {
                    AutoTrace.get()
                        .upload(BiometricTrace.tipsDialogBtn(BIOLOGY_SOURCE, CANCEL, OPEN, scene))
                    dispatch("bind click cancel")
                }
                DialogInterface.BUTTON_POSITIVE -> {
                    AutoTrace.get()
                        .upload(BiometricTrace.tipsDialogBtn(BIOLOGY_SOURCE, OPEN, pageType, scene))
                    // The prompt, the key and the encryption all use TYPE_SAVING. Device
                    // credentials are disabled, so only a biometric match can succeed.
                    biometric.create(
                        PromptInfo(
                            biometricTitle = targetFragment.getString(R.string.ac_ui_biometric_login_tip),
                            negativeCancel = targetFragment.getString(R.string.ac_ui_cancel),
                            isAllowDeviceCredential = false,
                            promptMode = TYPE_SAVING
                        ),
                        type = TYPE_SAVING
                    ).observe(
                        targetFragment,
                        Observer { result ->
                            when (result) {
                                is BiometricVerificationSuccess -> {
                                    // Encrypts the server's encryptStr with the key unlocked by
                                    // this successful prompt. A null result means there is nothing
                                    // to bind.
                                    val encryptmsg = biometric.encryptData(
                                        response.encryptStr,
                                        TYPE_SAVING
                                    )
                                    encryptmsg?.run {
                                        AutoTrace.get().upload(
                                            BiometricTrace.biologyVerifyPage(
                                                LOADING_SURE,
                                                SUCCESS, scene
                                            )
                                        )
                                        // Inside run, this is the encrypted data. Its
                                        // initialization vector and ciphertext are both needed by
                                        // startBind.
                                        startBind(scene, this, response)
                                    } ?: run {
                                        AutoTrace.get().upload(
                                            BiometricTrace.biologyVerifyPage(
                                                "",
                                                "fail encryptData is null", scene
                                            )
                                        )
                                        dispatch("encryptData is null")
                                    }
                                }
                                is BiometricVerificationFailed -> {
                                    UCLogUtil.w(
                                        TAG,
                                        "biometric result = ${result.errCode}${result.errString}"
                                    )
                                    // An errCode equal to -1005 (the negated ERROR_TIMEOUT) leads
                                    // to no dialog, no trace and no dispatch from this observer.
                                    if (result.errCode == -ERROR_TIMEOUT) {

                                    } else {
                                        // A user cancel (13) adds a cancel trace first, but the
                                        // failure dialog is still shown afterwards.
                                        if (result.errCode == ERROR_USER_CANCELED) {
                                            AutoTrace.get()
                                                .upload(BiometricTrace.cancelBtn(scene))
                                        }
                                        // The failure dialog's own button or the back key is what
                                        // dispatches afterwards, not this observer.
                                        openBiometricFail(
                                            scene,
                                            result.errString as String,
                                            clickBack(scene, OPEN)
                                        )
                                        AutoTrace.get().upload(
                                            BiometricTrace.tipsDialogPage(
                                                BIOLOGY_SOURCE,
                                                "open fail ${result.errCode}, ${result.errString}", scene
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    )
                }
            }
            // The dialog closes right after either button is clicked. The prompt result arrives
            // later, through the LiveData observer above.
            dialog?.run { dismiss() }
        }
    }

    /**
     * Shown when the enrolled biometrics changed. It carries the finger-change message and its
     * page trace is tagged SCENE_CHANGE_BIOMETRIC.
     */
    private fun changeBiometricDialog(
        listener: DialogInterface.OnClickListener,
        backListener: DialogInterface.OnKeyListener
    ) {
        AutoTrace.get().upload(
            BiometricTrace.tipsDialogPage(
                BIOLOGY_SOURCE, OPEN,
                SCENE_CHANGE_BIOMETRIC
            )
        )
        // Hides the keyboard so it does not stay over the dialog.
        KeyboardUtils.hideSoftInput(targetFragment.requireActivity())
        NearAlertDialogBuilder(targetFragment.requireContext())
            .setTitle(targetFragment.getString(R.string.ac_ui_no_finger))
            .setMessage(
                targetFragment.getString(
                    R.string.ac_ui_finger_change
                )
            )
            .setPositiveButton(R.string.ac_ui_open, listener)
            .setNegativeButton(R.string.ac_ui_cancel, listener)
            .create().apply {
                show()
                // Back presses go to clickBack, which also dispatches, so leaving by back still
                // ends the flow.
                setOnKeyListener(backListener)
            }
    }

    /**
     * Sends the bind request built from the prompt's IV and the server string. It stores the local
     * row only when the server confirms the binding.
     */
    private fun startBind(
        scene: String,
        encryptData: BiometricEncryptData,
        response: BiometricCheckBind.Response
    ) {
        val ivStr = encryptData.initializationVector
        // createEncryptInfo returning null ends the flow with "srcEncrypt is null". Otherwise it
        // must hold at least two elements, since index 0 and index 1 are sent with the IV.
        mBiometricViewModel.createEncryptInfo(ivStr, response.encryptStr)
            ?.run {
                mBiometricViewModel.biometricBind(this[0], this[1], ivStr)
                    .observe(targetFragment, Observer { t ->
                        when {
                            Resource.isSuccessed(t.status) && t.data != null -> {
                                // Only a true bindResult writes the local row keyed by userId. The
                                // same IV and ciphertext are later needed to decrypt.
                                if ((t.data as BiometricBind.Response).bindResult) {
                                    mBiometricViewModel.insertOrUpdateBiometricBind(
                                        userId,
                                        encryptData.initializationVector,
                                        encryptData.encryptData, "BIND_BIOMETRIC"
                                    )
                                }
                                AutoTrace.get()
                                    .upload(BiometricTrace.biologyVerifyPage(SUCCESS, SUCCESS, scene))
                                // The trace, the dispatch and the success toast follow any
                                // successful response with data. The reason text records whether
                                // bindResult was true.
                                dispatch(
                                    reason = "startBind result = ${(t.data as BiometricBind.Response).bindResult}"
                                )
                                CustomToast.showToast(
                                    targetFragment.requireContext(),
                                    targetFragment.getString(R.string.ac_ui_finger_login_success)
                                )
                            }
                            // A failed request ends the flow and shows the fingerprint-failure tip
                            // as a toast.
                            Resource.isError(t.status) -> {
                                AutoTrace.get().upload(
                                    BiometricTrace.biologyVerifyPage(
                                        "",
                                        "${t.code}, ${t.message}", scene
                                    )
                                )
                                dispatch("startBind error ${t.code}, ${t.message}")
                                CustomToast.showToast(
                                    targetFragment.requireContext(),
                                    targetFragment.getString(R.string.ac_ui_no_finger_fail_tip)
                                )
                            }
                            else -> {
                            }
                        }
                    })
            }
        ?: dispatch("srcEncrypt is null")
    }

    /**
     * Same build order as changeBiometricDialog, but with the bind-tip message and the
     * SCENE_LOGIN_BIND trace scene.
     */
    private fun openBiometricDialog(
        listener: DialogInterface.OnClickListener,
        backListener: DialogInterface.OnKeyListener
    ) {
        AutoTrace.get().upload(
            BiometricTrace.tipsDialogPage(
                BIOLOGY_SOURCE, OPEN,
                SCENE_LOGIN_BIND
            )
        )
        KeyboardUtils.hideSoftInput(targetFragment.requireActivity())
        NearAlertDialogBuilder(targetFragment.requireContext())
            .setTitle(targetFragment.getString(R.string.ac_ui_no_finger))
            .setMessage(targetFragment.getString(R.string.ac_ui_no_finger_tip))
            .setPositiveButton(R.string.ac_ui_open, listener)
            .setNegativeButton(R.string.ac_ui_cancel, listener)
            .create().apply {
                show()
                setOnKeyListener(backListener)
            }
    }

    /**
     * Only the release of the back key is handled. Other keys, and the press itself, return false
     * and keep their normal handling.
     */
    private fun clickBack(scene: String, pageType: String): DialogInterface.OnKeyListener {
        return DialogInterface.OnKeyListener { dialog, keyCode, event ->
            if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                // Dismisses the dialog and dispatches, so leaving by back ends the flow just like
                // cancel.
                dialog.dismiss()
                dispatch("$scene click back")
                AutoTrace.get()
                    .upload(BiometricTrace.tipsDialogBtn(BIOLOGY_SOURCE, CANCEL, pageType, scene))
                // true marks the back release as handled by this listener.
                true
            } else {
                false
            }
        }
    }

    /**
     * 开启指纹验证失败，导致开启指纹失败弹窗
     */
    private fun openBiometricFail(
        scene: String,
        reason: String,
        backListener: DialogInterface.OnKeyListener
    ) {
        // The only button is neutral, so the flow ends through this button or through the back key
        // listener set below.
        NearAlertDialogBuilder(targetFragment.requireContext())
            .setTitle(targetFragment.getString(R.string.ac_ui_no_finger_fail))
            .setMessage(targetFragment.getString(R.string.ac_ui_no_finger_fail_tip))
            .setNeutralButton(R.string.ac_ui_know) { dialog, _ ->
                dialog.dismiss()
                AutoTrace.get()
                    .upload(BiometricTrace.tipsDialogBtn(BIOLOGY_SOURCE, KNOW, reason, scene))
                dispatch("click is know")
            }
            .create().apply {
                // Unlike the other two dialogs, the key listener here is set before show.
                setOnKeyListener(backListener)
                show()
            }
    }

    /**
     * 业务逻辑结束，返回给外部
     */
    private fun dispatch(reason: String, showLoginSuccess: Boolean = false) {
        // The reason is logged only. The fragment result itself carries no outcome.
        UCLogUtil.w(TAG, reason)
        if (showLoginSuccess) {
            CustomToast.showToast(
                targetFragment.requireContext(),
                targetFragment.getString(R.string.ac_ui_login_success)
            )
        }
        // The listener on the parent fragment manager receives only a signal under
        // BIOMETRIC_RESULT, because the bundle is always empty.
        targetFragment.parentFragmentManager.setFragmentResult(
            BIOMETRIC_RESULT,
            Bundle.EMPTY
        )
    }

    companion object {
        private const val TAG = "BiometricLoggedObserver"
        private const val KNOW = "know"
        private const val BIOLOGY_SOURCE = "fingerprint"
        private const val SUCCESS = "success"
        private const val CANCEL = "cancel"
        private const val OPEN = "open"
        private const val REOPEN = "reOpen"

        /**
         * Sent as the first trace field when a prompt succeeds and encryption returns data.
         */
        private const val LOADING_SURE = "loading"

        // key type used for the biometric prompt, key suffix and encryption
        private const val TYPE_SAVING = 15

        // results of checkBiometricChange
        private const val ERR_CODE_BIOMETRIC_CHANGE = -1000
        /**
         * Makes launch return false with no dialog.
         */
        private const val ERR_CODE_NO_SUPPORT = -1006

        /**
         * Compared against the prompt's errCode to add the cancel trace.
         */
        private const val ERROR_USER_CANCELED = 13
        /**
         * Compared only in its negated form, -1005, in showBiometric.
         */
        private const val ERROR_TIMEOUT = 1005

        //生物区域
        private const val SCENE_LOGIN_BIND = "biology_login_bind"
        private const val SCENE_CHANGE_BIOMETRIC = "biology_change_bind"

        //FragmentResultKey
        private const val BIOMETRIC_RESULT = "biometric_logged_result"
    }
}

/**
 * File-level constant with the same text as the companion's TAG.
 */
private const val TAG = "BiometricLoggedObserver"


/**
 * File-level constant with the same value as TYPE_SAVING.
 */
private const val BIOMETRIC_STRONG_WRAPPER = 15
