/*
 * Starts a third-party authorization chosen by the page's type argument and leaves the reply to
 * ThirdPartyAuthObserver. The executor keeps one observer, created on the first call with the host
 * activity and added to that activity's lifecycle. Each later call swaps in its new callback
 * before launching, so the most recent request owns the reply.
 */
package com.platform.usercenter.sdk.verifysystembasic.webview.executor

import com.platform.account.webview.executor.base.BaseJsApiExecutor
import com.heytap.webpro.jsapi.JsApiHost
import com.heytap.webpro.jsapi.JsApiCallback
import com.heytap.webpro.jsapi.JsApiParam
import com.platform.usercenter.uws.data.annotation.UwsSecurityExecutor
import com.platform.usercenter.account.third.ThirdType
import com.platform.usercenter.sdk.verifysystembasic.observer.ThirdPartyAuthObserver
import com.platform.usercenter.sdk.verifysystembasic.utils.AuthorizeConstants
import com.platform.usercenter.tools.log.UCLogUtil
import com.heytap.webpro.jsapi.JsApiMethod

@UwsSecurityExecutor(score = 60, permissionType = 3)
@JsApiMethod(product = "verify_sys", method = "thirdPartyAuth")
class ThirdPartyAuthExecutor : BaseJsApiExecutor() {

    companion object {
        const val TAG = "ThirdPartyAuthExecutor"
    }

    /**
     * Reused across calls, it stays bound to the activity it was first created with.
     */
    var mThirdPartyLoginObserver: ThirdPartyAuthObserver? = null

    override fun handleJsApi(fragment: JsApiHost, jsArgument: JsApiParam?, aCallback: JsApiCallback?) {
        var type: String? = null
        try {
            val argumentJsonObject = jsArgument?.getJsonObject()
            // type stays null when no arguments arrive, and optString gives an empty string for a
            // missing key. Neither value matches a branch below.
            argumentJsonObject?.run {
                type = optString("type")
            }

            mThirdPartyLoginObserver = mThirdPartyLoginObserver ?: ThirdPartyAuthObserver(fragment.activity).also {
                fragment.activity.lifecycle.addObserver(it)
            }
            mThirdPartyLoginObserver?.setmCallback(aCallback)
            // An unrecognised type launches nothing, although the observer has already taken the
            // callback.
            when (type) {
                AuthorizeConstants.AUTH_TYPE_KK -> {
                    mThirdPartyLoginObserver?.launch(ThirdType.KOU_KOU, AuthorizeConstants.AUTHORIZE_PENGUIN)
                }
                AuthorizeConstants.AUTH_TYPE_WX -> {
                    mThirdPartyLoginObserver?.launch(ThirdType.WEI_XIN, AuthorizeConstants.AUTHORIZE_WX)
                }
                AuthorizeConstants.AUTH_TYPE_FB -> {
                    mThirdPartyLoginObserver?.launch(ThirdType.FB, AuthorizeConstants.AUTHORIZE_FB)
                }
                AuthorizeConstants.AUTH_TYPE_GG -> {
                    mThirdPartyLoginObserver?.launch(ThirdType.GG, AuthorizeConstants.AUTHORIZE_GG)
                }
            }
        } catch (e: Exception) {
            invokeFailed(aCallback)
            UCLogUtil.e(
                TAG, e)
        }
    }
}
