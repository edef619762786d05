/*
 * Adds country, brand, language and region headers to each outgoing request, then proceeds down
 * the chain and builds a text summary of the response: status, URL, timing, request headers and
 * body size. That summary is handed to upload. Header values come from AcOpenAccountManager's
 * config and AcOpenAppUtil.isExp(). X-Context and X-APP are changed only when the caller already
 * set them. Their URL-encoded JSON gains one field each. If any step of the header rewrite throws,
 * the error is logged and the original request is sent as it was.
 */
package com.platform.usercenter.account.sdk.open.interceptor

import android.content.Context

import com.platform.usercenter.account.sdk.open.AcOpenAccountManager
import com.platform.usercenter.account.sdk.open.utils.AcOpenAppUtil
import com.platform.usercenter.account.sdk.open.utils.AcOpenDeviceInfoUtil
import com.platform.usercenter.account.sdk.open.utils.AcOpenRequestUtil
import com.platform.usercenter.common.util.AcLogUtil

import java.io.EOFException
import java.io.IOException
import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.nio.charset.UnsupportedCharsetException
import java.util.concurrent.TimeUnit

import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody

import okio.Buffer

import org.json.JSONObject

/**
 * AcOpen SDK 网络请求拦截器
 */
class AcOpenSdkHeaderInterceptor(val mContext: Context) : Interceptor {

    /**
     * Any Content-Encoding other than identity (case-insensitive) counts as encoded: gzip gives
     * true, while a missing header gives false.
     */
    private fun bodyEncoded(headers: Headers): Boolean {
        val contentEncoding = headers.get("Content-Encoding")
        return contentEncoding != null && !contentEncoding.equals("identity", ignoreCase = true)
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        // Config lookups and header building share one try, so an exception at any step discards
        // all header changes.
        try {
            val country: String = AcOpenAccountManager.getInstance().config.country
            val brand: String = AcOpenAccountManager.getInstance().config.brand
            val isExp = AcOpenAppUtil.isExp()

            val xContext = request.header("X-Context")
            // set replaces an existing header of the same name instead of adding a second value.
            val builder = request.headers.newBuilder()
                .set("X-Client-Country", country)
                .set("Ext-Mobile", createExtMobile(country, isExp))
                .set("X-BusinessSystem", brand)
                .set("accept-language", AcOpenDeviceInfoUtil.getLanguageTag(mContext))
                .set("country", country)

            if (xContext != null) {
                // createXContext returns the original value when it cannot decode or parse it.
                builder.set("X-Context", createXContext(xContext, country))
            }

            val xApp = request.header("X-APP")
            if (xApp != null) {
                // isExp is passed as the string "true" or "false", so overseaClient is stored as a
                // JSON string, not a JSON boolean.
                builder.set("X-APP", createXApp(xApp, isExp.toString()))
            }
            // The local request is replaced only after every header step succeeds, and the later
            // logging reads this rewritten request.
            request = request.newBuilder().headers(builder.build()).build()
        } catch (e: Exception) {
            e.message?.let { AcLogUtil.e(TAG, it) }
        }
        val httpLog = StringBuilder()
        // The measured time covers only chain.proceed, meaning the rest of the chain and the
        // network.
        val startNs = System.nanoTime()
        val response = chain.proceed(request)
        // The !! throws a NullPointerException if the response has no body.
        val responseBody: ResponseBody = response.body!!
        responseBody.contentLength()
        val tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs)
        httpLog.append("<-- ").append(response.code)
        httpLog.append(' ').append(response.message)
        httpLog.append(' ').append(response.request.url)
        httpLog.append(" (").append(tookMs).append("ms")
        val bytes = ""
        httpLog.append(bytes).append(')')

        val responseHeaders: Headers = response.headers
        httpLog.append("<--request head ")
        val headers = request.headers
        for (i in 0 until responseHeaders.size) {
            try {
                httpLog.append(headers.name(i)).append(": ").append(headers.value(i))
            } catch (e: Exception) {
            }
        }
        httpLog.append(" request head -->")

