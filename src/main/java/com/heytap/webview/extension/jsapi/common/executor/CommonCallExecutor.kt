package com.heytap.webview.extension.jsapi.common.executor

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.heytap.webview.extension.jsapi.IJsApiCallback
import com.heytap.webview.extension.jsapi.IJsApiExecutor
import com.heytap.webview.extension.jsapi.IJsApiFragmentInterface
import com.heytap.webview.extension.jsapi.JsApi
import com.heytap.webview.extension.jsapi.JsApiObject

/**
 * "call": opens the dialer with {number} filled in.
 */
@JsApi(method = "call")
internal class CommonCallExecutor : IJsApiExecutor {

    override fun execute(fragment: IJsApiFragmentInterface, apiArguments: JsApiObject, callback: IJsApiCallback) {
        val number = apiArguments.getString("number")
        if (TextUtils.isEmpty(number)) {
            callback.fail(2, "number is empty!")
            return
        }
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number"))
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        fragment.activity.startActivity(intent)
        callback.success()
    }
}
