/*
 * Answers the "network_state" bridge method with a JSON object naming the active network.
 * getNetworkType asks ConnectivityManager for the active NetworkInfo and returns its type name in
 * upper case, or "NO" when there is no active network, and execute wraps that string under the
 * "network_state" key.
 */
package com.heytap.webpro.jsbridge.executor.common

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.text.TextUtils
import com.heytap.webpro.jsapi.JsApiArguments
import com.heytap.webpro.jsapi.JsApiCallback
import com.heytap.webpro.jsapi.JsApiExecutor
import com.heytap.webpro.jsapi.JsFragment
import org.json.JSONObject
import annotations.JsApiMethod
import java.util.Locale

@JsApiMethod(method = "network_state")
class CommonNetworkStateExecutor: JsApiExecutor {

    companion object {
        private const val NETWORK_STATE_KEY: String = "network_state"
        private const val NO_NETWORK: String = "NO"
        private const val MOBILE_TYPE: String = "MOBILE"
    }

    private fun getNetworkType(context: Context): String {
        val connectivityManager: ConnectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
        if (null != networkInfo) {
            var netPrefix: String = networkInfo.typeName.uppercase(Locale.getDefault())
            // For mobile connections a non-empty extra info replaces the type name, so extra info
            // "internet" gives "INTERNET", while empty extra info keeps "MOBILE".
            if (MOBILE_TYPE.equals(netPrefix, ignoreCase = true)) {
                val netSuffix: String? = networkInfo.extraInfo
                if (!TextUtils.isEmpty(netSuffix)) {
                    netPrefix = netSuffix!!.uppercase(Locale.getDefault())
                }
            }
            return netPrefix
        }
        return NO_NETWORK
    }

    override fun execute(fragment: JsFragment, apiArguments: JsApiArguments, callback: JsApiCallback) {
        val context: Context = fragment.activity
        // Only the application context is handed to the system service lookup.
        val networkType: String = getNetworkType(context.applicationContext)
        // JSONObject.put returns the same object, so the result goes straight to resolve, for
        // example {"network_state":"WIFI"}.
        callback.resolve(JSONObject().put(NETWORK_STATE_KEY, networkType))
    }
}
