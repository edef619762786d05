/*
 * Immutable data holder pairing an authCode with a state string, kept from shrinking by @Keep.
 */
package com.platform.usercenter.account.ams.ipc

import androidx.annotation.Keep

@Keep
data class OAuthResponse(val authCode: String, val state: String)
