/*
 * Converts the extension's public types into the common library's types. Environment and log level
 * are mapped enum to enum. NetworkClient and LogSink are adapted into RequestHandler and
 * Logger2.LogHook objects that forward each call to the wrapped instance.
 */
package com.heytap.httpdns.webkit.extension.internal

import com.heytap.common.LogLevel
import com.heytap.common.Logger2
import com.heytap.common.iinterface.RequestHandler
import com.heytap.httpdns.env.ApiEnv
import com.heytap.httpdns.webkit.extension.util.DnsEnv
import com.heytap.httpdns.webkit.extension.util.DnsLogLevel
import com.heytap.httpdns.webkit.extension.util.LogSink
import com.heytap.httpdns.webkit.extension.util.NetworkClient
import com.heytap.httpdns.webkit.extension.util.RequestWrapper
import com.heytap.nearx.net.NetRequest
import com.heytap.nearx.net.NetResponse
import java.io.IOException

/**
 * The when has no else branch, so adding a DnsEnv constant breaks compilation until it is mapped
 * here.
 */
internal fun DnsEnv.toApiEnv(): ApiEnv = when (this) {
    DnsEnv.RELEASE -> ApiEnv.RELEASE
    DnsEnv.TEST -> ApiEnv.TEST
    DnsEnv.DEV -> ApiEnv.DEV
}

internal fun NetworkClient.toNetworkClient(): RequestHandler = object : RequestHandler {
    @Throws(IOException::class)
    override fun doRequest(request: NetRequest): NetResponse {
        // Wraps the request, runs it through the client and returns the NetResponse held by its
        // result; an IOException passes through to the caller.
        return this@toNetworkClient.execute(RequestWrapper(request)).response
    }

}

/**
 * Each level forwards tag, format and throwable and returns the sink's Boolean result; the obj
 * varargs are not passed on.
 */
internal fun LogSink.toLogSink(): Logger2.LogHook = object : Logger2.LogHook {
    override fun info(tag: String, format: String, tr: Throwable?, vararg obj: Any): Boolean {
        return this@toLogSink.i(tag, format, tr)
    }

    override fun warn(tag: String, format: String, tr: Throwable?, vararg obj: Any): Boolean {
        return this@toLogSink.w(tag, format, tr)
    }

    override fun error(tag: String, format: String, tr: Throwable?, vararg obj: Any): Boolean {
        return this@toLogSink.e(tag, format, tr)
    }

    override fun verbose(tag: String, format: String, tr: Throwable?, vararg obj: Any): Boolean {
        return this@toLogSink.v(tag, format, tr)
    }

    override fun debug(tag: String, format: String, tr: Throwable?, vararg obj: Any): Boolean {
        return this@toLogSink.d(tag, format, tr)
    }

}

/**
 * This mapping is one-to-one by name and, like toApiEnv, has no else branch.
 */
internal fun DnsLogLevel.toLogLevel(): LogLevel = when (this) {
    DnsLogLevel.LEVEL_VERBOSE -> LogLevel.LEVEL_VERBOSE
    DnsLogLevel.LEVEL_DEBUG -> LogLevel.LEVEL_DEBUG
    DnsLogLevel.LEVEL_INFO -> LogLevel.LEVEL_INFO
    DnsLogLevel.LEVEL_WARNING -> LogLevel.LEVEL_WARNING
    DnsLogLevel.LEVEL_ERROR -> LogLevel.LEVEL_ERROR
    DnsLogLevel.LEVEL_NONE -> LogLevel.LEVEL_NONE
}
