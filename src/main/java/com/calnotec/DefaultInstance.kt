/*
 * Answers every account call for a guest with the same ERROR_NOT_AUTH response, built by the
 * generic notAuth helper so one body fits every response type. Callbacks run synchronously on the
 * caller's thread, before the method returns, and the boolean queries answer false.
 */
package com.calnotec

import android.content.Context

import com.platform.usercenter.account.ams.apis.AcCallback
import com.platform.usercenter.account.ams.apis.beans.AcAccountToken
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse
import com.platform.usercenter.account.ams.bean.AcLoginParam
import com.platform.usercenter.account.ams.clients.IAcAccountClient
import com.platform.usercenter.account.ams.ipc.AcAccountInfo
import com.platform.usercenter.account.ams.ipc.ResponseEnum

/** The client of a guest (AcClientWrapper): a guest has no account, so every call answers ERROR_NOT_AUTH. */
internal class DefaultInstance : IAcAccountClient {

    /**
     * Builds a new response each time, with no data; T is only inferred from the call site.
     */
    private fun <T> notAuth(): AcApiResponse<T> =
        AcApiResponse(ResponseEnum.ERROR_NOT_AUTH.code, ResponseEnum.ERROR_NOT_AUTH.remark)

    override fun login(context: Context, isShowPage: Boolean, callback: AcCallback<AcApiResponse<AcAccountToken>>) {
        callback.call(notAuth())
    }

    override fun loginWithParam(context: Context, isShowPage: Boolean, param: AcLoginParam?, callback: AcCallback<AcApiResponse<AcAccountToken>>) {
        callback.call(notAuth())
    }

    override fun getAccountInfo(callback: AcCallback<AcApiResponse<AcAccountInfo>>) {
        callback.call(notAuth())
    }

    override fun getAccountToken(): AcApiResponse<AcAccountToken> = notAuth()

    override fun getAccountTokenAsync(callback: AcCallback<AcApiResponse<AcAccountToken>>) {
        callback.call(notAuth())
    }

    override fun refreshToken(callback: AcCallback<AcApiResponse<AcAccountToken>>) {
        callback.call(notAuth())
    }

    /**
     * Answers false, in line with getAccountToken answering ERROR_NOT_AUTH.
     */
    override fun isTokenExist(): Boolean = false

    override fun getH5Token(callback: AcCallback<AcApiResponse<AcAccountToken>>) {
        callback.call(notAuth())
    }

    override fun getSdkToken(callback: AcCallback<AcApiResponse<AcAccountToken>>) {
        callback.call(notAuth())
    }

    override fun getId(): AcApiResponse<String> = notAuth()

    override fun switchEnv(env: Int, isOpOverSea: Boolean?): Boolean = false
}
