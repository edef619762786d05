/*
 * Keeps the tracking state for one module: a cached module config, an event counter with its last
 * reset time, rule services and a health checker created on first use, and an exception collector
 * that buffers entities and holds the module's process. getConfig serves the in-memory config if
 * present and otherwise loads it from the config database. Both paths go through the synchronized
 * updateConfig, where an explicit applyConfig overwrites and persists the config but a database
 * load only fills an empty cache. shouldFlushCount adds to the counter and resets it once either
 * the count or the interval limit from SDKConfigService is reached. Instances come from
 * ContextManager keyed by moduleId, and two contexts are equal exactly when their moduleIds match.
 */
package com.heytap.nearx.track

import com.heytap.nearx.track.internal.cloudctrl.BlackEventRuleService
import com.heytap.nearx.track.internal.cloudctrl.EventRuleService
import com.heytap.nearx.track.internal.cloudctrl.SDKConfigService
import com.heytap.nearx.track.internal.cloudctrl.VisualWhiteEventRuleService
import com.heytap.nearx.track.internal.common.content.AppContextHolder
import com.heytap.nearx.track.internal.common.troublectrl.HealthChecker
import com.heytap.nearx.track.internal.db.TrackEntity
import com.heytap.nearx.track.internal.extension.printLog
import com.heytap.nearx.track.internal.extension.toJsonString
import com.heytap.nearx.track.internal.storage.TrackDbManager
import com.heytap.nearx.track.internal.storage.data.ModuleConfig
import com.heytap.nearx.track.internal.upload.TrackUploadManager
import com.heytap.nearx.track.internal.common.content.ContextManager
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

class TrackContext(val moduleId: Long) {
    /**
     * Stays null until a database load or applyConfig supplies a config, and is only assigned
     * inside updateConfig.
     */
    private var moduleConfig: ModuleConfig? = null
    private val eventCount = AtomicInteger()
    /**
     * Starts at construction time, so the first interval check measures from when this context was
     * created.
     */
    private val lastResetTime = AtomicLong(System.currentTimeMillis())

    private val exceptionCollector: TrackExceptionCollector =
        TrackExceptionCollector.getInstance(AppContextHolder.application, moduleId)

    internal val eventRuleService: EventRuleService by lazy {
        EventRuleService(moduleId)
    }

    internal val blackEventRuleService: BlackEventRuleService by lazy {
        BlackEventRuleService(moduleId)
    }

    internal val visualWhiteEventRuleService: VisualWhiteEventRuleService by lazy {
        VisualWhiteEventRuleService(moduleId)
    }

    internal val healthChecker: HealthChecker by lazy {
        HealthChecker(moduleId)
    }

    fun getConfig(callback: (ModuleConfig?) -> Unit) {
        val config = moduleConfig
        if (config != null) {
            callback(config)
            return
        }
        // 内存中尚无配置时，从数据库读取
        TrackDbManager.instance.getConfigDb().queryConfig(moduleId) {
            if (it != null) {
                updateConfig(it, false)
            }
            callback(moduleConfig)
        }
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Comparing runtime classes means an instance of a subclass never equals a plain
        // TrackContext.
        if (javaClass != other?.javaClass) {
            return false
        }

        val that = other as TrackContext

        return moduleId == that.moduleId
    }

    fun getProcess(): TrackProcess? = exceptionCollector.getProcessWrapper()?.getProcess()

    override fun hashCode(): Int {
        return moduleId.hashCode()
    }

    /**
     * 获取当前实例对应Module的ID
     */
    fun getModuleKey(): Long {
        return moduleId
    }

    /**
     * 判断遍数、时间是否达到上报条件
     * @param addCounts 待添加的遍数
     *
     */
    fun shouldFlushCount(addCounts: Int): Boolean {
        // Counts are added before the check. For example, with a maximum of 100, a total of 95
        // plus 10 gives 105, so the count rule fires.
        val eventTotal = eventCount.addAndGet(addCounts)
        val currentTime = System.currentTimeMillis()
        val conditionCount = eventTotal >= SDKConfigService.getInstance().getMaxUploadCount()
        // abs makes a clock that moved backwards still count as elapsed time, and the interval
        // must be strictly exceeded.
        val conditionTime = (Math.abs(currentTime - lastResetTime.get()) > SDKConfigService.getInstance().getMaxUploadInterval())
        if (conditionCount || conditionTime) {
            "moduleId=[$moduleId], 满条数规则=[$conditionCount], 满时间规则=[$conditionTime]".printLog(tag = "TrackCount")
            // Resets both the count and the time before returning true, so the counts that
            // triggered the flush are not carried into the next round.
            resetCounter()
            return true
        }
        return false
    }

