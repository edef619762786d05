/*
 * Checks whether a Uri's scheme is http, https or file, ignoring case; a null scheme gives false.
 */
package com.heytap.webview.extension.utils

import android.net.Uri

object UriUtil {

    fun isNetworkUri(uri: Uri): Boolean {
        return uri.scheme.let {
            "http".equals(it, ignoreCase = true) || "https".equals(it, ignoreCase = true)
                    || "file".equals(it, ignoreCase = true)
        }
    }

}
