/*
 * OkHttp interceptor that, when OpenSdkClient reports open, tags each request with region and
 * brand headers and rewrites the URL-encoded JSON inside X-Context and X-APP. Any exception while
 * rewriting is logged and the original request is sent instead. It then proceeds, times the call
 * and builds a log line with status, URL, request headers and a summary of the response body. The
 * body is only buffered and copied, never consumed, so the response returned still carries its
 * full body.
 */
package com.platform.usercenter.sdk.verifysystembasic.intercepter

import com.platform.usercenter.sdk.verifysystembasic.open.OpenSdkClient
import com.platform.usercenter.tools.log.UCLogUtil
import java.io.EOFException
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.nio.charset.UnsupportedCharsetException
import java.util.concurrent.TimeUnit
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer
import org.json.JSONObject

/**
 * Description : 拦截器处理: 1、按地区改写请求头 2、请求信息日志上报
 */
class SdkHeaderInterceptor : Interceptor {
    /**
     * Default charset passed to MediaType.charset when the content type names none.
     */
    private val UTF8 = StandardCharsets.UTF_8

    /**
     * 判断body内容是否被编码
     */
    private fun bodyEncoded(headers: Headers): Boolean {
        val contentEncoding = headers["Content-Encoding"]
        // For example "gzip" gives true and the log skips the body, while a missing header or
        // "identity" gives false.
        return contentEncoding != null && !contentEncoding.equals("identity", ignoreCase = true)
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // A var because it is swapped for the rewritten request, so the later log shows the
        // headers actually sent.
        var request = chain.request()

        //按地区改写请求头
        try {
            if (OpenSdkClient.get().isOpen()) {
                val region = OpenSdkClient.get().getCurRegion()
                val xContext = request.header("X-Context")
                val builder = request.newBuilder()
                // addHeader appends, so an existing value is kept alongside the new one; X-Context
                // and X-APP below use header(), which replaces.
                builder.addHeader("X-Client-Country", region)
                // For example region "IN" with isExp true yields "///0/IN".
                builder.addHeader("Ext-Mobile", createExtMobile(region, OpenSdkClient.get().isExp()));
                val businessSystem = OpenSdkClient.get().getCurBrand()
                builder.addHeader("X-BusinessSystem", businessSystem);
                builder.addHeader("country", region);
                // Only an existing X-Context is rewritten; none is created when the request lacks
                // it.
                if (xContext != null) {
                    val xContextNew = createXContext(xContext, region)
                    builder.header("X-Context", xContextNew);
                }
                val xApp = request.header("X-APP")
                if (xApp != null) {
                    // isExp travels as the string "true" or "false".
                    val xAppNew = createXApp(xApp, OpenSdkClient.get().isExp().toString())
                    builder.header("X-APP", xAppNew);
                }
                request = builder.build()
            }
        } catch (e: Exception) {
            UCLogUtil.e(e)
        }
        val logBuilder = StringBuilder()
        // Timing covers only chain.proceed, that is, the rest of the chain and the network, not
        // the header rewriting above.
        val startNs = System.nanoTime()
        val response = chain.proceed(request)

        val responseBody = response.body
        val contentLength = responseBody!!.contentLength()

        val tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs)

        // Produces text like "<-- 200 OK <url> (35ms)".
        logBuilder.append("<-- ").append(response.code).append(' ').append(response.message).append(' ').append(request.url).append(" (").append(tookMs).append("ms").append("").append(')')

