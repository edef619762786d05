/*
 * Splits an IPC result into a success call and an error call by comparing the result code with
 * ResponseEnum.SUCCESS. It also reads a parcelable jump intent from the result bundle.
 */
package com.platform.usercenter.account.ams.ipc

import android.content.Intent
import android.os.Bundle

/**
 * Reads the account app's answer to an IpcRequest: result code 0 (SUCCESS) is a success; any other
 * code is an error with the answer's "Message". The code -32001 asks the caller to open the page
 * whose intent the answer carries under KEY_JUMP_INTENT.
 */
object ResultHelper {
    const val KEY_MESSAGE = "Message"
    const val KEY_JUMP_INTENT = "KEY_JUMP_INTENT"

    @JvmStatic
    fun analyzeResult(resultCode: Int, resultData: Bundle, onSuccess: () -> Unit, onError: (Int, String?) -> Unit) {
        if (resultCode == ResponseEnum.SUCCESS.code) {
            onSuccess()
        } else {
            // Every non-zero code, known or unknown, takes this branch. The message is null when
            // the bundle has no string under KEY_MESSAGE.
            onError(resultCode, resultData.getString(KEY_MESSAGE))
        }
    }

    @JvmStatic
    fun getJumpAction(resultData: Bundle): Intent? = resultData.getParcelable(KEY_JUMP_INTENT)
}
