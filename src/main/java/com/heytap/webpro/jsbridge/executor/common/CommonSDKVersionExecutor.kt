/*
 * Answers the "sdk_version" bridge method with the fixed JSON object {"version":"1.0"}, whatever
 * the arguments or host.
 */
package com.heytap.webpro.jsbridge.executor.common

import com.heytap.webpro.jsapi.JsApiArguments
import com.heytap.webpro.jsapi.JsApiCallback
import com.heytap.webpro.jsapi.JsApiExecutor
import com.heytap.webpro.jsapi.JsFragment
import org.json.JSONObject
import annotations.JsApiMethod

/**
 * uiThread is false here, and the body uses neither the activity nor any view.
 */
@JsApiMethod(method = "sdk_version", uiThread = false)
class CommonSDKVersionExecutor: JsApiExecutor {

    companion object {
        private const val VERSION_KEY: String = "version"
    }

    override fun execute(fragment: JsFragment, apiArguments: JsApiArguments, callback: JsApiCallback) {
        callback.resolve(JSONObject().put(VERSION_KEY, "1.0"))
    }
}
