/*
 * Handles the "report" bridge method by logging the string form of the request arguments under the
 * tag "report" and then reporting success.
 */
package com.heytap.webpro.jsbridge.executor.common

import com.heytap.basic.utils.log.LogUtils
import com.heytap.webpro.jsapi.JsApiArguments
import com.heytap.webpro.jsapi.JsApiCallback
import com.heytap.webpro.jsapi.JsApiExecutor
import com.heytap.webpro.jsapi.JsFragment
import annotations.JsApiMethod

@JsApiMethod(method = "report")
class CommonReportExecutor: JsApiExecutor {

    override fun execute(fragment: JsFragment, apiArguments: JsApiArguments, callback: JsApiCallback) {
        LogUtils.log("report", apiArguments.toString())
        // Success is reported whatever the arguments contain.
        callback.success()
    }
}
