/*
 * Resolves host names to IP lists through per-host AllnetDnsSub lookups and reports resolution
 * results to callbacks on an executor. The companion holds one lazily built instance plus shared
 * switches (region string, global callback, global enable flag), and its public functions forward
 * to that instance, doing nothing or returning null/0 until create has succeeded. A lookup runs
 * through resolveHost's guards, then querySub reuses or builds a sub for the host, and the
 * returned IpInfo entries get InetAddress objects filled in. Reports are queued on the IO executor
 * and fire the per-call callback before the global one.
 */
package com.heytap.httpdns.allnetHttpDns

import android.content.Context
import android.content.SharedPreferences
import app.httpdns.DnsDependencies
import app.httpdns.RegionConfig
import com.heytap.common.LogLevel
import com.heytap.common.Logger2
import com.heytap.common.manager.DeviceInfo
import com.heytap.common.util.IpAddressUtils
import com.heytap.common.util.NumberUtil
import com.heytap.httpdns.DnsResult
import com.heytap.httpdns.HttpDnsDao
import com.heytap.httpdns.env.ApiEnv
import okhttp3.httpdns.IpInfo
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService

class AllnetHttpDnsLogic(
    val envVariant: RegionConfig,
    val httpDnsDao: HttpDnsDao,
    val deviceResource: DnsDependencies,
    val allnetDnsConfig: AllnetDnsConfig
) {

    private val logger: Logger2 by lazy { deviceResource.logger }
    private val mAppContext: Context by lazy { deviceResource.context.applicationContext }
    private val threadExecutor: ExecutorService by lazy { deviceResource.ioExecutor }
    private val subs = ConcurrentHashMap<String, AllnetDnsSub>()
    /**
     * Fixed at construction from envVariant.isCn; resolveHost, getEnabledState and reportIfEnabled
     * all return early when it is false.
     */
    private val allnetEnabled: Boolean = this.envVariant.isCn

    /**
     * An empty appId or appSecret makes construction throw IllegalArgumentException, which escapes
     * create and leaves instance null.
     */
    init {
        if (allnetDnsConfig.appIdValue.isEmpty()) {
            throw IllegalArgumentException("appId cannot be null")
        }
        if (allnetDnsConfig.appSecretValue.isEmpty()) {
            throw IllegalArgumentException("appSecret cannot be null")
        }
        logger.debug(tag, "init. appId:${allnetDnsConfig.appIdValue}, appSecret:***")
    }

    /**
     * IPv6 uses getByAddress so the InetAddress carries info.host as its name with the literal's
     * bytes, while IPv4 uses getByName on the literal; text that is neither leaves the fields
     * untouched, and a parse failure is only logged so the remaining entries are still filled.
     */
    private fun fillInetAddress(info: IpInfo) {
        try {
            if (IpAddressUtils.isIpv6Address(info.ip)) {
                val inetAddress = InetAddress.getByAddress(info.host, InetAddress.getByName(info.ip).address)
                info.inetAddress = inetAddress
                info.inetAddressList = CopyOnWriteArrayList<InetAddress>(listOf(inetAddress))
            } else if (IpAddressUtils.isIpv4Address(info.ip)) {
                val inetAddress = InetAddress.getByName(info.ip)
                info.inetAddress = inetAddress
                info.inetAddressList = CopyOnWriteArrayList<InetAddress>(listOf(inetAddress))
            }
        } catch (e: UnknownHostException) {
            logger.error(tag, "create inetAddress fail ${info.ip}")
        }
    }

    private fun resolveHost(host: String, url: String, force: Boolean): List<IpInfo>? {
        if (!allnetEnabled) {
            return null
        }
        if (host.isEmpty()) {
            logger.warn(tag, "ignore empty host. url:$url")
            return null
        }

        if (!globalEnabled) {
            logger.debug(tag, "allnet global disabled. ignore host:$host")
            return null
        }

        if (IpAddressUtils.isIpAddress(host)) {
            logger.warn(tag, "ignore ip. host($host)")
            return null
        }

        val extIpInfo = querySub(host, url, force)
        // A non-null result is returned even when empty; only a non-empty list is logged.
        extIpInfo?.run {
            for (info in this) fillInetAddress(info)
            extIpInfo.let {
                if (NumberUtil.orZero(it.size) > 0)
                    logger.info(tag, "lookup ext dns $it")
            }
            return extIpInfo
        }
        return null
    }

    /**
     * The global switch is checked again here, since querySub reads it independently of
     * resolveHost.
     */
    private fun querySub(host: String, url: String, force: Boolean): List<IpInfo>? {
        if (!globalEnabled) return null

        var sub : AllnetDnsSub
        // Subs are cached by host so a lookup still in progress is shared by later calls for the
        // same host.
        if(subs.containsKey(host)){
            sub = subs[host]!!
            logger.debug(tag, "get exist sub($host)")
        }else {
            sub = AllnetDnsSub(host, envVariant, deviceResource, httpDnsDao)
            subs[host] = sub
            logger.debug(tag, "create sub($host)")
        }
        val result = sub.lookup(url, force, allnetDnsConfig.appIdValue, allnetDnsConfig.appSecretValue)

        // Once the sub reports it is not in progress, its cache is cleared and it is dropped, so
        // the next call for that host builds a fresh sub.
        if (!sub.isInProgress()) {
            sub.clearCache()
            subs.remove(host)
            logger.debug(tag, "sub ($host) cache release")
        } else {
            logger.debug(tag, "sub($host) still in the cache")
        }
        return result;
    }

    /**
     * Reports 1 only when both the region flag and the global switch are on.
     */
    private fun getEnabledState(): Int {
        if (!allnetEnabled) return 0
        return if (globalEnabled) 1 else 0
    }

    /**
     * Nothing is dispatched for an empty URL, so callbacks never see one.
     */
    private fun reportIfEnabled(callback: AllnetDnsCallback?, url: String, ip: String, result: DnsResult) {
        if (!allnetEnabled) return
        if (url.isEmpty()) return
        dispatchReport(callback, url, ip, result)
    }

    /**
     * Runs asynchronously on the IO executor; both callbacks receive the same code, message and
     * TTL, the TTL passed through NumberUtil.valueOrZero.
     */
    private fun dispatchReport(callback: AllnetDnsCallback?, url: String, ip: String, result: DnsResult)=threadExecutor.execute {
        callback?.onResult(mAppContext, url, ip,result.resultCode(), result.resultMessage(), NumberUtil.valueOrZero(result.ttl()) )
        globalCallback?.onResult(mAppContext, url, ip,  result.resultCode(), result.resultMessage(), NumberUtil.valueOrZero(result.ttl()))
    }

    companion object AllnetHttpDnsCompanion {
        /**
         * Companion state is plain mutable fields shared by every caller of the static API.
         */
        private var instance: AllnetHttpDnsLogic? = null
        private var region: String = ""
        private var tag = "AllnetHttpDnsLogic"
        private var globalCallback: AllnetDnsCallback? = null
        /**
         * Starts true and changes only through setGlobalEnabled, which is ignored unless region is
         * exactly "CN".
         */
        private var globalEnabled: Boolean = true

        /**
         * Compares the raw region string from create, case-sensitively, while RegionConfig gets
         * the uppercased form; so region "cn" gives an uppercased code to RegionConfig but leaves
         * setGlobalCallback and setGlobalEnabled as no-ops.
         */
        private val isCnRegion: Boolean get() = region == "CN"

        /**
         * 创建 AllnetHttpDnsLogic 实例
         * @param context Application Context
         * @param region 服务区域编码（"CN" 表示中国区，其他值表示国际区）
         * @param appId 开放平台 App ID
         * @param appSecret 开放平台 App Secret
         * @param executor 线程池
         * @return AllnetHttpDnsLogic 实例，context 为 null 时返回 null
         */
        fun create(
            context: Context?,
            region: String,
            appId: String,
            appSecret: String,
            executor: ExecutorService
        ): AllnetHttpDnsLogic? {
            // A null context returns null before any state is touched.
            if (context == null) return null

            // Double-checked locking builds the instance once; later calls with other arguments
            // get the first instance back unchanged.
            if (instance == null) {
                synchronized(AllnetHttpDnsLogic::class.java) {
                    if (instance == null) {
                        // Region is stored before the constructor runs, so it stays set even if
                        // the constructor throws on an empty appId or secret.
                        this.region = region
                        val envVariant = RegionConfig(ApiEnv.RELEASE, region.uppercase(Locale.getDefault()))
                        // An appId of "test" switches logging to verbose; any other value logs
                        // warnings and above.
                        val logger = if (appId == "test")
                            Logger2(LogLevel.LEVEL_VERBOSE)
                        else Logger2(LogLevel.LEVEL_WARNING)
                        val httpDnsDao = HttpDnsDao.getInstance(context)
                        val deviceInfo = DeviceInfo(
                            context, logger
                        )
                        val sharedPreferences: SharedPreferences =
                            context.getSharedPreferences("allnetHttpDnsInstance", Context.MODE_PRIVATE)
                        val deviceResource = DnsDependencies(
                            context, logger, sharedPreferences, deviceInfo, executor
                        )

                        // This config's allnetEnabled flag is not what gates lookups; the
                        // instance's own flag comes from envVariant.isCn.
                        val allnetDnsConfig = AllnetDnsConfig(
                            allnetEnabled = true,
                            region,
                            appId = appId,
                            appSecret = appSecret
                        )
                        instance = AllnetHttpDnsLogic(
                            envVariant,
                            httpDnsDao,
                            deviceResource,
                            allnetDnsConfig
                        )
                    }
                }
            }
            return instance
        }

        /**
         * 执行 DNS 解析
         * @param host 待解析的主机名
         * @param url 客户端请求 URL
         * @param forceUpdate 是否强制刷新
         * @return 解析成功返回 IP 列表，失败返回 null
         */
        fun lookup(host: String, url: String, forceUpdate: Boolean): List<IpInfo>? =
            instance?.resolveHost(host, url, forceUpdate)

        /**
         * 获取 HttpDNS 开关状态
         * @return 1 表示开启，0 表示关闭
         */
        fun getEnabledState(): Int = NumberUtil.orZero(instance?.getEnabledState())

        /**
         * 上报 DNS 解析结果
         * @param callback 单次请求回调
         * @param url 客户端请求 URL
         * @param ip 解析结果 IP
         * @param result DNS 解析结果
         */
        fun reportResult(
            callback: AllnetDnsCallback?,
            url: String,
            ip: String,
            result: DnsResult
        ) {
            // Before create succeeds, instance is null and the report is silently dropped.
            instance?.reportIfEnabled(callback, url, ip, result)
        }

        /**
         * 设置全局 DNS 解析回调（仅中国区有效）
         * 每次上报解析结果时都会回调
         * @param callback 全局回调
         */
        fun setGlobalCallback(callback: AllnetDnsCallback) {
            // Outside the "CN" region the callback is discarded, so only per-call callbacks fire.
            if (!isCnRegion) return
            globalCallback = callback
        }

        /**
         * 设置全局 HttpDNS 开关（仅中国区有效）
         * @param enabled true=开启，false=关闭
         */
        fun setGlobalEnabled(enabled: Boolean) {
            // Outside the "CN" region the switch stays at its current value, true unless changed
            // earlier.
            if (!isCnRegion) return
            globalEnabled = enabled
        }

    }
}
