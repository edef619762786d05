/*
 * Decides for each navigation whether the WebView loads the address itself or hands it to another
 * app through an ACTION_VIEW intent.
 */
package com.platform.account.webview.client

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.URLUtil
import android.webkit.WebView
import android.webkit.WebViewClient

import com.heytap.webpro.core.FenneVexFragment
import com.platform.account.webview.util.LogUtil2

private const val TAG = "AccountWebViewClient"

/**
 * The account web container's page client: web addresses load in the page, any other scheme
 * (tel:, mailto:, an app's own scheme) is handed to the app that opens it.
 */
open class AccountWebViewClient(protected val fragment: FenneVexFragment) : WebViewClient() {

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
        // Returning false lets the WebView load it: empty addresses, http and https, which
        // URLUtil.isNetworkUrl covers, and about: pages.
        if (url.isNullOrEmpty() || URLUtil.isNetworkUrl(url) || URLUtil.isAboutUrl(url)) {
            return false
        }
        // Without an attached activity no intent can be started, so the WebView is left to try the
        // address.
        val activity = fragment.activity ?: return false
        return try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE))
            true
        } catch (e: ActivityNotFoundException) {
            LogUtil2.debug(TAG, "no app opens $url")
            // Returns true even when no app handles the scheme, so the WebView never tries to
            // load, say, tel:123 as a page; the case is only logged.
            true
        }
    }
}
