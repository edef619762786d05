/*
 * Immutable data holder for a single level string, kept from shrinking by @Keep.
 */
package com.platform.usercenter.account.ams.ipc

import androidx.annotation.Keep

@Keep
data class TraceLogBean(val level: String)
