/*
 * Serves one app id's account calls by passing them to AcAuthApi, ProfileApi and RefreshTokenApi.
 * Each call gets the app id, the app key from AcAccountManager's config and a fresh trace id.
 * Sign-in and refresh answers come back as generic responses, and toTokenResponse turns their
 * AuthResponse data into an AcAccountToken while keeping the code and message. The synchronous
 * token calls make no request; they only read the auth cache that AcRequestHelper loads for the
 * app id.
 */
package com.calnotec

import android.content.Context

import com.platform.usercenter.account.ams.AcAccountManager
import com.platform.usercenter.account.ams.apis.AcCallback
import com.platform.usercenter.account.ams.apis.beans.AcAccountToken
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse
import com.platform.usercenter.account.ams.bean.AcLoginParam
import com.platform.usercenter.account.ams.ipc.AcAccountInfo
import com.platform.usercenter.account.ams.ipc.AuthResponse
import com.platform.usercenter.account.ams.ipc.ResponseEnum
import com.platform.usercenter.account.ams.trace.AcTraceHelper
import com.platform.usercenter.common.util.AcRequestHelper

import java.lang.ref.WeakReference

/**
 * The client of one app id when the account app's provider is there (AmsBinderProvider): sign-in
 * and profile go over IPC (AcAuthApi, ProfileApi), the token refresh to the account server
 * (RefreshTokenApi), and the token is read from the auth cache they keep.
 */
internal class ClientInstance(context: Context, private val appId: String) : BaseAccountClient(context) {

    private val appKey: String
        get() = AcAccountManager.getConfig(appId)?.appKey ?: ""

    override fun login(context: Context, isShowPage: Boolean, callback: AcCallback<AcApiResponse<AcAccountToken>>) {
        loginWithParam(context, isShowPage, null, callback)
    }

    override fun loginWithParam(context: Context, isShowPage: Boolean, param: AcLoginParam?, callback: AcCallback<AcApiResponse<AcAccountToken>>) {
        // The client's own context carries the call, while the caller's context is passed through
        // a WeakReference, which does not by itself keep the caller's context reachable.
        AcAuthApi.requestAuth(
            this.context, WeakReference(context), AcTraceHelper.createTraceId(), appId, appKey,
            isShowPage, param
        ) { response -> callback.call(toTokenResponse(response)) }
    }

    override fun getAccountInfo(callback: AcCallback<AcApiResponse<AcAccountInfo>>) {
        ProfileApi.requestProfile(context, appId, appKey, AcTraceHelper.createTraceId()) { response ->
            callback.call(response)
        }
    }

    override fun getAccountToken(): AcApiResponse<AcAccountToken> {
        // No cache entry answers ERROR_NOT_AUTH with its remark; any cached entry answers SUCCESS
        // with no message.
        val auth = AcRequestHelper.loadAuthResponse(context, appId)
        return if (auth == null) {
            AcApiResponse(ResponseEnum.ERROR_NOT_AUTH.code, ResponseEnum.ERROR_NOT_AUTH.remark)
        } else {
            AcApiResponse(ResponseEnum.SUCCESS.code, null, toToken(auth))
        }
    }

    override fun getAccountTokenAsync(callback: AcCallback<AcApiResponse<AcAccountToken>>) {
        // accountToken is getAccountToken(), so the callback runs on the caller's thread before
        // this method returns.
        callback.call(accountToken)
    }

    override fun refreshToken(callback: AcCallback<AcApiResponse<AcAccountToken>>) {
        RefreshTokenApi.refreshToken(context, appId, appKey, AcTraceHelper.createTraceId(), false) { response ->
            callback.call(toTokenResponse(response))
        }
    }

    /**
     * Uses the same test as getAccountToken: true exactly when that method would answer SUCCESS.
     */
    override fun isTokenExist(): Boolean = AcRequestHelper.loadAuthResponse(context, appId) != null

    override fun getId(): AcApiResponse<String> {
        // The code, message and data of ProfileApi's answer are copied unchanged into a new
        // AcApiResponse.
        val response = ProfileApi.resolveUserId(context, appId)
        return AcApiResponse(response.code, response.msg, response.data)
    }

    private fun toTokenResponse(response: AcApiResponse<*>): AcApiResponse<AcAccountToken> {
        // Data of any other type, or no data, keeps the response's code and message with null
        // data, so a failed refresh passes its error code through.
        val auth = response.data as? AuthResponse
        return AcApiResponse(response.code, response.msg, auth?.let { toToken(it) })
    }

    private fun toToken(auth: AuthResponse): AcAccountToken =
        AcAccountToken(auth.accessToken, auth.deviceId, auth.id ?: "", auth.brand, auth.country, auth.idc)
}
