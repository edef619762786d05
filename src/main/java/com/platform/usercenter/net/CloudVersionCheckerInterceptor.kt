/*
 * Sends the local config versions in the CLOUD_CONFIG_VER request header and reads that header
 * back from responses. action is called for each pushed version newer than the one sent. The
 * versionChecker map serves both for the header and as the comparison baseline.
 */
package com.platform.usercenter.net

import com.platform.usercenter.tools.log.UCLogUtil

import okhttp3.Interceptor
import okhttp3.Response

@Suppress("SpellCheckingInspection")
class CloudVersionCheckerInterceptor(
    private val versionChecker: () -> Map<String, String>,
    private val action: (versionKey: String, version: Int) -> (Unit) = { _, _ -> },
) : Interceptor {
    companion object {
        const val CLOUD_CONFIG_VER = ""
    }

    // Substring test, so any path containing this segment matches.
    private fun isConfigApi(url: String): Boolean {
        return url.contains("api/config/system-configurations")
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            val versionMap = versionChecker()
            val headerInfo = versionMap.map { "${it.key}:${it.value}" }.joinToString(",")
            val request = chain.request().newBuilder().header(CLOUD_CONFIG_VER, headerInfo).build()
            val urlPath = request.url.encodedPath
            // Config API calls go out as the original request without the header, and their
            // responses are not scanned.
            if (isConfigApi(urlPath)) {
                return chain.proceed(chain.request())
            }
            val response = chain.proceed(request)

            // Example: sent "p1:3", response "p1:5,p2:x" gives action("p1", 5); p2 parses to 0
            // against a baseline of 0 and is skipped, as are entries without a colon.
            response.header(CLOUD_CONFIG_VER)?.split(",")?.forEach {
                val versionArray = it.split(":")
                if (versionArray.size >= 2) {
                    val versionKey = versionArray.first()
                    val pushVersion = versionArray[1].toIntOrNull() ?: 0
                    val currentVersion = versionMap[versionKey]?.toIntOrNull() ?: 0
                    if (pushVersion > currentVersion) {
                        action.invoke(versionKey, pushVersion)
                    }
                }
            }
            return response
        } catch (e: Exception) {
            // On any exception the error is logged and the untouched original request is proceeded
            // instead.
            UCLogUtil.e("CloudVersionCheckerInterceptor", e.message)
            return chain.proceed(chain.request())
        }

    }
}
