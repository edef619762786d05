/*
 * Collects webview launch options through the mutable Build class and freezes them into a
 * read-only WebViewConfig on create(). Any option that is never set stays null or false.
 */
package com.platform.usercenter.ac.webview.data

import com.platform.usercenter.basic.annotation.Keep

@Keep
class WebViewConfig private constructor(builder: Build) {
    val url: String? = builder.url

    val isOpenSDK: Boolean = builder.isOpenSDK

    val currentBrand: String? = builder.currentBrand

    val isExp: Boolean = builder.isExp

    /**
     * Kept private and read through finish(). AccountWebViewObserver uses it as needFinish to
     * decide whether the host activity closes once the webview result has been delivered.
     */
    private val finish: Boolean = builder.finish

    fun finish(): Boolean = finish

    @Keep
    class Build {

        internal var url: String? = null

        internal var isOpenSDK = false

        internal var currentBrand: String? = null

        internal var isExp = false

        internal var finish = false


        fun url(url: String) = apply {
            this@Build.url = url
        }

        fun isOpenSDK(openSDK: Boolean) = apply {
            isOpenSDK = openSDK
        }

        fun currentBrand(currentBrand: String) = apply {
            this@Build.currentBrand = currentBrand
        }

        fun isExp(isExp: Boolean) = apply {
            this@Build.isExp = isExp
        }

        fun finish(finish: Boolean) = apply {
            this@Build.finish = finish
        }

        fun create(): WebViewConfig {
            return WebViewConfig(this)
        }
    }
}
