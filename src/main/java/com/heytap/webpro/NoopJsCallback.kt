/*
 * A JsApiCallback that ignores every result. Its success and failure methods do nothing either, so
 * it can be passed where no reply is wanted.
 */
package com.heytap.webpro

import com.heytap.webpro.jsapi.JsApiCallback
import org.json.JSONObject

class NoopJsCallback : JsApiCallback {
    override fun invoke(result: JSONObject) {
    }

    fun onSuccess(obj: JSONObject) {
    }

    fun onFailure(code: Any, message: String) {
    }

    fun onFailureWithData(
        code: Any,
        message: String,
        obj: JSONObject
    ) {
    }
}
