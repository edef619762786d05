/*
 * Carries the tokens, app signature, device id and host of an authorization result, with optional
 * Long expiry and RfAdv fields.
 */
package com.platform.usercenter.account.ams.ipc

import androidx.annotation.Keep

@Keep
data class AuthResponse(
    val idToken: String,
    val accessToken: String,
    val refreshToken: String,
    val pkgSign: String,// app sign
    val deviceId: String,// device id
    val host: String,// host
    val accessTokenExp: Long? = null,// accessToken expire time
    val refreshTokenExp: Long? = null,// refreshToken expire time
    val accessTokenRfAdv: Long? = null,
    val refreshTokenRfAdv: Long? = null,
) {
    /**
     * These four fields are set after construction, so the data class leaves them out of equals,
     * hashCode, toString and copy.
     */
    var id: String? = null
    var idc: String? = null
    var country: String? = null
    var brand: String? = null
}
