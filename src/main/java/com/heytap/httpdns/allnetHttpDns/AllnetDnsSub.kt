/*
 * Resolves one host to a list of IpInfo of type TYPE_HTTP_ALLNET, using an in-memory map, a
 * database snapshot and a signed server request. lookup holds the instance monitor while it calls
 * getDnsList. getDnsList loads the database into the map once, then returns a cached hit. On a
 * miss, when network use is allowed and the 60-second gap has passed, it sends a request from
 * buildRequest, whose response transform parses JSON through parseExtBody. New results go into the
 * map, and a background task writes them to the database. A separate lock guards only the
 * in-flight counter that isInProgress reads.
 */
package com.heytap.httpdns.allnetHttpDns

import app.httpdns.DnsDependencies
import app.httpdns.RegionConfig
import com.heytap.common.Logger2
import com.heytap.common.bean.DnsType
import com.heytap.common.iinterface.IDevice
import com.heytap.common.iinterface.IUrlParse
import com.heytap.common.util.NumberUtil
import com.heytap.common.util.SignUtil
import com.heytap.common.util.timeMillis
import com.heytap.httpdns.HttpDnsDao
import com.heytap.httpdns.serverHost.DnsRequest
import com.heytap.httpdns.serverHost.DnsServerClient
import com.heytap.httpdns.serverHost.DnsServerHostGet
import com.heytap.httpdns.serverHost.RequestConfig
import com.heytap.nearx.taphttp.core.HeyCenter
import okhttp3.httpdns.IpInfo
import java.util.Collections
import java.util.concurrent.ExecutorService

