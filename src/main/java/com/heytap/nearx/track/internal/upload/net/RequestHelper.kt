/*
 * Builds and sends a module's signed requests: a health-check GET and the track-data upload POST.
 * Both take the module's NetworkAdapter from GlobalConfigHelper, falling back to the default one,
 * and attach the parameters from buildSignedParams. Either response goes through
 * parseHealthResponse, which turns a code-460 answer into a HealthCheckResult. checkHealth returns
 * that result, and uploadTrackData passes it to the module's health checker. Upload bodies are
 * framed by packPayload.
 */
package com.heytap.nearx.track.internal.upload.net

import com.heytap.nearx.track.NetworkAdapter
import com.heytap.nearx.track.NetworkAdapterHelper
import com.heytap.nearx.track.NetworkResponse
import com.heytap.nearx.track.Request
import com.heytap.nearx.track.TrackContext
import com.heytap.nearx.track.event.TrackEvent
import com.heytap.nearx.track.internal.cloudctrl.SDKConfigService
import com.heytap.nearx.track.internal.common.JsonContainer
import com.heytap.nearx.track.internal.common.content.GlobalConfigHelper
import com.heytap.nearx.track.internal.common.troublectrl.HealthChecker.HealthCheckResult
import com.heytap.nearx.track.internal.common.troublectrl.HealthLevel
import com.heytap.nearx.track.internal.extension.encode
import com.heytap.nearx.track.internal.extension.getLogger
import com.heytap.nearx.track.internal.extension.signDigest
import com.heytap.nearx.track.internal.extension.toPayloadBytes
import com.heytap.nearx.track.internal.extension.toStackString
import com.heytap.nearx.track.internal.extension.trackLog
import com.heytap.nearx.track.internal.utils.PhoneMsgUtil
import java.security.SecureRandom
import org.json.JSONException

/**
 * Track 网络请求相关处理的帮助类。
 */
internal object RequestHelper {

    private const val LOG_TAG = "RequestHelper"

    private const val BRAND_KEY = "brand"
    private const val NONCE_KEY = "nonce"
    private const val TIMESTAMP_KEY = "timestamp"
    private const val SIGN_KEY = "sign"
    private const val SDK_VERSION_KEY = "sdk_version"
    private const val MODULE_ID_KEY = "module_id"

    /**
     * Computed once, when the object is first initialised. The checks run in order and the first
     * match wins; any other device is sent as "other".
     */
    private val brand: String = if (PhoneMsgUtil.isOPPOVersion()) {
        "o"
    } else if (PhoneMsgUtil.isOnePlusVersion()) {
        "op"
    } else if (PhoneMsgUtil.isrealmeVersion()) {
        "rm"
    } else {
        "other"
    }

    /**
     * Any response that parseHealthResponse cannot map to a level, including a failed request or a
     * code other than 460, yields HEALTH stamped with the current time.
     */
    fun checkHealth(moduleId: Long, uploadHost: String): HealthCheckResult {
        val adapter: NetworkAdapter = GlobalConfigHelper.networkAdapterMap[moduleId] ?: NetworkAdapterHelper.getDefault()
        val request = Request.Builder()
            .addParams(buildSignedParams(moduleId))
            .setMethod("GET")
            .setTimeout()
            .build("$uploadHost/v2/check/health")
        // 当 healthResult 为 null 的情况，设置默认的 healthResult
        return parseHealthResponse(moduleId, adapter.sendRequest(request)) ?: HealthCheckResult(HealthLevel.HEALTH, System.currentTimeMillis())
    }

    /**
     * Returns a result only when the request succeeded, the body is present and its JSON "code" is
     * 460. In that case "status" is mapped through HealthLevel.fromStatus, an event with the
     * status and level name is committed, and the result carries the current time. Every other
     * case returns null, including a JSON error, which is only logged.
     */
    private fun parseHealthResponse(moduleId: Long, response: NetworkResponse): HealthCheckResult? {
        if (response.isSuccessful()) {
            response.body()?.let { body ->
                try {
                    val container = JsonContainer.create(String(body))
                    val code = container.getInt("code")
                    if (code == 460) {
                        val status = container.getInt("status")
                        trackLog("moduleId=$moduleId, code=[$code], status=[$status], server have trouble", "HealthChecker")
                        HealthLevel.fromStatus(status).let {
                            TrackEvent("01_0000", "01_0000_03")
                                .put("status", status)
                                .put("heathLevelName", it.healthName())
                                .commit(TrackContext.getInstance(moduleId))
                            return HealthCheckResult(it, System.currentTimeMillis())
                        }
                    }
                } catch (e: JSONException) {
                    getLogger().d(LOG_TAG, "convertHealthResult error=[${e.toStackString()}]")
                }
            }
        }
        return null
    }

