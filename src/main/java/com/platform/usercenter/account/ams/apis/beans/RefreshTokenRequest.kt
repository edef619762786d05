/*
 * Carries token refresh request fields; only duid may be null.
 */
package com.platform.usercenter.account.ams.apis.beans

import androidx.annotation.Keep
import com.platform.usercenter.common.bean.AcBaseRequestBean

@Keep
data class RefreshTokenRequest(
    val bizk: String,
    val ssoid: String,
    val envInfo: String,
    val accessToken: String,
    val refreshToken: String,
    val duid: String?
) : AcBaseRequestBean() {

    /**
     * Runs after all constructor properties are assigned, so signMethod sees their values.
     */
    init {
        signMethod()
    }

}
