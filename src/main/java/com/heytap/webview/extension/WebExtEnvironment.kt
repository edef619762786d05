/*
 * Holds the process-wide debug flag that WebExtManager.init sets.
 */
package com.heytap.webview.extension

/**
 * Settings of the web extension for the whole process.
 */
object WebExtEnvironment {
    @JvmStatic
    var debug: Boolean = false
}
