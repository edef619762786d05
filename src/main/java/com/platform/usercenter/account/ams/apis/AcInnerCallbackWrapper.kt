/*
 * Pairs an untyped callback with a trace id; equality compares both fields.
 */
package com.platform.usercenter.account.ams.apis

data class AcInnerCallbackWrapper constructor(val traceId: String, val callback: AcCallback<Any>)
