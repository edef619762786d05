/*
 * Keeps, for each preset host, a list of server host entries fetched from a remote endpoint and
 * held in a memory cache backed by the database. getServerHostList reads the list through
 * cacheLoader, and filterHosts splits it into fresh and expired matching entries. When the result
 * is expired or empty, refreshIfExpired checks a SharedPreferences timestamp and schedules
 * updateServerHosts on the io executor. updateServerHosts uses pendingHosts to skip a preset host
 * already being fetched, and requestServerHosts parses the response body line by line, writes
 * cache and database, and stores the next refresh time. init preloads the memory cache with all
 * stored entries, grouped by preset host.
 */
package com.heytap.httpdns.serverHost

import android.content.SharedPreferences
import com.heytap.common.CacheCallback
import com.heytap.common.HeyUnionCache
import com.heytap.common.Logger
import com.heytap.common.iinterface.IAppInfo
import com.heytap.common.iinterface.IDevice
import com.heytap.common.iinterface.IRequestHandler
import com.heytap.common.util.NumberUtil
import com.heytap.common.util.nowMillis
import com.heytap.httpdns.HttpDnsDao
import com.heytap.httpdns.env.HttpDnsConfig
import com.heytap.httpdns.env.WhiteHttpPolicy
import com.heytap.nearx.net.NetRequest
import com.heytap.nearx.net.NetResponse
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import environment.DeviceResource
import environment.EnvironmentVariant
import java.io.IOException
import java.util.concurrent.CopyOnWriteArraySet
import kotlin.TypeCastException

