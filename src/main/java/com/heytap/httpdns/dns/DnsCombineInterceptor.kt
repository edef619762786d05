/*
 * Looks up the IP list for a request before normal processing. A force-local flag passes the
 * request straight on. A unit-set flag asks DnsCombineLogic and stores the returned unit string on
 * the request. Otherwise AllnetHttpDnsLogic is used, but only when it is enabled. A non-empty list
 * ends the chain with a response that carries the IPs and code 100, while a null or empty list
 * falls back to chain.proceed.
 */
package com.heytap.httpdns.dns

import com.heytap.common.Logger2
import com.heytap.common.bean.Response2
import com.heytap.httpdns.allnetHttpDns.AllnetHttpDnsLogic
import app.httpdns.DnsErrorCodes
import okhttp3.httpdns.IpInfo
import okhttp3.Interceptor
import z2.Interceptor2

class DnsCombineInterceptor(
    private val logic: DnsCombineLogic,
    private val logger: Logger2? = null,
    /**
     * true 启用 AllnetHttpDns
     */
    private val allnetHttpDnsEnable: Boolean
) : Interceptor2 {

    companion object {
        const val TAG = "DnsCombineInterceptor"
    }

    override fun intercept(chain: Interceptor.Chain2): Response2 {
        val request = chain.request()
        val ipList = when {
            // This branch returns from intercept itself, so no IP list is built and the check at
            // the end is skipped.
            request.getBoolean(DnsErrorCodes.forceLocalCode, false) -> {
                logger?.info(TAG, "domain force local dns")
                return chain.proceed(request)
            }

            request.getBoolean(DnsErrorCodes.domainUnitSetCode, false) -> {
                logger?.info(TAG, "enter domain unit and ipList")
                val pair = logic.lookup(request.dnsIndex())
                // The unit string is stored only when it is non-null, so later steps read the
                // unit-set key only when the lookup produced one.
                pair.first?.let {
                    request.putString(DnsErrorCodes.unitSetCode, it)
                }
                pair.second
            }

            allnetHttpDnsEnable -> {
                logger?.info(TAG, "dns unit ignore,for not in white list")
                AllnetHttpDnsLogic.resolveHost(request.dnsIndex().host(), request.url(), !request.isHttps())
            }

            else -> {
                logger?.info(
                    TAG,
                    "dns unit ignore,for not in white list and allnetHttpDnsEnable false"
                )
                // An empty list sends the request on to chain.proceed below, the same as a failed
                // lookup.
                emptyList<IpInfo>()
            }
        }
        return if (!ipList.isNullOrEmpty()) {
            Response2.ResponseBuilder(chain.request()).ipList(ipList.toMutableList()).code(100).build()
        } else {
            chain.proceed(request)
        }
    }
}
