/*
 * Failure result of a web resource load, with code, message and nullable URL.
 */
package com.platform.usercenter.uws.preload

data class WebResourceResponseFail(val code: Int, val msg: String, val url: String?) :
    WebResourceResponseResult()
