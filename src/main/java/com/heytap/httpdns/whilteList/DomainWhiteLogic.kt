/*
 * Decides whether a host is on a white list and keeps that list current, using three sources: a
 * database table, a process-wide cache keyed by cacheKey, and a server endpoint. isInWhiteList and
 * refreshIfNeeded read through the database loader, and they go to the network loader only when
 * the list is empty or the stored pull time says it is stale. refreshFromNet bypasses the loaders
 * and writes the database, the pull time and the cache directly. requestFlag lets only one network
 * request run at a time across both paths.
 */
package com.heytap.httpdns.whilteList

import app.httpdns.DnsDependencies
import app.httpdns.RegionConfig
import com.heytap.common.HeyUnionCache
import com.heytap.common.Logger
import com.heytap.common.iinterface.DeviceInfoProvider
import com.heytap.common.util.NumberUtil
import com.heytap.common.util.now
import com.heytap.common.util.nowString
import com.heytap.httpdns.DnsEventDispatcher
import com.heytap.httpdns.HttpDnsDao
import com.heytap.httpdns.dnsList.DnsIPServiceLogic
import com.heytap.httpdns.env.HttpDnsConfig
import com.heytap.httpdns.serverHost.DnsServerClient
import com.heytap.httpdns.serverHost.DnsServerRequest
import com.heytap.httpdns.serverHost.DnsUrlConfig
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicBoolean

