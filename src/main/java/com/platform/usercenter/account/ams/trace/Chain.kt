/*
 * Collects the steps of one traced operation. Each add call stamps a caller-supplied map with a
 * span id, the parent id, start and end times, the method id, the optional event, bodies and
 * result, and the app and sdk versions, then appends it to list. Span ids come from curLogId,
 * which only add advances. toString turns the whole chain into JSON through AcJsonUtils.
 */
package com.platform.usercenter.account.ams.trace

import android.content.Context

import androidx.annotation.Keep

import com.platform.usercenter.common.util.AcAppHelper
import com.platform.usercenter.common.util.AcEnvUtil
import com.platform.usercenter.common.util.AcJsonUtils

import kotlin.jvm.Transient

@Keep
class Chain(
    val traceId: String,
    val businessId: String,
    @Transient
    val logParentId: String = "0") {
    val list: ArrayList<Map<String, Any>> = ArrayList()
    val timestamp = System.currentTimeMillis()
    private val terminal = "ACCOUNT_SDK"

    /**
     * Holds the number of the last span issued by add, and 0 before the first call.
     */
    @Transient
    var curLogId: Int = 0

    @Transient
    var curLogSpanId: String = ""

    companion object {
        /** Oldest chain first, the order the trace cache is trimmed from. */
        @JvmStatic
        fun chainComparator(): Comparator<Chain> = compareBy { it.timestamp }

        private const val RESULT_FAIL = "FAIL"
        private const val RESULT_SUCCESS = "SUCCESS"
        private const val TERMINAL_SDK = "ACCOUNT_SDK"
    }

    fun add(
        context: Context,
        map: MutableMap<String, Any>,
        startMillis: Long,
        endMillis: Long,
        methodId: String,
        eventId: String?,
        requestBody: String?,
        responseBody: String?,
        isSuccess: Boolean? = null) {
        // The counter is incremented first, so numbering starts at 1. At the root the ids run 1,
        // 2, 3, and under parent "2" they run 2.1, 2.2.
        curLogId++
        // Span ids are dotted under the parent, except at the root ("0")
        this.curLogSpanId = if (logParentId == "0") {
            curLogId.toString()
        } else {
            "$logParentId.$curLogId"
        }

        // The caller's map is modified in place and that same instance is stored in list, so any
        // later change by the caller shows up in the chain.
        map.apply {
            put("logSpanId", this@Chain.curLogSpanId)
            put("logParentId", logParentId)
            put("startMillis", startMillis.toString())
            put("endMillis", endMillis.toString())
            put("methodId", methodId)
            if (eventId != null) {
                put("eventId", eventId)
            }
            if (requestBody != null) {
                put("requestBody", requestBody)
            }
            if (responseBody != null) {
                put("responseBody", responseBody)
            }
            put(
                "appVersion",
                AcEnvUtil.getPkgVersion(context)
            )
            put("sdkVersion", AcAppHelper.getSdkVersionName())
            // _result is written only when isSuccess is supplied, and null leaves it out.
            if (isSuccess != null) {
                put("_result", if (isSuccess) RESULT_SUCCESS else RESULT_FAIL)
            }
            this@Chain.list.add(this@apply)
        }
    }

    override fun toString(): String = AcJsonUtils.toJson(this)
}
