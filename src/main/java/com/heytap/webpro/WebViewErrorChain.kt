/*
 * Passes WebView SSL errors and load errors to every registered ErrorHandler in the order they
 * were added. Unlike the interceptor chains, nothing short-circuits here: every handler is called.
 */
package com.heytap.webpro

import android.net.http.SslError
import app.webhandler.ErrorHandler
import com.heytap.webpro.core.FenneVexFragment

class WebViewErrorChain : ErrorHandler {

    private val handlers = arrayListOf<ErrorHandler>()

    override fun onReceivedSslError(fragment: FenneVexFragment, error: SslError) {
        handlers.
            forEach { it.onReceivedSslError(fragment, error) }
    }

    override fun onReceivedError(
        fragment: FenneVexFragment,
        errorCode: Int,
        description: String
    ) {
        handlers
            .forEach { it.onReceivedError(fragment, errorCode, description) }
    }

    /**
     * Appends to the end, so handlers run in registration order. The result is ArrayList.add's
     * return value, which is true.
     */
    fun addHandler(handler: ErrorHandler): Boolean {
        return handlers.add(handler)
    }
}
