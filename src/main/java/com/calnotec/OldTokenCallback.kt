/*
 * Logs the result of the legacy token refresh under the AcRefreshTokenApi tag, recording only the
 * code and whether data is null; the response is not passed on anywhere.
 */
package com.calnotec

import com.platform.usercenter.account.ams.apis.AcCallback
import com.platform.usercenter.common.util.AcLogUtil

/**
 * 老版本 fallback 路径回调，仅打印日志。
 */
internal class OldTokenCallback : AcCallback<com.platform.usercenter.account.ams.apis.beans.AcApiResponse<com.platform.usercenter.account.ams.apis.beans.AcAccountToken>> {
    override fun call(response: com.platform.usercenter.account.ams.apis.beans.AcApiResponse<com.platform.usercenter.account.ams.apis.beans.AcAccountToken>) {
        logOldTokenResponse(response)
    }
    companion object {
        /**
         * Accepts any response type, so the data itself is never read beyond a null check.
         */
        fun logOldTokenResponse(response: com.platform.usercenter.account.ams.apis.beans.AcApiResponse<*>) {
            AcLogUtil.i(
                "AcRefreshTokenApi",
                "refreshOldToken response code: " + response.code + ", data is null? " + (response.data == null)
            )
        }
    }
}