    // 拼装规则：4 字节小端序的整包长度 + 4 字节小端序的版本号 + 编码后的数据块
    private fun packPayload(body: ByteArray): ByteArray {
        // A null from encode leaves an empty block, so the frame is just the 8-byte header with a
        // length of 8.
        val compressed = body.encode(SDKConfigService.getInstance().getEncodeParam()) ?: ByteArray(0)
        // The length covers the whole frame, header included: a 100-byte encoded block gives 108,
        // written as 108, 0, 0, 0.
        val bodyLen = toLittleEndianBytes(compressed.size + 8)
        val version = toLittleEndianBytes(SDKConfigService.getInstance().getPackVersion().toInt())
        val packedBody = ByteArray(bodyLen.size + version.size + compressed.size)
        System.arraycopy(bodyLen, 0, packedBody, 0, bodyLen.size)
        System.arraycopy(version, 0, packedBody, bodyLen.size, version.size)
        System.arraycopy(compressed, 0, packedBody, bodyLen.size + version.size, compressed.size)
        return packedBody
    }

    /**
     * Creates fresh values on every call. The nonce is a random number from 1000 to 10999 and the
     * timestamp is in whole seconds. The sign is the digest of module id, nonce, timestamp and a
     * fixed suffix joined in that order.
     */
    private fun buildSignedParams(moduleId: Long): Map<String, String> {
        val sr = SecureRandom()
        val dst = ByteArray(20)
        sr.nextBytes(dst)
        val nonce = (sr.nextInt(10000) + 1000).toString()
        val timestamp = (System.currentTimeMillis() / 1000).toString()
        val sign = (moduleId.toString() + nonce + timestamp + "SIGN_SALT_PLACEHOLDER").signDigest()
        return hashMapOf(
            BRAND_KEY to brand,
            NONCE_KEY to nonce,
            TIMESTAMP_KEY to timestamp,
            SIGN_KEY to sign,
            SDK_VERSION_KEY to 10103.toString(),
            MODULE_ID_KEY to moduleId.toString()
        )
    }

    /**
     * Lowest byte first: 0x01020304 becomes 04, 03, 02, 01.
     */
    private fun toLittleEndianBytes(res: Int) = byteArrayOf(
        (res and 255).toByte(),
        (res shr 8 and 255).toByte(),
        (res shr 16 and 255).toByte(),
        (res ushr 24).toByte()
    )

    /**
     * Posts to uploadUrl when it is non-empty, otherwise to "<uploadHost>/v2_1/stat/<moduleId>";
     * module 42 uses ".../v2_1/stat/42". The raw response is returned whatever its status, after
     * any 460 health answer has been handed to the health checker.
     */
    fun uploadTrackData(uploadUrl: String?, uploadHost: String, moduleId: Long, content: String): NetworkResponse {
        val adapter: NetworkAdapter = GlobalConfigHelper.networkAdapterMap[moduleId] ?: NetworkAdapterHelper.getDefault()
        val request = Request.Builder()
            .addHeader("Content-Encoding", "gzip")
            .addHeader("Content-Type", "text/json; charset=UTF-8")
            .addParams(buildSignedParams(moduleId))
            .setBody(content)
            .setBodyConverter { packPayload(it.toPayloadBytes()) }
            .setTimeout()
            .build(if (uploadUrl.isNullOrEmpty()) "$uploadHost/v2_1/stat/$moduleId" else uploadUrl!!)
        val networkResponse = adapter.sendRequest(request)
        parseHealthResponse(moduleId, networkResponse)?.let {
            TrackContext.getInstance(moduleId).getHealthChecker().updateHealthResult(it)
        }
        return networkResponse
    }
}
