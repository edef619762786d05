/*
 * Answers "sdk_version" with a fixed version string in a JSON object under the "version" key.
 */
package com.heytap.webview.extension.jsapi.common.executor

import com.heytap.webview.extension.jsapi.IJsApiCallback
import com.heytap.webview.extension.jsapi.IJsApiExecutor
import com.heytap.webview.extension.jsapi.IJsApiFragmentInterface
import com.heytap.webview.extension.jsapi.JsApi
import com.heytap.webview.extension.jsapi.JsApiObject
import org.json.JSONObject

/**
 * It touches no UI, so uiThread = false lets ThreadUtil run it off the main thread.
 */
@JsApi(method = "sdk_version", uiThread = false)
internal class CommonSDKVersionExecutor : IJsApiExecutor {

    override fun execute(fragment: IJsApiFragmentInterface, apiArguments: JsApiObject, callback: IJsApiCallback) {
        val data = JSONObject()
                .put("version", "1.1.9.22")
        callback.success(data)
    }
}
