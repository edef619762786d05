/*
 * Sends tracking requests over HTTP through one of two NetworkAdapter implementations and turns
 * each outcome into a NetworkResponse. getAdapter picks the adapter from the useOkHttp flag. Both
 * adapters append queryParams to the URL, copy headers, encode the body with the request's
 * bodyEncoder only for POST, and copy the request's extras into the response. Failures they catch
 * become a response with code 1000 (OkHttp URL build only) or 400, an empty body and zero length.
 * The HttpURLConnection adapter also replaces the process-wide default HTTPS socket factory on
 * every call.
 */
package com.heytap.nearx.track

import android.net.SSLSessionCache
import com.heytap.nearx.track.internal.common.content.AppContextHolder
import com.heytap.nearx.track.internal.extension.describeError
import com.heytap.nearx.track.internal.extension.logDebug
import com.heytap.nearx.track.internal.extension.logTag
import com.heytap.nearx.track.internal.upload.net.OkHttpClientManager
import com.heytap.nearx.track.internal.upload.net.SslProvider
import java.io.DataOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import okhttp3.Request
import okhttp3.RequestBody

object NetworkAdapterHelper {

    /**
     * Only getAdapter reads this flag; while it is true, the OkHttp adapter is returned.
     */
    private var useOkHttp = true

    @JvmStatic
    fun getAdapter(): NetworkAdapter = if (useOkHttp) okHttpAdapter else httpConnectionAdapter

    /**
     * Builds an OkHttp Request and runs it synchronously on the shared client from
     * OkHttpClientManager, so sendRequest blocks the calling thread until the response body is
     * fully read.
     */
    private val okHttpAdapter: NetworkAdapter = object : NetworkAdapter {
        override fun sendRequest(trackRequest: TrackRequest): NetworkResponse {
            val request: Request
            val requestBuilder = Request.Builder()

            val url = try {
                var requestUrl = trackRequest.url

                if (requestUrl.contains("?")) {
                    var separator = "&"
                    trackRequest.queryParams.forEach { (key, value) ->
                        requestUrl += "$separator$key=$value"
                        separator = "&"
                    }
                } else {
                    var separator = "?"
                    trackRequest.queryParams.forEach { (key, value) ->
                        requestUrl += "$separator$key=$value"
                        separator = "&"
                    }
                }
                URL(requestUrl)
            } catch (e: MalformedURLException) {
                logTag().d(
                    "URLError",
                    "sendRequest error ${e.describeError()}"
                )
                // 1000 marks a request whose URL could not be built
                return NetworkResponse(
                    code = 1000,
                    message = e.message ?: "",
                    headers = mutableMapOf(),
                    bodyProvider = { ByteArray(0) },
                    contentLengthProvider = { 0L },
                    extras = trackRequest.extras
                )
            }
            for (entry in trackRequest.headers) {
                requestBuilder.addHeader(entry.key, entry.value)
            }

            "requestUrl=[$url]".logDebug("RequestNet_OKHttp")

            if (trackRequest.method == "POST") {
                val body = trackRequest.body
                val bodyEncoder = trackRequest.bodyEncoder
                // bodyBytes stays null unless both body and bodyEncoder are set.
                val bodyBytes = if (body != null && bodyEncoder != null) bodyEncoder(body) else null
                request = requestBuilder.url(url)
                    .apply {
                        // With no bytes, post is never called and the builder keeps its default
                        // GET method, so such a POST goes out as a GET.
                        bodyBytes?.let { post(RequestBody.create(null, bodyBytes)) }
                    }
                    .build()
            } else {
                request = requestBuilder.url(url).get().build()
            }

            return try {
                val response = OkHttpClientManager.instanceLazy.client.newCall(request).execute()
                // bytes() reads the whole body into memory and closes it; both values are null
                // when OkHttp gives no body.
                val bytes = response.body()?.bytes()
                val contentLength = response.body()?.contentLength()
                // Header names with no values are dropped and the rest are joined with ", ", e.g.
                // two values a and b become "a, b"; the providers hand back values already read
                // here.
                NetworkResponse(
                    code = response.code(),
                    message = response.message(),
                    headers = response.headers().toMultimap()
                        .filterValues { it.isNotEmpty() }
                        .mapValues { it.value.joinToString() }
                        .toMutableMap(),
                    bodyProvider = { bytes },
                    contentLengthProvider = { contentLength },
                    extras = trackRequest.extras
                )
            } catch (e: Exception) {
                logTag().d(
                    "TAPHTTP_DEFAULT_NetworkAdapter",
                    "Request error ${e.describeError()}"
                )
                // Any exception during the call or the read, such as an IOException, yields code
                // 400 with an empty body.
                NetworkResponse(
                    code = 400,
                    message = e.message ?: "",
                    headers = mutableMapOf(),
                    bodyProvider = { ByteArray(0) },
                    contentLengthProvider = { 0L },
                    extras = trackRequest.extras
                )
            }
        }
    }

