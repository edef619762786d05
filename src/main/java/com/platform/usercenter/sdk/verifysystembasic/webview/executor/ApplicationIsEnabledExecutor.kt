/*
 * Answers a web page's query about which of four third-party apps are installed. It checks each
 * package through ApkInfoHelper, using the host activity as context, and sends the callback a JSON
 * object with one boolean per auth type key. Any exception raised while checking or building the
 * JSON becomes a failure callback and an error log.
 */
package com.platform.usercenter.sdk.verifysystembasic.webview.executor

import com.platform.account.webview.executor.base.BaseJsApiExecutor
import com.heytap.webpro.jsapi.JsApiHost
import com.heytap.webpro.jsapi.JsApiCallback
import com.heytap.webpro.jsapi.JsApiParam
import com.platform.usercenter.uws.data.annotation.UwsSecurityExecutor
import com.platform.usercenter.sdk.verifysystembasic.utils.AuthorizeConstants
import com.platform.usercenter.tools.ApkInfoHelper
import com.platform.usercenter.tools.log.UCLogUtil
import org.json.JSONObject
import com.heytap.webpro.jsapi.JsApiMethod

@JsApiMethod(product = "verify_sys", method = "applicationIsEnabled")
@UwsSecurityExecutor(score = 60, permissionType = 3)
class ApplicationIsEnabledExecutor : BaseJsApiExecutor() {
    override fun handleJsApi(fragment: JsApiHost, apiArguments: JsApiParam?, callback: JsApiCallback?) {
        try {
            val jsonObject = JSONObject()
            // The keys are the same AUTH_TYPE constants that ThirdPartyAuthExecutor matches on its
            // type argument. Each value is whether that app's package exists.
            jsonObject.put(AuthorizeConstants.AUTH_TYPE_KK, ApkInfoHelper.isExistPackage(fragment.activity, AuthorizeConstants.PKG_KK))
            jsonObject.put(AuthorizeConstants.AUTH_TYPE_WX, ApkInfoHelper.isExistPackage(fragment.activity, AuthorizeConstants.PKG_WX))
            jsonObject.put(AuthorizeConstants.AUTH_TYPE_FB, ApkInfoHelper.isExistPackage(fragment.activity, AuthorizeConstants.PKG_FB))
            jsonObject.put(AuthorizeConstants.AUTH_TYPE_GG, ApkInfoHelper.isExistPackage(fragment.activity, AuthorizeConstants.PKG_GG))
            invokeSuccess(callback, jsonObject)
        } catch (e: Exception) {
            invokeFailed(callback)
            UCLogUtil.e(
                TAG, e)
        }
    }

    companion object {
        const val TAG = "ThirdPartyAuthExecutor"
    }
}
