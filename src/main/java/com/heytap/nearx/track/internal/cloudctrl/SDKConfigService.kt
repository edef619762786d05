/*
 * Holds the SDK's cloud-controlled settings as a lazily created singleton that registers itself as
 * a cloud config module and asks a config provider for global key/value entries. Each result is
 * merged into one map and turned into an SDKConfig object, from which fault-retry limits per
 * health level and an upload host are parsed. Getters read the cached SDKConfig and fall back to
 * fixed defaults while it is absent or holds non-positive values. The two callback-based getters
 * must run on the network thread and request the config on demand if nothing is cached yet.
 */
package com.heytap.nearx.track.internal.cloudctrl

import android.util.SparseArray
import androidx.annotation.Keep
import com.heytap.nearx.cloudconfig.observable.Scheduler
import com.heytap.nearx.track.TrackAreaCode
import com.heytap.nearx.track.internal.cloudctrl.dao.GlobalConfig
import com.heytap.nearx.track.internal.cloudctrl.dao.SDKConfig
import com.heytap.nearx.track.internal.common.JsonContainer
import com.heytap.nearx.track.internal.common.TimeoutObserver
import com.heytap.nearx.track.internal.common.content.AppContextHolder
import com.heytap.nearx.track.internal.common.troublectrl.HealthLevel
import com.heytap.nearx.track.internal.extension.throwableMessage
import com.heytap.nearx.track.internal.extension.trackLogger
import com.heytap.nearx.track.internal.utils.MapParseUtil
import com.heytap.nearx.track.internal.utils.PhoneMsgUtil
import com.heytap.nearx.track.internal.utils.TrackParseUtil
import org.json.JSONException
import trackapi.IConfigProvider
import trackapi.ISDKConfigService
import java.util.concurrent.ConcurrentHashMap

/**
 * The private constructor plus the lazy instance makes this a process-wide singleton, and
 * constructing it triggers registration and the first config request.
 */
