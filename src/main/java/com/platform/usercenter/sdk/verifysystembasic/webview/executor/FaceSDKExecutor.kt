/*
 * Starts a face verification from a web page and returns the outcome as code/message JSON. The
 * handler acts only when AuthenticateUtil.faceSupplier is TENCENT_YUN. It copies seven string
 * arguments and the current orientation into a TencentFaceVerifyParam and rejects the call if any
 * string is null or empty. Otherwise it observes the result of TeFaceVerifyWrapper.startFaceVerify
 * against the activity lifecycle. faceResultData gives the verifier's result and the local input
 * error the same JSON shape.
 */
package com.platform.usercenter.sdk.verifysystembasic.webview.executor

import android.content.Context
import android.content.res.Configuration
import com.platform.account.webview.executor.base.BaseJsApiExecutor
import com.heytap.webpro.jsapi.JsApiHost
import com.heytap.webpro.jsapi.JsApiCallback
import com.heytap.webpro.jsapi.JsApiParam
import com.platform.usercenter.uws.data.annotation.UwsSecurityExecutor
import com.platform.usercenter.sdk.verifysystembasic.biometric.AuthenticateUtil
import com.platform.usercenter.tools.log.UCLogUtil
import com.usercenter.tefaceverify.TeFaceVerifyWrapper
import org.json.JSONObject
import com.heytap.webpro.jsapi.JsApiMethod

@JsApiMethod(product = "verify_sys", method = "call_face_task")
@UwsSecurityExecutor(score = 60, permissionType = 3)
class FaceSDKExecutor : BaseJsApiExecutor() {
    override fun handleJsApi(fragment: JsApiHost, apiArguments: JsApiParam?, callback: JsApiCallback?) {
        UCLogUtil.i("FaceSDKExecutor", "FaceSDKExecutor done setResult")
        try {
            val argumentJsonObject = apiArguments?.getJsonObject()
            UCLogUtil.d("FaceSDKExecutor", "argumentJsonObject:$argumentJsonObject")
            if (AuthenticateUtil.faceSupplier == "TENCENT_YUN") {
                val param = TeFaceVerifyWrapper.TencentFaceVerifyParam().apply {
                    // optString yields an empty string for a missing key, and the safe call yields
                    // null when no arguments arrived. The isNullOrEmpty checks below reject both.
                    // Some JSON names differ from the field names: orderNo fills agreementNo and
                    // sdkSign fills openApiSign.
                    faceId = argumentJsonObject?.optString("faceId")
                    agreementNo = argumentJsonObject?.optString("orderNo")
                    openApiAppId = argumentJsonObject?.optString("wbAppId")
                    openApiNonce = argumentJsonObject?.optString("nonce")
                    openApiUserId = argumentJsonObject?.optString("userId")
                    openApiSign = argumentJsonObject?.optString("sdkSign")
                    keyLicence = argumentJsonObject?.optString("keyLicence")
                    landscape = isCurOriLand(fragment.activity)
                }
                if (!param.faceId.isNullOrEmpty() && !param.agreementNo.isNullOrEmpty() && !param.openApiAppId.isNullOrEmpty()
                    && !param.openApiNonce.isNullOrEmpty() && !param.openApiUserId.isNullOrEmpty() && !param.openApiSign.isNullOrEmpty()
                    && !param.keyLicence.isNullOrEmpty()) {
                    TeFaceVerifyWrapper.startFaceVerify(fragment.activity, param
                    )
                        .observe(
                            fragment.activity
                        ) {
                            // Each emission from the verifier is forwarded as a success call, even
                            // when its code reports a failed check. The page tells the outcome
                            // from code.
                            val code = it.code!!
                            val msg = it.msg!!
                            invokeSuccess(callback, faceResultData(code, msg))
                        }
                    // Returning here skips the input error reply below. The real reply arrives
                    // later through the observer.
                    return
                }
                // A missing or empty argument yields code 9999 with INPUT_DATA_ERROR, and this is
                // still sent through the success path.
                invokeSuccess(
                    callback,
                    faceResultData("9999", "INPUT_DATA_ERROR")
                )
            }
        } catch (e: Exception) {
            UCLogUtil.e(
                "FaceSDKExecutor", "FaceSDKExecutor:$e")
        }
    }

    private fun faceResultData(code: String, msg: String): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("code", code)
        jsonObject.put("msg", msg)
        return jsonObject
    }

    fun isCurOriLand(context: Context): Boolean {
        try {
            val mConfiguration = context.resources.configuration
            // Anything other than portrait counts as landscape, including an undefined
            // orientation.
            return mConfiguration.orientation != Configuration.ORIENTATION_PORTRAIT
        } catch (ex: Exception) {
            UCLogUtil.e(
                "FaceSDKExecutor", ex)
        }
        // This is reached only when reading the configuration threw, so the fallback is landscape.
        return true
    }
}
