/*
 * Runs the registered URL interceptors for a navigation from oldUri to newUri. It stops at the
 * first interceptor that returns true. If none do, or none are registered, it returns false.
 */
package com.heytap.webpro

import android.net.Uri
import app.webhandler.Interceptor2
import com.heytap.webpro.core.FenneVexFragment

class UrlInterceptorChain : Interceptor2 {

    private val interceptors = arrayListOf<Interceptor2>()

    override fun intercept(fragment: FenneVexFragment, oldUri: Uri, newUri: Uri): Boolean {
        interceptors.forEach {
            if (it.intercept(fragment, oldUri, newUri)) return true
        }

        return false
    }

    fun addUrlInterceptor(urlInterceptor: Interceptor2) {
        // New interceptors go to the front, so the latest one added runs before the earlier ones.
        interceptors.add(0, urlInterceptor)
    }
}
