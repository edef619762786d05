/*
 * Looks up a host's HTTP-type address info for the device's current carrier through a single cache
 * shared across the process, with the database as the query source. Cache keys combine the host,
 * the carrier and the config's aug value.
 */
package com.heytap.httpdns.dnsList

import com.heytap.common.HeyUnionCache
import com.heytap.common.bean.DnsType
import com.heytap.common.util.NumberUtil
import com.heytap.httpdns.HttpDnsDao
import com.heytap.httpdns.env.HttpDnsConfig
import app.httpdns.DnsDependencies
import java.util.concurrent.ExecutorService

class DnsIPServiceLogic(val dnsConfig: HttpDnsConfig,
                        val deviceResource: DnsDependencies,
                        val database: HttpDnsDao) {

    companion object {
        @Volatile
        private var globalCache: HeyUnionCache<AddressInfo>? = null
        /**
         * The volatile read skips the lock once the cache exists, and the second check inside the
         * lock stops two threads from each creating a cache.
         */
        fun getOrCreate(executor: ExecutorService): HeyUnionCache<AddressInfo> {
            return globalCache ?: synchronized(DnsIPServiceLogic::class.java) {
                globalCache ?: HeyUnionCache.create<AddressInfo>(executor).also {
                    globalCache = it
                }
            }
        }
    }


    val cache by lazy {
        getOrCreate(deviceResource.getIoExecutor())
    }

    private val deviceInfo by lazy {
        deviceResource.getDeviceInfo()
    }

    /**
     * Parts are joined with no separator, and a blank aug becomes "-1". Host a.com with carrier X
     * and a blank aug gives "a.comX-1". A null carrier is written as "null".
     */
    fun buildCacheKey(host: String, localIpAddress: String?): String {
        val aug = dnsConfig.aug()
        val augContent = if (aug.isBlank()) "-1" else aug
        return "${host}${localIpAddress}$augContent"
    }

     fun getLocalAddressInfo(host: String): AddressInfo? {
        val carrier = deviceInfo.getCarrierName()
        val cacheKey = buildCacheKey(host, carrier)
        // The query reads the database with the normalized carrier, while the key uses the raw
        // carrier name. A missing row becomes an empty list, so the result is null.
        return cache.queryWith {
            val info = database.queryAddressInfoList(host, DnsType.TYPE_HTTP, NumberUtil.normalize(carrier))
            if (null == info) {
                listOf()
            } else {
                listOf(info)
            }
        }.key(cacheKey).get().firstOrNull()
    }

}
