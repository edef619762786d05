/*
 * Declares one hook that turns a string trace map into another.
 */
package com.platform.usercenter.trace.rumtime

/**
 * Trace拦截器
 */
interface ITraceInterceptor {

    fun intercept(rawMap: Map<String, String>): Map<String, String>
}
