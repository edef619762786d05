/*
 * Handles the "toast" bridge method by showing a toast with the "message" argument and then
 * reporting success. A missing or empty message gets an illegal-argument response with the text
 * "message is empty!" and no toast is shown.
 */
package com.heytap.webpro.jsbridge.executor.common

import android.text.TextUtils
import android.widget.Toast
import com.heytap.webpro.jsapi.JsApiParam as JsApiArguments
import com.heytap.webpro.jsapi.JsApiCallback
import com.heytap.webpro.jsapi.JsApiExecutor
import com.heytap.webpro.jsapi.JsApiResponse
import com.heytap.webpro.jsapi.JsApiHost as JsFragment
import com.heytap.webview.extension.jsapi.JsApi as JsApiMethod

@JsApiMethod(method = "toast")
class CommonToastExecutor: JsApiExecutor {

    companion object {
        private const val MESSAGE_KEY: String = "message"
        private const val DURATION_KEY: String = "duration"
        private const val SHORT_VALUE: String = "SHORT"
        private const val LONG_VALUE: String = "LONG"
        private const val ONE_VALUE: String = "1"
    }

    override fun execute(fragment: JsFragment, apiArguments: JsApiArguments, callback: JsApiCallback) {
        val message = apiArguments.getString(MESSAGE_KEY)
        if (TextUtils.isEmpty(message)) {
            JsApiResponse.invokeIllegal(callback, "message is empty!")
            return
        }
        // A missing "duration" argument defaults to "SHORT".
        val durationString: String = apiArguments.getStringOrDefault(DURATION_KEY, SHORT_VALUE)
        // Matching is case-sensitive, so "LONG" or "1" give LENGTH_LONG, while "long", "2" or any
        // other value fall back to LENGTH_SHORT.
        val duration: Int = when(durationString) {
            SHORT_VALUE -> Toast.LENGTH_SHORT
            LONG_VALUE, ONE_VALUE -> Toast.LENGTH_LONG
            else -> Toast.LENGTH_SHORT
        }
        // The toast is built from the application context rather than the activity itself.
        Toast.makeText(
            fragment.activity.applicationContext, message, duration
        ).show()
        callback.success()
    }
}
