/*
 * Collects the views a style builds through chained receive calls, each returning the same
 * receiver. Any of them may stay null: WebExtFragment sets up only a web view it is given, toggles
 * the status layer only when one exists, and returns the root as its view.
 */
package com.heytap.webview.extension.fragment

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

/**
 * Takes the views a web fragment style builds: its root, its web view and the layer that shows
 * loading and error states.
 */
class ViewReceiver {
    var root: View? = null
        private set
    var webView: WebView? = null
        private set
    var statusLayer: ViewGroup? = null
        private set

    fun receiveRoot(root: View?): ViewReceiver {
        this.root = root
        return this
    }

    fun receiveWebView(webView: WebView?): ViewReceiver {
        this.webView = webView
        return this
    }

    fun receiveStatusLayer(statusLayer: ViewGroup?): ViewReceiver {
        this.statusLayer = statusLayer
        return this
    }
}