    /**
     * Runs everything, SSL setup included, inside one try, so any Exception thrown along the way
     * becomes a 400 response.
     */
    private val httpConnectionAdapter: NetworkAdapter =
        object : NetworkAdapter {
            override fun sendRequest(trackRequest: TrackRequest): NetworkResponse {
                try {

                    // This TLS context, initialised with the default key and trust managers,
                    // supplies the fallback factory when SslProvider gives no trust manager.
                    val context: SSLContext = SSLContext.getInstance("TLS")
                    context.init(null, null, null)
                    val trustManager = SslProvider.getTrustManager()
                    val factory =
                        trustManager?.let {
                            // The SSL session cache lives in the app-private track_sslcache
                            // directory (mode 0).
                            return@let SslProvider.createSocketFactory(
                                it,
                                SSLSessionCache(
                                    AppContextHolder.instance.context.getDir(
                                        "track_sslcache",
                                        0
                                    )
                                )
                            )
                        }
                    // setDefaultSSLSocketFactory changes the default for every HttpsURLConnection
                    // created afterwards in the process, and it runs before openConnection so this
                    // request's connection picks it up.
                    if (factory != null) {
                        HttpsURLConnection.setDefaultSSLSocketFactory(factory)
                    } else {
                        HttpsURLConnection.setDefaultSSLSocketFactory(context.socketFactory)
                    }


                    var requestUrl = trackRequest.url
                    if (requestUrl.contains("?")) {
                        var separator = "&"
                        trackRequest.queryParams.forEach { (key, value) ->
                            requestUrl += "$separator$key=$value"
                            separator = "&"
                        }
                    } else {
                        var separator = "?"
                        trackRequest.queryParams.forEach { (key, value) ->
                            requestUrl += "$separator$key=$value"
                            separator = "&"
                        }
                    }

                    val url = URL(requestUrl)
                    val isPost = trackRequest.method == "POST"

                    // The cast needs an https URL; a plain http URL makes it throw
                    // ClassCastException, which the outer catch turns into code 400.
                    val conn: HttpsURLConnection = url.openConnection() as HttpsURLConnection
                    conn.requestMethod = trackRequest.method

                    if (isPost) {
                        conn.doOutput = true
                        conn.doInput = true
                    }

                    val headers = trackRequest.headers
                    for (entry in headers) {
                        conn.setRequestProperty(entry.key, entry.value)
                    }

                    "requestUrl=[${url}]".logDebug("RequestNet_HttpConnection")

                    conn.connect()

                    // The body is written after connect but before responseCode is read, because
                    // reading the response code completes the request and the output stream can no
                    // longer be used after that.
                    if (isPost) {
                        val body = trackRequest.body
                        if (body != null) {
                            val bodyEncoder = trackRequest.bodyEncoder
                            val bodyBytes = bodyEncoder?.let { bodyEncoder(body) }
                            if (bodyBytes != null) {
                                val out = DataOutputStream(conn.outputStream)
                                out.write(bodyBytes)
                                out.flush()
                                out.close()
                            }
                        }
                    }

                    // Only 200 reads inputStream; any other code, including other 2xx codes, reads
                    // errorStream, which can be null.
                    val inputStream: InputStream? = if (conn.responseCode == HttpURLConnection.HTTP_OK) {
                        conn.inputStream
                    } else {
                        conn.errorStream
                    }

                    // A failed read is swallowed and leaves the body null
                    var bytes: ByteArray? = null
                    val readSucceeded = try {
                        // When errorStream is null the !! throws here, and the catch turns that
                        // into a null body with readSucceeded false.
                        bytes = inputStream!!.readBytes()
                        true
                    } catch (e: Throwable) {
                        try {
                            inputStream?.close()
                        } catch (ignored: Throwable) {
                        }
                        false
                    }
                    // The stream is closed here only after a successful read, because the catch
                    // branch has already closed it.
                    if (readSucceeded) {
                        inputStream?.close()
                    }


                    // headerFields holds the status line under a null key; the filter drops it
                    // along with empty value lists. contentLength is -1 when the server sends no
                    // length.
                    return NetworkResponse(
                        code = conn.responseCode,
                        message = conn.responseMessage,
                        headers = conn.headerFields.filter { it.key != null && it.value != null && it.value!!.isNotEmpty() }
                            .mapValues { it.value.joinToString() }
                            .toMutableMap(),
                        bodyProvider = { bytes },
                        contentLengthProvider = { conn.contentLength.toLong() },
                        extras = trackRequest.extras
                    )
                } catch (e: Exception) {
                    logTag().d(
                        "TAPHTTP_DEFAULT_NetworkAdapter",
                        "Request error ${e.describeError()}"
                    )
                    return NetworkResponse(
                        code = 400,
                        message = e.message ?: "",
                        headers = mutableMapOf(),
                        bodyProvider = { ByteArray(0) },
                        contentLengthProvider = { 0L },
                        extras = trackRequest.extras
                    )
                }
            }
        }
}
