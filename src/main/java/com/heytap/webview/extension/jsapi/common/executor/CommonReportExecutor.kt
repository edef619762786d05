/*
 * Accepts "report" calls and always answers success; the arguments are only written to the debug
 * log when WebExtEnvironment.debug is set, and nothing else is done with them.
 */
package com.heytap.webview.extension.jsapi.common.executor

import android.util.Log
import com.heytap.webview.extension.WebExtEnvironment
import com.heytap.webview.extension.jsapi.IJsApiCallback
import com.heytap.webview.extension.jsapi.IJsApiExecutor
import com.heytap.webview.extension.jsapi.IJsApiFragmentInterface
import com.heytap.webview.extension.jsapi.JsApi
import com.heytap.webview.extension.jsapi.JsApiObject

/**
 * Description: 埋点上报
 */
@JsApi(method = "report")
internal class CommonReportExecutor : IJsApiExecutor {

    override fun execute(fragment: IJsApiFragmentInterface, apiArguments: JsApiObject, callback: IJsApiCallback) {
        if (WebExtEnvironment.debug) {
            Log.d("report", "$apiArguments")
        }
        callback.success()
    }
}
