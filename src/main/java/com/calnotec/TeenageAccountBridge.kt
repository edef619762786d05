/*
 * Routes a teenager verification answer back to its caller. Whoever starts the verification sets
 * callback, and the account app replies through a Messenger on handler. The handler's main-thread
 * callback parses the result JSON and calls the stored callback. Both are single shared fields, so
 * one verification is tracked at a time.
 */
package com.calnotec

import android.content.Context
import android.os.Handler
import android.os.Looper

import com.platform.usercenter.account.ams.apis.AcCallback
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse
import com.platform.usercenter.account.ams.ipc.ResponseEnum
import com.platform.usercenter.common.util.AcJsonUtils
import com.platform.usercenter.sdk.teenageauth.AcTeenagerVerifyResult
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyResultData

/**
 * Carries a teenager verification handed to the account app (AcIDTeenageVerifyAgent): the
 * caller's callback and the handler whose Messenger the account app answers through.
 */
object TeenageAccountBridge {

    private const val KEY_VERIFY_RESULT = "KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT"

    /**
     * The callback stays set after an answer; when it is null, the answer is dropped.
     */
    var callback: AcCallback<AcApiResponse<AcTeenagerVerifyResult>>? = null

    val handler: Handler = Handler(Looper.getMainLooper()) { msg ->
        val result = AcJsonUtils.stringToClass(msg.data.getString(KEY_VERIFY_RESULT), VerifyResultData::class.java)
        val code = when {
            // A non-empty ticket wins over the code, so a reply with a ticket and the code
            // VERIFY_RESULT_CODE_CANCEL still counts as SUCCESS. Missing or unreadable JSON gives
            // a null result and so TEENATE_VERIFY_RESULT_CODE_FAILED.
            !result?.ticket.isNullOrEmpty() -> ResponseEnum.SUCCESS
            result?.code == "VERIFY_RESULT_CODE_CANCEL" -> ResponseEnum.VERIFY_RESULT_CODE_CANCEL
            else -> ResponseEnum.TEENATE_VERIFY_RESULT_CODE_FAILED
        }
        // The reply's message is preferred over the enum remark, and the result object is always
        // present, even with a null ticket.
        callback?.call(AcApiResponse(code.code, result?.msg ?: code.remark, AcTeenagerVerifyResult(result?.ticket)))
        // Returning true marks the message as handled.
        true
    }

    @JvmStatic
    fun isSupported(context: Context, packageName: String?): Boolean = AcPackageInfo.isAppInstalled(context, packageName)
}