        // There are three outcomes: no body, a compressed body that is skipped, or a body buffered
        // and inspected.
        if (!AcOpenRequestUtil.hasBody(response)) {
            httpLog.append("<-- END HTTP")
        } else if (bodyEncoded(response.headers)) {
            httpLog.append("<-- END HTTP (encoded body omitted)")
        } else {
            val source = responseBody.source()
            // Requesting Long.MAX_VALUE loads the whole body into source.buffer without consuming
            // it, so the caller can still read the response.
            source.request(Long.MAX_VALUE)
            val buffer = source.buffer

            val contentType = responseBody.contentType()
            if (contentType != null) {
                try {
                    contentType.charset(StandardCharsets.UTF_8)
                } catch (e: UnsupportedCharsetException) {
                    httpLog.append("")
                        .append("Couldn't decode the response body; charset is likely malformed.")
                        .append("<-- END HTTP")
                    val logs = httpLog.toString()
                    upload(logs)
                    return response
                }
            }
            // Only a prefix is checked, and a body judged binary is logged by its byte count
            // alone.
            if (!isPlaintext(buffer)) {
                httpLog.append("").append("<-- END HTTP (binary ").append(buffer.size)
                    .append("-byte body omitted)")
                val logs = httpLog.toString()
                upload(logs)
                return response
            }
            httpLog.append("<-- END HTTP (").append(buffer.size).append("-byte body)")
        }
        val logs = httpLog.append("toString ").append(request.toString()).toString()
        upload(logs)
        return response
    }

    private fun upload(logs: String) {
    }

    /**
     * Ext-Mobile 头：///(isExp 时为 0，否则为 1)/(country)
     */
    private fun createExtMobile(country: String, isExp: Boolean): String {
        // For example, isExp false with country "IN" gives "///1/IN".
        return "///" + (if (isExp) "0" else "1") + '/' + country
    }

    /**
     * 向 X-Context 中写入 country，解析失败时返回原值
     */
    private fun createXContext(xContext: String, country: String): String {
        return try {
            // The value is decoded, parsed, and has country put into it, overwriting any existing
            // key, then re-encoded. Any exception along the way returns xContext unchanged.
            var value = URLDecoder.decode(xContext, "utf-8") //UrlDecode，"utf-8"
            val jsonObject = JSONObject(value)
            jsonObject.put("country", country)
            value = URLEncoder.encode(jsonObject.toString(), "utf-8") // UrlEncode，"utf-8"
            value
        } catch (e: Exception) {
            xContext
        }
    }

    /**
     * 向 X-APP 中写入 overseaClient，解析失败时返回原值
     */
    private fun createXApp(xApp: String, isExp: String): String {
        return try {
            // This follows the same decode, put and re-encode path as createXContext, but writes
            // the overseaClient field.
            val value: String = URLDecoder.decode(xApp, "utf-8") //UrlDecode，"utf-8"
            val jsonObject = JSONObject(value)
            jsonObject.put("overseaClient", isExp)
            URLEncoder.encode(jsonObject.toString(), "utf-8") // UrlEncode，"utf-8"
        } catch (e: Exception) {
            xApp
        }
    }

    private fun isPlaintext(buffer: Buffer): Boolean {
        try {
            val prefix = Buffer()
            // At most 64 bytes and 16 code points are examined: a 10-byte body copies 10 bytes,
            // and a 500-byte body copies 64.
            val byteCount = if (buffer.size < 64L) buffer.size else 64L
            // copyTo copies the bytes without consuming them, so the response buffer stays intact.
            buffer.copyTo(prefix, 0, byteCount)
            for (i in 0..15) {
                if (prefix.exhausted()) {
                    break
                }
                val codePoint = prefix.readUtf8CodePoint()
                // A control character that is not whitespace marks the body as binary. NUL gives
                // false, while tab or newline pass.
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false
                }
            }
            return true
        } catch (e: EOFException) {
            return false // Truncated UTF-8 sequence.
        }
    }

    companion object {
        private const val TAG = "AcOpenSdkHeaderInterceptor"
    }
}
