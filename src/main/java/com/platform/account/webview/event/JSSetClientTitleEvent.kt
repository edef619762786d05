/*
 * Builds the title bar request from the page's JSON, turning missing fields into defaults instead
 * of failing.
 */
package com.platform.account.webview.event

import android.webkit.WebView

import org.json.JSONObject

/** The title bar a page asks for (setClientTitle): its title and the back and next menu items. */
class JSSetClientTitleEvent(
    val title: String?,
    val showBack: Boolean,
    val backText: String?,
    val showNext: Boolean,
    val nextText: String?,
    val nextEnabled: Boolean
) {
    companion object {
        @JvmStatic
        fun parseJSONObject2Entity(webView: WebView?, json: JSONObject?): JSSetClientTitleEvent {
            // A null json acts as an empty object. A missing or null title falls back to the
            // WebView's current title, and missing texts stay null. The booleans default to false
            // except nextEnabled, which defaults to true, so {} gives no back or next item with
            // next enabled.
            val data = json ?: JSONObject()
            return JSSetClientTitleEvent(
                if (data.isNull("title")) webView?.title else data.optString("title"),
                data.optBoolean("showBack", false),
                if (data.isNull("backText")) null else data.optString("backText"),
                data.optBoolean("showNext", false),
                if (data.isNull("nextText")) null else data.optString("nextText"),
                data.optBoolean("nextEnabled", true)
            )
        }
    }
}
