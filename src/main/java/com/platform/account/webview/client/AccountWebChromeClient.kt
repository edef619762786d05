/*
 * Forwards three WebChromeClient callbacks unchanged to the fragment, passing a null title or icon
 * on as null. Because the class is open and the fragment protected, subclasses can override
 * callbacks and still reach the same fragment.
 */
package com.platform.account.webview.client

import android.graphics.Bitmap
import android.webkit.WebChromeClient
import android.webkit.WebView

import com.heytap.webpro.core.FenneVexFragment

/** The account web container's chrome client: hands the page's title, icon and progress to its fragment. */
open class AccountWebChromeClient(protected val fragment: FenneVexFragment) : WebChromeClient() {

    override fun onReceivedTitle(view: WebView, title: String?) {
        fragment.onReceivedTitle(title)
    }

    override fun onReceivedIcon(view: WebView, icon: Bitmap?) {
        fragment.onReceivedIcon(icon)
    }

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        fragment.onProgressChanged(newProgress)
    }
}
