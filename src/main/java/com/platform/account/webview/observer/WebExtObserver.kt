/*
 * Remembers the address of one web view and switches that view's dark drawing through
 * H5ThemeHelper.
 */
package com.platform.account.webview.observer

import android.webkit.WebView

import com.heytap.webpro.core.FenneVexFragment
import com.heytap.webview.extension.theme.H5ThemeHelper
import com.platform.account.webview.util.LogUtil2

/** Follows the account page's web view: the address it is on, and its dark drawing. */
class WebExtObserver(private val webView: WebView?, private val fragment: FenneVexFragment) {

    /** The address the page last loaded or was sent to. */
    var currentUrl: String? = null
        private set

    fun observeUrl(view: WebView?, url: String?) {
        // Identity check: a callback for any other web view, or with no view, leaves currentUrl
        // alone. A null url is stored as given.
        if (view == null || view !== webView) {
            return
        }
        currentUrl = url
        LogUtil2.debug(TAG, "observeUrl: $url, attached: ${fragment.isAdded}")
    }

    /** Whether the page may be drawn dark while the system is in night mode. */
    fun setForceDark(view: WebView?, forceDark: Boolean) {
        // Works on the view passed in, not the one given to the constructor. A null view does
        // nothing.
        view?.let { H5ThemeHelper.initTheme(it, forceDark) }
    }

    companion object {
        private const val TAG = "WebExtObserver"
    }
}
