/*
 * Handles the auth result delivered to an AcCallback: it normalises the result code, logs and
 * traces the response, then checks and persists the returned login data before passing it on.
 * Control runs through code mapping, logging and a chain-trace node first. Then come id parsing
 * and saving, then follow-up for specific codes, then a frequency record under the app's auth key,
 * and finally the upstream callback. A parse failure re-enters call with a substitute error
 * response, so the caller receives that error instead of the original data.
 */
package com.calnotec

import com.platform.usercenter.account.ams.apis.AcCallback
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse
import com.platform.usercenter.account.ams.ipc.AuthResponse
import com.platform.usercenter.account.ams.ipc.ResponseEnum
import com.platform.usercenter.account.ams.trace.AcChainManager
import com.platform.usercenter.account.ams.trace.AcTraceHelper
import com.platform.usercenter.common.util.AcEnvUtil
import com.platform.usercenter.common.util.AcJsonUtils
import com.platform.usercenter.common.util.AcLogUtil
import com.platform.usercenter.common.util.AcRequestHelper

/**
 * Auth 结果回调。
 *
 * 收到服务端 response 后:
 * 1. 链路追踪打点
 * 2. 解析 id（失败则回调 PARSE_ID_ERROR）
 * 3. 持久化登录态（saveAuthResponse）
 * 4. 远端服务异常追踪 / 授权过期处理
 * 5. 频控结果记录
 * 6. 回调上报
 */
internal class AuthResultCallback(
    private val traceId: String,
    private val context: android.content.Context,
    private val appId: String,
    private val appKey: String,
    private val controller: com.calnotec.FrequencyController,
    private val callback: (AcApiResponse<AuthResponse>) -> Unit
) : AcCallback<AcApiResponse<AuthResponse>> {
    override fun call(response: AcApiResponse<AuthResponse>) {
        // Taken on entry, so the chain node below spans only the code mapping and logging done
        // before it.
        val startTime = System.currentTimeMillis()

        // code 映射: 映射后的 code 与原 code 不同时重建 response
        val originCode = response.code
        // A new response is built only when the mapped code differs, keeping msg and data; the
        // mapped code also drives the branch checks further down.
        val code = AcResultCodeMapper.mapCode(originCode)
        val newResponse: AcApiResponse<AuthResponse> = if (originCode != code) {
            AcApiResponse(code, response.msg, response.data)
        } else {
            response
        }

        AcLogUtil.i("AcAuthApi",
            "auth finish. response: " + newResponse.code + ", data is null? " + (newResponse.data == null) + "，traceId: " + traceId)
        AcLogUtil.s("AcAuthApi", "auth finish, response " + AcJsonUtils.toJson(newResponse))

        AcChainManager.addChainNode(
            traceId,
            context,
            AcTraceHelper.mapOfBizResponse(appId, appKey, newResponse.code, newResponse.msg),
            startTime,
            System.currentTimeMillis(),
            "AcAuthApi_response",
            null,
            null,
            AcTraceHelper.mapOfAuthResponse(newResponse.data).toString()
        )

        val authResponse = newResponse.data
        // With no data nothing is parsed or saved, but the code checks, the frequency record and
        // the callback below still run.
        if (authResponse != null) {
            if (!AcRequestHelper.parseIdToken(authResponse)) {
                AcLogUtil.e("AcAuthApi", "it parse error!")
                val parseErrorEnum = ResponseEnum.PARSE_ID_ERROR
                // The nested call carries no data, so it skips this block, records PARSE_ID_ERROR
                // under the auth key and invokes callback once; the return keeps the original
                // response from being saved or forwarded.
                this@AuthResultCallback.call(AcApiResponse(parseErrorEnum.code, parseErrorEnum.remark))
                return
            }

            // 持久化登录态
            AcRequestHelper.saveAuthResponse(context, authResponse, appId)
        }

        if (code == ResponseEnum.REMOTE_SERVICE_DEAD.code) {
            val pkgName = AcEnvUtil.getPkgName(context)
            val pkgVersion = AcEnvUtil.getPkgVersion(context)
            val finishTimeRemote = System.currentTimeMillis()
            val msg = response.msg ?: ""
            // msg falls back to an empty string for the trace when the server gave none.
            AcTraceHelper.binderDepthTrace(appId, appKey, pkgName, pkgVersion, finishTimeRemote, code, msg, traceId)
        } else if (code == ResponseEnum.NET_AUTH_EXPIRED.code) {
            AcRequestHelper.accountStateHandle(context)
        }

        // Every response that reaches this point, success or failure, is recorded before the
        // caller is notified.
        controller.recordResult(ApiKeys.buildAuthKey(appId), newResponse)
        callback.invoke(newResponse)
    }
}
