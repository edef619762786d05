/*
 * Exposes a "call" bridge method that reads a phone number from the request arguments and opens
 * the system dialer with it prefilled, without placing the call. execute checks the argument
 * before launchDialer runs, so an empty or missing number ends with an error response and no
 * activity is started.
 */
package com.heytap.webpro.jsbridge.executor.common

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.heytap.webpro.jsapi.JsApiParam as JsApiArguments
import com.heytap.webpro.jsapi.JsApiCallback
import com.heytap.webpro.jsapi.JsApiExecutor
import com.heytap.webpro.jsapi.JsApiResponse
import com.heytap.webpro.jsapi.JsApiHost as JsFragment
import com.heytap.webview.extension.jsapi.JsApi as JsApiMethod

@JsApiMethod(method = "call")
class CommonCallExecutor: JsApiExecutor {

    companion object {
        private const val DIAL_NUMBER_KEY: String = "number"
        private const val DIAL_ACTION = "dial"
    }

    private fun launchDialer(
        fragment: JsFragment,
        phoneNumber: String
    ) {
        // The number is put into a tel: URI as given, so "12345" becomes "tel:12345".
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:${phoneNumber}"))
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        fragment.activity.startActivity(intent)
    }

    override fun execute(fragment: JsFragment, apiArguments: JsApiArguments, callback: JsApiCallback) {
        val phoneNumber = apiArguments.getString(DIAL_NUMBER_KEY)
        if (TextUtils.isEmpty(phoneNumber)) {
            // invoke illegal argument error
            JsApiResponse.invokeIllegal(callback)
            return
        }
        launchDialer(fragment, phoneNumber)
        // Success only means the dialer screen was launched, not that a call was made.
        callback.success()
    }
}
