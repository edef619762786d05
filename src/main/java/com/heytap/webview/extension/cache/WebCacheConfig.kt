/*
 * Declares getters for the product, environment, area and log-level settings.
 */
package com.heytap.webview.extension.cache

interface WebCacheConfig {

    fun getProductId():String
    fun getEnv() : String
    fun getAreaCode(): String
    fun getlogLevel(): String

}
