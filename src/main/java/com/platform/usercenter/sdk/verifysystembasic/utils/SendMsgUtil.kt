/*
 * Builds a verify result reply and posts it to a client Messenger. sendVerifyResultMessage picks a
 * normaliser by matching the type string without regard to case. The normaliser rewrites data.code
 * in place on the caller's InnerVerifyResultData and wraps the result as a VerifyResultData. That
 * result is serialised to JSON under one bundle key and sent. VERIFY_TYPE and TEENAGE_TYPE share
 * the ticket-based rule, while COMPLETE_TYPE uses the code-based one.
 */
package com.platform.usercenter.sdk.verifysystembasic.utils

import android.os.Bundle
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import android.text.TextUtils
import com.platform.usercenter.sdk.verifysystembasic.data.InnerVerifyResultData
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyResultData
import com.platform.usercenter.sdk.verifysystembasic.observer.WebViewObserver
import com.platform.usercenter.tools.log.UCLogUtil

/**
 * Description : 消息处理
 */
object SendMsgUtil {

    fun sendVerifyResultMessage(messenger: Messenger?,
                                data: InnerVerifyResultData?,
                                processToken: String? = null,
                                bizExtra: String? = null,
                                type: String? = null) {
        // With no messenger there is nobody to answer, so nothing is built or sent.
        if (messenger == null) {
            return
        }
        val msg = Message.obtain()
        // With null data the message still goes out, but with no bundle attached.
        data?.let {
            var outPutBean: VerifyResultData? = null
            // A type matching none of the three strings leaves outPutBean null, and that null is
            // what gets passed to JsonUtils.toJson.
            when {
                "VERIFY_TYPE".equals(type, true) -> {
                    outPutBean = createVerifyResultData(data, processToken, bizExtra)
                }
                "COMPLETE_TYPE".equals(type, true) -> {
                    outPutBean = createCompleteResultData(data, processToken, bizExtra)
                }
                "TEENAGE_TYPE".equals(type, true) -> {
                    outPutBean = createVerifyResultData(data, processToken, bizExtra)
                }
            }
            val b = Bundle()
            b.putString("KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT", JsonUtils.toJson(outPutBean))
            msg.data = b
        }
        try {
            UCLogUtil.i(WebViewObserver.TAG, "send verify result msg")
            // A RemoteException is only logged, so callers get no sign that delivery failed.
            messenger.send(msg)
        } catch (e: RemoteException) {
            UCLogUtil.e(WebViewObserver.TAG, e)
        }

    }

    /**
     * Maps the raw code onto the complete-result codes: "200" becomes success, and the success and
     * exist codes pass through. Any other code becomes cancel when data.data.cancel is true, else
     * failed. The ticket slot of the result is always null here.
     */
    private fun createCompleteResultData(
        data: InnerVerifyResultData,
        processToken: String?,
        bizExtra: String?
    ): VerifyResultData {
        when (data.code) {
            "200", "COMPLETE_RESULT_CODE_SUCCESS" -> {
                data.code = "COMPLETE_RESULT_CODE_SUCCESS"
            }
            "COMPLETE_RESULT_CODE_EXIST" -> {
                data.code = "COMPLETE_RESULT_CODE_EXIST"
            }
            else -> {
                if (data.data?.cancel == true) {
                    data.code = "COMPLETE_RESULT_CODE_CANCEL"
                } else {
                    data.code = "COMPLETE_RESULT_CODE_FAILED"
                }
            }
        }

        return VerifyResultData(data.code, data.msg, null, processToken, bizExtra)
    }

    /**
     * Decides purely by ticket, e.g. ticket "abc" yields success whatever the old code was. An
     * empty or null ticket yields cancel if cancel is true, else failed, and the ticket is carried
     * into the result.
     */
    private fun createVerifyResultData(
        data: InnerVerifyResultData,
        processToken: String?,
        bizExtra: String?
    ): VerifyResultData {
        if (!TextUtils.isEmpty(data.data?.ticket)) {
            data.code = "VERIFY_RESULT_CODE_SUCCESS"
        } else {
            if (data.data?.cancel == true) {
                data.code = "VERIFY_RESULT_CODE_CANCEL"
            } else {
                data.code = "VERIFY_RESULT_CODE_FAILED"
            }
        }

        return VerifyResultData(data.code, data.msg, data.data?.ticket, processToken, bizExtra)
    }
}
