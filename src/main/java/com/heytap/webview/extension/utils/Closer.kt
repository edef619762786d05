/*
 * Closes a nullable Closeable, silently dropping any exception from close.
 */
package com.heytap.webview.extension.utils

import java.io.Closeable

internal object Closer {

    fun close(stream: Closeable?) {
        try {
            stream?.close()
        } catch (ignore: Exception) {
        }
    }
}
