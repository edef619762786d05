/*
 * Handles the "close" bridge method by finishing the host activity and then reporting success,
 * without reading any arguments.
 */
package com.heytap.webpro.jsbridge.executor.common

import com.heytap.webpro.jsapi.JsApiParam as JsApiArguments
import com.heytap.webpro.jsapi.JsApiCallback
import com.heytap.webpro.jsapi.JsApiExecutor
import com.heytap.webpro.jsapi.JsApiHost as JsFragment
import com.heytap.webview.extension.jsapi.JsApi as JsApiMethod

@JsApiMethod(method = "close")
class CommonCloseExecutor: JsApiExecutor {

    override fun execute(fragment: JsFragment, apiArguments: JsApiArguments, callback: JsApiCallback) {
        // When activity is null, nothing is finished, but success is still reported on the next
        // line.
        fragment.activity?.finish()
        callback.success()
    }
}
