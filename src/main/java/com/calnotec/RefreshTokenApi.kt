/*
 * Refreshes the stored token set for an app. refreshToken reads the cached AuthResponse and
 * consults a shared frequency controller; when the call is allowed, it wraps the caller's callback
 * in a RefreshTokenCallback and calls doRefreshToken. doRefreshToken makes sure an id exists,
 * builds the request and headers, traces the request and sends it through AcOldNetwork, whose
 * response goes to handleRefreshResponse. That handler traces the reply and either builds the
 * refreshed AuthResponse or reports the error. It passes the result to the RefreshTokenCallback,
 * which saves it and records it with the controller.
 */
package com.calnotec

import com.platform.usercenter.account.ams.apis.beans.AcApiResponse
import com.platform.usercenter.account.ams.apis.beans.AcRefreshTokenResponse
import com.platform.usercenter.account.ams.apis.beans.RefreshTokenRequest
import com.platform.usercenter.account.ams.ipc.AuthResponse
import com.platform.usercenter.account.ams.ipc.ResponseEnum
import com.platform.usercenter.account.ams.trace.AcChainManager
import com.platform.usercenter.account.ams.trace.AcTraceHelper
import com.platform.usercenter.common.util.AcEnvUtil
import com.platform.usercenter.common.util.AcLogUtil
import com.platform.usercenter.common.util.AcRequestHelper
import com.platform.usercenter.tools.device.OpenIDHelper

/**
 * 刷新 Token 内部实现。
 *
 * 流程: 读取最新 auth 缓存 -> 频控校验 -> 解析身份信息(必要时自愈并回写)
 *     -> 构造请求(含设备指纹) -> 发起网络调用 -> 处理响应/刷新缓存 -> 回写频控结果。
 */
object RefreshTokenApi {
    /** 频控管理器的单例缓存，避免每次调用都重新构造 */
    @JvmStatic
    private var cachedController: FrequencyController? = null

    /** 懒加载频控管理器，首次调用时创建，后续复用缓存实例 */
    object ControllerProvider {
        @JvmStatic
        fun getController(context: android.content.Context): FrequencyController {
            // The controller is created on the first call, with the "STRATEGY_SUCCESS" and
            // "STRATEGY_ERROR" strategies, and reused afterwards; once it exists, the context of
            // later calls is ignored.
            var controller = cachedController
            if (controller == null) {
                val builder = FrequencyController.Builder(context, "refreshApiControl")
                    .strategy("STRATEGY_SUCCESS")
                    .strategy("STRATEGY_ERROR")
                val config = builder.build()
                controller = FrequencyController(config)
                cachedController = controller
            }
            return controller
        }
    }

    // 刷新 Token（外部入口）
    fun refreshToken(
        context: android.content.Context,
        appId: String,
        appKey: String,
        traceId: String,
        isOld: Boolean,
        callback: com.calnotec.RefreshResultAction
    ) {
        // 从缓存读取最新的登录态数据
        val authResponse = AcRequestHelper.getLatestAuth(context, appId) as AuthResponse?
        if (authResponse == null) {
            // Without cached login data there is nothing to refresh, so ERROR_NOT_AUTH goes
            // straight to the caller and bypasses the frequency controller.
            AcLogUtil.e("AcRefreshTokenApi", "request error: auth token is null, traceId: $traceId")
            val errorEnum = ResponseEnum.ERROR_NOT_AUTH
            callback.invoke(AcApiResponse(errorEnum.code, errorEnum.remark))
            return
        }

        val frequencyCountController = ControllerProvider.getController(context)
        // 频控检查: 短时间内重复刷新直接返回或复用上次结果
        val checkResult = frequencyCountController.checkFrequency(ApiKeys.buildRefreshTokenKey(appId))
        // A non-null result names the strategy that blocked the call. Under "STRATEGY_SUCCESS" the
        // caller gets SUCCESS with the cached tokens unchanged; under any other strategy it gets
        // REFRESH_FREQUENTLY_ERROR. Neither path records a new result.
        if (checkResult != null) {
            AcLogUtil.e("AcRefreshTokenApi", "request freq, interrupted by " + checkResult + " , traceId: " + traceId)
            if (checkResult == "STRATEGY_SUCCESS") {
                // 策略成功: 直接返回缓存的 token
                callback.invoke(AcApiResponse(ResponseEnum.SUCCESS.code, "request frequently", authResponse))
            } else {
                val errorFreqEnum = ResponseEnum.REFRESH_FREQUENTLY_ERROR
                callback.invoke(AcApiResponse(errorFreqEnum.code, errorFreqEnum.remark))
            }
            return
        }

        // The wrapper persists the outcome and records it under the refresh key before the outcome
        // reaches callback.
        val tokenCallback = com.calnotec.RefreshTokenCallback(traceId, context, appId, frequencyCountController, callback)
        // 执行实际的刷新请求
        doRefreshToken(context, authResponse, appId, appKey, traceId, tokenCallback)
        // 需要时同时刷新旧版 token
        if (isOld) {
            // The legacy refresh starts after doRefreshToken returns and only logs through
            // OldTokenCallback; its result never reaches callback.
            OldAccountClient.getInstance(context).refreshToken(com.calnotec.OldTokenCallback())
        }
    }

