/*
 * Resolves a host, optionally with a port, through HeyCenter's lookup and flattens the returned
 * IpInfo entries into DnsInfo records. Both public lookups build a DnsListRequest and hand it to
 * queryHttpDns, which logs the result size and returns an empty list rather than throwing when
 * nothing comes back.
 */
package com.heytap.httpdns.webkit.extension.api

import com.heytap.common.util.IpAddressUtils
import com.heytap.httpdns.dnsList.DnsListRequest
import com.heytap.nearx.taphttp.core.HeyCenter
import okhttp3.httpdns.IpInfo
import java.net.UnknownHostException

class DnsImpl(private val heyCenter: HeyCenter) : Dns {

    private val logger by lazy { heyCenter.getLogger() }

    companion object {
        const val LOG_TAG = "DnsNearX"
    }

    @Throws(UnknownHostException::class)
    override fun lookupWithPort(host: String, port: Int): List<DnsInfo> {
        val request = DnsListRequest(host, port)
        return queryHttpDns(request)
    }

    @Throws(UnknownHostException::class)
    override fun lookup(host: String): List<DnsInfo> {
        val request = DnsListRequest(host)
        return queryHttpDns(request)
    }

    @Throws(UnknownHostException::class)
    private fun queryHttpDns(request: DnsListRequest): List<DnsInfo> {
        // The lambda logs a fallback message and yields an empty list; a null or empty result is
        // then returned as an empty list below.
        val ipsList = heyCenter.lookup(request.getHost(), request.getPort()) {
            logger.log(LOG_TAG, "fall back to local dns")
            emptyList<IpInfo>()
        }

        if (ipsList.isNullOrEmpty()) {
            logger.log(LOG_TAG, "http dns lookup is empty")
            return emptyList()
        } else {
            logger.log(LOG_TAG, "http dns lookup size: ${ipsList.size}")
        }
        val dnsInfosList = mutableListOf<DnsInfo>()
        for (ipInfo in ipsList) {
            // TTL is kept only when ipInfo.ip passes IpAddressUtils.isIpAddress; otherwise it
            // becomes 0.
            val ttl = if (IpAddressUtils.isIpAddress(ipInfo.ip)) {
                ipInfo.ttl
            } else {
                0L
            }

            // An entry with two addresses yields two DnsInfo sharing its ttl, weight and port; a
            // null hostAddress is skipped.
            ipInfo.inetAddressList?.forEach { inetAddress ->
                val ip = inetAddress.hostAddress
                if (ip != null) {
                    val dnsInfo = DnsInfo(
                        ip,
                        ttl,
                        ipInfo.weight,
                        ipInfo.port
                    )

                    dnsInfosList.add(dnsInfo)
                }
            }
        }

        return dnsInfosList
    }

}
