/*
 * Answers the call_meta_task JS API call by replying to the page with a JSON object holding one
 * entry, meta_data. The value comes from AliFaceVerifyWrapper.initAliMetaData with the fragment's
 * activity, but only when RefInvokeUtil.createObject returns non-null for the wrapper's class
 * name. If anything throws, the error is logged and the callback is never invoked, so the page
 * gets no reply.
 */
package com.platform.usercenter.sdk.verifysystembasic.webview.executor

import com.heytap.webview.extension.jsapi.IJsApiCallback
import com.heytap.webview.extension.jsapi.JsApi
import com.heytap.webview.extension.jsapi.JsApiObject
import com.platform.usercenter.sdk.verifysystembasic.utils.RefInvokeUtil
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.uws.core.IUwsFragmentInterface
import com.platform.usercenter.uws.core.UwsBaseExecutor
import com.platform.usercenter.uws.data.annotation.UwsSecurityExecutor
import com.usercenter.alifaceverify.AliFaceVerifyWrapper

import org.json.JSONObject

/**
 * JSON key under which the meta string is sent back to the page.
 */
private const val KEY_META_DATA = "meta_data"

private const val TAG = "AliMetaInfoExecutor"

/**
 * @Description 阿里云实名认证数据采集接口
 *
 */
@JsApi(method = "call_meta_task", product = "verify_sys")
@UwsSecurityExecutor(permissionType = 3, score = 60)
class AliMetaInfoExecutor : UwsBaseExecutor() {

    override fun executeDate(fragment: IUwsFragmentInterface, apiArguments: JsApiObject?, callback: IJsApiCallback?) {
        try {
            UCLogUtil.i(TAG, "AliMetaInfoExecutor done setResult")
            // Starting from an empty string means the reply always carries the meta_data key, even
            // when the wrapper lookup fails.
            var meta = ""
            // the wrapper is optional; without it an empty value is returned
            if (RefInvokeUtil.createObject("com.usercenter.alifaceverify.AliFaceVerifyWrapper") != null) {
                meta = AliFaceVerifyWrapper.initAliMetaData(fragment.activity)
            }
            val result = JSONObject()
            result.put(KEY_META_DATA, meta)
            invokeSuccess(callback, result)
        } catch (e: Exception) {
            UCLogUtil.e(TAG, "AliMetaInfoExecutor:$e")
        }
    }
}
