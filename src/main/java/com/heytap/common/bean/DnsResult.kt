/*
 * Holds the outcome of a DNS lookup: a chosen socket address, optional alternatives, and ExtraInfo
 * that copy and merge fold in from other sources.
 */
package com.heytap.common.bean

import java.net.InetSocketAddress

class DnsResult {
    var socketAddress: InetSocketAddress? = null
    var addresses: List<InetSocketAddress>? = null
    var host: String? = null
    var tag: String? = null
    var info: ExtraInfo = ExtraInfo()

    fun copy(): DnsResult {
        // The copy carries only info and socketAddress; addresses, host and tag stay null.
        return DnsResult().also {
            it.info.merge(this.info)
            it.socketAddress = this.socketAddress
        }
    }

    fun merge(other: ExtraInfo?) {
        info.merge(other)
    }

    fun hostAddress(): String? {
        socketAddress?.address?.let {
            return it.hostAddress
        }
        return null
    }

    fun hostAddresses(): List<String> {
        val addressList = mutableListOf<String>()
        // Unresolved entries with no InetAddress are skipped, and a null addresses list yields an
        // empty result.
        addresses?.forEach { sa ->
            sa.address?.hostAddress?.let {
                addressList.add(it)
            }
        }
        return addressList
    }

    fun targetSocketAddress(): InetSocketAddress? {
        return socketAddress
    }
}
