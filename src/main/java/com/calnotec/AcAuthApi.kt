/*
 * Starts an authorization request for a calling app after a per-app frequency check, and answers
 * from a local cache, with an error, or through an IPC request. requestAuth first asks a lazily
 * built FrequencyController whether the appId key is throttled, and a non-null chain name stops
 * the call early. Otherwise it wraps the app id, key, foreground state, page flag and login
 * parameters as JSON in an IpcRequest and records a trace chain node. It then hands the request to
 * AcRequestHelper with an AuthResultCallback that holds the same controller and the caller's
 * callback. getLocalAuthResponse builds the cached answer used on the throttled path.
 */
package com.calnotec

import android.content.Context
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse
import com.platform.usercenter.account.ams.bean.AcLoginParam
import com.platform.usercenter.account.ams.helper.AcProcessForegroundMonitor
import com.platform.usercenter.account.ams.ipc.AcAuthLoginRequestBean
import com.platform.usercenter.account.ams.ipc.AuthResponse
import com.platform.usercenter.account.ams.ipc.BasicInfoBean
import com.platform.usercenter.account.ams.ipc.IpcRequest
import com.platform.usercenter.account.ams.ipc.ResponseEnum
import com.platform.usercenter.account.ams.trace.AcChainManager
import com.platform.usercenter.account.ams.trace.AcTraceHelper
import com.platform.usercenter.common.util.AcEnvUtil
import com.platform.usercenter.common.util.AcJsonUtils
import com.platform.usercenter.common.util.AcLogUtil
import com.platform.usercenter.common.util.AcRequestHelper
import java.lang.ref.WeakReference

/** The answer of an auth request, handed to the caller of requestAuth. */
typealias AuthCallback = (AcApiResponse<*>) -> Unit

/**
 * 用户模块对外授权接口
 */
object AcAuthApi {

    /**
     * Created on the first requestAuth call by StrategyControlHolder and reused by every later
     * call, so all apps share one controller and are told apart only by the key passed to
     * checkFrequency.
     */
    private var strategyControl: FrequencyController? = null

    /**
     * 发起授权请求，经频率控制后通过 IPC 请求授权
     * @param callback 授权回调接口
     */
    @JvmStatic
    fun requestAuth(
        context: Context,
        contextRef: WeakReference<Context>,
        traceId: String,
        appId: String,
        appKey: String,
        isShowPage: Boolean,
        loginParam: AcLoginParam?,
        callback: AuthCallback
    ) {
        val strategyControl = StrategyControlHolder.getStrategyControl(context)
        // A null result lets the request go ahead, while a non-null result names the strategy that
        // stopped it.
        val chainName = strategyControl.checkFrequency(ApiKeys.buildAuthKey(appId))
        //1. 频率控制处理
        if (chainName != null) {
            AcLogUtil.e("AcAuthApi", "request freq, interrupted by $chainName , traceId: $traceId")
            // Of the two strategies registered in StrategyControlHolder, only STRATEGY_SUCCESS is
            // answered from the local cache, and STRATEGY_ERROR or any other name gets
            // AUTH_CALLED_FREQUENTLY_ERROR. The return below keeps a throttled call from reaching
            // IPC.
            if (chainName == "STRATEGY_SUCCESS") {
                callback.invoke(getLocalAuthResponse(context, appId))
            } else {
                val error = ResponseEnum.AUTH_CALLED_FREQUENTLY_ERROR
                val response = AcApiResponse<Any?>(error.code, error.remark)
                callback.invoke(response)
            }
            return
        }
        // Taken before the bean and JSON are built, so the chain node below spans the request
        // preparation.
        val startTime = System.currentTimeMillis()
        val isForeground = AcProcessForegroundMonitor.getInstance().isForeground
        //2. IPC 接口参数封装
        val bean = AcAuthLoginRequestBean(
            appId,
            appKey,
            isForeground,
            isShowPage,
            null,
            null,
            loginParam
        )
        val paramsJson = AcJsonUtils.toJson(bean)
        val request = IpcRequest()
        request.setRequestType(-1001)
        request.setParamsJson(paramsJson)
        request.setTraceId(traceId)
        AcLogUtil.i("AcAuthApi", "request by isShowPage: $isShowPage, isForeground: $isForeground, traceId: $traceId")
        //3. 耗时统计
        AcChainManager.addChainNode(
            traceId,
            context,
            AcTraceHelper.mapOfBizRequest(appId, appKey),
            startTime,
            System.currentTimeMillis(),
            "AcAuthApi_request", null, mapOf(
                "isShowPage" to isShowPage,
                "isForeground" to isForeground
            ).toString(), null
        )
        //4. 发起请求
        val basicInfo: BasicInfoBean = AcEnvUtil.getBasicInfo(context)
        // The basic environment info is rewritten with the calling app's id and key, so the IPC
        // request identifies that app alongside the params JSON.
        basicInfo.bizAppId = appId
        basicInfo.bizAppKey = appKey
        // The caller's callback is not invoked on this path but is passed to AuthResultCallback
        // together with the controller and trace data, and AuthResultCallback receives the IPC
        // result.
        val resultCallback = AuthResultCallback(
            traceId,
            context,
            appId,
            appKey,
            strategyControl,
            callback
        )
        AcRequestHelper.doRequestIpc(
            true,
            context,
            contextRef,
            request, basicInfo,
            AuthResponse::class.java,
            traceId, true,
            resultCallback
        )
    }

    /**
     * Returns SUCCESS with the cached AuthResponse as data when one is stored for appId, and
     * otherwise ERROR_NOT_AUTH with its remark and no data. requestAuth uses it when the
     * STRATEGY_SUCCESS chain interrupts a call.
     */
    @JvmStatic
    fun getLocalAuthResponse(context: Context, appId: String): AcApiResponse<*> {
        val cacheData: AuthResponse? = AcRequestHelper.loadAuthResponse(context, appId)
        AcLogUtil.i("AcAuthApi", "getLocalAuthResponse cache is null ? " + (cacheData == null))
        return if (cacheData != null) {
            AcApiResponse(ResponseEnum.SUCCESS.code, null, cacheData)
        } else AcApiResponse<Any?>(
            ResponseEnum.ERROR_NOT_AUTH.code,
            ResponseEnum.ERROR_NOT_AUTH.remark
        )
    }

    private object StrategyControlHolder {
        fun getStrategyControl(context: Context): FrequencyController {
            if (strategyControl == null) {
                strategyControl = FrequencyController(
                    FrequencyController.Builder(
                        context,
                        "authApiControl"
                    )
                        .strategy("STRATEGY_SUCCESS")
                        .strategy("STRATEGY_ERROR")
                        .build()
                )
            }
            return strategyControl!!
        }
    }
}