        //capture request headers
        val headers = response.headers
        logBuilder.append("<--request head ")
        val requestHeaders = request.headers
        for (i in 0 until requestHeaders.size) {
            // Pairs are appended back to back as name: value with no separator between them.
            logBuilder.append(requestHeaders.name(i)).append(": ").append(requestHeaders.value(i))
        }
        logBuilder.append(" request head -->")
        // If this result has no HTTP body.
        if (!hasBody(response)) {
            logBuilder.append("<-- END HTTP")
        } else if (bodyEncoded(response.headers)) {
            logBuilder.append("<-- END HTTP (encoded body omitted)")
        } else {
            // request(Long.MAX_VALUE) pulls the whole body into the source's buffer, and reading
            // buffer.size or copying from it leaves those bytes for the caller.
            var source = responseBody.source()
            source.request(Long.MAX_VALUE) // Buffer the entire body.
            var buffer = source.buffer

            val contentType = responseBody.contentType()
            if (contentType != null) {
                try {
                    contentType.charset(UTF8)
                } catch (e: UnsupportedCharsetException) {
                    logBuilder.append("").append("Couldn't decode the response body; charset is likely malformed.").append("<-- END HTTP")
                    val logTxt = logBuilder.toString()
                    upload(logTxt)
                    return response
                }

            }

            // A body judged binary is logged by size only, and the method returns before the
            // request summary is appended.
            if (!isPlaintext(buffer)) {
                logBuilder.append("").append("<-- END HTTP (binary ").append(buffer.size).append("-byte body omitted)")
                val logTxt = logBuilder.toString()
                upload(logTxt)
                return response
            }
            logBuilder.append("<-- END HTTP (").append(buffer.size).append("-byte body)")
        }
        // Reached for no-body, encoded and plaintext responses alike.
        logBuilder.append("toString ").append(request.toString())
        val logTxt = logBuilder.toString()
        upload(logTxt)
        return response
    }

    private fun hasBody(response: Response): Boolean {
        // HEAD requests never yield a body regardless of the response headers.
        if (response.request.method == "HEAD") {
            return false
        }

        val responseCode = response.code
        // Codes outside 1xx count as having a body, except 204 and 304: 200 returns true here,
        // while 204 and 101 fall through to the header check.
        if ((responseCode < 100 || responseCode >= HttpURLConnection.HTTP_OK)
                && responseCode != HttpURLConnection.HTTP_NO_CONTENT
                && responseCode != HttpURLConnection.HTTP_NOT_MODIFIED) {
            return true
        }

        // If the Content-Length or Transfer-Encoding headers disagree with the
        // response code, the response is malformed. For best compatibility, we
        // honor the headers.
        return contentLength(response.headers) != -1L || "chunked".equals(
                response.header("Transfer-Encoding"),
                ignoreCase = true
        )
    }

    private fun contentLength(headers: Headers): Long {
        return stringToLong(headers["Content-Length"])
    }

    private fun stringToLong(s: String?): Long {
        // Returns -1 for a missing or non-numeric value, for example "abc", so hasBody treats such
        // a Content-Length as absent.
        if (s == null) return -1
        try {
            return java.lang.Long.parseLong(s)
        } catch (e: NumberFormatException) {
            return -1
        }

    }

    fun isPlaintext(buffer: Buffer): Boolean {
        try {
            val prefix = Buffer()
            // Samples at most 64 bytes; an empty buffer copies nothing, the loop breaks at once
            // and the result is true.
            val byteCount = if (buffer.size < 64) buffer.size else 64L
            buffer.copyTo(prefix, 0, byteCount)
            // Checks at most 16 code points; for example, a NUL byte fails, while tab or newline
            // passes as whitespace.
            for (i in 0..15) {
                if (prefix.exhausted()) {
                    break
                }
                val codePoint = prefix.readUtf8CodePoint()
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false
                }
            }
            return true
        } catch (e: EOFException) {
            return false // Truncated UTF-8 sequence.
        }

    }

    private fun upload(logTxt: String) {
    }

    /**
     * 在 X-Context 中写入 country，解析失败时原样返回
     */
    private fun createXContext(xContext: String, region: String): String {
        try {
            // Decodes the URL-encoded JSON, overwrites any existing country key and re-encodes
            // with form encoding, so spaces come back as '+'.
            var decodedStr = URLDecoder.decode(xContext,"utf-8")
            var jsonObject = JSONObject(decodedStr)
            jsonObject.put("country", region);
            return URLEncoder.encode(jsonObject.toString(),"utf-8");
        }catch (e: Exception){
           return xContext
        }
    }

    /**
     * 在 X-APP 中追加 overseaClient，解析失败时原样返回
     */
    private fun createXApp(xapp: String, overseaClient: String): String {
        try {
            var decodedStr = URLDecoder.decode(xapp, "utf-8")
            var jsonObject = JSONObject(decodedStr)
            // Stored as a JSON string, not a boolean, because the caller passes
            // isExp().toString().
            jsonObject.put("overseaClient", overseaClient)
            return URLEncoder.encode(jsonObject.toString(), "utf-8")
        } catch (e: Exception) {
         return xapp
        }
    }

    /**
     * 生成 Ext-Mobile: "///" + (isExp ? 0 : 1) + "/" + region
     */
    private fun createExtMobile(region: String, isExp: Boolean): String {

        return "///" + (if (isExp) "0" else "1") + "/" + region
    }
}
