/*
 * Describes one DNS lookup request by id, DnsIndex, URL and retry flag, with a private map of
 * extra booleans and strings that are read back with a caller-supplied default.
 */
package com.heytap.common.bean

import com.heytap.httpdns.dnsList.DnsIndex

data class DnsRequest(
    val id: String = "",
    val dnsIndex: DnsIndex,
    val url: String = "",
    var isHttpRetry: Boolean = false
) {
    private val extras: MutableMap<String, Any> = mutableMapOf()

    fun getBoolean(key: String, default: Boolean): Boolean {
        // A missing key and a value of another type both give default, so a key stored with
        // putString and read with getBoolean returns default.
        return (extras[key] as? Boolean) ?: default
    }

    fun getString(key: String, default: String): String {
        return (extras[key] as? String) ?: default
    }

    fun putBoolean(key: String, value: Boolean) {
        extras[key] = value
    }

    fun putString(key: String, value: String) {
        extras[key] = value
    }
}
