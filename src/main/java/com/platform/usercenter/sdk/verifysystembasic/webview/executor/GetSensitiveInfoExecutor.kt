/*
 * Hands the web page a device identifier and, outside open mode, the IMSI of each of two SIM
 * slots. The handler builds one JSON object. X_Client_DUID is always included. X_Client_IMSI0 and
 * X_Client_IMSI1 are added only when the SDK config reports not open and TelephonyManagerUtils
 * returns an entity for that slot.
 */
package com.platform.usercenter.sdk.verifysystembasic.webview.executor

import com.platform.account.webview.executor.base.BaseJsApiExecutor
import com.heytap.webpro.jsapi.JsApiHost
import com.heytap.webpro.jsapi.JsApiCallback
import com.heytap.webpro.jsapi.JsApiParam
import com.platform.usercenter.uws.data.annotation.UwsSecurityExecutor
import com.platform.usercenter.sdk.verifysystembasic.open.VerifySdkClient
import com.platform.usercenter.sdk.verifysystembasic.opensdk.VerifyAgent
import com.platform.usercenter.sdk.verifysystembasic.utils.TelephonyManagerUtils
import com.platform.usercenter.tools.log.UCLogUtil
import org.json.JSONException
import org.json.JSONObject
import com.heytap.webpro.jsapi.JsApiMethod

@JsApiMethod(product = "verify_sys", method = "get_sensitive_info")
@UwsSecurityExecutor(score = 60, permissionType = 3)
class GetSensitiveInfoExecutor : BaseJsApiExecutor() {
    private val TAG = "GetSensitiveInfoExecutor"
    override fun handleJsApi(fragment: JsApiHost, apiArguments: JsApiParam?, callback: JsApiCallback?) {
        UCLogUtil.i(TAG, "GetSensitiveInfoExecutor done setResult")
        try {
            val argumentJsonObject = apiArguments?.getJsonObject()
            UCLogUtil.d(TAG, "argumentJsonObject:$argumentJsonObject")
            val resultObject = JSONObject()
            try {
                // A null DUID is sent as an empty string, so this key is present in every
                // successful reply.
                resultObject.put("X_Client_DUID", VerifyAgent.DUID ?: "")
                if (!VerifySdkClient.get().getVerifySdkConfig().isOpen()) {
                    val telEntity0 = TelephonyManagerUtils.getTelEntity(fragment.activity, 0)
                    // A null entity leaves that slot's key out entirely, while an entity with a
                    // null imsi puts an empty string. A page may therefore see zero, one or two
                    // IMSI keys.
                    telEntity0?.let {
                        resultObject.put("X_Client_IMSI0", it.imsi?:"")
                    }
                    val telEntity1 = TelephonyManagerUtils.getTelEntity(fragment.activity, 1)
                    telEntity1?.let {
                        resultObject.put("X_Client_IMSI1", it.imsi?:"")
                    }
                }
                invokeSuccess(callback, resultObject)
            } catch (e: JSONException) {
                // Only JSON errors reach the page as a failure. Other exceptions fall to the outer
                // catch, which only logs them.
                invokeFailed(callback)
            }
        } catch (e: Exception) {
            UCLogUtil.e(
                TAG, "GetSensitiveInfoExecutor:$e")
        }
    }
}
