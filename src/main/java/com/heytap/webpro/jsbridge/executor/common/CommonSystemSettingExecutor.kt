/*
 * Handles the "system_setting" bridge method by turning a short action name into a full settings
 * intent action and opening that screen. execute requires a non-empty "action" argument and adds
 * the "android.settings." prefix to it. For the application-details screen it also attaches a
 * package URI. Before starting the intent it checks that some activity can handle it.
 */
package com.heytap.webpro.jsbridge.executor.common

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.text.TextUtils
import com.heytap.webpro.jsapi.JsApiParam as JsApiArguments
import com.heytap.webpro.jsapi.JsApiCallback
import com.heytap.webpro.jsapi.JsApiExecutor
import com.heytap.webpro.jsapi.JsApiResponse
import com.heytap.webpro.jsapi.JsApiHost as JsFragment
import com.heytap.webview.extension.jsapi.JsApi as JsApiMethod

@JsApiMethod(method = "system_setting")
class CommonSystemSettingExecutor: JsApiExecutor {

    /**
     * These are mutable vars, so reassigning one changes how every later request is read.
     */
    companion object {
        var action: String = "action"

        var packageNameKey: String = "package_name"

        var settingsActionPrefix: String = "android.settings."

        var uriScheme: String = "package"
    }

    private fun isApplicationDetailsAction(action: String): Boolean {
        return Settings.ACTION_APPLICATION_DETAILS_SETTINGS == action
    }

    override fun execute(fragment: JsFragment, apiArguments: JsApiArguments, callback: JsApiCallback) {
        val actionStr = apiArguments.getString(action)
        if (TextUtils.isEmpty(actionStr)) {
            JsApiResponse.invokeIllegal(callback)
            return
        }
        val settingsAction = settingsActionPrefix + actionStr
        // Only the application-details action gets data: "APPLICATION_DETAILS_SETTINGS" becomes
        // "android.settings.APPLICATION_DETAILS_SETTINGS".
        val intent = if (!isApplicationDetailsAction(settingsAction)) {
            Intent(settingsAction)
        } else {
            // Without a "package_name" argument the URI points at the host app, as package:<host
            // package name>.
            val pkgName = apiArguments.getStringOrDefault(packageNameKey, fragment.activity.packageName)
            val uri = Uri.fromParts(uriScheme, pkgName, null)
            Intent(settingsAction, uri)
        }
        // If no activity resolves the intent, unsupported is reported and startActivity is never
        // called for that action.
        val intentList = fragment.activity.packageManager.queryIntentActivities(intent, 0)
        if (intentList.isEmpty()) {
            JsApiResponse.invokeUnsupported(callback)
        } else {
            fragment.activity.startActivity(intent)
            callback.success()
        }
    }
}
