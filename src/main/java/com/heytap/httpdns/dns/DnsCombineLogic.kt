/*
 * Resolves a host to a domain unit set and an ordered list of IpInfo entries, using locally cached
 * data first and one combined server request otherwise. lookup reads the cached unit set, and
 * dnsIpServiceProceed picks usable cached IPs and returns a flag (cache hit, refresh now, refresh
 * async) with a deferred database write. Refreshes run through refreshDnUnitAndDnsList,
 * lookupDnUnitAndIps and combineRequest; in the server response, the first line is the unit set
 * and each later line is an IP record. Results go back to the memory caches of domainUnitLogic and
 * ipServiceLogic and to databaseHelper. inFlightHosts is keyed by host and carrier, so overlapping
 * refreshes of one key run once and the others get null.
 */
package com.heytap.httpdns.dns

import com.heytap.common.Logger
import com.heytap.common.bean.DnsType
import com.heytap.common.util.IpAddressUtils
import com.heytap.common.util.WeightedRandom
import com.heytap.common.util.nowMillis
import com.heytap.common.util.shuffleByWeight
import com.heytap.common.util.toNonNullString
import com.heytap.httpdns.DnsEventDispatcher
import com.heytap.httpdns.HttpDnsDao
import com.heytap.httpdns.dnsList.AddressInfo
import com.heytap.httpdns.dnsList.DnsIPServiceLogic
import com.heytap.httpdns.dnsList.DnsIndex
import com.heytap.httpdns.domainUnit.DomainUnitEntity
import com.heytap.httpdns.domainUnit.DomainUnitLogic
import com.heytap.httpdns.env.HttpDnsConfig
import com.heytap.httpdns.serverHost.DnsRequest
import com.heytap.httpdns.serverHost.DnsServerClient
import com.heytap.httpdns.serverHost.ServerUrls
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import app.httpdns.DnsDependencies
import app.httpdns.RegionConfig
import okhttp3.httpdns.IpInfo
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.concurrent.ConcurrentSkipListSet
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Combines the domain unit set lookup with cached and remote IP list resolution.
 */
