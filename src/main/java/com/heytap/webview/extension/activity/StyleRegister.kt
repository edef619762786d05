/*
 * Thread-safe map from style name to fragment class; registering a name again replaces its class,
 * and an unknown name gives null.
 */
package com.heytap.webview.extension.activity

import com.heytap.webview.extension.fragment.WebExtFragment
import java.util.concurrent.ConcurrentHashMap

/**
 * Style names and the web fragment classes that show them.
 */
object StyleRegister {
    private val fragments = ConcurrentHashMap<String, Class<out WebExtFragment>>()

    @JvmStatic
    fun registerFragment(style: String, fragment: Class<out WebExtFragment>) {
        fragments[style] = fragment
    }

    @JvmStatic
    fun getFragment(style: String): Class<out WebExtFragment>? = fragments[style]
}