class SDKConfigService private constructor() : CloudConfigModule(
    "50351", -1L), ISDKConfigService {
    companion object {

        private const val TAG = "SDKConfigService"
        /**
         * The first access runs init, so registration and the initial request happen on whichever
         * thread touches instance first.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SDKConfigService() }

    }

    /**
     * Stays null until a config result arrives; every getter falls back to defaults meanwhile.
     */
    private var sdkConfig: SDKConfig? = null

    /* 故障配置 */
    private var troubleConfigs: SparseArray<TroubleConfig>? = null

    /**
     * Returned for any health level that has no valid parsed entry.
     */
    private val defaultTroubleConfig = TroubleConfig()

    /* 上传host */
    private var uploadHost: String? = null
    private val globalConfigs = mutableListOf<GlobalConfig>()
    /**
     * Entries accumulate across requests: a later result overwrites keys it contains, while keys
     * it omits keep their earlier values.
     */
    private val configMap = ConcurrentHashMap<String, String>()

    init {
        trackLogger.i(TAG, "init SDKConfigService")
        // Registration comes before the request, so the module is known before any result arrives.
        CloudConfigModule.register(this)

        // 先加载一次求取所有配置
        requestSDKConfig(false) {
            trackLogger.i(TAG, "init sdkConfig is =[$it]")
            // The app overrides and the trouble and host parsing are applied only when the new
            // config differs from the cached one.
            if (this.sdkConfig != it) {
                this.sdkConfig = it
                val trackConfig = AppContextHolder.trackConfig

                if (null != trackConfig) {

                    // An app-level count only replaces the cloud value when it is at least 30; for
                    // example 20 keeps the cloud value and logs a warning.
                    if (trackConfig.uploadIntervalCount >= 30) {
                        it.uploadIntervalCount = trackConfig.uploadIntervalCount
                    } else {
                        trackLogger.w(TAG, "\u9ed8\u8ba4\u6761\u6570\u6700\u5c0f\u503c\u4e3a30\u6761")
                    }

                    // The same rule applies to time, with a floor of 180000 ms (3 minutes).
                    if (trackConfig.uploadIntervalTime >= 180000L) {
                        it.uploadIntervalTime = trackConfig.uploadIntervalTime
                    } else {
                        trackLogger.w(TAG, "\u9ed8\u8ba4\u65f6\u95f4\u6700\u5c0f\u503c\u4e3a180000ms")
                    }
                }

                parseTroubleConfig(it.troubleMsg)
                parseUploadHost(it.uploadHost)
            }
        }
    }

    private fun dealSDKConfig(
        globalConfig: List<GlobalConfig>,
        isSubscribeOnce: Boolean,
        callback: (sdkConfig: SDKConfig) -> Unit) {

        trackLogger.i(
            TAG,
            "isSubscribeOnce=[$isSubscribeOnce], requestSDKConfig result=[$globalConfig]")
        globalConfig.forEach {
            configMap[it.key] = it.value
        }
        // Converts the whole merged map, not only this call's entries, so the resulting config
        // also reflects keys from earlier results.
        val sdkConfig = MapParseUtil.toObject(configMap, SDKConfig::class.java) as SDKConfig
        trackLogger.i(TAG, "dealSDKConfig is =[$sdkConfig],")

        callback(sdkConfig)
    }

    private fun getConfigProvider(): IConfigProvider? {
        return getMutableDependence(IConfigProvider::class.java)
    }

    /**
     * 字符为空，返回默认值
     */
    private fun String.orDefaultString(default: String): String {
        return if (isBlankValue()) default else this
    }

    /**
     * 是否为空值（空串、"\"\"" 或 "null"）
     */
    private fun String.isBlankValue(): Boolean {
        // Treats an empty string, a two-character pair of quotes, or the literal text null as
        // having no value.
        return null == this || isEmpty() || this == "\"\"" || this == "null"
    }

    /**
     * 数值小于或等于0，返回默认值
     */
    private fun Int.orDefaultInt(default: Int): Int {
        // For example, 0 or -5 yields the default, while 42 is kept.
        return if (this <= 0) default else this
    }

    /**
     * 数值小于或等于0，返回默认值
     */
    private fun Long.orDefaultLong(default: Long): Long {
        return if (this <= 0) default else this
    }

    @Keep
    data class TroubleConfig(
        var retryTimeInterval: Long = 5 * 60 * 1000L, // 重试时间间隔（毫秒）
        var allowRequestCountEach5Minute: Long = 5, // 允许的请求次数/5分钟
        var allowUploadCountEach5Minute: Long = 100, // 允许的上传条数/5分钟
        var expireTime: Long = 20 * 60 * 1000L // 有效时间（毫秒）
    )

    private fun parseTroubleConfig(
        troubleMsg: String) {
        if (troubleMsg.isBlankValue()) {
            return
        }
        /**
         * Levels 1 to 3 are read from the JSON under each level's health name, and a level is
         * stored only when all four limits are positive. For example, if only level 2 is valid,
         * the array holds key 2 alone, and lookups for other levels fall back to the default
         * config.
         */
        val troubleConfigs = SparseArray<TroubleConfig>(3)
        try {
            val jsonContainer = JsonContainer.parse(troubleMsg)
            for (level in 1..3) {
                val troubleJson = jsonContainer.getString(HealthLevel.of(level).healthName())
                troubleJson?.let {
                    val converToClassInstanceByField = TrackParseUtil.convertToClassInstanceByField(
                        it, TroubleConfig::class.java)
                    converToClassInstanceByField?.let { troubleConfig ->
                        if (troubleConfig.retryTimeInterval > 0
                            && troubleConfig.allowRequestCountEach5Minute > 0
                            && troubleConfig.allowUploadCountEach5Minute > 0
                            && troubleConfig.expireTime > 0) {
                            troubleConfigs.put(level, troubleConfig)
                        }
                    }
                }
            }
        } catch (e: JSONException) {
            trackLogger.e(TAG, "parseTroubleConfig error=[${e.throwableMessage()}]")
        }
        /**
         * This runs after the catch, so entries parsed before a JSONException are still kept. Even
         * an empty array counts as parsed, which stops getTroubleConfig from requesting again.
         */
        this.troubleConfigs = troubleConfigs
    }

    /**
     * Looks up the host by country key first and then by the current area code. If neither
     * matches, uploadHost becomes null. A JSONException leaves the previous host unchanged.
     */
    private fun parseUploadHost(uploadHostJson: String) {
        if (uploadHostJson.isBlankValue()) {
            return
        }
        try {
            val jsonContainer = JsonContainer.parse(uploadHostJson)

            /* 获取判断条件 */
            var uploadHostConfig = jsonContainer.getString(PhoneMsgUtil.countryKey())
            if (uploadHostConfig.isNullOrEmpty()) {
                val trackAreaCode = TrackAreaCode.current()
                uploadHostConfig = trackAreaCode?.let { jsonContainer.getString(it.value) }
            }

            trackLogger.i(TAG, "parseUploadHost success = [$uploadHostConfig]")

            /* 设置上传host */
            this.uploadHost = uploadHostConfig
        } catch (e: JSONException) {
            trackLogger.e(TAG, "parseUploadHost error: ${e.throwableMessage()}")
        }
    }

    /**
     * When no config provider is available, globalConfig is null and the callback is never
     * invoked. The flag only chooses whether p or k is used, and both pass the list to
     * dealSDKConfig.
     */
    private fun requestSDKConfig(
        isSubscribeOnce: Boolean = true,
        callback: (sdkConfig: SDKConfig) -> Unit) {

        var globalConfig = getConfigProvider()?.getGlobalConfig(globalConfigs)
            ?.o(Scheduler.f.b())

        trackLogger.i(TAG, "requestSDKConfig start, isSubscribeOnce=[$isSubscribeOnce]")

        when (isSubscribeOnce) {
            true -> globalConfig?.p { dealSDKConfig(it, isSubscribeOnce, callback) }
            false -> globalConfig?.k { dealSDKConfig(it, isSubscribeOnce, callback) }
        }
    }

    /**
     * uploadIntervalCount 上传累计缓存达到条数
     */
    override fun getUploadIntervalCount(): Int {
        // The inner return leaves the function directly, so the 100 after the elvis applies only
        // when sdkConfig is null.
        return sdkConfig?.let {
            return it.uploadIntervalCount.orDefaultInt(100)
        } ?: 100
    }

    /**
     * accountIntervalTime 定时处理间隔
     */
    override fun getAccountIntervalTime(): Long {
        val default = 7200000L
        return sdkConfig?.let {
            return it.accountIntervalTime.orDefaultLong(default)
        } ?: default
    }

    /**
     * uploadIntervalTime 上传累计缓存达到设定的时间
     */
    override fun getUploadIntervalTime(): Long {
        val default = 300000L
        return sdkConfig?.let {
            return it.uploadIntervalTime.orDefaultLong(default)
        } ?: default
    }

    /**
     * [SDKConfig]
     * secretKeyID 加密串秘钥版本
     */
    override fun getSecretKeyId(): Long {
        // Returns -1 when no config has arrived yet.
        return sdkConfig?.secretKeyID ?: -1L
    }

    /**
     * secretKey 加密串秘钥
     */
    override fun getSecretKey(): String {
        return sdkConfig?.secretKey ?: ""
    }

    /**
     * [SDKConfig]
     * clearNotCoreTimeout 非核心事件过期时长
     */
    override fun getClearNotCoreTimeout(): Long {
        // The configured value is in days and is converted to milliseconds; the default of 7 days
        // gives 604800000 ms.
        return sdkConfig?.let {
            val clearNotCoreDBTimeout = it.clearNotCoreTimeout.orDefaultInt(7)

            return clearNotCoreDBTimeout * (24 * 60 * 60 * 1000L) // * 天
        } ?: 7 * (24 * 60 * 60 * 1000L)
    }

    /**
     *  expirationDate 数据缓存天数
     */
    override fun getExpirationDate(): Int {
        val default = 30
        return sdkConfig?.let {
            return it.expirationDate.orDefaultInt(default)
        } ?: default
    }

    /**
     * troubleMsg 故障上报重试间隔策略
     */
    override fun getTroubleConfig(level: HealthLevel, callback: TimeoutObserver<TroubleConfig?>) {
        // When trouble configs are cached, the answer is sent at once without a request; otherwise
        // a request is made and parsed first.
        assertNetThread()
        troubleConfigs?.let {
            // The level's numeric value is the key used when parsing, and a missing key yields
            // defaultTroubleConfig.
            callback.sendData(it[level.value(), defaultTroubleConfig])
        } ?: requestSDKConfig {
            parseTroubleConfig(it.troubleMsg)

            val troubleConfig = troubleConfigs?.get(level.value()) ?: defaultTroubleConfig
            callback.sendData(troubleConfig)
        }
    }

    /**
     * accumulateIntervalCount 上传累计缓存达到条数
     */
    override fun getAccumulateIntervalCount(): Int {
        val default = 10
        return sdkConfig?.let {
            return it.accumulateIntervalCount.orDefaultInt(default)
        } ?: default
    }

    /**
     * accumulateIntervalTime 累计缓存间隔时间
     */
    override fun getAccumulateIntervalTime(): Long {
        val default = 300000L
        return sdkConfig?.let {
            return it.accumulateIntervalTime.orDefaultLong(default)
        } ?: default
    }

    override fun getCwrTimeout(): Long {
        val default = 10000L
        return sdkConfig?.let {
            return it.cwrTimeout.orDefaultLong(default)
        } ?: default
    }

    /**
     * uploadHost 上传主机地址
     */
    override fun getUploadHost(callback: TimeoutObserver<String?>) {
        // With a cached config the host is parsed again on every call before it is sent.
        assertNetThread()
        when {
            null != sdkConfig -> {
                sdkConfig?.let {
                    parseUploadHost(it.uploadHost)

                    callback.sendData(uploadHost)
                }
            }
            else -> {
                requestSDKConfig {
                    // Unlike init, this path stores the config without applying the app-level
                    // interval overrides or parsing trouble configs.
                    sdkConfig = it

                    parseUploadHost(it.uploadHost)

                    callback.sendData(uploadHost)
                }
            }
        }
    }

}
