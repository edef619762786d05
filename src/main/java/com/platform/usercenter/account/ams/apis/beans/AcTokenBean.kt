package com.platform.usercenter.account.ams.apis.beans

import androidx.annotation.Keep

/**
 * The tokens the account server issues: the id, access and refresh tokens, with the access and
 * refresh tokens' expiry times and how long before expiry each should be refreshed (null when the
 * server sends none).
 */
@Keep
data class AcTokenBean(
    val idToken: String?,
    val accessToken: String?,
    val refreshToken: String?,
    val accessTokenExp: Long? = null,
    val refreshTokenExp: Long? = null,
    val accessTokenRfAdv: Long? = null,
    val refreshTokenRfAdv: Long? = null
)
