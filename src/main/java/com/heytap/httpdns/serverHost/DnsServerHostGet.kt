/*
 * Builds HTTP DNS server addresses for one RegionConfig, using host lookups that are supplied as
 * callbacks through Builder. The companion factories wire those callbacks either to a
 * ServerHostManager and preset hosts, or to stored config and debug last-host lookups. resolveHost
 * turns a ServerHostInfo into a URL plus extra info, adding a port only when the host is an IP
 * address.
 */
package com.heytap.httpdns.serverHost

import app.httpdns.RegionConfig
import com.heytap.common.iinterface.DnsConfigProvider
import com.heytap.common.bean.HostConfigBean
import com.heytap.common.util.IpAddressUtils
import com.heytap.common.util.NumberUtil
import com.heytap.nearx.taphttp.core.HeyCenter

class DnsServerHostGet private constructor(
        private val env: RegionConfig,
        private val callbacks: HostCallbacks
) {

    /**
     * The preset host is computed from env on first use by getHostList and then reused.
     */
    private val presetHostLazy = lazy {
        ServerHostProvider.getPresetHost(getEnv())
    }

    private val presetHost: String by presetHostLazy

    fun resolveHost(info: ServerHostInfo?): Pair<String, String>? {
        return if (NumberUtil.orZero(info?.host?.length) == 0) {
            null
        } else if (IpAddressUtils.isIpAddress(info!!.host)) {
            val dnsConfigProvider = HeyCenter.getService(DnsConfigProvider::class.java)
            var configBean: HostConfigBean? = null
            dnsConfigProvider?.let {
                // The config is looked up by info.presetHost rather than by the IP, and only a
                // positive configured port replaces info.port.
                configBean = it.getHostConfig(info.presetHost)
                configBean?.apply {
                    val configPort = getPort()
                    if (configPort > 0) {
                        info.port = configPort
                    }
                }
            }
            if (info.port == 0) {
                info.port = if ("https" == info.scheme) 443 else 80
            }
            Pair(info.scheme + "://" + info!!.host + ":" + info!!.port, NumberUtil.orEmpty(configBean?.getExtraInfo()))
        } else {
            Pair(info.scheme + "://" + info.host, "")
        }
    }

    fun getEnv(): RegionConfig {
        return env
    }

    fun getHostList(): List<ServerHostInfo> {
        // Gives an empty list when the callback is unset or returns null.
        return callbacks.hostListCall?.invoke(presetHost) ?: ArrayList()
    }

    fun getLastHost(): String {
        return NumberUtil.orEmpty(
                if (env.isRelease) {
                    callbacks.primaryLastHost?.invoke()
                } else {
                    callbacks.secondaryLastHost?.invoke()
                }
        )
    }

    class HostCallbacks {
        var primaryLastHost: (() -> String?)? = null
        var secondaryLastHost: (() -> String?)? = null
        var hostListCall: ((host: String?) -> List<ServerHostInfo>?)? = null
    }

    class Builder(val env: RegionConfig) {
        private val callbacks = HostCallbacks()

        fun withPrimaryLastHost(lastHost: () -> String?): Builder {
            callbacks.primaryLastHost = lastHost
            return this
        }

        fun withSecondaryLastHost(lastHost: () -> String?): Builder {
            callbacks.secondaryLastHost = lastHost
            return this
        }

        fun withHostListCall(hostListCall: (host: String?) -> List<ServerHostInfo>?): Builder {
            callbacks.hostListCall = hostListCall
            return this
        }

        fun build(): DnsServerHostGet {
            return DnsServerHostGet(env, callbacks)
        }
    }

    companion object {
        fun dnsServerHost(env: RegionConfig, serverHostManager: ServerHostManager): DnsServerHostGet {
            return Builder(env).withHostListCall { serverHostManager.getServerHostList(it) ?: emptyList() }
                    .withSecondaryLastHost { ServerHostProvider.getPresetHost(env) }
                    .withPrimaryLastHost { ServerHostProvider.getPresetHost(env) }.build()
        }

        fun extDnsServerHost(env: RegionConfig): DnsServerHostGet {
            // For this variant, the host list is always empty.
            return Builder(env).withHostListCall { emptyList() }
                    .withSecondaryLastHost { ServerHostProvider.getDnsConfigLastHost(env) }
                    .withPrimaryLastHost { ServerHostProvider.getDebugLastHost() }.build()
        }
    }
}
