/*
 * Immutable settings made once by its Builder and read by WebExtManager.init. build copies the url
 * interceptor list, so adding to the builder afterwards doesn't change a configuration already
 * built.
 */
package com.heytap.webview.extension

import com.heytap.webview.extension.config.IRouterInterceptor
import com.heytap.webview.extension.config.IUrlInterceptor

/**
 * What WebExtManager.init is given: debug logging and the url and router interceptors.
 */
class WebExtConfiguration private constructor(builder: Builder) {
    val debug: Boolean = builder.debug
    /**
     * The interceptors keep the order in which they were added.
     */
    val urlInterceptors: List<IUrlInterceptor> = builder.urlInterceptors.toList()
    /**
     * Null when the builder never set one, in which case init keeps the manager's default.
     */
    val routerInterceptor: IRouterInterceptor? = builder.routerInterceptor

    class Builder {
        internal var debug = false
        internal val urlInterceptors = ArrayList<IUrlInterceptor>()
        internal var routerInterceptor: IRouterInterceptor? = null

        fun setDebug(debug: Boolean): Builder {
            this.debug = debug
            return this
        }

        fun addUrlInterceptor(interceptor: IUrlInterceptor): Builder {
            urlInterceptors.add(interceptor)
            return this
        }

        fun setRouterInterceptor(interceptor: IRouterInterceptor): Builder {
            routerInterceptor = interceptor
            return this
        }

        fun build(): WebExtConfiguration = WebExtConfiguration(this)
    }
}
