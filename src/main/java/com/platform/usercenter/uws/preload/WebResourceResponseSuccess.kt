/*
 * Success result of a web resource load, wrapping the response and nullable URL.
 */
package com.platform.usercenter.uws.preload

import android.webkit.WebResourceResponse

data class WebResourceResponseSuccess(val response: WebResourceResponse, val url: String?) :
    WebResourceResponseResult()
