/*
 * Builds a HeyCenter from an ExtensionConfig and wires the DNS engine into it. A logger is created
 * first and passed to every component built afterwards. Some services go in through the
 * class-level HeyCenter.addService, while others are attached to this instance with regComponent.
 * Storage, optional statistics, region and DNS settings are then assembled into an HttpDnsCore,
 * which is registered as IHttpDns. Finally the instance gets a GSLB value and a header provider
 * that adds that value to requests.
 */
package com.heytap.httpdns.webkit.extension.internal

import android.content.Context
import com.heytap.common.Logger2
import com.heytap.common.iinterface.HeyCenterHelper
import com.heytap.common.iinterface.IApkInfo
import com.heytap.common.iinterface.IDeviceInfo
import com.heytap.common.iinterface.IExtensionHandler
import com.heytap.common.iinterface.IHeaderProvider
import com.heytap.common.iinterface.IHttpDns
import com.heytap.common.iinterface.RequestHandler
import com.heytap.common.manager.ApkInfo
import com.heytap.common.manager.DeviceInfo
import com.heytap.common.manager.ProcessProperties
import com.heytap.common.util.NumberUtil
import com.heytap.httpdns.HttpDnsCore
import com.heytap.httpdns.HttpDnsDao
import com.heytap.httpdns.allnetHttpDns.AllnetDnsConfig
import com.heytap.httpdns.env.HttpDnsConfig
import com.heytap.httpdns.webkit.extension.api.ExtensionConfig
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.HttpStatConfig
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import app.httpdns.RegionConfig
import java.util.Locale

/**
 * 负责把 ExtensionConfig 映射到 GSLB HeyCenter，并注册所需模块。
 */
object HttpDnsCenterFactory {

    /**
     * Returns null only when no config is given; otherwise it always returns the newly built
     * center.
     */
    fun createHeyCenter(context: Context, extensionConfig: ExtensionConfig?): HeyCenter? {
        if (extensionConfig == null) {
            return null
        }

        val httpDnsLogLevel = extensionConfig.logLevel.toLogLevel()
        val httpDnsLogger = Logger2(httpDnsLogLevel)
        // Without a logSink the logger is used with no hook.
        extensionConfig.logSink?.let { logSink ->
            httpDnsLogger.setLogHook(logSink.toLogSink())
        }
        val heyCenter = HeyCenter(context, httpDnsLogger)

        // These addService calls go through the HeyCenter class rather than the heyCenter
        // instance, unlike the regComponent calls.
        HeyCenter.addService(IExtensionHandler::class.java, ExtensionHandler())
        extensionConfig.networkClient?.let { networkClient ->
            HeyCenter.addService(RequestHandler::class.java, networkClient.toNetworkClient())
        }

        // Must be registered before the version id is read back through getService when
        // allNetVersionId is built.
        HeyCenter.addService(IApkInfo::class.java, ApkInfo(context, httpDnsLogger))
        heyCenter.regComponent(
            IDeviceInfo::class.java,
            DeviceInfo(context, httpDnsLogger, extensionConfig.heyTapId),
        )
        // takeIf yields null for a null, empty or blank tag, and orEmpty turns that into "". For
        // example, tag "web" gives processFlag "_web", and a blank tag gives "".
        val process = extensionConfig.tag.takeIf { !it.isNullOrBlank() }.orEmpty()
        val processFlag = if (process.isNullOrBlank()) "" else "_$process"
        val processProperties = ProcessProperties(context, httpDnsLogger, process)
        val spConfig = context.getSharedPreferences(
            processProperties.getPrefName2(),
            Context.MODE_PRIVATE,
        )
        val httpDnsDao =
            HttpDnsDao.create(context, httpDnsLogger, processProperties.getProcessFlag(), processFlag)
        // The stats component is registered only when statConfig is present and its enable flag is
        // true.
        extensionConfig.statConfig?.takeIf { it.enable }?.let { stats ->
            val statistics = HttpStatConfig(
                stats.enable,
                null,
                stats.sampleRatio,
            )
            heyCenter.regComponent(
                HttpStatHelper::class.java,
                HttpStatHelper(heyCenter, statistics, spConfig),
            )
        }
        val regionConfig = RegionConfig(
            extensionConfig.apiEnv.toApiEnv(),
            extensionConfig.region.uppercase(Locale.getDefault()),
        )

        val allNetVersionId =
            NumberUtil.nonNullString(HeyCenter.getService(IApkInfo::class.java)?.getVersionId())

        val httpDnsConfig = HttpDnsConfig(
            true,
            extensionConfig.region,
            allNetVersionId,
            true,
            extensionConfig.debug,
        )

        val allnetDnsConfig = AllnetDnsConfig(false, "")

        val driver = HttpDnsCore(
            heyCenter,
            regionConfig,
            httpDnsConfig,
            allnetDnsConfig,
            httpDnsDao,
            spConfig,
            null,
            null,
        )
        // The white list is cleared after construction and before the core is registered with the
        // center.
        driver.clearWhiteList()
        // 向 HeyCenter 注册 HttpDnsCore
        heyCenter.regComponent(IHttpDns::class.java, driver)

        // The GSLB value is applied once here, whereas GslbHeaderProvider reads it again on every
        // call.
        HeyCenterHelper.applyGslbValue(heyCenter, GslbValue.get())
        heyCenter.addHeaderProvider(GslbHeaderProvider())
        return heyCenter
    }

    class GslbHeaderProvider internal constructor() : IHeaderProvider {
        /**
         * The url is ignored, and each call returns a one-entry map built from the current
         * GslbValue.
         */
        override fun headersFor(url: String): Map<String, String> {
            return mapOf("GSLB-OKHTTP" to GslbValue.get())
        }
    }
}
