/*
 * Handles the "status_bar" bridge method by passing a boolean "dark_model" flag to
 * StatusBarHelper.setDarkMode for the host activity, then reporting success.
 */
package com.heytap.webpro.jsbridge.executor.common

import com.heytap.webpro.jsapi.JsApiArguments
import com.heytap.webpro.jsapi.JsApiCallback
import com.heytap.webpro.jsapi.JsApiExecutor
import com.heytap.webpro.jsapi.JsFragment
import com.heytap.webpro.utils.StatusBarHelper
import annotations.JsApiMethod

@JsApiMethod(method = "status_bar")
class CommonStatusBarExecutor: JsApiExecutor {

    companion object {
        private const val DARK_MODEL_KEY: String = "dark_model"
    }

    override fun execute(fragment: JsFragment, apiArguments: JsApiArguments, callback: JsApiCallback) {
        val activity = fragment.activity
        // A missing "dark_model" argument defaults to false, so such a request still calls
        // setDarkMode with false instead of failing.
        val isDarkModel = apiArguments.getBoolean(DARK_MODEL_KEY, false)
        StatusBarHelper.setDarkMode(activity, isDarkModel)
        callback.success()
    }
}