class AllnetDnsSub(
    private val host: String,
    private val env: RegionConfig,
    private val deviceResource: DnsDependencies,
    private val database: HttpDnsDao
) {
    /**
     * Set before the database read, so the read happens once per instance even if it returns
     * nothing; clearCache does not reset it.
     */
    private var ipLoaded = false

    // could be accessed under sync lock
    private var pendingLookups = 0

    /**
     * Starting at 0 means the first network request is never throttled.
     */
    private var lastRequestTime = 0L
    /**
     * Keys are host concatenated with the carrier string, e.g. host "example.com" and carrier "X"
     * give "example.comX".
     */
    private val cache = mutableMapOf<String, List<IpInfo>>()
    /**
     * Guards only pendingLookups; cache, ipLoaded and lastRequestTime are guarded by
     * synchronized(this) in lookup.
     */
    private val lock = Any()

    private val logger: Logger2 by lazy { deviceResource.logger }
    private val ioExecutor: ExecutorService by lazy { deviceResource.ioExecutor }
    private val deviceInfo: IDevice by lazy { deviceResource.deviceInfo }
    /**
     * When no IUrlParse service is registered this is null, and buildRequest then has no path to
     * send.
     */
    private val httpUrl: IUrlParse? by lazy { HeyCenter.getService(IUrlParse::class.java) }
    private val requestClient by lazy {
        DnsServerClient(
            env,
            logger,
            null,
            DnsServerHostGet.getPresetHost(env)
        )
    }

    /**
     * Must be called while holding the instance monitor, as lookup does, because it reads and
     * writes unsynchronized fields.
     */
    private fun getDnsList(url: String, onlyCache: Boolean, appId: String, appSecret: String): List<IpInfo>? {
        val carrier = deviceInfo.carrier
        if (!ipLoaded) {
            ipLoaded = true
            // cache 没有的时候才去读db
            val info = database.queryIpInfoByType(DnsType.TYPE_HTTP_ALLNET)
            cache.putAll(info)

            logger.info(tag, "getDnsListImpl. read from db to cache. host:$host,$info,carrier:$carrier")
        }

        //1. 从cache中读数据
        val ipList = cache.get(host + carrier)?.toMutableList()
        // An empty cached list counts as a miss and falls through to the network steps.
        if (ipList != null && ipList.isNotEmpty()) {
            logger.info(tag, "getDnsListImpl. got ram cache for host:$host, carrier:$carrier")
            // The caller receives a mutable copy, so changing it leaves the cache untouched.
            return ipList
        }

        //2. 不能从网络上去拉数据，只能使用缓存的数据
        if (onlyCache) {
            logger.info(tag, "getDnsListImpl. return for only cache. host:$host, carrier:carrier")
            return null
        }

        //3. 距上次请求未超过规定的请求间隔，不发起请求
        if (timeMillis() - lastRequestTime < 60_000) {
            // Example: a request finishing at t=100000 makes every non-cached lookup return null
            // until t=160000.
            logger.info(
                tag,
                "getDnsListImpl. return for req gap less than 60_000 ms. host:$host, carrier:${carrier}"
            )
            return null
        }

        //4. 发起请求
        logger.info(tag, "getDnsListImpl. request from server. host:$host, carrier:${carrier}")
        val req = buildRequest(url, host, appId, appSecret)
        val ipInfoList = requestClient.execute(req)
        // Recorded after execute returns, whether or not data came back, so a failed request also
        // starts the 60-second gap.
        this.lastRequestTime = timeMillis()

        //5. 缓存数据
        if (ipInfoList != null && ipInfoList.isNotEmpty()) {
            logger.info(tag, "getDnsListImpl. store to ram. host:$host, carrier:$carrier")
            var list = ipList
            // With no entry for host+carrier, a new list is stored under that key before being
            // filled.
            if (list == null) {
                list = mutableListOf()
                cache[host + carrier] = list
            }
            list.clear()
            list.addAll(ipInfoList)

            logger.info(tag, "getDnsListImpl. store to db. host:$host, carrier:carrier")
            // The database write runs on the io executor, so lookup returns without waiting for
            // it.
            ioExecutor.execute {
                database.insertOrReplaceIpInfo(ipInfoList)
            }
        }

        // Returns a read-only view of the response list; a failed or rejected response can give an
        // empty list here.
        return ipInfoList?.let { Collections.unmodifiableList(it) }
    }


    /**
     * 扩展的allnetDNS接口，拼装http请求
     *
     */
    private fun buildRequest(url: String, domain: String, appId: String, appSecret: String): DnsRequest<List<IpInfo>> {
        val hostInfo = httpUrl?.parse(url)
        val path = hostInfo?.let {
            val port = if (it.scheme() == "http" && it.port() == 80) "" else
                if (it.scheme() == "https" && it.port() == 443) ""
                else ":${it.port()}"
            "${it.scheme()}://$domain$port"
        }

        val uri = NumberUtil.safeString(path)

        val req = DnsRequest<List<IpInfo>>(RequestConfig.default.build(), isExtremeNet = false).apply {
            // Only a non-empty list passes validation.
            setValidator { !it.isNullOrEmpty() }
        }.setRespTransform { resp ->
            if (resp != null && resp.isSuccessful) {
                // A non-200 ret or a parse error yields an empty list instead of partial data.
                val ret = parseExtBody(domain, resp.body)
                if (ret.isSuccess()) {
                    ret.list
                } else emptyList()
            } else {
                emptyList()
            }
        }

        val ts = timeMillis().toString()
        // The signature covers appId, appSecret, dn and ts in that fixed order; appSecret is used
        // only here and is not sent as a parameter.
        val sign = SignUtil.sign("""appId=${appId}&appSecret=${appSecret}&dn=${domain}&ts=${ts}""")
        req.addParam("dn", domain)
        req.addParam("ts", ts)
        req.addParam("appId", appId)
        req.addParam("sign", sign)
        req.addParam("uri", uri)
        req.addParam("f", "json")

        return req
    }

    /**
     * 解析扩展的allnetDNS接口返回的数据
     */
    private fun parseExtBody(domain: String, body: String?): ExtDnsResult {
        // ret starts at -1, so any early return counts as failure.
        val ret = ExtDnsResult()
        if (body == null || body.isEmpty()) {
            ret.msg = "empty body"
            return ret
        }

        try {
            val jo = org.json.JSONObject(body)
            // getInt throws when ret or version is missing, which the catch below turns into ret
            // -1.
            ret.ret = jo.getInt(KEY_RET)
            ret.version =
                jo.getInt(KEY_VERSION)
            if (jo.has(KEY_ERRMSG)) {
                ret.msg = jo.getString(KEY_ERRMSG)
            }
            if (jo.has(KEY_RESULT)) {
                val result = jo.getJSONObject(KEY_RESULT)

                val ttl = result.getInt(KEY_TTL)
                // A non-positive ttl aborts parsing through the catch, so the whole result is
                // treated as failed.
                if (ttl <= 0) {
                    throw IllegalArgumentException("Error: ttl <= 0")
                }
                val ip = if (result.has(KEY_IP)) result.getString(KEY_IP) else null

                if (ip != null && ip.isNotEmpty()) {
                    // "a,b," splits to ["a","b"] because trailing empties are dropped; empty
                    // entries inside the string are skipped by the check below.
                    val ips = ip.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    if (domain.isNotEmpty()) {
                        for (t in ips) {
                            val ipInfo = IpInfo(
                                domain,
                                DnsType.TYPE_HTTP_ALLNET.value(),
                                ttl,
                                deviceInfo.carrier,
                                t
                            )
                            // Entries that IpInfo itself reports as expired are left out.
                            if (t.isNotEmpty() && !ipInfo.isExpire()) {
                                ret.list.add(ipInfo)
                            }
                        }
                    }
                }

                if (result.has(KEY_WHITE)) {
                    ret.white = result.getBoolean(KEY_WHITE)
                }

                if (result.has(KEY_BLACK)) {
                    ret.black = result.getBoolean(KEY_BLACK)
                }

                if (result.has(KEY_EC_FILTER)) {
                    ret.ecFilter = result.getBoolean(KEY_EC_FILTER)
                }
            }
        } catch (t: Throwable) {
            // ret.list may already hold entries, but with ret -1 isSuccess is false, so the
            // request transform drops them.
            ret.ret = -1
            ret.msg = t.message
            logger.warn(tag, "parse ext dns data $ret")
        }
        return ret
    }

    /**
     * 扩展的allnetDNS接口返回数据结构
     */
    private data class ExtDnsResult(
        var ret: Int = -1,
        var msg: String? = null,
        var version: Int = 0,
        val list: MutableList<IpInfo> = mutableListOf(),
        var white: Boolean = false,
        var black: Boolean = false,
        var ecFilter: Boolean = false
    ) {
        /**
         * Checks the ret field of the JSON body, not the HTTP status.
         */
        fun isSuccess(): Boolean {
            return ret == 200
        }
    }

    companion object {
        private const val TAG = "AllnetDnsSub"
        private const val KEY_RET = "ret"
        private const val KEY_ERRMSG = "errmsg"
        private const val KEY_VERSION = "version"
        private const val KEY_RESULT = "result"
        private const val KEY_IP = "ip"
        private const val KEY_TTL = "ttl"
        private const val KEY_WHITE = "white"
        private const val KEY_BLACK = "black"
        private const val KEY_EC_FILTER = "ecFilter"
        val tag: String
            get() = TAG
    }

    /**
     * Lookup IP addresses for the given host.
     * 1. IpLoaded: load ips from db to cache once
     * 2. check cache: return cached ips
     * 3. onlyCache: return null without requesting
     * 4. check request gap
     * 5. request ips from server & save to the cache and db
     */
    fun lookup(
        url: String,
        onlyCache: Boolean,
        appId: String,
        appSecret: String
    ): List<IpInfo>? {
        // Counted before waiting for the monitor, so callers blocked behind a running request also
        // make isInProgress true.
        synchronized(lock) {
            pendingLookups++
        }
        try {
            // Serializes all lookups, including a running network request, so one slow request
            // blocks the others.
            synchronized(this) {
                logger.info(tag, "getDnsListImpl. start lookup url:$url, onlyCache:$onlyCache")
                val list = getDnsList(url = url, onlyCache = onlyCache, appId = appId, appSecret = appSecret)
                logger.info(tag, "getDnsListImpl. lookup over. url:$url, onlyCache:$onlyCache")
                return list
            }
        } finally {
            // Runs even if getDnsList throws, so the counter always returns to its earlier value.
            synchronized(lock) {
                pendingLookups--
            }
        }
    }

    fun isInProgress(): Boolean {
        synchronized(lock) {
            // The answer can change as soon as the lock is released.
            return pendingLookups > 0
        }
    }

    fun clearCache() {
        // ipLoaded stays true, so the database is not re-read; the next lookup for a key goes to
        // the network, subject to the 60-second gap.
        this.cache.clear()
    }
}
