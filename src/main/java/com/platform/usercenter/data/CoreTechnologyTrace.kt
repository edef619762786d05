/*
 * Builds tracking-event parameter maps for request problems. Each call returns a new read-only
 * map.
 */
package com.platform.usercenter.data

import java.util.Collections

/**
 * 账户工程埋点集合
 */
object CoreTechnologyTrace {

    /**
     * 请求数据填充的时候的检测上报
     */
    @JvmStatic
    fun protocolFail(result: String, className: String): Map<String, String> {
        // Both builders share log_tag and event_id and differ only in method_id and type.
        return Collections.unmodifiableMap(HashMap<String, String>().apply {
            put("method_id", "protocol_fail")
            put("log_tag", "106")
            put("event_id", "10607100001")
            put("type", "protocol_fail")
            put("result", result)
            put("className", className)
        })
    }

    /**
     * 请求的时候的检测上报
     */
    @JvmStatic
    fun requestDetails(result: String, className: String): Map<String, String> {
        return Collections.unmodifiableMap(HashMap<String, String>().apply {
            put("method_id", "request_details")
            put("log_tag", "106")
            put("event_id", "10607100001")
            put("type", "interceptor")
            put("result", result)
            put("className", className)
        })
    }
}