class DomainWhiteLogic(
    val dnsEnv: RegionConfig,
    val dnsConfig: HttpDnsConfig,
    val deviceResource: DnsDependencies,
    val databaseHelper: HttpDnsDao,
    val dnsServiceClient: DnsServerClient,
    val statHelper: HttpStatHelper?
) {

    private val logger: Logger by lazy { deviceResource.logger }

    /**
     * Both network paths claim this with compareAndSet and clear it after execute returns. A
     * caller that loses the race gets an empty list or false instead of waiting.
     */
    private val requestFlag = AtomicBoolean(false)

    private val packageName by lazy {
        val deviceInfoProvider = HeyCenter.instance.getService(DeviceInfoProvider::class.java)
        NumberUtil.safeString(deviceInfoProvider?.packageName())
    }

    /**
     * The cache comes from the companion object, so every DomainWhiteLogic instance shares one
     * store.
     */
    val cache by lazy { getOrCreateCache(deviceResource.ioExecutor) }

    /**
     * The request carries the package name in the TAP-APP header. The checker rejects null or
     * empty results, and the parser reports success or failure before splitting the body on commas
     * and dropping blank pieces: "a.com,,b.com" yields entities for a.com and b.com.
     */
    private val whiteRequest: DnsServerRequest<List<DomainWhiteEntity>> by lazy {
        DnsServerRequest<List<DomainWhiteEntity>>(
            DnsUrlConfig.Group.WHITE_LIST.path(), true, headers = mutableMapOf(Pair("TAP-APP", packageName))
        ).apply {
            addChecker { !(it == null || it.isEmpty()) }
            setParser {
                if (it?.isSuccess() == true) {
                    statSuccess(url(), "", it.message())
                } else {
                    statFailure(url(), "", it?.message())
                }
                it?.body()?.split(",")?.filterNot { host -> host.isBlank() }
                    ?.map { host -> DomainWhiteEntity(host) }
            }
        }
    }

    private fun statFailure(url: String, url2: String, message: String?) {
        statHelper?.reportDnsRequest(
            false, url, url2, dnsEnv.region, deviceResource.deviceInfo.networkInfo(), dnsConfig.productId(), message
        )
    }

    private fun statSuccess(url: String, url2: String, message: String?) {
        statHelper?.reportDnsRequest(
            true, url, url2, dnsEnv.region, deviceResource.deviceInfo.networkInfo(), dnsConfig.productId(), message
        )
    }

    private val databaseLoader by lazy {
        cache.fromDatabase { databaseHelper.whiteDomainList }
            .build(cacheKey)
    }

    /**
     * The list is persisted, and the pull time stamped, only for a non-empty response. An empty
     * reply leaves the old pull time, so isExpired keeps returning true.
     */
    private val requestNetList by lazy {
        cache.fromNetwork {
            if (requestFlag.compareAndSet(false, true)) {
                logger.verbose(TAG, "send white list request.")
                val list = dnsServiceClient.execute(whiteRequest).apply {
                    if (!this.isNullOrEmpty()) {
                        databaseHelper.updateWhiteDomainList(this)
                        updatePullTime()
                        logger.info(
                            TAG, "get white list from net ,size is ${this.size},update time ${nowString()}"
                        )
                    }
                } ?: emptyList()
                requestFlag.set(false)
                list
            } else {
                logger.verbose(TAG, "has already request white ..")
                emptyList()
            }
        }.expireWhen { isExpired() }
            .build(cacheKey)
    }

    /**
     * Both pull-time accessors lock this instance, so within one object a write never interleaves
     * with the expiry check.
     */
    @Synchronized
    private fun updatePullTime() {
        deviceResource.spConfig.edit().putLong(pullTimeKey, now()).apply()
    }

    @Synchronized
    fun isExpired(): Boolean {
        val lastTime = deviceResource.spConfig.getLong(pullTimeKey, 0)
        // A never-pulled lastTime of 0 is always expired. A pull 8 days ago gives 691200000 >=
        // 604800000, which is expired; a pull 6 days ago gives 518400000, which is not.
        return (now() - lastTime) >= ntDeltaMs
    }

    /**
     * A hit returns true and still triggers a fetch if the list has never been pulled. A miss
     * returns false and fetches only when nothing was ever pulled or the local list is empty, so a
     * miss against a populated, pulled list causes no request.
     */
    fun isInWhiteList(host: String): Boolean {
        val lastTime = deviceResource.spConfig.getLong(pullTimeKey, 0)
        val currentList = this.databaseLoader.get().map { it.host }
        return if (currentList.contains(host)) {
            logger.info(TAG, "host:$host hit cache ,last update time is $lastTime")
            if (lastTime == 0L) {
                // never pulled from the server yet
                requestNetList.fetch()
            }
            true
        } else {
            if (lastTime == 0L || currentList.isEmpty()) {
                logger.info(
                    TAG,
                    "host:$host not hit cache，local size is ${currentList.size},last update time is $lastTime and will send request "
                )
                requestNetList.fetch()
            } else {
                logger.info(TAG, "host:$host cache not hit ,last update time is $lastTime")
            }
            false
        }
    }

    fun refreshIfNeeded() {
        // send request if white-list is empty or expired
        val list = this.databaseLoader.get()
        if (list.isEmpty() || isExpired()) {
            requestNetList.get()
        }
    }

    /**
     * Returns true only for a non-empty response and false when another request holds requestFlag.
     * On success it also pushes the list straight into the cache store, so readers see it without
     * reloading from the database.
     */
    fun refreshFromNet(): Boolean {
        if (requestFlag.compareAndSet(false, true)) {
            logger.info(TAG, "resend white list request.")
            val list = dnsServiceClient.execute(whiteRequest).apply {
                if (this != null) {
                    logger.info(TAG, "refresh white list from net ,size is ${this.size},update time ${nowString()}")
                    if (!isNullOrEmpty()) {
                        databaseHelper.updateWhiteDomainList(this)
                        updatePullTime()
                        cache.store.put(cacheKey, this)
                        DnsEventDispatcher.notifyHostsChanged(this.map { it.host })
                        for (ent in this) {
                            // For each host, this looks up DnsIPServiceLogic's globalCache with
                            // the buildHostKey key and sets latelyIp to null on every entry found.
                            val key = buildHostKey(ent.host, deviceResource.deviceInfo.appId())
                            val hosts = DnsIPServiceLogic.getOrCreateCache(deviceResource.ioExecutor)
                                .globalCache[key]
                            hosts.forEach { host -> host.latelyIp = null }
                        }
                    }
                }
            }?.isNotEmpty() == true
            requestFlag.set(false)
            return list
        }
        return false
    }

    /**
     * The key is a plain concatenation with "-1" for a blank product id. Host "a.com", appId "7"
     * and productId "" give "a.com7-1", while a null appId is appended as "null".
     */
    fun buildHostKey(host: String, appId: String?): String {
        val productId = dnsConfig.productId()
        val realProductId = if (productId.isNotBlank()) productId else "-1"
        return host + appId + realProductId
    }

    /**
     * Reads a per-host flag stored under "gslb_force_local_dns_" plus the host, defaulting to
     * false.
     */
    fun isForceLocalDns(host: String): Boolean {
        val sharedPreferences = deviceResource.spConfig
        return sharedPreferences.getBoolean("gslb_force_local_dns_$host", false)
    }

    /**
     * No duplicate check is made, so adding a host that is already present appends a second entry
     * to the in-memory list.
     */
    fun addWhiteDomain(host: String) {
        // 写入数据库
        databaseHelper.addWhiteList(listOf(DomainWhiteEntity(host)))
        // 更新内存缓存
        val store = cache.store
        val data: List<DomainWhiteEntity> =
            store.get(cacheKey).toMutableList().apply {
                add(DomainWhiteEntity(host))
            }
        store.put(cacheKey, data)
    }

    /**
     * Seeds the database only when it is empty and no pull has ever happened; null input does
     * nothing. The cache and pull time stay untouched, so the first lookup still triggers a
     * network fetch.
     */
    fun setInnerWhiteList(inner: List<String>?) {
        inner?.let {
            val data = databaseHelper.whiteDomainList
            val lastTime = deviceResource.spConfig.getLong(pullTimeKey, 0)
            if (data.isEmpty() && lastTime == 0L) {
                logger.info(TAG, "setInnerWhiteList:$inner")
                databaseHelper.updateWhiteDomainList(it.map { host -> DomainWhiteEntity(host) })
            }
        }
    }

    companion object {
        const val TAG = "WhiteDnsLogic"

        /**
         * This shared-preferences key holds the last successful pull time in the same units as
         * now(), and 0 means never pulled.
         */
        const val pullTimeKey = "dn_list_pull_time"

        const val cacheKey = "white_domain_cache_key"

        // white list is refreshed at most once every 7 days
        private const val ntDeltaMs = 604800000L

        /**
         * Double-checked locking on the class object creates one cache per process. The executor
         * passed on the first call is the one kept, and later executors are ignored.
         */
        @Volatile
        private var cache: HeyUnionCache<DomainWhiteEntity>? = null

        fun getOrCreateCache(executor: ExecutorService): HeyUnionCache<DomainWhiteEntity> {
            return cache ?: synchronized(DomainWhiteLogic::class.java) {
                cache ?: HeyUnionCache.create(executor).also { cache = it }
            }
        }
    }
}
