/*
 * Wraps a token refresh reply; @Keep preserves it, and v3TokenResp may be null.
 */
package com.platform.usercenter.account.ams.apis.beans

import androidx.annotation.Keep

@Keep
data class AcRefreshTokenResponse(
    val v3TokenResp: AcTokenBean?
)
