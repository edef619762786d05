/*
 * HttpDnsCore wires the HttpDns pieces into a HeyCenter and serves the IHttpDns calls.
 * Construction builds one shared DnsDependencies, a server host manager and the domain whitelist
 * logic. Only when HttpDns is enabled does it also build the DnUnit/DnsList combine logic, domain
 * unit logic and IP service logic, which otherwise stay null, so their callers fall back to
 * defaults. Connect results update the matching IpInfo records and can queue a refresh. Registered
 * header handlers add TAP-SET, GSLB and Route-Data headers to outgoing requests and pass TAP-GSLB
 * response headers to the GSLB command handler.
 */
package com.heytap.httpdns

import android.content.SharedPreferences
import android.net.Uri
import android.util.Base64

import com.heytap.common.bean.DnsType
import com.heytap.common.iinterface.IAllnetHostFilter
import com.heytap.common.iinterface.IDeviceInfo
import com.heytap.common.iinterface.IHttpDns
import com.heytap.common.iinterface.IRequestHeader
import com.heytap.common.iinterface.IResponseHeader
import com.heytap.common.util.currentTimeMillis
import com.heytap.common.util.emptyIfNull
import com.heytap.httpdns.allnetHttpDns.AllnetDnsConfig
import com.heytap.httpdns.allnetHttpDns.AllnetHttpDnsLogic
import com.heytap.httpdns.command.GslbCommandHandler
import com.heytap.httpdns.dns.DnsCombineInterceptor
import com.heytap.httpdns.dns.DnsCombineLogic
import com.heytap.httpdns.dnsList.AddressInfo
import com.heytap.httpdns.dnsList.DnsIPServiceLogic
import com.heytap.httpdns.domainUnit.DomainUnitLogic
import com.heytap.httpdns.env.HttpDnsConfig
import com.heytap.httpdns.serverHost.DnsServerClient
import com.heytap.httpdns.serverHost.DnsServerHostGet
import com.heytap.httpdns.serverHost.ServerHostManager
import com.heytap.httpdns.whilteList.DomainWhiteInterceptor
import com.heytap.httpdns.whilteList.DomainWhiteLogic
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.HttpStatHelper

import app.httpdns.DnsDependencies
import app.httpdns.RegionConfig

import network.RequestInterceptor

import java.util.concurrent.ExecutorService

import okhttp3.httpdns.IpInfo

/**
 * @Description 对 HttpDns 三个交付能力（HttpDns 主逻辑、域名白名单、构造请求的公共入参）的封装入口。
 *              各自维护单独的实例分别进行处理。
 */
