/*
 * Carries out one open request. It reads url, style and ext from the call's arguments, sorts the
 * parsed uri into a web address or a deep link, and reports success or failure to the callback. A
 * caller may call onNetworkUri before execute to take over web addresses; it returns the same
 * instance, so the two calls chain.
 */
package com.heytap.webview.extension.jsapi.common.executor

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.heytap.webview.extension.activity.WebExtRouter
import com.heytap.webview.extension.jsapi.IJsApiCallback
import com.heytap.webview.extension.jsapi.IJsApiFragmentInterface
import com.heytap.webview.extension.jsapi.JsApiObject
import com.heytap.webview.extension.utils.UriUtil

/**
 * The "open" call: {url, style?, ext?}. A web url is handed to [onNetworkUri] (by default a new
 * page of that style through WebExtRouter); any other uri is opened as a deep link.
 */
internal class InnerOpenExecutor(
    private val fragment: IJsApiFragmentInterface,
    private val apiObject: JsApiObject,
    private val callback: IJsApiCallback
) {
    /**
     * Stays null until onNetworkUri is called; once set, web addresses go to it instead of
     * WebExtRouter.
     */
    private var networkUriHandler: ((Uri, String, Bundle) -> Unit)? = null

    fun onNetworkUri(handler: (uri: Uri, style: String, ext: Bundle) -> Unit): InnerOpenExecutor {
        networkUriHandler = handler
        return this
    }

    private fun extBundle(): Bundle {
        val bundle = Bundle()
        // Every ext value is copied as a string through optString, so numbers and nested objects
        // arrive as text; with no ext object the bundle stays empty.
        apiObject.getJSONObject("ext")?.let { ext ->
            ext.keys().forEach { key -> bundle.putString(key, ext.optString(key)) }
        }
        return bundle
    }

    fun execute() {
        // With no activity nothing is opened and the callback is never answered.
        val activity = fragment.activity ?: return
        val url = apiObject.getString("url")
        if (TextUtils.isEmpty(url)) {
            // Code 2 for a missing or empty url, before any parsing.
            callback.fail(2, "url is empty!")
            return
        }
        val uri = Uri.parse(url)
        if (UriUtil.isNetworkUri(uri)) {
            // Style falls back to "default" when the call gives none.
            val style = apiObject.getString("style", "default")
            val handler = networkUriHandler
            if (handler != null) {
                // The handler gets its own fresh ext bundle, and success is reported once it
                // returns, whatever it did.
                handler(uri, style, extBundle())
            } else {
                WebExtRouter().setUri(uri).addExt(extBundle()).setStyle(style).startUrl(activity)
            }
            callback.success()
        } else if (WebExtRouter().setUri(uri).startDeepLink(activity)) {
            // Reached for a uri that UriUtil does not take as a web address and for which
            // startDeepLink returned true; a false return falls to code 1 below, with the url in
            // the message.
            callback.success()
        } else {
            callback.fail(1, "no activity for $url")
        }
    }
}
