/*
 * Saves and reads a host's domain unit set string through a single cache shared by all instances,
 * keyed by host plus the config's aug value. Saving writes straight into the memory cache and the
 * database. Reading goes through the cache, whose query keeps only database rows matching the
 * current aug and the device's adg. The shared cache is created once, on first use, under
 * double-checked locking.
 */
package com.heytap.httpdns.domainUnit

import com.heytap.common.HeyUnionCache
import com.heytap.httpdns.HttpDnsDao
import com.heytap.httpdns.env.HttpDnsConfig
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import app.httpdns.DnsDependencies
import java.util.concurrent.ExecutorService

class DomainUnitLogic(val dnsConfig: HttpDnsConfig,
                      val deviceResource: DnsDependencies,
                      val databaseHelper: HttpDnsDao,
                      val statHelper: HttpStatHelper?) {
    companion object {
        private var logTag: String = "DnUnitLogic"
        private var defaultAug = "-1"
        var specialNullSet = "special-null-set"
            private set

        @Volatile
        private var globalCache: HeyUnionCache<DomainUnitEntity>? = null
        fun getOrCreate(executor: ExecutorService): HeyUnionCache<DomainUnitEntity> {
            return globalCache ?: synchronized(DomainUnitLogic::class.java) {
                globalCache ?: HeyUnionCache.create<DomainUnitEntity>(executor).also {
                    globalCache = it
                }
            }
        }
    }

    private val logger by lazy {
        deviceResource.getLogger()
    }

    val cache by lazy {
        getOrCreate(deviceResource.getIoExecutor())
    }

    /**
     * The key is the host, "#", then aug, or "-1" when aug is blank. Host a.com with a blank aug
     * gives "a.com#-1".
     */
    fun buildCacheKey(host: String): String {
        val aug = dnsConfig.aug()
        val augContent = if (aug.isBlank()) defaultAug else aug
        return "${host}#$augContent"
    }

    /**
     * Returns false without touching the cache or the database when host or dnUnitSet is empty.
     * Here expiredTime, type and sync are used only in the log line.
     */
    fun directSave(host: String, dnUnitSet: String, expiredTime: Long,
                   type: String, sync: Boolean): Boolean {
        if (host.isEmpty() || dnUnitSet.isEmpty()) {
            return false
        }
        logger.log(logTag,
                "directSave. host:$host, dnUnitSet:$dnUnitSet, expiredTime:$expiredTime,type:$type , sync:$sync")
        val du = DomainUnitEntity(dnUnitSet, 0, host)
        val cacheKey = buildCacheKey(host)
        // Stamping the current aug and adg lets the filters in getLocalDnUnitSet match this row on
        // a later database read.
        du.aug = dnsConfig.aug()
        du.adg = deviceResource.getDeviceInfo().adg()
        // The memory entry is replaced before the database write, so a read of this key returns
        // the new set.
        cache.memoryCache().put(cacheKey, listOf(du))
        databaseHelper.updateDnUnitSet(du)
        return true
    }

    /**
     * Both helpers use the same key as reads, so they only see entries for the current aug.
     */
    private fun isCached(host: String): Boolean = cache.memoryCache().contains(buildCacheKey(host))

    private fun removeCached(host: String) {
        val cacheKey = buildCacheKey(host)
        cache.memoryCache().remove(cacheKey)
    }

    fun getLocalDnUnitSet(host: String): String? {
        val cacheKey = buildCacheKey(host)
        return cache.queryWith {
            val aug = dnsConfig.aug()
            // A row is kept only when its aug and adg equal the current values. The first
            // remaining row's set is returned, or null when none remain.
            databaseHelper.getDnUnitSet(host).filter {
                it.aug == aug
            }.filter {
                it.adg == deviceResource.getDeviceInfo().adg()
            }
        }.key(cacheKey).get().firstOrNull()?.dnUnitSet
    }

}
