/*
 * Defines a step that receives a mutable string map and returns one.
 */
package com.platform.usercenter.sdk.verifysystembasic.trace.rumtime

interface ITraceInterceptor {
    fun intercept(rawMap: MutableMap<String, String>): MutableMap<String, String>
}
