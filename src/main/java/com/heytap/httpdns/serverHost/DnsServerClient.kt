/*
 * Sends a DnsRequest to a DNS server over HTTP and maps the reply to the request's result type.
 * execute picks hosts from DnsServerHostGet by weight and resolves each one to a base URL and an
 * optional Host header. It returns the first mapped result that the request's checker accepts. If
 * none is accepted, it tries getLastHost once with no Host header and returns whatever that maps
 * to, even null. doRequest builds the URL and headers with 2000 ms timeouts and turns exceptions
 * into a failed DnsResult. sendRequest lets an optional RequestInterceptor answer first and
 * otherwise uses IRequestHandler.
 */
package com.heytap.httpdns.serverHost

import android.util.Log
import com.heytap.common.Logger2
import com.heytap.common.iinterface.IRequestHandler
import com.heytap.common.iinterface.PackageInfoProvider
import com.heytap.common.net.UrlBuilder
import com.heytap.common.util.CommonUtils
import com.heytap.nearx.net.NetworkRequest
import com.heytap.nearx.net.NetworkResponse
import com.heytap.nearx.taphttp.core.HeyCenter
import app.httpdns.RegionConfig
import t3.RequestInterceptor

// use this to query domain dns record with dns-server request
class DnsServerClient(
    val env: RegionConfig,
    val logger: Logger2?,
    val requestInterceptor: RequestInterceptor?,
    private val hostContainer: DnsServerHostGet
) {

    companion object {
        const val TAG = "DnsServerHost.Client"
        /**
         * This value is passed as each of the three setTimeout arguments.
         */
        const val timeoutMs = 2000
    }

    private fun <RESULT> doRequest(
        baseUrl: String,
        hostHeader: String?,
        request: DnsRequest<RESULT>
    ): DnsResult {
        val fullUrl = baseUrl + request.path()
        val urlBuilder = UrlBuilder.create(fullUrl).apply {
            request.params().entries.forEach { (k, v) -> putString(k, v) }
        }
        val finalUrl = urlBuilder.build()
        val builder = NetworkRequest.Builder().url(finalUrl).apply {
            // The header is skipped when hostHeader is null, as in the getLastHost retry in
            // execute.
            hostHeader?.let { addHeader("Host", it) }
            addHeader("Connection", "Close")
            val headKV = NetworkRequest.DefaultHeader
            addHeader(headKV.key(), headKV.value())
            // The !! throws if no PackageInfoProvider is registered, and because this runs before
            // the try below, that exception leaves doRequest.
            val dpi = HeyCenter.getService(PackageInfoProvider::class.java)!!
            addHeader("Package-Name", dpi.packageName())
            request.headers().entries.forEach { (k, v) -> addHeader(k, v) }
            setTimeout(timeoutMs, timeoutMs, timeoutMs)
        }
        logger?.debug(
            TAG,
            "request dns server: ${urlBuilder.build()} ,header:${builder.headers()}, hostInHeader:$hostHeader, fast:true"
        )
        return try {
            val rsp = builder.build().sendRequest()
            val dnsResult = DnsResult.fromResponse(
                TAG,
                finalUrl,
                rsp,
                request.resultParser(),
                env,
                logger
            )
            dnsResult
        } catch (e: Exception) {
            logger?.debug(TAG, "dns server failed " + e)
            DnsResult(false, null, e.toString())
        }
    }

    fun <RESULT> execute(request: DnsRequest<RESULT>): RESULT? {
        val hostList = hostContainer.getHostList()
        var rsp: DnsResult? = null
        if (hostList.isNotEmpty()) {
            val hostArray = hostList.toMutableList()
            while (hostArray.size > 0) {
                val info = CommonUtils.pickByWeight(hostArray)!!
                // Removing the picked entry means each host is tried at most once, so the loop
                // ends after hostList.size picks.
                hostArray.remove(info)
                // Hosts for which resolveHost returns null are skipped without a request.
                hostContainer.resolveHost(info)?.also {
                    rsp = doRequest(it.first, it.second, request)
                    val ret = request.resultMapper()?.invoke(rsp)
                    if (request.resultChecker()!!.invoke(ret)) {
                        return@execute ret
                    }
                }
            }
        }
        // This line is reached when the list is empty or no host gave an accepted result, and rsp
        // still holds the last attempt unless lastHost is non-empty.
        val lastHost = hostContainer.getLastHost()
        if (lastHost.isNotEmpty()) {
            logger?.debug(TAG, "get $lastHost ip info is null and retry use domain ")
            rsp = doRequest(lastHost, null, request)
        }
        // If the request has no mapper, execute returns null.
        return request.resultMapper()?.invoke(rsp)
    }

    fun NetworkRequest.sendRequest(): NetworkResponse? {
        try {
            val rh = HeyCenter.getService(IRequestHandler::class.java) as IRequestHandler
            requestInterceptor?.let {
                val rsp = it.interceptRequest(this, method = "GET") {
                    rh.doRequest(this@sendRequest)
                }
                // A null from the interceptor falls through to a direct rh.doRequest call.
                if (rsp != null) {
                    return rsp
                }
            }
            return rh.doRequest(this)
        } catch (e: Throwable) {
            Log.i("marvin", "a=$e")
            return null
        }
    }
}