class HttpDnsCore(
    val heyCenter: HeyCenter,
    private val envVar: RegionConfig,
    private val httpDnsConfig: HttpDnsConfig,
    private val allnetDnsConfig: AllnetDnsConfig,
    val dnsDao: HttpDnsDao,
    val spConfig: SharedPreferences,
    private val netConfig: RequestInterceptor?,
    private val executor: ExecutorService?
) : IHttpDns {
    /**
     * Every logic object gets this same dependency bundle. Its executor falls back to
     * HeyCenter.ioExecutor when none is passed in. The non-null assertion makes construction throw
     * if no IDeviceInfo component is registered.
     */
    val requestEnv =
        DnsDependencies(
            heyCenter.context,
            heyCenter.logger,
            spConfig,
            heyCenter.getComponent(IDeviceInfo::class.java)!!,
            executor ?: HeyCenter.ioExecutor
        )
    //  serverHost 地址管理器
    var serverHostManager: ServerHostManager?
    //  白名单控制逻辑管控器
    val domainWhiteLogic: DomainWhiteLogic
    //  DnUnit/DnsList 控制逻辑管控器
    var dnsCombineLogic: DnsCombineLogic? = null
    //  domainUnit 管控器
    var domainUnitLogic: DomainUnitLogic? = null
    //  DnsIpServiceLogic 管控器
    var dnsIpServiceLogic: DnsIPServiceLogic? = null

    private fun refreshEmptyDnUnit(host: String) {
        // Only whitelisted hosts are refreshed.
        if (!isInWhiteList(host)) return

        val dnUnit = getDnUnitSet(host)
        // A null or blank unit set both count as missing.
        if (dnUnit.isNullOrBlank()) {
            requestEnv.logger.debug(
                "HttpDnsCore",
                "async refresh dn unit when make special for empty dnunit"
            )
            // Passing false queues the refresh on the IO executor, so the caller is not blocked.
            refreshDnUnit(host, false)
        }
    }

    /**
     * @Description 构造 Route-Data 请求头，内容以 Base64 编码
     */
    private fun buildRouteData(): String {
        // The fields are the literal "1", device id, app version, ROM version, OS version, region
        // and routeExtra, separated by the character with code 1. That gives seven fields and six
        // separators.
        val routeData = StringBuilder().apply {
            append("1")
            append(1.toChar())
            append(requestEnv.deviceInfo.getDeviceId())
            append(1.toChar())
            append(httpDnsConfig.appVersion)
            append(1.toChar())
            append(requestEnv.deviceInfo.getRomVersion())
            append(1.toChar())
            append(requestEnv.deviceInfo.getOsVersion())
            append(1.toChar())
            append(httpDnsConfig.getRegion())
            append(1.toChar())
            append(httpDnsConfig.routeExtra())
        }.toString()

        // NO_WRAP keeps the Base64 text on one line so it stays valid as a single header value.
        return Base64.encode(routeData.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
            .toString(Charsets.UTF_8)
    }

    /**
     * 判断是否强制使用本地DNS
     * @param host 要判断的域名
     * @return 是否强制使用本地DNS
     */
    private fun isForceLocalDns(host: String): Boolean {
        // The flag is stored per host under "gslb_force_local_dns_" plus the host name, and it
        // reads false when the key is absent.
        return requestEnv.spConfig.getBoolean("gslb_force_local_dns_$host", false)
    }

    override fun reportConnectResult(
        host: String,
        port: Int?,
        connIp: String,
        success: Boolean,
        errorMsg: String
    ) {
        // Results for hosts outside the whitelist are dropped without any bookkeeping.
        if (!isInWhiteList(host)) return

        // If no cached address info exists, a fresh HTTP-type record for the current carrier is
        // used so the code below can still run.
        val addressInfo = dnsCombineLogic?.findAddressInfo(host)
            ?: AddressInfo(
                host, DnsType.TYPE_HTTP.value(),
                emptyIfNull(requestEnv.deviceInfo.getCarrierName())
            )
        val carrier = requestEnv.deviceInfo.getCarrierName()
        val dnSet = emptyIfNull(dnsCombineLogic?.findDnUnitSet(host))

        val foundIps = addressInfo.ipList.asSequence()
            .filter {
                val inetAddressList = it.inetAddressList?.map { inetAddress -> inetAddress.hostAddress }
                it.carrier == carrier && inetAddressList?.contains(connIp) == true
            }
            .filter { port == null || it.port == port }
            .toList()
        val markIps = mutableListOf<IpInfo>()
        for (ipInfo in foundIps) {
            // On success the entry becomes the latest IP and is saved only when markSuccess
            // returns true. On failure it is always saved.
            if (success) {
                addressInfo.setLatelyIp(ipInfo)
                if (ipInfo.markSuccess()) {
                    markIps.add(ipInfo)
                    requestEnv.logger.debug(
                        "HttpDnsCore",
                        "mark ip success:$ipInfo"
                    )
                }
            } else {
                // The failure is stamped with the current time and the caller's error message.
                ipInfo.markFailed(
                    1,
                    currentTimeMillis(),
                    errorMsg
                )
                requestEnv.logger.warn(
                    "HttpDnsCore",
                    "mark IP failed:$ipInfo"
                )
                markIps.add(ipInfo)
            }
        }
        // The update goes to the DAO even when no entry matched.
        dnsDao.updateIpInfos(markIps)

        // The refresh check runs on the IO executor after the marks above, so availability
        // reflects those marks.
        requestEnv.ioExecutor.execute {
            //  如果地址不可用，那么就尝试刷新 DnUnit/DnsList 信息
            if (!addressInfo.isAddressAvailable && !success) {
                requestEnv.logger.warn(
                    "HttpDnsCore",
                    "refresh dns dnSet $dnSet for has not available ip info"
                )
                // With DnUnit sets enabled, a host that has no set is not refreshed.
                if (httpDnsConfig.isEnableDnUnitSet && dnSet.isEmpty()) {
                    return@execute
                }
                dnsCombineLogic?.refreshDnUnitAndDnsList(
                    addressInfo, false, false, false
                )
            }
        }
    }

    override fun refreshWhiteList(
        force: Boolean,
        isBlock: Boolean
    ): Boolean {
        // In blocking mode the refresh runs on the caller's thread and its result is returned.
        // Without force it fetches only when the whitelist has expired.
        return if (isBlock) {
            if (force) {
                domainWhiteLogic.refreshFromNet()
            } else {
                if (domainWhiteLogic.isExpired()) {
                    domainWhiteLogic.refreshFromNet()
                } else {
                    false
                }
            }
        } else {
            // In non-blocking mode the same decision runs in the background and its result is
            // discarded.
            requestEnv.ioExecutor.execute {
                if (force) {
                    domainWhiteLogic.refreshFromNet()
                } else {
                    if (domainWhiteLogic.isExpired()) {
                        domainWhiteLogic.refreshFromNet()
                    } else {
                        false
                    }
                }
            }
            // Non-blocking calls always report false, whatever the background refresh does.
            false
        }
    }

    override fun reportAllnetResult(
        url: String,
        ip: String,
        type: Int,
        isSuccess: Boolean,
        isAllNetUnit: Boolean,
        error: String
    ) {
        // Only results of the all-network HTTP type are reported. Every other type is ignored.
        if (type != DnsType.TYPE_HTTP_ALLNET.value()) return

        val stat = AllnetDnsStat()
        stat.setAllNetUnit(isAllNetUnit)
        stat.setSuccess(isSuccess)
        stat.setErrorMsg(error)

        // The stat is built in every case but is sent only when all-network DNS is enabled.
        if (allnetDnsConfig.isEnableValue()) {
            AllnetHttpDnsLogic.reportResult(
                allnetDnsConfig.getExtDnsCallbackValue(),
                url, ip, stat
            )
        }
    }

    override fun getDnUnitSet(host: String): String? {
        return dnsCombineLogic?.findDnUnitSet(host)
    }

    override fun updateDnUnitSet(host: String, dnUnitSet: String, expiredTime: Long, type: String, isForce: Boolean): Boolean {
        // The host is refreshed only if the combine logic accepts the new unit set. The method
        // returns false when that logic is null because HttpDns is disabled.
        if (dnsCombineLogic?.updateDomainUnit(host, dnUnitSet, expiredTime, type, isForce) == true) {
            return dnsCombineLogic?.refreshDnUnitAndDnsListForHost(
                host, false, true, false
            ) == true
        }
        return false
    }

    override fun getHostDnsType(host: String): Int {
        // While HttpDns is disabled every host gets 0, whitelisted ones included.
        if (httpDnsConfig.enableHttpDns.not()) return 0

        val allnetHttpDnsLogic = HeyCenter.getService(IAllnetHostFilter::class.java)

        return when {
            // The whitelist wins over all-network DNS. A host uses the all-network type when no
            // host filter service exists or the filter does not exclude it, and only when
            // all-network DNS is enabled.
            isInWhiteList(host) -> 1
            (allnetHttpDnsLogic == null || !allnetHttpDnsLogic.isExcluded(host)) && allnetDnsConfig.isEnableValue() -> {
                AllnetHttpDnsLogic.getAllnetDnsType()
            }
            else -> 0
        }
    }

    override fun refreshDnUnit(host: String, sync: Boolean): Boolean {
        val logic = dnsCombineLogic
        var result = false
        if (logic != null) {
            // Only the synchronous path returns the refresh result. The asynchronous path and a
            // null combine logic both return false.
            if (sync) {
                result = logic.refreshDnUnitAndDnsListForHost(host, false, true, true)
            } else {
                requestEnv.ioExecutor.execute {
                    logic.refreshDnUnitAndDnsListForHost(host, false, true, true)
                }
            }
        }
        return result
    }

    override fun isInWhiteList(host: String): Boolean {
        return domainWhiteLogic.isInWhiteList(host)
    }

    override fun refreshDns(host: String, forceRefresh: Boolean): Boolean {
        // Returns false when HttpDns is disabled, because the combine logic is then null.
        return dnsCombineLogic?.refreshDnUnitAndDnsListForHost(
            host,
            false,
            forceRefresh,
            false
        ) == true
    }

    override fun addWhiteHost(host: String) {
        domainWhiteLogic.addWhiteDomain(host)
    }

    fun getRequestHeaders(url: String): Map<String, String> {
        val uri = Uri.parse(url)
        val host = uri.host
        // URLs without a host get no headers at all.
        if (host.isNullOrEmpty()) return emptyMap()

        val headers = mutableMapOf<String, String>()
        // TAP-SET is omitted for hosts forced onto local DNS. Otherwise it is sent empty when the
        // host has no unit set or only the default one.
        if (isForceLocalDns(host).not()) {
            var dnSet = getDnUnitSet(host)
            headers["TAP-SET"] = if (dnSet != null && dnSet != DomainUnitLogic.getDefaultDnUnit()) {
                dnSet
            } else {
                ""
            }
        }
        // GSLB headers are added after TAP-SET, so a same-named key from the handler replaces it.
        // Route-Data is set last and is always present.
        headers.putAll(glsbHandler.buildRequestHeaders(host))
        headers["Route-Data"] = buildRouteData()
        return headers
    }

    fun handleResponseHeader(url: String, headerGet: (String) -> String?) {
        val gslbInfo = headerGet("TAP-GSLB")
        // Responses without a TAP-GSLB header are ignored.
        if (gslbInfo != null) {
            glsbHandler.handleGslbHeader(
                Uri.parse(url),
                gslbInfo
            )
        }
    }

    /**
     * The handler is lazy because it takes this. It is built on first header use, after
     * construction has finished.
     */
    val glsbHandler: GslbCommandHandler by lazy {
        GslbCommandHandler(this)
    }

    fun clearWhiteList() {
        // Delegates to refreshIfNeeded on the whitelist logic.
        domainWhiteLogic.refreshIfNeeded()
    }


    /**
     *  域名白名单代理拦截器挂载和初始化
     */
    init {
        // Runs after requestEnv is initialised, because property initialisers and init blocks
        // execute in declaration order.
        val stat = heyCenter.getComponent(HttpStatHelper::class.java)
        //  初始化 serverHost 管理器
        serverHostManager = ServerHostManager(
            env = envVar,
            httpDnsConf = httpDnsConfig,
            requestEnv = requestEnv,
            dao = dnsDao,
            stat = stat
        )
        // One lazily built client is shared by the whitelist logic and the combine logic.
        // serverHostManager is assigned just above, so its non-null assertion holds.
        val dnsServiceClient by lazy {
            DnsServerClient(
                env = envVar,
                logger = requestEnv.logger,
                net = netConfig,
                hostGet = DnsServerHostGet.dnsServerHost(envVar, serverHostManager!!)
            )
        }
        //  设置白名单逻辑
        domainWhiteLogic = DomainWhiteLogic(
            env = envVar,
            httpDnsConf = httpDnsConfig,
            requestEnv = requestEnv,
            dao = dnsDao,
            serverClient = dnsServiceClient,
            stat = stat
        )
        //  设置内部白名单
        //  IO Task 中执行
        requestEnv.ioExecutor.execute {
            // The inner whitelist is applied in the background, so it may not be in effect yet
            // when the constructor returns.
            domainWhiteLogic.setInnerWhiteList(httpDnsConfig.innerWhiteList)
        }

        // The whitelist interceptor is always installed, while the combine interceptor is
        // installed only when HttpDns is enabled.
        heyCenter.addInterceptor(DomainWhiteInterceptor(domainWhiteLogic, heyCenter.logger))

        //  判断是否支持 httpdns，如果支持则进行逻辑管控器挂载
        if (httpDnsConfig.enableHttpDns) {
            //  设置 dnunit 的管限逻辑
            dnsCombineLogic = DnsCombineLogic(
                env = envVar,
                httpDnsConf = httpDnsConfig,
                requestEnv = requestEnv,
                dao = dnsDao,
                serverClient = dnsServiceClient,
                stat = stat,
            )
            // The interceptor is told whether all-network DNS is enabled at construction time.
            heyCenter.addInterceptor(
                DnsCombineInterceptor(
                    dnsCombineLogic!!,
                    heyCenter.logger,
                    allnetDnsConfig.isEnableValue()
                )
            )
            //  设置 domain unit 管理逻辑
            domainUnitLogic = DomainUnitLogic(
                httpDnsConf = httpDnsConfig,
                requestEnv = requestEnv,
                dao = dnsDao,
                stat = stat
            )
            //  初始化 DnsIPServiceLogic，处理 ip 数据
            dnsIpServiceLogic = DnsIPServiceLogic(
                httpDnsConf = httpDnsConfig,
                requestEnv = requestEnv,
                dao = dnsDao
            )
        }

        // All-network resolution is initialised with the configured region, app id and secret, on
        // the same executor fallback as requestEnv.
        if (allnetDnsConfig.isEnableValue()) {
            //  初始化全链路域名解析逻辑
            AllnetHttpDnsLogic.initialize(
                context = requestEnv.context,
                defaultRegion = allnetDnsConfig.getRegionValue(),
                accountId = allnetDnsConfig.getAppIdValue(),
                secretKey = allnetDnsConfig.getAppSecretValue(),
                executor = executor ?: HeyCenter.ioExecutor
            )
        }

        //  注册请求头构造与响应头处理
        heyCenter.addRequestHeaderHandler(object : IRequestHeader {
            override fun getHeaders(url: String): Map<String, String> {
                // Delegates so that every request sent through HeyCenter gets the headers built by
                // getRequestHeaders.
                return getRequestHeaders(url)
            }
        })
        heyCenter.addResponseHeaderHandler(object : IResponseHeader {
            override fun onResponseHeader(url: String, headerGet: (String) -> String?) {
                // The header lookup function is passed through unchanged and called only for
                // TAP-GSLB.
                handleResponseHeader(url, headerGet)
            }
        })
    }
}
