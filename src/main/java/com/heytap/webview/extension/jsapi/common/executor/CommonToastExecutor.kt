package com.heytap.webview.extension.jsapi.common.executor

import android.text.TextUtils
import android.widget.Toast
import com.heytap.webview.extension.jsapi.IJsApiCallback
import com.heytap.webview.extension.jsapi.IJsApiExecutor
import com.heytap.webview.extension.jsapi.IJsApiFragmentInterface
import com.heytap.webview.extension.jsapi.JsApi
import com.heytap.webview.extension.jsapi.JsApiObject

/**
 * "toast": shows {message}; {duration} "LONG" or "1" shows it long, anything else short.
 */
@JsApi(method = "toast")
internal class CommonToastExecutor : IJsApiExecutor {

    override fun execute(fragment: IJsApiFragmentInterface, apiArguments: JsApiObject, callback: IJsApiCallback) {
        val message = apiArguments.getString("message")
        if (TextUtils.isEmpty(message)) {
            callback.fail(2, "message is empty!")
            return
        }
        val duration = when (apiArguments.getString("duration", "SHORT")) {
            "LONG", "1" -> Toast.LENGTH_LONG
            else -> Toast.LENGTH_SHORT
        }
        Toast.makeText(fragment.activity.applicationContext, message, duration).show()
        callback.success()
    }
}
