/*
 * Builds one shared OkHttp client for track uploads, created on the first getInstance call. The
 * client's write, read and connect timeouts, in milliseconds, come from the SDK config service. It
 * uses a TLS socket factory backed by an on-disk session cache when one can be built. Each request
 * sent through this client carries the current cloud-config module versions in a header, and any
 * versions the server sends back are applied to the matching modules.
 */
package com.heytap.nearx.track.internal.upload.net

import android.content.Context
import android.net.SSLSessionCache
import com.heytap.nearx.track.internal.cloudctrl.CloudConfigModule
import com.heytap.nearx.track.internal.cloudctrl.SDKConfigService
import com.heytap.nearx.track.internal.common.content.AppContextHolder
import com.heytap.nearx.track.internal.extension.logger
import com.heytap.nearx.track.internal.extension.logw
import com.heytap.nearx.track.internal.extension.toStackString
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext

internal class OkHttpClientManager {

    /**
     * Read once when the manager is constructed, so later changes to the configured timeout do not
     * reach the already-built client.
     */
    private val timeout =
        SDKConfigService.getInstance().getNetTimeout()

    val client: OkHttpClient = OkHttpClient.Builder().apply {
        val trustManager = SslProvider.getTrustManager()
        val sslSocketFactory = trustManager?.let {
            // The session cache lives in the app-private directory track_sslcache, and this
            // factory is only built when a trust manager is available.
            SslProvider.getSslSocketFactory(it, SSLSessionCache(AppContextHolder.context.getDir("track_sslcache", Context.MODE_PRIVATE)))
        }

        val x509TrustManager = SslProvider.getTrustManager()
        // A TLS context with default key managers, trust managers and random source, used only
        // when the cached factory is null.
        val sslContext = SSLContext.getInstance("TLS")?.apply {
            init(null, null, null)
        }
        // Prefer the session-cached factory, fall back to the default TLS context
        x509TrustManager?.let {
            sslSocketFactory?.let {
                this.sslSocketFactory(it, x509TrustManager)
            } ?: sslContext?.let {
                this.sslSocketFactory(sslContext.socketFactory, x509TrustManager)
            }
        }
        writeTimeout(timeout, TimeUnit.MILLISECONDS)
        readTimeout(timeout, TimeUnit.MILLISECONDS)
        connectTimeout(timeout, TimeUnit.MILLISECONDS)
        // Added as an application interceptor, so it runs once per call rather than once per
        // network attempt.
        addInterceptor(CloudCtrlUpdateInterceptor())
    }.build()

    private class CloudCtrlUpdateInterceptor : Interceptor {

        // Produces entries like a:3,b:7 joined by commas; a repeated module name keeps the last
        // version seen, and an empty product map gives an empty header value.
        private fun buildUpdateHeader(): String {
            val partList = mutableMapOf<String, String>()
            for (v in CloudConfigModule.productMap.values) {
                val (module, version) = v.getModuleVersion()
                partList[module] = version.toString()
            }
            val ret = mutableListOf<String>()
            for ((k, v) in partList) {
                ret.add("$k:$v")
            }
            return ret.joinToString(",")
        }

        override fun intercept(chain: Interceptor.Chain): Response {
            val req = chain.request()
            val header = buildUpdateHeader()
            val newRequest = req.newBuilder()
                .header(HEADER_NAME, header)
                .build()
            val resp = chain.proceed(newRequest)
            val newHeader = resp.header(HEADER_NAME)
            if (newHeader != null) {
                logw("gateway exists update, result=[$newHeader]", tag = "GatewayUpdate")
                // Each part is split on a colon; parts with fewer than two fields are skipped,
                // extra fields are ignored, and a non-numeric version becomes 0, so ab:x sets ab
                // to 0.
                for (strMegVr in newHeader.split(",")) {
                    val megVr = strMegVr.split(":")
                    if (megVr.size >= 2) {
                        val module = megVr.first()
                        val version = megVr[1].toIntOrNull() ?: 0
                        // Unknown modules are skipped, and a failing update is only logged, so one
                        // bad entry stops neither the rest nor the response.
                        runCatching {
                            CloudConfigModule.productMap[module]?.updateVersion(version)
                        }.onFailure {
                            logger.d(
                                tag = TAG,
                                message = "Throwable error=[${it.toStackString()}]"
                            )
                        }
                    }
                }
            }
            // The response is returned unchanged; only its header was read.
            return resp
        }

        companion object {

            private const val HEADER_NAME = "TAP-APP-CONF-VER"

            private const val TAG = "CloudCtrlUpdateInterceptor"
        }
    }

    companion object {

        /**
         * Kotlin's default lazy mode is synchronized, so concurrent first calls still create a
         * single manager.
         */
        private val instance: Lazy<OkHttpClientManager> = lazy {
            OkHttpClientManager()
        }

        fun getInstance(): OkHttpClientManager {
            return instance.value
        }
    }
}
