/*
 * Handles the "common"/"open" JS API by opening the URL passed in the call's arguments. Each call
 * gets a fresh InnerOpenExecutor that checks the url, reads an optional style and picks a route.
 * Network URIs not in "browser" style go to a replaceable handler along with every argument copied
 * into a Bundle. All other URIs go to Router.tryStart. Every path reports back through the
 * callback as illegal, success or unsupported.
 */
package com.heytap.webpro.interceptor

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.heytap.webpro.core.Router
import com.heytap.webpro.jsapi.JsApiCallback
import com.heytap.webpro.jsapi.JsApiHost
import com.heytap.webpro.jsapi.JsApiParam
import com.heytap.webpro.jsapi.JsApiResponse
import com.heytap.webpro.jsbridge.interceptor.BaseInterceptor
import com.heytap.webview.extension.utils.UriUtil
import org.json.JSONObject

class OpenJsApiInterceptor : BaseInterceptor("common", "open") {

    override fun intercept(fragment: JsApiHost, apiArguments: JsApiParam, callback: JsApiCallback): Boolean {
        InnerOpenExecutor(fragment, apiArguments, callback).execute()
        // Always returns true whatever the outcome; the real result reaches the page only through
        // the callback.
        return true
    }

    class InnerOpenExecutor(
        private val fragmentInterface: JsApiHost,
        private val apiArguments: JsApiParam,
        private val callback: JsApiCallback
    ) {
        // Default handler: opens the network URI in-app with the requested style and extras.
        private var networkUriCall: (uri: Uri, style: String, bundle: Bundle) -> Unit =
            { uri, style, bundle ->
                Router().setUri(uri).setStyle(style).setExtras(bundle)
                    .start(fragmentInterface.activity)
                JsApiResponse.invokeSuccess(callback)
            }

        /**
         * Returns this so the call can be chained, and must run before execute() to take effect.
         */
        fun setNetworkUriCall(networkUriCall: (uri: Uri, style: String, bundle: Bundle) -> Unit): InnerOpenExecutor {
            this.networkUriCall = networkUriCall
            return this
        }

        companion object {
            private const val URL_KEY = "url"
            private const val STYLE_KEY = "style"
            private const val TITLE_KEY = "title"
        }

        private fun toBundle(json: JSONObject): Bundle {
            val bundle = Bundle()
            val keys = json.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                bundle.putString(key, json.optString(key))
            }
            return bundle
        }

        fun execute() {
            // Both a missing key and "" count as empty here.
            if (TextUtils.isEmpty(apiArguments.getString(URL_KEY))) {
                JsApiResponse.invokeIllegal(callback, "url is empty")
                return
            }

            val url = apiArguments.getString(URL_KEY)
            val uri = Uri.parse(url)
            // A missing style becomes "default", which takes the in-app branch for network URIs.
            val style: String = apiArguments.getString(STYLE_KEY, "default")
            // Network URIs go through networkUriCall unless the browser style is requested.

            if (UriUtil.isNetworkUri(uri) && "browser" != style) {
                val bundle = toBundle(apiArguments.jsonObject)
                networkUriCall.invoke(uri, style, bundle)
            } else {
                // Only the uri is passed here, without style or extras, so a "browser" https link
                // is opened with no extras.
                val router =
                    Router().setUri(uri)
                // A false result from tryStart is reported as unsupported, not as an error.
                if (router.tryStart(fragmentInterface.activity)) {
                    JsApiResponse.invokeSuccess(callback)
                } else {
                    JsApiResponse.invokeUnsupported(callback)
                }
            }
        }
    }
}
