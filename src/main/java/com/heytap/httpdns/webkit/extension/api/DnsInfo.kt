/*
 * Holds one resolved address with its TTL, weight and port, each defaulting to zero.
 */
package com.heytap.httpdns.webkit.extension.api

data class DnsInfo(
    val ip: String,

    /** Time to live. */
    val ttl: Long = 0,

    val weight: Int = 0,

    /**
     *
     * 对应目标服务器开放的端口
     *
     */
    val port: Int = 0
)
