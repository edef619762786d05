/*
 * OkHttp interceptor that stamps region, export-flag and brand headers onto outgoing requests,
 * then reports a one-line summary of each exchange through AutoTrace. The header step reads
 * BasicParams from the IDiffProvider found through HtClient and runs only when isOpenSdk() is
 * true; any exception there is logged and the request goes out unchanged. After the call returns,
 * the summary collects the status, timing, the headers that were sent and a note on the body. The
 * body is buffered but not consumed, and isPlaintext decides from a short prefix whether it counts
 * as text.
 */
package com.platform.usercenter.ac.interceptor

import com.platform.usercenter.ac.components.HtClient
import com.platform.usercenter.ac.diff.api.IDiffProvider
import com.platform.usercenter.data.CoreTechnologyTrace
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.trace.rumtime.AutoTrace

import java.io.EOFException
import java.io.IOException
import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.nio.charset.UnsupportedCharsetException
import java.util.concurrent.TimeUnit

import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.promisesBody

import okio.Buffer

import org.json.JSONObject

//请求中可能没有此参数
const val X_CONTEXT = "X-Context"
private const val X_BUSINESS_SYSTEM = "X-BusinessSystem"
private const val X_CLIENT_COUNTRY = "X-Client-Country"
/**
 * COUNTRY is used both as a header name and as the key added inside the X-Context JSON.
 */
private const val COUNTRY = "country"
private const val EXT_MOBILE = "Ext-Mobile"
const val X_APP = "X-APP"
/**
 * Charset name for URLEncoder and URLDecoder, which take a name here rather than a Charset.
 */
private const val UTF_8 = "utf-8"
private const val TAG = "SdkHeaderInterceptor"

/**
 * 为请求添加地区等头信息，并上报响应日志
 */
class SdkHeaderInterceptor : Interceptor {
    /**
     * Fallback passed to contentType.charset for a response that declares no charset.
     */
    private val UTF8: Charset = StandardCharsets.UTF_8

    /**
     * Returns true for a value such as gzip; a missing header or identity in any letter case
     * counts as unencoded, and only then is the body inspected.
     */
    private fun bodyEncoded(headers: Headers): Boolean {
        val contentEncoding = headers["Content-Encoding"]
        return contentEncoding != null && !contentEncoding.equals("identity", ignoreCase = true)
    }

    /**
     * Example: country CN with isExp true gives ///0/CN, and with isExp false gives ///1/CN,
     * leaving three empty segments in front.
     */
    private fun createExtMobile(country: String, isExp: Boolean): String {
        return "///" + (if (isExp) "0" else "1") + '/' + country
    }

    /**
     * Adds "overseaClient" to the URL-encoded JSON in the header. The caller passes isExp as a
     * string here.
     */
    private fun createXApp(oldValue: String, isExp: String): String {
        // On any failure, such as a value that is not URL-encoded JSON, the header is returned
        // exactly as received rather than dropped.
        var contextInfo = oldValue
        try {
            contextInfo = URLEncoder.encode(URLDecoder.decode(oldValue, UTF_8).run {
                JSONObject(this)
            }.apply {
                put("overseaClient", isExp)
            }.toString(),
                    UTF_8)
        } catch (ignore: Exception) {
        }
        return contextInfo
    }

    private fun createXContext(oldValue: String, country: String): String {
        // Same decode, parse, put and re-encode round trip as createXApp, but it sets country;
        // JSONObject.put overwrites an existing country key.
        var contextInfo = oldValue
        try {
            contextInfo = URLEncoder.encode(URLDecoder.decode(oldValue, UTF_8).run {
                JSONObject(this)
            }.apply {
                put(COUNTRY, country)
            }.toString(),
                    UTF_8)
        } catch (ignore: Exception) {
        }
        return contextInfo
    }

