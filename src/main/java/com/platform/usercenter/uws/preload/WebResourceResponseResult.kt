/*
 * Carries one of two outcomes for a web resource request: an intercepted WebResourceResponse or a
 * plain Boolean result.
 */
package com.platform.usercenter.uws.preload

import android.webkit.WebResourceResponse

sealed class WebResourceResponseResult {

    internal class NetworkInterception(internal val response : WebResourceResponse) : WebResourceResponseResult()

    internal class DirectlyProcess(internal val returnValue : Boolean) : WebResourceResponseResult()

}
