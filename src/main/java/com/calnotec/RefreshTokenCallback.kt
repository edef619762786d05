/*
 * Defines RefreshResultAction, the function type that receives a refresh result, and
 * RefreshTokenCallback, which implements it. The callback saves returned tokens, records the
 * outcome with the frequency controller under the app's refresh key, and then forwards the result
 * to the wrapped callback.
 */
package com.calnotec

import com.platform.usercenter.common.util.AcLogUtil
import com.platform.usercenter.common.util.AcRequestHelper

/**
 * 刷新 token 结果回调。
 * 负责: 落库新 token -> 记录频控结果 -> 转发给上层 callback。
 */
typealias RefreshResultAction = (com.platform.usercenter.account.ams.apis.beans.AcApiResponse<com.platform.usercenter.account.ams.ipc.AuthResponse>) -> Unit

class RefreshTokenCallback(
    private val traceId: String,
    private val context: android.content.Context,
    private val appId: String,
    private val controller: com.calnotec.FrequencyController,
    private val callback: com.calnotec.RefreshResultAction
) : com.calnotec.RefreshResultAction {
    override fun invoke(authResponse: com.platform.usercenter.account.ams.apis.beans.AcApiResponse<com.platform.usercenter.account.ams.ipc.AuthResponse>) {
        AcLogUtil.i("AcRefreshTokenApi", "refreshToken response code: " + authResponse.code + ", data is null? " + (authResponse.data == null) + ", traceId: " + traceId)
        // 若有账号数据，落本地缓存
        if (authResponse.data != null) {
            // Only responses with data are saved; error responses are still recorded and forwarded
            // below.
            AcRequestHelper.saveAuthResponse(context, authResponse.data!!, appId)
        }
        // 记录频控结果
        controller.recordResult(ApiKeys.buildRefreshTokenKey(appId), authResponse)
        // 转发给上层
        callback.invoke(authResponse)
    }
}
