/*
 * Chains several URL interceptors into one: each registered interceptor is asked in turn, and the
 * first one that returns true ends the search.
 */
package com.heytap.webview.extension

import android.net.Uri

import com.heytap.webview.extension.config.IUrlInterceptor
import com.heytap.webview.extension.jsapi.IJsApiFragmentInterface

/**
 * 对 [IUrlInterceptor] 进行了封装，可通过多个方式对url拦截
 * */
class UrlInterceptorGroup : IUrlInterceptor {
    private val urlInterceptors = ArrayList<IUrlInterceptor>()

    fun add(urlInterceptor: IUrlInterceptor) {
        // Index 0 puts the newest interceptor first, so later additions take precedence over
        // earlier ones.
        urlInterceptors.add(0, urlInterceptor)
    }

    override fun intercept(
        fragment: IJsApiFragmentInterface,
        oldUri: Uri,
        newUri: Uri
    ): Boolean {
        urlInterceptors.forEach {
            if (it.intercept(fragment, oldUri, newUri)) {
                return true
            }
        }
        return false
    }

}