    /**
     * Wraps the summary text and this class's tag into a request-details trace event and hands it
     * to AutoTrace.
     */
    private fun upload(builder: String) {
        AutoTrace.get().upload(CoreTechnologyTrace.requestDetails(builder, TAG))
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        try {
            // The provider lookup and the parameter reads sit inside the try, so a missing
            // provider or a failing call only skips the header rewrite.
            val iDiffProvider = HtClient.get().componentService.getProvider(IDiffProvider::class.java)
            val basicParams = iDiffProvider.getBasicParams()
            if (iDiffProvider.isOpenSdk()) {
                val contryValue = basicParams.currentArea
                val oldXContext = request.headers[X_CONTEXT]
                // set replaces any existing value for each name instead of adding a duplicate
                // header.
                val builder = request.headers.newBuilder()
                        .set(X_CLIENT_COUNTRY, contryValue)
                        .set(EXT_MOBILE, createExtMobile(contryValue, basicParams.isExp))
                        .set(X_BUSINESS_SYSTEM, basicParams.brand)
                        .set(COUNTRY, contryValue)
                // X-Context and X-APP are rewritten only when the caller already sent them; this
                // code never creates them.
                if (oldXContext != null) {
                    builder.set(X_CONTEXT, createXContext(oldXContext, contryValue))
                }
                val oldXApp = request.headers[X_APP]
                if (oldXApp != null) {
                    builder.set(X_APP, createXApp(oldXApp, basicParams.isExp.toString()))
                }
                // request is reassigned only after every header has been built, so an exception
                // partway through leaves the original request in place.
                request = request.newBuilder()
                        .headers(builder.build()).build()
            }
        } catch (e: Exception) {
            UCLogUtil.e(e)
        }

        val builder = StringBuilder()

        // The timing covers the rest of the chain and the network call, up to the point where the
        // response is returned.
        val startNs = System.nanoTime()
        val response: Response = chain.proceed(request)
        response.body!!.contentLength()
        val tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs)
        // Produces text such as <-- 200 OK, then the URL and a duration like (35ms).
        builder.append("<-- ")
                .append(response.code)
                .append(' ')
                .append(response.message)
                .append(' ')
                .append(response.request.url)
                .append(" (")
                .append(tookMs)
                .append("ms")
                .append("" + ')')

        // The logged request headers come from the possibly rewritten request, not from
        // response.request.
        builder.append("<--request head ")
        val requestHeadRequst = request.headers
        for (i in 0 until requestHeadRequst.size) {
            builder.append(requestHeadRequst.name(i)).append(": ").append(requestHeadRequst.value(i))
        }
        builder.append(" request head -->")
        val responseBody = response.body
        // promisesBody is false for bodiless responses, such as a reply to HEAD or a 204 or 304
        // status, so only the end marker is logged.
        if (!response.promisesBody()) {
            builder.append("<-- END HTTP")
        } else {
            val headers = response.headers
            if (bodyEncoded(headers)) {
                builder.append("<-- END HTTP (encoded body omitted)")
            } else {
                val source = responseBody!!.source()
                // Pulls the whole body into the source's buffer without consuming it; afterwards
                // the buffer is only measured and copied, so the caller can still read the full
                // body.
                source.request(Long.MAX_VALUE) // Buffer the entire body.
                val buffer = source.buffer
                val contentType = responseBody.contentType()
                // If a declared charset makes charset() throw, the partial summary is uploaded and
                // the response is returned early, without the request string.
                if (contentType != null) {
                    try {
                        contentType.charset(UTF8)
                    } catch (e: UnsupportedCharsetException) {
                        builder.append("" + "Couldn't decode the response body; charset is likely malformed.").append("<-- END HTTP").run {
                            upload(this.toString())
                        }
                        return response
                    }
                }
                // Binary bodies are logged by size only, with the same early upload and return.
                if (!isPlaintext(buffer)) {
                    builder.append("" + "<-- END HTTP (binary ").append(buffer.size).append("-byte body omitted)").run {
                        upload(this.toString())
                    }
                    return response
                }
                builder.append("<-- END HTTP (")
                        .append(buffer.size)
                        .append("-byte body)")
            }
        }
        // Reached for bodiless, encoded and plaintext responses; it appends the sent request's own
        // string form.
        builder.append("toString ")
                .append(request.toString())
        upload(builder.toString())
        return response
    }

    /**
     * Samples at most the first 64 bytes and at most 16 code points of them, returning false at
     * the first control character that is not whitespace. Example: a body starting with byte 0x00
     * fails, tabs and newlines pass, and an empty body returns true.
     */
    fun isPlaintext(buffer: Buffer): Boolean {
        return try {
            val prefix = Buffer()
            val byteCount = if (buffer.size < 64) buffer.size else 64
            // copyTo leaves the source buffer untouched, so reading the prefix here does not
            // consume the body.
            buffer.copyTo(prefix, 0, byteCount)
            var i = 0
            while (i < 16) {
                if (prefix.exhausted()) {
                    break
                }
                val codePoint = prefix.readUtf8CodePoint()
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false
                }
                i++
            }
            true
        } catch (e: EOFException) {
            false // Truncated UTF-8 sequence.
        }
    }
}
