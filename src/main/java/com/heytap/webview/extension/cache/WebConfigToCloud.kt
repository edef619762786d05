/*
 * Wraps a WebCacheConfig and converts its stored names into the cloud-config library's AreaCode,
 * LogLevel and Env enums, reading the config again on each access.
 */
package com.heytap.webview.extension.cache

import com.oplus.common.LogLevel
import com.oplus.nearx.cloudconfig.Env
import com.oplus.nearx.cloudconfig.api.AreaCode

class WebConfigToCloud(webCacheConfig: WebCacheConfig) {
    private val mWebCacheConfig = webCacheConfig

    val productId: String
        get() = mWebCacheConfig.getProductId()

    /**
     * Enum valueOf throws IllegalArgumentException when the stored name matches no constant.
     */
    val areaCode: AreaCode
        get() = AreaCode.valueOf(mWebCacheConfig.getAreaCode())

    fun getlogLevel(): LogLevel = LogLevel.valueOf(mWebCacheConfig.getlogLevel())

    val env: Env
        get() = Env.valueOf(mWebCacheConfig.getEnv())

}
