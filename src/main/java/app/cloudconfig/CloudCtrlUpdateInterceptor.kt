/*
 * Adds a header to each outgoing request that lists the product config versions of every
 * registered app. It then reads the same header from the response to act on the products the
 * server reports. collectProductVersions builds the outgoing productId:version list.
 * applyGatewayUpdate parses the returned list and routes each entry either to every app's TrackApi
 * or to the upload manager with a random delay. The response itself is returned unchanged.
 */
package app.cloudconfig

import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.common.content.ContextManager
import com.oplus.nearx.track.internal.upload.c_2
import com.oplus.nearx.track.internal.utils.s_2
import kotlin.random.Random
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

internal class CloudCtrlUpdateInterceptor : Interceptor {

    companion object {
        private const val TAG = "CloudCtrlUpdateInterceptor"
        private const val CONF_VERSION_HEADER = "TAP-APP-CONF-VER"
        private const val MAX_RANDOM_DELAY_MS = 600000L
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        //采集配置版本
        val productVersionParam = collectProductVersions()
        val newRequest: Request = chain.request().newBuilder()
            .header(
                CONF_VERSION_HEADER, productVersionParam
            )
            .build()
        //网络请求
        val originalResponse: Response = chain.proceed(newRequest)
        //本地更新后，处理返回的变更配置
        originalResponse.header(CONF_VERSION_HEADER)?.let {
            applyGatewayUpdate(it)
        }
        return originalResponse
    }

    private fun collectProductVersions(): String {
        val versionMap = mutableMapOf<String, String>()
        ContextManager.d()?.forEach { appId ->
            val trackApi: TrackApi = TrackApi.j(appId)
            for (pair in trackApi.E().d()) {
                s_2.b().b(
                    TAG,
                    "appId=[$appId] productVersion=$pair"
                )
                // The map is keyed by product id, so when two apps report the same product the
                // later app's version is sent; e.g. pairs (p,3) then (p,5) give "p:5".
                versionMap[pair.first] = pair.second.toString()
            }
        }
        return versionMap.entries.joinToString(",", transform = { "${it.key}:${it.value}" })
    }


    fun applyGatewayUpdate(value: String) {
        s_2.b().b(
            "GatewayUpdate",
            "gateway exists update, result=[$value]"
        )
        val appConfigStr = value.split(",")
        for (config in appConfigStr) {
            val info = config.split(":")
            // Entries without a colon are skipped and parts after the second are ignored. A
            // version that is not an integer becomes 0, e.g. "p:x" yields version 0.
            if (info.size >= 2) {
                val productId = info.first()
                val configVersion = info[1].toIntOrNull() ?: 0
                if (productId.contains("compass_")) {
                    // A failure for one app stops the remaining apps for this entry only. It is
                    // logged, and the loop goes on with the next entry.
                    try {
                        ContextManager.d()?.forEach { appId ->
                            val trackApi: TrackApi = TrackApi.j(appId)
                            trackApi.E().v(
                                productId,
                                configVersion
                            )
                        }
                    } catch (e: Throwable) {
                        s_2.b().d(
                            TAG,
                            "Throwable error=[$e]"
                        )
                    }
                } else {
                    TrackApi.k()?.run {
                        val uploadManager = (this.J() as c_2)
                        // The delay is drawn from 0 up to, but not including, 600000 ms, which is
                        // at most ten minutes.
                        val randomDelay = Random.nextLong(0, MAX_RANDOM_DELAY_MS)
                        if (productId == "50351") {
                            uploadManager.s().c(50351, randomDelay, productId, configVersion)
                        } else {
                            uploadManager.s().c(1281, randomDelay, productId, configVersion)
                        }
                    } ?: s_2.b().u(
                        TAG,
                        "trackApi for app is null"
                    )
                }
            }
        }
    }
}
