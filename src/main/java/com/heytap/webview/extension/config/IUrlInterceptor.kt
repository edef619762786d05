/*
 * Called from WebExtFragment's web view client when a page navigates; oldUri is empty while the
 * view has no url yet.
 */
package com.heytap.webview.extension.config

import android.net.Uri
import com.heytap.webview.extension.jsapi.IJsApiFragmentInterface

/**
 * Decides whether a page's navigation from [oldUri] to [newUri] is taken over (true) instead of
 * loaded in the web view.
 */
interface IUrlInterceptor {
    fun intercept(fragment: IJsApiFragmentInterface, oldUri: Uri, newUri: Uri): Boolean
}
