/*
 * Carries per-request data: target IP, counters, millisecond timeouts set through validating
 * TimeUnit setters, and three BoolConfig settings; merge, copy and duplicate move different
 * subsets between instances.
 */
package com.heytap.common.bean

import java.util.concurrent.TimeUnit

class RequestAttachInfo(var targetIp: String = "") {

    var retryCount: Int = 0

    val ipStats: IpStats = IpStats(0)
    val dnsStats: DnsStats = DnsStats(0)

    val retryState: RetryState = RetryState(0, false)

    val toggle: Toggle = Toggle()

    var connectTimeoutMs: Int = 0
    var readTimeoutMs: Int = 0
    var writeTimeoutMs: Int = 0

    var enabled: Boolean = true
    var active: Boolean = true

    var primaryConfig: BoolConfig = BoolConfig.NONE
    var secondaryConfig: BoolConfig = BoolConfig.NONE
    var tertiaryConfig: BoolConfig = BoolConfig.NONE

    /**
     * Rejects negative timeouts, a null unit, results above Int.MAX_VALUE and nonzero timeouts
     * that round down to 0 ms, so 500 MICROSECONDS throws IllegalArgumentException while 0 of any
     * unit returns 0.
     */
    private fun timeoutToMillis(timeout: Long, unit: TimeUnit?): Int {
        require(timeout >= 0L) { "timeout < 0" }
        requireNotNull(unit) { "unit == null" }
        val millis = unit.toMillis(timeout)
        require(millis <= Int.MAX_VALUE) { "Timeout too large." }
        require(!(millis == 0L && timeout > 0L)) { "Timeout too small." }
        return millis.toInt()
    }

    /**
     * Only targetIp is carried over; everything else starts at its default.
     */
    fun copy(targetIp: String = this.targetIp): RequestAttachInfo {
        return RequestAttachInfo(targetIp)
    }

    fun setConnectTimeout(timeout: Long, unit: TimeUnit) {
        this.connectTimeoutMs = timeoutToMillis(timeout, unit)
    }

    fun setReadTimeout(timeout: Long, unit: TimeUnit) {
        this.readTimeoutMs = timeoutToMillis(timeout, unit)
    }

    fun setWriteTimeout(timeout: Long, unit: TimeUnit) {
        this.writeTimeoutMs = timeoutToMillis(timeout, unit)
    }

    /**
     * Takes only the counters and retry flag; a null other changes nothing.
     */
    fun merge(other: RequestAttachInfo?) {
        other?.let {
            this.dnsStats.count = it.dnsStats.count
            this.ipStats.count = it.ipStats.count
            this.retryState.count = it.retryState.count
            this.retryState.flag = it.retryState.flag
        }
    }

    /**
     * Keeps timeouts, configs and enabled, but targetIp becomes empty and counters, active and
     * toggle start fresh.
     */
    fun duplicate(): RequestAttachInfo {
        return RequestAttachInfo().also {
            it.connectTimeoutMs = this.connectTimeoutMs
            it.readTimeoutMs = this.readTimeoutMs
            it.writeTimeoutMs = this.writeTimeoutMs
            it.secondaryConfig = this.secondaryConfig
            it.tertiaryConfig = this.tertiaryConfig
            it.primaryConfig = this.primaryConfig
            it.enabled = this.enabled
        }
    }

    /**
     * Equality and hashCode use targetIp alone, so instances for one IP are equal whatever their
     * timeouts or counters.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is RequestAttachInfo && this.targetIp == other.targetIp
    }

    override fun hashCode(): Int {
        return this.targetIp.hashCode()
    }

    override fun toString(): String {
        return "RequestAttachInfo(targetIp=$targetIp)"
    }
}
