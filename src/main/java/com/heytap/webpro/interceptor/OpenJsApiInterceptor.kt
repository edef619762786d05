package com.heytap.webpro.interceptor

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.heytap.basic.utils.UriUtils
import com.heytap.webpro.core.FenneVexRouter
import com.heytap.webpro.jsapi.IJsApiCallback
import com.heytap.webpro.jsapi.IJsApiFragmentInterface
import com.heytap.webpro.jsapi.JsApiArguments
import com.heytap.webpro.jsapi.JsApiResponse
import com.heytap.webpro.jsbridge.interceptor.BaseJsApiInterceptor
import org.json.JSONObject

class OpenJsApiInterceptor : BaseJsApiInterceptor("common", "open") {

    override fun intercept(fragment: IJsApiFragmentInterface, apiArguments: JsApiArguments, callback: IJsApiCallback): Boolean {
        InnerOpenExecutor(fragment, apiArguments, callback).execute()
        return true
    }

    class InnerOpenExecutor(
        private val fragmentInterface: IJsApiFragmentInterface,
        private val apiArguments: JsApiArguments,
        private val callback: IJsApiCallback
    ) {
        // Default handler: opens the network URI in-app with the requested style and extras.
        private var networkUriCall: (uri: Uri, style: String, bundle: Bundle) -> Unit =
            { uri, style, bundle ->
                FenneVexRouter().setUri(uri).setStyle(style).setExtras(bundle)
                    .start(fragmentInterface.activity)
                callback.success()
            }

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
            if (TextUtils.isEmpty(apiArguments.getString(URL_KEY))) {
                JsApiResponse.invokeIllegal(callback, "url is empty")
                return
            }

            val url = apiArguments.getString(URL_KEY)
            val uri = Uri.parse(url)
            val style: String = apiArguments.getStringOrDefault(STYLE_KEY, "default")
            // Network URIs go through networkUriCall unless the browser style is requested.

            if (UriUtils.isNetworkUri(uri) && "browser" != style) {
                val bundle = toBundle(apiArguments.getJsonObject())
                networkUriCall.invoke(uri, style, bundle)
            } else {
                val requestCompleteLink =
                    FenneVexRouter().setUri(uri)
                if (requestCompleteLink.tryStart(fragmentInterface.activity)) {
                    callback.success()
                } else {
                    JsApiResponse.invokeUnsupported(callback)
                }
            }
        }
    }
}
