package com.heytap.webpro

import com.heytap.webpro.jsapi.JsApiCallback
import org.json.JSONObject

/**
 * Callback that ignores success and failure results, for callers that need no response.
 */
class NoopJsCallback : JsApiCallback {
    override fun onSuccess(obj: JSONObject) {
    }

    override fun onFailure(code: Any, message: String) {
    }

    override fun onFailureWithData(
        code: Any,
        message: String,
        obj: JSONObject
    ) {
    }
}
