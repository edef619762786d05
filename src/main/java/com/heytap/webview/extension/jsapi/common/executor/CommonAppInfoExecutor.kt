/*
 * Looks up the hosting activity's own package through the package manager and passes a JSON object
 * of its name, version name and version code to the callback. When that lookup throws, the
 * callback fails with code 3 instead.
 */
package com.heytap.webview.extension.jsapi.common.executor

import android.content.pm.PackageManager
import android.os.Build
import com.heytap.webview.extension.jsapi.IJsApiCallback
import com.heytap.webview.extension.jsapi.IJsApiExecutor
import com.heytap.webview.extension.jsapi.IJsApiFragmentInterface
import com.heytap.webview.extension.jsapi.JsApi
import com.heytap.webview.extension.jsapi.JsApiObject
import org.json.JSONObject

/**
 * "app_info": the hosting app's package name, version name and version code.
 */
@JsApi(method = "app_info")
internal class CommonAppInfoExecutor : IJsApiExecutor {

    override fun execute(fragment: IJsApiFragmentInterface, apiArguments: JsApiObject, callback: IJsApiCallback) {
        val activity = fragment.activity
        try {
            // Flags 0 asks for no extra package details, since only the version fields are read.
            val info = activity.packageManager.getPackageInfo(activity.packageName, 0)
            // From Android P the long version code is read, which also carries versionCodeMajor in
            // its high 32 bits; older releases have only the int field, widened to long so the
            // JSON value always has one type.
            @Suppress("DEPRECATION")
            val versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode else info.versionCode.toLong()
            // A missing version name is sent as an empty string, so all three keys are always
            // present.
            callback.success(
                JSONObject()
                    .put("package_name", activity.packageName)
                    .put("version_name", info.versionName ?: "")
                    .put("version_code", versionCode)
            )
        } catch (e: PackageManager.NameNotFoundException) {
            // Code 3 with the exception's message, which may be null.
            callback.fail(3, e.message)
        }
    }
}
