package com.heytap.webview.extension.jsapi.common.executor

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.text.TextUtils
import com.heytap.webview.extension.jsapi.IJsApiCallback
import com.heytap.webview.extension.jsapi.IJsApiExecutor
import com.heytap.webview.extension.jsapi.IJsApiFragmentInterface
import com.heytap.webview.extension.jsapi.JsApi
import com.heytap.webview.extension.jsapi.JsApiObject

/**
 * "system_setting": opens the settings screen "android.settings.{action}"; the app details
 * screen is opened for {package_name}, by default this app.
 */
@JsApi(method = "system_setting")
internal class CommonSystemSettingExecutor : IJsApiExecutor {

    override fun execute(fragment: IJsApiFragmentInterface, apiArguments: JsApiObject, callback: IJsApiCallback) {
        val action = apiArguments.getString("action")
        if (TextUtils.isEmpty(action)) {
            callback.fail(2, "action is empty!")
            return
        }
        val activity = fragment.activity
        val settingsAction = "android.settings.$action"
        val intent = if (Settings.ACTION_APPLICATION_DETAILS_SETTINGS == settingsAction) {
            val pkgName = apiArguments.getString("package_name", activity.packageName)
            Intent(settingsAction, Uri.fromParts("package", pkgName, null))
        } else {
            Intent(settingsAction)
        }
        if (activity.packageManager.queryIntentActivities(intent, 0).isEmpty()) {
            callback.fail(1, "unsupported operation!")
        } else {
            activity.startActivity(intent)
            callback.success()
        }
    }
}
