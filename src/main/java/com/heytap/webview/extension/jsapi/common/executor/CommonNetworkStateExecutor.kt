/*
 * Answers the "network_state" call with the active connection type as an upper-case string under
 * the "network_state" key.
 */
package com.heytap.webview.extension.jsapi.common.executor

import android.content.Context
import android.net.ConnectivityManager
import android.text.TextUtils
import com.heytap.webview.extension.jsapi.IJsApiCallback
import com.heytap.webview.extension.jsapi.IJsApiExecutor
import com.heytap.webview.extension.jsapi.IJsApiFragmentInterface
import com.heytap.webview.extension.jsapi.JsApi
import com.heytap.webview.extension.jsapi.JsApiObject
import org.json.JSONObject
import java.util.Locale

@JsApi(method = "network_state")
internal class CommonNetworkStateExecutor : IJsApiExecutor {

    /**
     * Returns "NO" when there is no active network, otherwise the upper-cased type name such as
     * "WIFI"; for a mobile link a non-empty extraInfo replaces it, so type "mobile" with extra
     * "cmnet" yields "CMNET".
     */
    private fun getActiveNetworkType(context: Context): String {
        val connManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        var networkType = "NO"
        val activeNetwork = connManager.activeNetworkInfo
        if (activeNetwork != null) {
            networkType = activeNetwork.typeName.uppercase(Locale.getDefault())
            if ("MOBILE".equals(networkType, true)) {
                val extra = activeNetwork.extraInfo
                if (!TextUtils.isEmpty(extra)) {
                    networkType = extra.uppercase(Locale.getDefault())
                }
            }
        }
        return networkType
    }

    override fun execute(fragment: IJsApiFragmentInterface, apiArguments: JsApiObject, callback: IJsApiCallback) {
        val activity = fragment.activity
        // The application context is used for the connectivity service lookup rather than the
        // activity itself.
        val app = activity.applicationContext
        val networkType = getActiveNetworkType(app)
        val data = JSONObject()
            .put("network_state", networkType)
        callback.success(data)
    }
}
