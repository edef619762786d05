/*
 * A single-method interface, so a Kotlin lambda can serve as the router interceptor, as
 * WebExtManager's default does.
 */
package com.heytap.webview.extension.config

import android.content.Context
import com.heytap.webview.extension.activity.RouterData

/**
 * Decides whether WebExtRouter's start of a page is taken over (true) instead of starting the
 * activity it names.
 */
fun interface IRouterInterceptor {
    fun intercept(context: Context, data: RouterData): Boolean
}