    // 执行刷新 Token
    fun doRefreshToken(
        context: android.content.Context,
        authResponse: com.platform.usercenter.account.ams.ipc.AuthResponse,
        appId: String,
        appKey: String,
        traceId: String,
        callback: com.calnotec.RefreshTokenCallback
    ) {
        // The request trace node spans from here to just before the Retrofit call is created,
        // covering the env lookup and request construction.
        val startTime = System.currentTimeMillis()
        // 组装环境信息（包名签名 / 设备等）
        val basicInfo = AcEnvUtil.getEnvInfo(context, appId, appKey, authResponse.pkgSign, authResponse.deviceId)
        // 解析或使用缓存的 identity id
        var id = authResponse.id
        // ID为空：使用 idToken 解析，并写回到本地，供业务使用
        if (id.isNullOrEmpty() && AcRequestHelper.parseIdToken(authResponse)) {
            AcRequestHelper.saveAuthResponse(context, authResponse, appId)
        }
        // Re-read after the parse attempt; for example, an empty id with a failing parse stays
        // empty and ends in PARSE_ID_ERROR below.
        id = authResponse.id
        // 兜底校验：id 依然为空说明解析失败，无法发起刷新
        if (id.isNullOrEmpty()) {
            AcLogUtil.e("AcRefreshTokenApi", "refreshToken error: parse id error!traceId: $traceId")
            val errorParseEnum = ResponseEnum.PARSE_ID_ERROR
            val errorBean = com.platform.usercenter.account.ams.apis.beans.AcApiResponse<AuthResponse>(errorParseEnum.code, errorParseEnum.remark)
            // The error passes through the RefreshTokenCallback, so it is recorded under the
            // refresh key; with no data, nothing is saved.
            callback.invoke(errorBean)
            return
        }
        // 构造刷新请求体 + 添加设备指纹
        val refreshTokenRequest = RefreshTokenRequest(
            appKey, id, basicInfo,
            authResponse.accessToken, authResponse.refreshToken,
            OpenIDHelper.getDUID()
        )

        val netRequest = AcTraceHelper.mapOfNetRequest(appId, appKey, authResponse.host)
        val finishTime = System.currentTimeMillis()
        // The trace body holds the id and only whether each token is present, for example {i=123,
        // at=true, rt=false}, not the token values.
        val reqBody = mapOf(
            "i" to id,
            "at" to !refreshTokenRequest.accessToken.isNullOrEmpty(),
            "rt" to !refreshTokenRequest.refreshToken.isNullOrEmpty()
        ).toString()
        // 记录刷新请求耗时到链路追踪节点
        AcChainManager.addChainNode(
            traceId, context, netRequest, startTime, finishTime,
            "AcRefreshTokenApi_request", null, reqBody, null
        )

        // 获取 Retrofit API 接口并构造请求头
        val refreshTokenManager = com.calnotec.AcOldNetwork.getInstance(context)
            .getRetrofitApi(authResponse.host, RefreshTokenApi2::class.java)
        // The BIZ headers describe the host app through AcEnvUtil; the SDK headers come from
        // AcAppHelper plus fixed type and version values.
        val headers = HashMap<String, String>()
        headers.put("X-BIZ-PACKAGE", com.platform.usercenter.common.util.AcEnvUtil.getPkgName(context))
        headers.put("X-BIZ-VERSION", com.platform.usercenter.common.util.AcEnvUtil.getPkgVersion(context))
        headers.put("X-BIZ-APPKEY", appKey)
        headers.put("X-SDK-VERSION", com.platform.usercenter.common.util.AcAppHelper.getSdkVersionName())
        headers.put("X-SDK-TYPE", "ID_SDK")
        headers.put("X-ID-SDK-VERSION", "10408")
        // 创建刷新 token 的网络调用
        val call = refreshTokenManager.refreshToken(headers, refreshTokenRequest)

        val sign = refreshTokenRequest.sign
        // Logged through AcLogUtil.s with the full request and its sign.
        AcLogUtil.s("AcRefreshTokenApi", "refresh token by " + refreshTokenRequest + ", sign: " + sign + ", traceId: " + traceId)
        // 发起请求，响应交由 handleRefreshResponse 处理
        com.calnotec.AcOldNetwork.getInstance(context).handleRetrofitCall(call, traceId) { response ->
            handleRefreshResponse(context, traceId, appId, appKey, authResponse, callback, refreshTokenRequest, response)
        }
    }

