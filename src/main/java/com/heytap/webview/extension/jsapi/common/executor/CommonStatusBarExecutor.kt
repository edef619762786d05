/*
 * Handles "status_bar" by passing the "dark_model" argument to FragmentUtil.setStatusBarModel for
 * the fragment's activity.
 */
package com.heytap.webview.extension.jsapi.common.executor

import com.heytap.webview.extension.jsapi.IJsApiCallback
import com.heytap.webview.extension.jsapi.IJsApiExecutor
import com.heytap.webview.extension.jsapi.IJsApiFragmentInterface
import com.heytap.webview.extension.jsapi.JsApi
import com.heytap.webview.extension.jsapi.JsApiObject
import com.heytap.webview.extension.utils.FragmentUtil

/**
 * Description: 状态栏 api
 */
@JsApi(method = "status_bar")
internal class CommonStatusBarExecutor : IJsApiExecutor {

    override fun execute(fragment: IJsApiFragmentInterface, apiArguments: JsApiObject, callback: IJsApiCallback) {
        // A missing "dark_model" counts as false; the callback succeeds either way.
        FragmentUtil.setStatusBarModel(fragment.activity, apiArguments.getBoolean("dark_model", false))
        callback.success()
    }
}