internal class DnsCombineLogic(
    val dnsEnv: RegionConfig,
    val dnsConfig: HttpDnsConfig,
    val deviceResource: DnsDependencies,
    val databaseHelper: HttpDnsDao,
    val dnsServiceClient: DnsServerClient,
    val statHelper: HttpStatHelper?
) {
    /**
     * Read from deviceResource on first use only.
     */
    private val logger: Logger by lazy { deviceResource.logger }
    private val logTag = "DnsUnionLogic"
    /**
     * Thirty minutes (1000 * 60 * 30 ms); entries that failed inside this window count as unusable
     * in isUsable and in the active-list filter of dnsIpServiceProceed.
     */
    private val failRetryIntervalMs = 1000 * 60 * 30L
    /**
     * Holds the cache keys (host plus carrier) whose remote lookup is running; lookupDnUnitAndIps
     * adds a key before the request and removes it afterwards, skipping new requests for a key
     * already present.
     */
    private val inFlightHosts = java.util.concurrent.ConcurrentSkipListSet<String>()
    val domainUnitLogic = DomainUnitLogic(dnsConfig, deviceResource, databaseHelper, statHelper)
    val ipServiceLogic = DnsIPServiceLogic(dnsConfig, deviceResource, databaseHelper)

    /**
     * Flags returned first by dnsIpServiceProceed and switched on in lookup: CACHE_HIT uses the
     * list as is, REFRESH_NOW reloads synchronously, and REFRESH_ASYNC returns the stale list and
     * reloads in the background.
     */
    private val CACHE_HIT = 0
    private val REFRESH_NOW = 1
    private val REFRESH_ASYNC = 2

    /**
     * Default deferred command; it does nothing, so a plain cache hit causes no database write.
     */
    private val clearExpireIp: () -> Unit = {}

    /**
     * Usable means: not failed in the last 30 minutes, same port, carrier equal to region ignoring
     * case, and a compatible unit set. A blank target or blank entry set matches anything;
     * otherwise the two must be equal ignoring case. Example: target "s1" matches entry sets "",
     * "S1" and "s1" but not "s2".
     */
    private fun IpInfo.isUsable(port: Int, targetDnUnitSet: String?, region: String): Boolean {
        return !isFailedRecently(failRetryIntervalMs) &&
            port == this.port &&
            carrier.equals(region.toNonNullString(), ignoreCase = true) &&
            (targetDnUnitSet.isNullOrEmpty() || this.dnUnitSet.isNullOrBlank() ||
                    this.dnUnitSet.toNonNullString().equals(targetDnUnitSet, ignoreCase = true))
    }

    /**
     * Same port, carrier and unit-set rules as isUsable, but compares the ip instead of failure
     * state; used to detect an address already stored.
     */
    private fun IpInfo.isSameLogicalIp(ip: String?, port: Int, dnUnitSet: String?, region: String): Boolean {
        return ip == this.ip &&
            port == this.port &&
            carrier.equals(region.toNonNullString(), ignoreCase = true) &&
            (dnUnitSet.isNullOrEmpty() || this.dnUnitSet.isNullOrBlank() ||
                    this.dnUnitSet.toNonNullString().equals(dnUnitSet, ignoreCase = true))
    }

    /**
     * Builds the entity kept in the unit-set caches from the first response line, tagged with the
     * current aug and device adg values.
     */
    private fun createDomainUnitEntity(host: String, dnUnitSet: String): DomainUnitEntity {
        logger.info(logTag, "requestDnUnitSetThread success. host:$host, dnUnitSet:$dnUnitSet")
        return DomainUnitEntity(dnUnitSet, 0, host, dnsConfig.aug(), deviceResource.deviceInfo.adg())
    }

    private fun parseIpInfo(host: String, region: String, body: String, dnUnitSet: String?): IpInfo? {
        if (body.isEmpty()) {
            logger.debug(logTag, "parseIpInfo empty line.")
            return null
        }
        // Trims spaces and control characters and drops trailing empty fields, so "a,b,," counts
        // as two fields.
        val split = body.trim { it <= ' ' }.split(",").dropLastWhile { it.isEmpty() }.toTypedArray()
        if (split.isEmpty()) {
            return null
        }
        if (split.size < 5) {
            // A leading comma leaves an empty first field, which is rejected.
            val ip = split[0].run { if (isEmpty()) return null else this }
            return IpInfo(
                host = host,
                dnsType = DnsType.TYPE_HTTP.value(),
                ttl = 3600,
                carrier = region,
                ip = ip
            )
        }
        try {
            return IpInfo(
                host = host,
                dnsType = DnsType.TYPE_HTTP.value(),
                ttl = split[1].toLong(),
                carrier = region,
                ip = split[0],
                weight = split[2].toInt(),
                dnUnitSet = dnUnitSet
            ).also {
                logger.debug(logTag, "parseIpInfo--line:$body, info:$it")
            }
        } catch (e: Throwable) {
            // A non-numeric ttl or weight ends up here; only this line is skipped, and the rest of
            // the response still parses.
            logger.error(logTag, "parseIpInfo--Exception:", e)
            return null
        }
    }

    /**
     * Reports only when statHelper is present; reportSuccess differs from this only in the success
     * flag.
     */
    private fun reportFailure(url: String, host: String, message: String?) {
        statHelper?.reportDnsServerRequest(
            false, url, host, dnsEnv.region,
            deviceResource.deviceInfo.adg(),
            dnsConfig.aug(), message
        )
    }

    private fun reportSuccess(url: String, host: String, message: String?) {
        statHelper?.reportDnsServerRequest(
            true, url, host, dnsEnv.region,
            deviceResource.deviceInfo.adg(),
            dnsConfig.aug(), message
        )
    }

    /**
     * Sends one request that returns both the unit set and the IP list for addressInfo.host. The
     * body's first line becomes the DomainUnitEntity and each later line goes through parseIpInfo.
     * The handler yields null when the body is missing or holds only blank lines, and execute
     * passes that result back.
     */
    private fun combineRequest(
        addressInfo: AddressInfo,
        sleepBeforeRequest: Boolean,
        refreshSet: Boolean
    ): Pair<DomainUnitEntity?, List<IpInfo>>? {
        // The carrier name becomes the carrier of every parsed IpInfo, so later isUsable checks
        // against the same carrier name can match them.
        val carrier = deviceResource.deviceInfo.carrierName()

        // Blocks the calling thread for one second; lookup requests this only on the asynchronous
        // refresh path.
        if (sleepBeforeRequest) {
            Thread.sleep(1000)
        }

        val hostReqParam = addressInfo.host
        val url = ServerUrls.Endpoints.Primary.url()

        val request = DnsRequest(
            url = url,
            closeOnExecute = true
        )
        // The preparer always returns true.
        request.setPreparer { true }

        // The outcome is reported to statistics before parsing, so failed responses are counted
        // even when there is no body.
        val typedResponse = request.setResponseHandler { response ->
            if (response != null && response.isSuccess()) {
                reportSuccess(url, addressInfo.host, response.message())
            } else {
                reportFailure(url, addressInfo.host, response?.message())
            }

            val body = response?.body()
            var result: Pair<DomainUnitEntity?, List<IpInfo>>? = null
            if (body != null) {
                val lines = body.lines()
                val nonEmptyLines = lines.filter { it.isNotBlank() }
                if (nonEmptyLines.isEmpty()) {
                    logger.debug(logTag, "body is empty")
                    result = null
                } else {
                    val domainUnitEntity = createDomainUnitEntity(addressInfo.host, lines[0])

                    // Lines that fail to parse are dropped by mapNotNull; the lines kept carry the
                    // unit set taken from the first line.
                    val ipInfoList = lines.drop(1).mapNotNull {
                        parseIpInfo(hostReqParam, carrier.toNonNullString(), it, domainUnitEntity.dnUnitSet)
                    }.map {
                        // With unit sets disabled in the config, the stored entries carry the
                        // default set instead of the one from the response.
                        if (!dnsConfig.isEnableDnUnitSet()) {
                            it.dnUnitSet = DomainUnitLogic.defaultDnUnitSet()
                        }
                        it
                    }

                    result = domainUnitEntity to ipInfoList
                }
            }
            if (result == null) {
                logger.warn(logTag, "response is empty")
            }

            result
        }

        // The locally cached unit set decides which "set" value bindQueryParams sends.
        val localDnUnitSet = domainUnitLogic.getLocalDnUnitSet(hostReqParam.toNonNullString())
        bindQueryParams(typedResponse, hostReqParam, localDnUnitSet, refreshSet, dnsConfig.aug())

        return dnsServiceClient.execute(typedResponse)
    }

    /**
     * Adds the dn, region, adg, set and refreshSet parameters, plus aug when it is non-empty; set
     * is the local unit set when one exists, otherwise the default set.
     */
    private fun bindQueryParams(
        response: DnsRequest,
        host: String,
        localUnitSet: String?,
        refreshSet: Boolean,
        aug: String
    ) {
        response.addParam("dn", host.toNonNullString())
        response.addParam("region", dnsEnv.region)
        response.addParam("adg", deviceResource.deviceInfo.adg())
        if (!localUnitSet.isNullOrEmpty()) {
            response.addParam("set", domainUnitLogic.getLocalDnUnitSet(host.toNonNullString()).toString())
        } else {
            response.addParam("set", DomainUnitLogic.defaultDnUnitSet())
        }
        response.addParam("refreshSet", refreshSet.toString())
        if (aug.isNotEmpty()) {
            response.addParam("aug", aug)
        }
    }

    /**
     * Fills address fields entry by entry. The loop ends at the first entry for which
     * tryCreateInetAddress returns true, and only the hostname branch returns true; later entries
     * keep their current fields.
     */
    private fun ensureInetAddresses(ipInfos: List<IpInfo>?) {
        ipInfos?.forEach {

            if (tryCreateInetAddress(it)) {
                return
            }
        }
    }

    /**
     * Returns true only when a non-literal value is resolved through getAllByName. Literal IPv4 or
     * IPv6 entries return false even after their fields are filled, and they keep any existing
     * inetAddress values, while resolved names replace them. An UnknownHostException is logged and
     * gives false.
     */
    private fun tryCreateInetAddress(ipInfo: IpInfo): Boolean {
        try {
            when {
                IpAddressUtils.isIpv6Address(ipInfo.ip) -> {
                    // This branch handles addresses that isIpv6Address accepts, and converts them
                    // from the literal to its raw address bytes.
                    val bytes = InetAddress.getByName(ipInfo.ip).address
                    // getByAddress attaches the host name to the bytes without a lookup.
                    val inetAddress = InetAddress.getByAddress(ipInfo.host, bytes)
                    if (ipInfo.inetAddress == null) {
                        ipInfo.inetAddress = inetAddress
                    }

                    if (ipInfo.inetAddressList == null) {
                        ipInfo.inetAddressList = CopyOnWriteArrayList(listOf(inetAddress))
                    }
                }
                IpAddressUtils.isIpv4Address(ipInfo.ip) -> {
                    val ipv4Address = InetAddress.getByName(ipInfo.ip)
                    if (ipInfo.inetAddress == null) {
                        ipInfo.inetAddress = ipv4Address
                    }

                    if (ipInfo.inetAddressList == null) {
                        ipInfo.inetAddressList = CopyOnWriteArrayList(listOf(ipv4Address))
                    }
                }
                else -> {
                    // Non-literal values, such as CNAME targets, are resolved by a system DNS
                    // lookup, which may block.
                    val inetAddressList = InetAddress.getAllByName(ipInfo.ip).toList()
                    if (inetAddressList.isNotEmpty()) {
                        ipInfo.inetAddress = inetAddressList.first()
                        ipInfo.inetAddressList = CopyOnWriteArrayList(inetAddressList)
                        return true
                    }
                }
            }
        } catch (e: UnknownHostException) {
            logger.error(logTag, "create inetAddress fail ${ipInfo.ip}")
        }
        return false
    }

    /**
     * Selects cached IPs for dnsIndex under dnUnitSet and returns the flag, the ordered list and
     * an update command. The flag is CACHE_HIT when the lately IP or non-expired entries qualify,
     * REFRESH_ASYNC when only expired usable entries remain, and REFRESH_NOW with an empty list
     * when nothing matches. The command holds back the database write on the async path so lookup
     * can run it on the background thread.
     */
    private fun dnsIpServiceProceed(
        dnsIndex: DnsIndex,
        dnUnitSet: String
    ): Triple<Int, List<IpInfo>, () -> Unit> {
        var updateCommand = clearExpireIp
        var flag = CACHE_HIT
        val ips = mutableListOf<IpInfo>()

        val region = deviceResource.deviceInfo.carrierName()

        // Without a cached record an empty one is used, so the steps below find no matches.
        val addressInfo = findAddressInfo(dnsIndex.host) ?: AddressInfo(
            host = dnsIndex.host,
            dnsType = DnsType.TYPE_HTTP.value(),
            carrier = region.toNonNullString()
        )

        // reuse the last used ip while it is still valid
        addressInfo.latelyIp?.let {
            // A missing port in the index defaults to 80, here and in every comparison below.
            if (it.isUsable(dnsIndex.port ?: 80, dnUnitSet, region)) {
                ips.add(it)
                // An expired lately IP is discarded by the clear below, and selection falls back
                // to the full list.
                if (!it.isExpire && ips.size > 0) {
                    logger.debug(logTag, "late Ip cache hit :$ips")
                    return Triple(CACHE_HIT, ips, updateCommand)
                }
            }
        }

        ips.clear()

        // 去重
        val dedupIps = mutableListOf<IpInfo>()
        addressInfo.ipList.forEach {
            if (it.isUsable(0, dnUnitSet, region)) {
                // Only entries with port 0 pass the check above; each is copied with the requested
                // port so it can satisfy the port filter further down.
                val tmp = IpInfo(
                    host = it.host,
                    dnsType = it.dnsType,
                    ttl = it.ttl,
                    carrier = it.carrier,
                    ip = it.ip,
                    port = dnsIndex.port ?: 80,
                    weight = it.weight,
                    dnUnitSet = it.dnUnitSet,
                    failCount = it.failCount,
                    failTime = it.failTime,
                    failMsg = it.failMsg,
                    expire = it.expire,
                    inetAddress = it.inetAddress,
                    inetAddressList = it.inetAddressList
                )
                dedupIps.add(tmp)
                // The copy is removed again when any stored entry already matches the same ip,
                // requested port, carrier and set, so only missing port variants are added.
                addressInfo.ipList.forEach { dip ->
                    if (dip.isSameLogicalIp(it.ip, dnsIndex.port ?: 80, dnUnitSet, region)) {
                        dedupIps.remove(tmp)
                    }
                }
            }
        }

        // New variants are written to the database, and the memory cache entry is replaced by a
        // list holding just this record.
        if (dedupIps.size != 0) {
            addressInfo.ipList.addAll(dedupIps)
            databaseHelper.updateAddressInfos(addressInfo)

            ipServiceLogic.cache2.memoryCache().put(
                ipServiceLogic.buildCacheKey(addressInfo.host, addressInfo.carrier),
                listOf(addressInfo)
            )
        }
        // Same conditions as isUsable with the requested port, except that an empty dnUnitSet
        // string acts as no target.
        var activeList = addressInfo.ipList.filter {
            !it.isFailedRecently(failRetryIntervalMs) &&
                    it.port == (dnsIndex.port ?: 80) &&
                    it.carrier.equals(region.toNonNullString(), ignoreCase = true) &&
                    (dnUnitSet.isEmpty() || it.dnUnitSet.isNullOrBlank() ||
                            it.dnUnitSet.toNonNullString().equals(dnUnitSet, ignoreCase = true))
        }

        val notExpireList = activeList.filter {
            !it.isExpire
        }

        // A weighted random pick, made from non-expired entries when any exist, goes first,
        // followed by the other active entries in stored order.
        var matchedIps = if (notExpireList.isNotEmpty()) {
            WeightedRandom.pick(notExpireList) ?: notExpireList.first()
        } else if (activeList.isNotEmpty()) {
            WeightedRandom.pick(activeList) ?: notExpireList.first()
        } else {
            null
        }

        if (matchedIps != null) {
            ips.add(matchedIps)

            activeList.forEach {
                if (matchedIps != it) {
                    ips.add(it)
                }
            }
        }

        // Only expired matches remain: the stale list is still returned, expired entries leave the
        // record and memory cache now, and the database write is deferred to the returned command.
        if (ips.isNotEmpty() && notExpireList.isEmpty()) {
            logger.debug(logTag, "all match ip expire:$activeList")
            flag = REFRESH_ASYNC

            val expireIps = mutableListOf<IpInfo>()

            addressInfo.ipList.forEach {
                // Compares the raw expire timestamp with the current time in milliseconds.
                if (it.expire < nowMillis()) {
                    expireIps.add(it)
                }
            }

            addressInfo.ipList.removeAll(expireIps)
            ipServiceLogic.cache2.memoryCache().put(
                ipServiceLogic.buildCacheKey(addressInfo.host, addressInfo.carrier),
                listOf(addressInfo)
            )
            updateCommand = {
                databaseHelper.updateAddressInfos(addressInfo)
            }
        }

        // sortAndFilterIps can reorder the list, putting literal IPs first, so the weighted pick
        // stays first only if it is a literal address.
        if (ips.isNotEmpty()) {
            logger.debug(logTag, "ip list cache hit :ip info $ips")
            val sortedIps = sortAndFilterIps(ips)
            // An empty list is still returned with its flag, so lookup may pass back an empty list
            // on a cache hit.
            if (sortedIps.isEmpty()) {
                logger.debug(logTag, "cname list can not be explained")
            }

            return Triple(flag, sortedIps, updateCommand)
        }

        logger.debug(logTag, "ip list cache not hit")
        // Nothing matched, and the caller must fetch from the server.
        return Triple(REFRESH_NOW, emptyList(), updateCommand)
    }

    private fun sortAndFilterIps(ips: List<IpInfo>): List<IpInfo> {
        if (ips.isEmpty()){
            return ips
        }

        var sortedIps = ips.filter { IpAddressUtils.isIpAddress(it.ip) }.toMutableList()
        val cnameIps = ips.filter { !IpAddressUtils.isIpAddress(it.ip) }
        sortedIps.addAll(cnameIps.toMutableList().shuffleByWeight())

        ensureInetAddresses(sortedIps)

        val filterBlock = mutableListOf<IpInfo>()
        sortedIps.forEach {
            // Entries whose address list could not be created are dropped by this filter.
            if (!it.inetAddressList.isNullOrEmpty()) {
                filterBlock.add(it)
            }
        }

        return filterBlock
    }

    /**
     * Replaces the cached unit set for the host with the server's value; a blank value clears the
     * memory and database entries instead. Returns the set only when it is non-blank; a null
     * entity leaves the caches untouched and yields null.
     */
    private fun persistDnUnitSet(addressInfo: AddressInfo, domainUnitEntity: DomainUnitEntity?): String? {
        if (domainUnitEntity != null) {
            val cacheKey = domainUnitLogic.buildCacheKey(addressInfo.host)
            val dnUnitCache = domainUnitLogic.cache3.memoryCache()
            dnUnitCache.remove(cacheKey)
            if (domainUnitEntity.dnUnitSet.isNotBlank()) {
                dnUnitCache.put(cacheKey, listOf(domainUnitEntity))
                databaseHelper.updateDnUnitSet(domainUnitEntity)
            } else {
                databaseHelper.clearDnUnitSet(addressInfo.host, dnsConfig.aug())
            }
        }
        return domainUnitEntity?.dnUnitSet?.takeIf { it.isNotBlank() }
    }

    /**
     * When the server sent IPs, they replace the record's list, along with cached entries that
     * failed recently and share an ip with a new entry; those keep their failure data but take the
     * new expire and weight. The memory cache, database and DnsEventDispatcher listeners are
     * updated. A null or empty list is returned as it is, with no writes.
     */
    private fun mergeIpList(
        cacheKey: String,
        addressInfo: AddressInfo,
        ipList: List<IpInfo>?
    ): List<IpInfo>? {
        if (ipList != null && ipList.isNotEmpty()) {
            val localIpList = mutableListOf<IpInfo>()
            val ipInfoCache = ipServiceLogic.cache2.memoryCache()

            ipInfoCache.get(cacheKey).firstOrNull()?.ipList?.forEach {
                if (it.isFailedRecently()) {
                    ipList.forEach { ip ->
                        if (ip.ip == it.ip) {
                            it.expire = ip.expire
                            it.weight = ip.weight
                            localIpList.add(it)
                        }
                    }
                }
            }

            val mergedIpList = ipList.toMutableList()
            mergedIpList.addAll(localIpList)
            addressInfo.ipList.clear()
            addressInfo.ipList.addAll(mergedIpList)
            // Clearing latelyIp makes dnsIpServiceProceed choose from the new list instead of
            // reusing the previous pick.
            addressInfo.latelyIp = null
            ipInfoCache.put(cacheKey, listOf(addressInfo))
            databaseHelper.updateAddressInfos(addressInfo)
            logger.debug(logTag, "notify ${addressInfo.host} ip list change to client for evict the connection ")
            // Only the addresses from the response are reported, not the retained failed copies.
            DnsEventDispatcher.notifyIpsChanged(
                addressInfo.host,
                ipList.map { it.ip }
            )
            return addressInfo.ipList
        }
        return ipList
    }

    /**
     * Falls back to an empty record for the current carrier when nothing is cached.
     */
    private fun getOrCreateAddressInfo(host: String): AddressInfo {
        val region = deviceResource.deviceInfo.carrierName()
        return findAddressInfo(host)
            ?: AddressInfo(host, DnsType.TYPE_HTTP.value(), region.toNonNullString())
    }

    /**
     * With isSync, runs the combined lookup inline and returns true only if it produced a
     * non-blank unit set and a non-empty IP list; a lookup already running for the key also gives
     * false. Otherwise queues the work on ioExecutor and returns false at once. actionBefore runs
     * just before the lookup, on whichever thread performs it.
     */
    fun refreshDnUnitAndDnsList(
        addressInfo: AddressInfo,
        sleep: Boolean,
        isSync: Boolean,
        refreshSet: Boolean,
        actionBefore: () -> Unit = {}
    ): Boolean {
        val refreshLogic = {
            val entry = lookupDnUnitAndIps(addressInfo, sleep, refreshSet)
            entry != null && entry.first != null && !entry.second.isNullOrEmpty()
        }
        if (isSync) {
            actionBefore()
            return refreshLogic()
        } else {
            deviceResource.ioExecutor.execute {
                actionBefore()
                refreshLogic()
            }
            return false
        }
    }

    fun refreshDnUnitAndDnsList(
        host: String,
        sleepBeforeRequest: Boolean,
        isSync: Boolean,
        refreshSet: Boolean,
        actionBefore: () -> Unit = {}
    ): Boolean {
        return refreshDnUnitAndDnsList(
            getOrCreateAddressInfo(host),
            sleepBeforeRequest,
            isSync,
            refreshSet,
            actionBefore
        )
    }

    /**
     * Fetches and stores the unit set and IP list for one host-and-carrier key. Returns null when
     * a lookup for that key is already running or the response was empty. Otherwise returns the
     * stored unit set (null if blank) and the merged list.
     */
    fun lookupDnUnitAndIps(
        addressInfo: AddressInfo,
        sleepBeforeRequest: Boolean,
        refreshSet: Boolean
    ): Pair<String?, List<IpInfo>?>? {
        val cacheKey = ipServiceLogic.buildCacheKey(addressInfo.host, addressInfo.carrier)
        if (!inFlightHosts.contains(cacheKey)) {
            inFlightHosts.add(cacheKey)

            var result: Pair<String?, List<IpInfo>?>? = null

            try {
                val responses = combineRequest(addressInfo, sleepBeforeRequest, refreshSet)
                if (responses != null) {
                    val dnUnitSet = persistDnUnitSet(addressInfo, responses.first)
                    val ipList = mergeIpList(cacheKey, addressInfo, responses.second)
                    result = dnUnitSet to ipList
                }
            } finally {
                // Removal runs on every exit, so a failed request does not block later lookups.
                inFlightHosts.remove(cacheKey)
            }
            return result
        }
        return null
    }

    fun lookupDnUnitAndIpsForHost(
        host: String,
        sleepBeforeRequest: Boolean,
        refreshSet: Boolean
    ): Pair<String?, List<IpInfo>?>? {
        return lookupDnUnitAndIps(
            getOrCreateAddressInfo(host),
            sleepBeforeRequest,
            refreshSet
        )
    }

    /**
     * Resolves dnsIndex from the caches first. With a known unit set, cached IPs are selected;
     * REFRESH_NOW refreshes synchronously and selects again, and REFRESH_ASYNC returns the stale
     * list while a background refresh runs after the deferred database write. Without one, a
     * synchronous refresh runs first, then selection uses the newly stored set, or "" which
     * matches any entry.
     */
    fun lookup(dnsIndex: DnsIndex): Pair<String?, List<IpInfo>> {
        val localDnUnitSet = findDnUnitSet(dnsIndex.host)
        return if (localDnUnitSet != null) {
            logger.info(logTag, "dns unit cache hit $this for ${dnsIndex.host}, start lookup from cache")
            val ipInfos = dnsIpServiceProceed(dnsIndex, localDnUnitSet)
            val cachedListFlag = ipInfos.first
            val lookupList = ipInfos.second
            val updateCommand =
                ipInfos.third
            val deferredList = when (cachedListFlag) {
                REFRESH_NOW -> {
                    logger.debug(logTag, "ip list refresh now")
                    refreshDnUnitAndDnsList(
                        dnsIndex.host,
                        sleepBeforeRequest = false,
                        isSync = true,
                        refreshSet = true
                    )
                    // If the synchronous refresh was skipped because another lookup held the key,
                    // this second pass sees only what the cache holds now and may still be empty.
                    val newLookupList = dnsIpServiceProceed(dnsIndex, localDnUnitSet)
                    newLookupList.second
                }

                REFRESH_ASYNC -> {
                    logger.debug(logTag, "ip list async refresh")
                    // updateCommand runs on the executor thread just before the request, so the
                    // deferred database write precedes the refresh.
                    refreshDnUnitAndDnsList(
                        dnsIndex.host,
                        sleepBeforeRequest = true,
                        isSync = false,
                        refreshSet = false,
                        actionBefore = updateCommand
                    )

                    lookupList
                }

                else -> {
                    lookupList
                }
            }
            Pair(localDnUnitSet, deferredList)
        } else {
            // No sleep, synchronous, refreshSet true.
            refreshDnUnitAndDnsList(dnsIndex.host, false, true, true)
            logger.info(logTag, "pull dns unit and ip list sync")
            val newLocalDnUnitSet = findDnUnitSet(dnsIndex.host) ?: ""
            val newLookupList = dnsIpServiceProceed(dnsIndex, newLocalDnUnitSet)
            Pair(newLocalDnUnitSet, newLookupList.second)
        }
    }

    /**
     * Storage is handled by domainUnitLogic.directSave, whose result is returned unchanged.
     */
    fun updateDomainUnit(host: String, dnUnitSet: String, expireTime: Long, type: String, isReplace: Boolean): Boolean {
        return domainUnitLogic.directSave(host, dnUnitSet, expireTime, type, isReplace)
    }

    fun findDnUnitSet(host: String): String? {
        return domainUnitLogic.getLocalDnUnitSet(host)
    }

    fun findAddressInfo(host: String): AddressInfo? {
        return ipServiceLogic.getLocalAddressInfo(host)
    }

    companion object {
        const val NO_UNIT_SET = "-1"
    }
}