    // 处理刷新结果
    fun handleRefreshResponse(
        context: android.content.Context,
        traceId: String,
        appId: String,
        appKey: String,
        authResponse: com.platform.usercenter.account.ams.ipc.AuthResponse,
        callback: com.calnotec.RefreshResultAction,
        request: RefreshTokenRequest,
        response: com.platform.usercenter.account.ams.apis.beans.AcApiResponse<*>
    ) {
        // 账号过期: 交由 accountStateHandle 处理
        if (response.code == ResponseEnum.NET_ACCOUNT_EXPIRED.code) {
            // The account-expired handling runs first, and processing then continues below like
            // any other response.
            AcRequestHelper.accountStateHandle(context)
            AcLogUtil.d("AcRefreshTokenApi", "accountStateHandle NET_ACCOUNT_EXPIRED")
        }
        AcLogUtil.s("AcRefreshTokenApi", "refresh token response " + com.platform.usercenter.tools.json.JsonUtil.toJson(response))
        // The response trace node below uses the current time for both start and finish, so it
        // records no duration.
        AcLogUtil.i("AcRefreshTokenApi", "refresh token response, code " + response.code + ", data is null? " + (response.data == null))
        // 记录刷新响应的链路追踪节点
        AcChainManager.addChainNode(
            traceId, context,
            AcTraceHelper.mapOfBizResponse(appId, appKey, response.code, response.msg),
            System.currentTimeMillis(),
            System.currentTimeMillis(), "AcRefreshTokenApi_response", null, null, AcTraceHelper.mapOfRefreshResponse(response.data as AcRefreshTokenResponse?).toString()
        )

        // 刷新成功: 构建新的 AuthResponse
        var newResponse: com.platform.usercenter.account.ams.ipc.AuthResponse? = null
        // Success needs both isSuccess and non-null data; a success code with no data takes the
        // error branch.
        if (response.isSuccess() && response.data != null) {
            var refreshTokenResponse = response.data as AcRefreshTokenResponse?
            AcLogUtil.i("AcRefreshTokenApi", "refresh token success, v3TokenResp is null? " + (refreshTokenResponse?.v3TokenResp == null))
            // 服务端未返回 V3 Token 时，直接沿用请求时的 token（无过期，无需刷新）
            if (refreshTokenResponse?.v3TokenResp != null) {
                // A missing idToken falls back to the cached one, and missing access or refresh
                // tokens become empty strings; sign, device id and host stay from the cached
                // response.
                val idToken = refreshTokenResponse.v3TokenResp!!.idToken ?: authResponse.idToken
                newResponse = AuthResponse(idToken, refreshTokenResponse.v3TokenResp!!.accessToken.orEmpty(), refreshTokenResponse.v3TokenResp!!.refreshToken.orEmpty(), authResponse.pkgSign, authResponse.deviceId, authResponse.host, refreshTokenResponse.v3TokenResp!!.accessTokenExp, refreshTokenResponse.v3TokenResp!!.refreshTokenExp, refreshTokenResponse.v3TokenResp!!.accessTokenRfAdv, refreshTokenResponse.v3TokenResp!!.refreshTokenRfAdv)
                // The constructor does not take id, brand, country or idc, so they are copied from
                // the cached response afterwards.
                newResponse.id = authResponse.id
                newResponse.brand = authResponse.brand
                newResponse.country = authResponse.country
                newResponse.idc = authResponse.idc
            } else {
                AcLogUtil.i("AcRefreshTokenApi", "Refresh token finish: Tokens are not expired! traceId: " + traceId)
                // The cached response is forwarded as it is and is saved again by the
                // RefreshTokenCallback.
                newResponse = authResponse
            }
            // Goes to the RefreshTokenCallback, which saves newResponse and records the success.
            callback.invoke(AcApiResponse(ResponseEnum.SUCCESS.code, data = newResponse))
        } else {
            AcLogUtil.e("AcRefreshTokenApi", "refresh token error")
            // The caller receives the server code and msg with no data, so nothing is saved; the
            // error trace is sent after the callback returns.
            callback.invoke(AcApiResponse(response.code, response.msg))
            // 构建刷新错误追踪信息，记录当前 token 状态便于排查问题
            val traceBean = com.calnotec.RefreshTraceBean(
                authResponse.accessToken, authResponse.refreshToken,
                authResponse.pkgSign, authResponse.deviceId
            )
            // The trace bean holds the current tokens, sign and device id. Together with the
            // package info and the request timestamp it feeds networkErrorTrace, which gets "none"
            // when msg is null.
            val json = traceBean.toJson2()
            val basicInfo = com.platform.usercenter.common.util.AcEnvUtil.getBasicInfo(context)
            // 触发网络错误链路上报
            com.platform.usercenter.account.ams.trace.AcTraceHelper.networkErrorTrace(
                appId, appKey, "refreshApi", json, authResponse.host, basicInfo.pkgName,
                basicInfo.pkgVersion, request.timestamp, response.code,
                response.msg ?: "none", traceId
            )
        }
    }
}
