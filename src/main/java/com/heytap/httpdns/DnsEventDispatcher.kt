/*
 * Receives DNS events as a DnsListener and forwards each one to every registered listener that is
 * still reachable. Listeners are held by weak references in a copy-on-write list, so a collected
 * listener is skipped and a listener added during delivery does not disturb the loop.
 */
package com.heytap.httpdns

import com.heytap.common.iinterface.DnsListener
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Forwards DNS events to the registered listeners, which are held by weak references.
 */
object DnsEventDispatcher : DnsListener {

    private val listeners = CopyOnWriteArrayList<WeakReference<DnsListener>>()


    override fun notifyIpsChanged(host: String, ips: List<String>) {
        for (listener in listeners) {
            listener.get()?.notifyIpsChanged(host, ips)
        }
    }

    override fun notifyDnUnit(host: String, dnUnit: String) {
        for (listener in listeners) {
            listener.get()?.notifyDnUnit(host, dnUnit)
        }
    }

    override fun notifyHostsChanged(hosts: List<String>) {
        for (listener in listeners) {
            listener.get()?.notifyHostsChanged(hosts)
        }
    }

    fun addListener(listener: DnsListener) {
        listeners.add(WeakReference(listener));
    }

}
