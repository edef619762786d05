/*
 * Asks the registered Launchers in turn whether to handle a route. The first one that returns true
 * stops the loop, and the chain returns true. With none registered, it returns false.
 */
package com.heytap.webpro

import android.content.Context
import app.webhandler.Launcher
import com.heytap.webpro.core.Router

class RouterInterceptorChain : Launcher {
    private val interceptors = arrayListOf<Launcher>()

    override fun intercept(context: Context, router: Router): Boolean {
        interceptors.forEach {
            if (it.intercept(context, router)) {
                return true
            }
        }
        return false
    }

    fun addInterceptor(routerInterceptor: Launcher) {
        // Inserting at index 0 means the most recently added interceptor is consulted first.
        interceptors.add(0, routerInterceptor)
    }
}
