/*
 * Bundles a URL, a mutable map of headers to attach, and an IP.
 */
package com.heytap.httpdns.webkit.extension.api

data class RedirectRequest(
    val url: String,
    val attachHeader: MutableMap<String, String>,
    val ip: String
)
