/*
 * Process-wide map from style name to page fragment class, filled by registerFragment and read by
 * Router.fragment.
 */
package com.heytap.webpro.core

import androidx.fragment.app.Fragment

import java.util.concurrent.ConcurrentHashMap

/** Styles of the FenneVex containers ("verify_sys", ...) and the page fragment class of each. */
object StyleRegister {
    /**
     * Concurrent, so styles can be registered and looked up from any thread; registering a style
     * again replaces its class.
     */
    private val fragments = ConcurrentHashMap<String, Class<out Fragment>>()

    @JvmStatic
    fun registerFragment(style: String, fragment: Class<out Fragment>) {
        fragments[style] = fragment
    }

    @JvmStatic
    fun getFragment(style: String): Class<out Fragment>? = fragments[style]
}
