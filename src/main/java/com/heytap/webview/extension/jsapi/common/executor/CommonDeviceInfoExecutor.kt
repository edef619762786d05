/*
 * Answers a JS API call with fixed build facts of the device, packed into a JSON object for the
 * callback; there is no failure path.
 */
package com.heytap.webview.extension.jsapi.common.executor

import android.os.Build
import com.heytap.webview.extension.jsapi.IJsApiCallback
import com.heytap.webview.extension.jsapi.IJsApiExecutor
import com.heytap.webview.extension.jsapi.IJsApiFragmentInterface
import com.heytap.webview.extension.jsapi.JsApi
import com.heytap.webview.extension.jsapi.JsApiObject
import org.json.JSONObject

/**
 * "device_info": the device's brand, model and Android version.
 */
@JsApi(method = "device_info", uiThread = false)
internal class CommonDeviceInfoExecutor : IJsApiExecutor {

    /**
     * Reads only Build constants and touches no view, which fits the uiThread = false mark; the
     * fragment and the arguments are not used.
     */
    override fun execute(fragment: IJsApiFragmentInterface, apiArguments: JsApiObject, callback: IJsApiCallback) {
        // sdk_int is the numeric API level, given beside the human-readable release string.
        callback.success(
            JSONObject()
                .put("brand", Build.BRAND)
                .put("model", Build.MODEL)
                .put("os_version", Build.VERSION.RELEASE)
                .put("sdk_int", Build.VERSION.SDK_INT)
        )
    }
}
