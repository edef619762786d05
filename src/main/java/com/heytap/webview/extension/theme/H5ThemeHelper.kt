/*
 * Keeps a weak map from each web view set up by initTheme to its forceDark flag.
 * notifyThemeChanged walks that map and reapplies night mode only to views tied to the given
 * activity, so initTheme must run first for a view to be known at all. apply picks the right
 * setting for the running API level.
 */
package com.heytap.webview.extension.theme

import android.app.Activity
import android.content.res.Configuration
import android.os.Build
import android.webkit.WebSettings
import android.webkit.WebView
import java.util.WeakHashMap

/**
 * Follows the system's night mode in web pages: a web view set up with [initTheme] is drawn dark
 * while the system is in night mode (when it allows forced dark), and again after
 * [notifyThemeChanged].
 */
object H5ThemeHelper {
    /**
     * Weak keys: the map never keeps a web view alive, and entries vanish once the view is
     * collected.
     */
    private val webViews = WeakHashMap<WebView, Boolean>()

    /**
     * Masks out the night bits of uiMode, so both UI_MODE_NIGHT_NO and an undefined mode give
     * false.
     */
    @JvmStatic
    fun isNightMode(configuration: Configuration): Boolean =
        configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    /** Remembers the web view and applies the current mode; [forceDark] allows forced dark drawing. */
    @JvmStatic
    fun initTheme(webView: WebView, forceDark: Boolean) {
        webViews[webView] = forceDark
        apply(webView, forceDark, isNightMode(webView.resources.configuration))
    }

    /** Applies [configuration]'s mode to the web views of [activity] set up with [initTheme]. */
    @JvmStatic
    fun notifyThemeChanged(activity: Activity?, configuration: Configuration) {
        if (activity == null) {
            return
        }
        val night = isNightMode(configuration)
        // Walks a copy, because the weak map may drop collected entries during the loop.
        for ((webView, forceDark) in webViews.entries.toList()) {
            // A view belongs to the activity when it was created with the activity as its context,
            // or when its root is the window's decor root, so a view built from another context
            // still matches once it is attached there.
            if (webView.context === activity || webView.rootView === activity.window?.decorView?.rootView) {
                apply(webView, forceDark, night)
            }
        }
    }

    @Suppress("DEPRECATION")
    private fun apply(webView: WebView, forceDark: Boolean, night: Boolean) {
        // API 29 to 32 use the forceDark setting and API 33 on use algorithmic darkening; below 29
        // nothing is changed. Dark only when both the flag and night hold, otherwise explicitly
        // off, so leaving night mode clears it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            webView.settings.forceDark = if (forceDark && night) WebSettings.FORCE_DARK_ON else WebSettings.FORCE_DARK_OFF
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The same rule through the newer switch: allowed only when forceDark and night are
            // both true.
            webView.settings.isAlgorithmicDarkeningAllowed = forceDark && night
        }
    }
}