    fun recordEntity(entity: TrackEntity) {
        exceptionCollector.addEntity(entity)
    }

    fun flushEntities() {
        exceptionCollector.flush()
    }

    /**
     * 重置计数器
     */
    fun resetCounter() {
        eventCount.set(0)
        lastResetTime.set(System.currentTimeMillis())
    }

    fun applyConfig(config: TrackConfig) {
        updateConfig(config.toModuleConfig(moduleId), true)
    }

    fun addProcess(process: TrackProcess) {
        exceptionCollector.setProcess(process)
    }


    /**
     * 当前模块设置的网络适配器
     */
    fun setNetworkAdapter(networkAdapter: NetworkAdapter) {
        AppContextHolder.networkAdapters[moduleId] = networkAdapter
    }

    /**
     * 立刻上报当前模块
     */
    fun uploadNow() {
        TrackUploadManager.uploadModules(listOf(moduleId))
    }

    /**
     *将域名，渠道，自定义属性 设置进去
     */
    @Synchronized
    internal fun updateConfig(moduleConfig: ModuleConfig, updateDb: Boolean = false) {
        // With updateDb the new config replaces the cache and is saved. Without it the cache is
        // only filled when empty.
        if (updateDb) {
            this.moduleConfig = moduleConfig
            TrackDbManager.instance.getConfigDb().saveConfig(moduleConfig, null)
        } else {
            if (this.moduleConfig == null)
                this.moduleConfig = moduleConfig
        }
    }

    companion object {

        @JvmStatic
        fun getInstance(moduleId: Long): TrackContext {
            return ContextManager.getInstance().getTrackContext(moduleId)
        }

        @JvmStatic
        fun getDefaultInstance(): TrackContext? {
            val defaultModuleId = TrackConfigHolder.defaultModuleId
            // A default module id of 0 means no default module is set, so null is returned instead
            // of creating a context for id 0.
            return if (defaultModuleId == 0L) null else getInstance(defaultModuleId)
        }
    }

    /**
     * 模块动态配置属性，该类提供的配置属于模块级别
     */
    class TrackConfig private constructor(builder: TrackConfigBuilder) {

        internal fun toModuleConfig(moduleId: Long): ModuleConfig {
            // Passes 0 as the first field and stores properties and extras as JSON strings.
            return ModuleConfig(
                0L,
                moduleId,
                url,
                channel,
                properties.toJsonString(),
                extras.toJsonString()
            )
        }

        /**
         *模块指定动态渠道
         */
        val channel: String = builder.channel
        /**
         * These fields hold the builder's own JSONObject instances, so puts made on the builder
         * after build also show up in this config.
         */
        val extras: JSONObject = builder.extras
        val properties: JSONObject = builder.properties
        val url: String = builder.url

        class TrackConfigBuilder {

            var channel: String = ""
            /**
             * Declared as val and filled through putExtra and putProperty. put replaces any
             * earlier value for the same key.
             */
            val extras = JSONObject()
            val properties = JSONObject()
            var url: String = ""

            fun withChannel(channel: String): TrackConfigBuilder {
                this.channel = channel
                return this
            }

            @Throws(JSONException::class)
            fun putExtra(key: String, value: String): TrackConfigBuilder {
                this.extras.put(key, value)
                return this
            }

            @Throws(JSONException::class)
            fun putProperty(key: String, value: String): TrackConfigBuilder {
                this.properties.put(key, value)
                return this
            }

            fun withUrl(url: String): TrackConfigBuilder {
                this.url = url
                return this
            }

            fun build(): TrackConfig {
                return TrackConfig(this)
            }
        }
    }
}
