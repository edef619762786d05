/*
 * Handles the "open" call by passing the fragment, arguments and callback unchanged to
 * InnerOpenExecutor, which does the work and answers the callback.
 */
package com.heytap.webview.extension.jsapi.common.executor

import com.heytap.webview.extension.jsapi.IJsApiCallback
import com.heytap.webview.extension.jsapi.IJsApiExecutor
import com.heytap.webview.extension.jsapi.IJsApiFragmentInterface
import com.heytap.webview.extension.jsapi.JsApi
import com.heytap.webview.extension.jsapi.JsApiObject

/**
 * Description: "open" api执行器
 */
@JsApi(method = "open")
internal class CommonOpenExecutor : IJsApiExecutor {

    override fun execute(fragmentInterface: IJsApiFragmentInterface, apiArguments: JsApiObject, callback: IJsApiCallback) {
        InnerOpenExecutor(fragmentInterface, apiArguments, callback).execute()
    }
}
