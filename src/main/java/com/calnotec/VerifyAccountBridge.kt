/*
 * Routes a verification answer back to its caller. The starter sets callback and param, and the
 * account app replies through a Messenger on handler. The handler parses the result JSON on the
 * main thread and hands the mapping from toAcResult to the callback. The shared fields track one
 * verification at a time.
 */
package com.calnotec

import android.content.Context
import android.os.Handler
import android.os.Looper

import com.platform.usercenter.account.ams.ipc.ResponseEnum
import com.platform.usercenter.common.util.AcJsonUtils
import com.platform.usercenter.sdk.verifysystembasic.callback.VerifySysCallBack
import com.platform.usercenter.sdk.verifysystembasic.data.AcVerifyResultData
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyParam
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyResultData

/**
 * Carries a verification handed to the account app (AcIDVerifyAgent): the caller's callback and
 * request, and the handler whose Messenger the account app answers through with the result JSON.
 */
object VerifyAccountBridge {

    private const val KEY_VERIFY_RESULT = "KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT"

    var callback: VerifySysCallBack? = null
    var param: VerifyParam? = null

    val handler: Handler = Handler(Looper.getMainLooper()) { msg ->
        val result = AcJsonUtils.stringToClass(msg.data.getString(KEY_VERIFY_RESULT), VerifyResultData::class.java)
        // param is read when the answer arrives, not when the request was made, so it must still
        // describe this request.
        callback?.callBack(toAcResult(result, param))
        true
    }

    @JvmStatic
    fun isSupported(context: Context, packageName: String?): Boolean = AcPackageInfo.isAppInstalled(context, packageName)

    @JvmStatic
    fun toAcResult(result: VerifyResultData?, param: VerifyParam?): AcVerifyResultData {
        // Success and cancel codes of both the verify flow and the complete flow map to shared
        // enums. Any other code, including a null result, fails by operateType: "VERIFY_TYPE" in
        // any case, such as "verify_type", gives VERIFY_RESULT_CODE_FAILED, while any other type
        // or a null param gives COMPLETE_RESULT_CODE_FAILED.
        val code = when (result?.code) {
            "VERIFY_RESULT_CODE_SUCCESS", "COMPLETE_RESULT_CODE_SUCCESS" -> ResponseEnum.SUCCESS
            "VERIFY_RESULT_CODE_CANCEL", "COMPLETE_RESULT_CODE_CANCEL" -> ResponseEnum.VERIFY_RESULT_CODE_CANCEL
            else -> if ("VERIFY_TYPE".equals(param?.operateType, ignoreCase = true)) ResponseEnum.VERIFY_RESULT_CODE_FAILED
            else ResponseEnum.COMPLETE_RESULT_CODE_FAILED
        }
        // businessId and requestCode come from the request, not from the reply; a null param
        // leaves them null.
        return AcVerifyResultData(code.code, result?.msg ?: code.remark, result?.ticket, param?.businessId, param?.requestCode)
    }
}