internal class ServerHostManager(
        private val envariant: EnvironmentVariant,
        val dnsConfig: HttpDnsConfig,
        private val deviceResource: DeviceResource,
        private val databaseHelper: HttpDnsDao,
        val statHelper: HttpStatHelper?
) {

    companion object {
        private const val logTag = "DnsServerHost.Manager"

        /**
         * Key prefix in SharedPreferences; the preset host is appended and the stored value is the
         * epoch millis after which a refresh is due.
         */
        const val expiredAtKey = "server_host.expired_at"

        /**
         * If this host appears in a list, getServerHostList returns null instead of that list.
         */
        private const val placeholderHost = "-"

        /**
         * The same value is passed for all three timeouts of the request builder; it can only be
         * changed inside the companion.
         */
        var requestTimeout: Int = 3000
            private set
    }

    /**
     * Preset hosts whose fetch is in progress; a concurrent set because updateServerHosts runs on
     * io executor threads.
     */
    private val pendingHosts = CopyOnWriteArraySet<String>()

    /**
     * These holders resolve deviceResource members on first access, not at construction.
     */
    private val spConfigLazy = lazy { deviceResource.spConfig }
    private val loggerLazy = lazy { deviceResource.logger }
    private val deviceInfoLazy = lazy { deviceResource.deviceInfo }

    private val spConfig: SharedPreferences by spConfigLazy
    private val logger: Logger by loggerLazy
    private val deviceInfo: IDevice by deviceInfoLazy

    /**
     * Memory cache keyed by preset host; getServerHostList and init attach loaders that read from
     * the database.
     */
    private val cacheLoaderLazy = lazy<HeyUnionCache<ServerHostInfo>> { HeyUnionCache.create() }

    val cacheLoader: HeyUnionCache<ServerHostInfo> by cacheLoaderLazy

    /**
     * host列表是否到需要更新的时间
     */
    private fun refreshIfExpired(presetHost: String) {
        // A missing key reads as 0, so a preset host that has never been fetched always schedules
        // a refresh.
        val expiredAt = spConfig.getLong("$expiredAtKey$presetHost", 0)
        if (expiredAt < nowMillis()) {
            // The device id is read on the calling thread before the work moves to the io
            // executor.
            val deviceId = deviceInfo.deviceId()
            deviceResource.ioExecutor.execute {
                updateServerHosts(presetHost, deviceId)
            }
        }
    }

    //1. host
    //2. 过期时间
    //3. 协议
    private fun parseServerHost(presetHost: String, deviceId: String, content: String): ServerHostInfo? {
        if (content.isEmpty()) {
            return null
        }
        // Trailing empty pieces are dropped, so "host,600,1" and "host,600,1," both give three
        // items; extra items beyond the third are ignored.
        val items = content.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        if (items.size < 3) {
            return null
        }
        val serverHost = ServerHostInfo(presetHost, deviceId)
        serverHost.host = items[0]
        try {
            // A non-numeric value throws here and the catch below turns it into null.
            val expiredAt = items[1].toInt()
            if (expiredAt <= 0) {
                return null
            }
            // The second item is in seconds, so 600 gives an expiry of now + 600000 ms.
            serverHost.expiredAt = nowMillis() + expiredAt * 1000
            val schemeType = items[2].toInt()
            // Only 1 selects https; every other integer gives http.
            serverHost.scheme = if (schemeType == 1) {
                //https
                "https"
            } else {
                //http
                "http"
            }
        } catch (t: Throwable) {
            return null
        }
        serverHost.port = if ("https" == serverHost.scheme) 443 else 80
        serverHost.weight = 1
        return serverHost
    }

    private fun reportFailure(presetHost: String, deviceId: String, e: String?) {
        statHelper?.reportServerHostResult(false, presetHost, deviceId, envariant.region, deviceInfo.networkType(), dnsConfig.statInfo(), e)
    }

    private fun reportSuccess(presetHost: String, deviceId: String, e: String?) {
        statHelper?.reportServerHostResult(true, presetHost, deviceId, envariant.region, deviceInfo.networkType(), dnsConfig.statInfo(), e)
    }

    /**
     * Entries that don't match presetHost and deviceId are skipped, invalid ones are removed from
     * hostList itself, and the rest are sorted by expiry. A null or empty list returns a
     * CacheResult with its default fields.
     */
    private fun filterHosts(
            presetHost: String,
            deviceId: String,
            hostList: MutableList<ServerHostInfo>?
    ): com.heytap.common.bean.CacheResult<ServerHostInfo> {
        val autoIpInfo = com.heytap.common.bean.CacheResult<ServerHostInfo>()
        hostList?.let {
            if (!it.isNullOrEmpty()) {

                val startHostsList = mutableListOf<ServerHostInfo>()
                val expiredHostsList = mutableListOf<ServerHostInfo>()
                val removeHostsList = mutableListOf<ServerHostInfo>()

                it.forEach { serverHostInfo ->
                    if (!serverHostInfo.isMatched(presetHost, deviceId)) {
                        return@forEach
                    }
                    if (!serverHostInfo.isValid()) {
                        removeHostsList.add(serverHostInfo)
                        return@forEach
                    }
                    if (serverHostInfo.isExpired()) {
                        expiredHostsList.add(serverHostInfo)
                    } else {
                        startHostsList.add(serverHostInfo)
                    }
                }

                // Removal happens after the loop so the list is not changed while it is being
                // iterated.
                removeHostsList.forEach { serverHostInfo ->
                    it.remove(serverHostInfo)
                }

                // Any unexpired entry wins; the expired entries are returned only when none are
                // fresh, flagged with isExpired = true.
                if (startHostsList.isNotEmpty()) {
                    autoIpInfo.data = startHostsList
                    autoIpInfo.isExpired = false
                } else {
                    autoIpInfo.data = expiredHostsList
                    autoIpInfo.isExpired = true
                }
            }
        }
        return autoIpInfo
    }

    /**
     * 开始更新对应 presetHost + deviceId 对应的 ServerHost:
     * 1. 访问服务端接口
     * 2. 缓存到本地
     *
     * @param presetHost 预置 Host
     * @param deviceId 设备 ID
     */
    private fun updateServerHosts(presetHost: String, deviceId: String?) {
        // requestServerHosts runs synchronously, so the mark is removed only after the fetch has
        // finished.
        if (pendingHosts.contains(presetHost)) {
            return
        }
        pendingHosts.add(presetHost)
        requestServerHosts(presetHost, deviceId)
        pendingHosts.remove(presetHost)
    }

    private fun requestServerHosts(presetHost: String, deviceId: String?): List<ServerHostInfo>? {
        val baseUrl = ServerApi.base.url(envariant)
        val url = baseUrl + ServerApi.Paths.serverHost.path() + "?region=${envariant.region}"
        val reqBuilder = NetRequest.Builder().url(url)
        reqBuilder.timeout(requestTimeout, requestTimeout, requestTimeout)
        reqBuilder.addHeader("Connection", "Close")
        reqBuilder.addHeader(ServerApi.Header.DEFAULT.key(), ServerApi.Header.DEFAULT.value())

        reqBuilder.addHeader("Package-Name", HeyCenter.getService(IAppInfo::class.java)!!.packageName())

        //强制下发接口使用 https
        if (presetHost.startsWith("https:", true)) {
            reqBuilder.addHeader("forceHttps", "1")
        }

        logger.debug(logTag, "request host server. url:$url ,header:${reqBuilder.headers()}")

        var debugPort: Int? = null
        val result = try {
            val resp = reqBuilder.build().sendRequest()
            // The debug port is null when the extra is missing or not a number.
            debugPort = (resp.extras()["httpdns_debug_port"] as String?)?.toIntOrNull()
            HostResult.fetch(logTag, url, resp, true, envariant, logger)
        } catch (e: Exception) {
            logger.error("DnsServerHost.Client", "request server ip failed", e)
            HostResult(false, null, e.toString())
        }

        if (result.success) {
            // The path is passed as the preset host argument of the report, with an empty device
            // id.
            reportSuccess(ServerApi.Paths.serverHost.path(), "", NumberUtil.stringOrEmpty(result.msg))
            val body = result.body
            if (body != null && body.isNotEmpty()) {
                val now = nowMillis()
                // A provisional refresh time five minutes ahead is saved first; with now =
                // 1,000,000 it stores 1,300,000. Even a body with no usable line delays the next
                // fetch by that long.
                spConfig.edit().putLong("$expiredAtKey$presetHost", now + 5 * 60 * 1000).apply()

                val serverHostList = mutableListOf<ServerHostInfo>()

                var minExpiredAt = Long.MAX_VALUE
                // One entry per line, with LF or CRLF endings.
                val lines = body.split(Regex("\\r?\\n"))
                lines.forEach {
                    val serverHost = parseServerHost(presetHost, NumberUtil.stringOrEmpty(deviceId), it)
                    if (serverHost != null && serverHost.isValid()) {
                        // In non-release environments a debug port from the response replaces the
                        // scheme's default port.
                        if (!envariant.isRelease && debugPort != null) {
                            serverHost.port = NumberUtil.intOrZero(debugPort)
                        }
                        serverHostList.add(serverHost)
                        if (minExpiredAt > serverHost.expiredAt) {
                            minExpiredAt = NumberUtil.longOrZero(serverHost.expiredAt)
                        }
                    }
                }

                if (serverHostList.isNotEmpty()) {
                    cacheLoader.memoryCache().put(presetHost, serverHostList)
                    databaseHelper.updateServerHostList(presetHost, deviceId, serverHostList)
                    // Stored entries of every preset host returned by queryServerHostList can
                    // lower the refresh time as well, so the saved value is the earliest expiry
                    // found.
                    databaseHelper.queryServerHostList()?.forEach {
                        if (it.expiredAt < minExpiredAt) {
                            minExpiredAt = it.expiredAt
                        }
                    }
                    // This replaces the provisional five-minute value only when some expiry was
                    // found.
                    if (minExpiredAt != Long.MAX_VALUE) {
                        spConfig.edit().putLong("$expiredAtKey$presetHost", minExpiredAt).apply()
                    }
                    return serverHostList
                }
            } else {
                logger.info(logTag,
                        "updateServerHostThread success but body empty. msg:" + NumberUtil.stringOrEmpty(result.msg))
            }
        } else {
            reportFailure(ServerApi.Paths.serverHost.path(), "", NumberUtil.stringOrEmpty(result.msg))
            logger.warn(logTag, "updateServerHostThread failed. msg:" + NumberUtil.stringOrEmpty(result.msg))
        }
        // Reached when the request failed, the body was empty or no line parsed into a valid
        // entry.
        return null
    }

    /**
     * Forgets every in-flight mark, so any preset host can be fetched again.
     */
    fun clearPending(){
        pendingHosts.clear()
    }

    /**
     * @param presetHost 预置 Host
     *
     * 通过 cacheLoader 取出可用的 IPList：
     * 1. 校验 Host 是否有效
     *    - 若无效，直接返回 null
     * 2. 判断缓存 IPList 是否为空或已过期
     *    - 若是，先去走异步更新；为空时返回 null
     * 3. 若 IPList 中含有占位 host，返回 null
     *
     * @see updateServerHosts 主要用于更新 cacheLoader 里面的数据，这里可能是从 DB 里面进行拿取
     */
    fun getServerHostList(presetHost: String?): List<ServerHostInfo>? {
        if (presetHost == null || presetHost.isEmpty()) {
            return null
        }

        // A missing device id becomes an empty string, and filterHosts matches entries against
        // that value.
        val deviceId = NumberUtil.stringOrEmpty(deviceInfo.deviceId())

        // The loader reads this preset host's rows from the database. toMutableList copies the
        // cached list, so the invalid entries that filterHosts removes are dropped from the copy
        // only.
        val hostResult = filterHosts(presetHost, deviceId, cacheLoader.loader {
            /*
            用于从 DB 里面获取 ServerHost 列表的操作
             */
            databaseHelper.queryServerListByHost(presetHost) ?: listOf()
        }.key(presetHost).get().toMutableList())

        if (!hostResult.data.isNullOrEmpty()) {
            val ips = hostResult.data?.map {
                it.host
            }?.filterNotNull()?.toList()
            if (ips != null) {
                WhiteHttpPolicy.addAll(ips)
            }

            val noHttpsHostList = hostResult.data?.filter {
                !"https".equals(it.scheme)
            }
            if (noHttpsHostList != null) {
                WhiteHttpPolicy.addAll(noHttpsHostList.map {
                    it.presetHost.replace("http://", "")
                })
            }
        }

        logger.debug(logTag, "get ip list $presetHost from cache:"
                + "${hostResult.data},$hostResult")

        // Stale entries still schedule a refresh but are returned to the caller unless they
        // contain the placeholder.
        if (hostResult.isExpired || hostResult.data.isNullOrEmpty()) {
            refreshIfExpired(presetHost)
            if (hostResult.data == null) {
                return null
            } else {
                if (hostResult.data.isNullOrEmpty()) {
                    return null
                }

                if (hostResult.isExpired && hostResult.data?.any {
                            it.host == placeholderHost
                        } == true
                ) {
                    return null
                }
            }
        } else if (hostResult.data?.any { it.host == placeholderHost } == true) {
            return null
        }
        return hostResult.data
    }

    /**
     * 通过 cacheLoader 去初始化所有 presetHost 的 ServerHostInfo List
     *  presetHost -> MutableList<ServerHostInfo>
     */
    fun init() {
        // All stored rows are loaded asynchronously and regrouped by preset host before being put
        // into the memory cache.
        cacheLoader.loader { databaseHelper.queryServerHostList() ?: listOf() }.getAsync(object : CacheCallback<ServerHostInfo> {
            override fun onResult(data: MutableList<ServerHostInfo>) {
                /**
                 * 游离态 ServerHostInfo -> map<presetHost, list> 操作
                 */
                data.forEach {
                    // A linked map keeps the preset hosts in the order they are first seen; each
                    // group replaces that key's cache entry.
                    val map = linkedMapOf<String, MutableList<ServerHostInfo>>()
                    data.forEach {
                        map.getOrPut(it.presetHost) { mutableListOf() }.add(it)
                    }
                    map.entries.forEach { entry ->
                        //注入缓存
                        cacheLoader.memoryCache().put(entry.key, entry.value)
                    }
                }
            }
        })
    }

    @Throws(IOException::class)
    fun NetRequest.sendRequest(): NetResponse {
        return (HeyCenter.getService(IRequestHandler::class.java)
                ?: throw TypeCastException("null cannot be cast to non-null type com.heytap.common.iinterface.IRequestHandler")).doRequest(this)
    }
}
