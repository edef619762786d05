/*
 * Process-wide holder filled by init. It keeps the application, copies the debug flag into
 * WebExtEnvironment, appends the configured url interceptors to one group, and replaces the router
 * interceptor only when one is given.
 */
package com.heytap.webview.extension

import android.app.Application
import com.heytap.webview.extension.config.IRouterInterceptor

/**
 * Sets the web extension up for the process: keeps the
 * configured interceptors.
 */
object WebExtManager {
    @JvmStatic
    var application: Application? = null
        private set

    val urlInterceptor = UrlInterceptorGroup()

    /**
     * The default answers false for every start.
     */
    var routerInterceptor: IRouterInterceptor = IRouterInterceptor { _, _ -> false }
        private set

    @JvmStatic
    fun init(application: Application, configuration: WebExtConfiguration) {
        this.application = application
        WebExtEnvironment.debug = configuration.debug
        configuration.urlInterceptors.forEach { urlInterceptor.add(it) }
        configuration.routerInterceptor?.let { routerInterceptor = it }
    }
}
