/*
 * Exposes a NetRequest's configs, headers, params and URL to NetworkClient code by delegating each
 * getter to the wrapped request.
 */
package com.heytap.httpdns.webkit.extension.util

import com.heytap.nearx.net.NetRequest

class RequestWrapper(
    private val request: NetRequest,
) {

    fun getConfigs(): MutableMap<String, Any?> = request.getConfigs()

    fun getHeaders(): Map<String, String> = request.getHeaders()

    fun getParams(): Map<String, String> = request.getParams()

    fun getUrl(): String = request.getUrl()

}
