/*
 * Receives the account service's answer to one IPC request and turns it into a call on the
 * caller's AcCallback. onReceiveResult first stores any SDK config and records a response span
 * when tracing is on, then ResultHelper.analyzeResult picks the success or error branch. Both
 * branches unregister the wrapper that doRequestIpc registered. On a -32001 error this same
 * receiver can go to AcRequestHelper.jump, so the page opened later sends its result back into
 * onReceiveResult.
 */
package com.platform.usercenter.common.util

import android.content.Context
import android.os.Bundle
import android.os.ResultReceiver

import com.calnotec.AmsBinderProvider
import com.platform.usercenter.account.ams.apis.AcCallback
import com.platform.usercenter.account.ams.apis.AcInnerCallbackWrapper
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse
import com.platform.usercenter.account.ams.ipc.IpcRequest
import com.platform.usercenter.account.ams.ipc.ResponseEnum
import com.platform.usercenter.account.ams.ipc.ResultHelper
import com.platform.usercenter.account.ams.trace.AcTraceHelper
import com.platform.usercenter.account.ams.trace.Chain
import com.platform.usercenter.tools.json.JsonUtil

import java.lang.ref.WeakReference

/**
 * With a null handler, onReceiveResult runs directly on the thread that delivers the result, and
 * callback is called there.
 */
class RequestIpcReceiver<R : Any?> internal constructor(
    private val context: Context,
    private val traceEnabled: Boolean,
    private val chain: Chain?,
    private val request: IpcRequest,
    private val wrapper: AcInnerCallbackWrapper,
    private val clazz: Class<R>,
    private val traceId: String,
    private val callback: AcCallback<AcApiResponse<R>>,
    private val needJump: Boolean,
    private val contextRef: WeakReference<Context>
) : ResultReceiver(null) {

    override fun onReceiveResult(resultCode: Int, resultData: Bundle) {
        // The config is stored before the result is examined, so error answers can carry it as
        // well.
        AcRequestHelper.saveSdkConfig(context, resultData)
        // The trace records only whether the payload is present, never its content.
        val json = resultData.getString("KEY_RESULT")
        val resultMsg = resultData.getString("Message")

        if (traceEnabled) {
            // Start and end times are both the current time, since the response is a single point
            // in the chain.
            chain?.add(
                context,
                AcTraceHelper.mapOfIpcResponse(
                    request.requestType,
                    resultCode, resultMsg
                ).toMutableMap(),
                System.currentTimeMillis(),
                System.currentTimeMillis(),
                "AcRequestHelper_ipcResponse",
                null,
                null,
                if (json == null) "empty" else "not empty"
            )
        }

        // On success the JSON is parsed into clazz; a missing or unparsable payload becomes
        // REMOTE_DATA_NULL rather than a success with null data.
        ResultHelper.analyzeResult(
            resultCode, resultData, onSuccess = {
                AmsBinderProvider.unregisterCallback(wrapper)
                val data = JsonUtil.stringToClass(json, clazz)
                AcLogUtil.i(
                    AcRequestHelper.TAG,
                    "onReceiveResult $resultCode, data is null? ${data == null}, traceId: $traceId"
                )
                if (data == null) {
                    callback.call(
                        AcApiResponse(
                            ResponseEnum.REMOTE_DATA_NULL.code, ResponseEnum.REMOTE_DATA_NULL.remark
                        )
                    )
                } else {
                    callback.call(AcApiResponse(ResponseEnum.SUCCESS.code, data = data))
                }
            }, onError = { errorCode, errorMsg ->
                AcLogUtil.e(
                    AcRequestHelper.TAG,
                    "onReceiveResult error: code $errorCode, msg $errorMsg, traceId: $traceId"
                )
                AmsBinderProvider.unregisterCallback(wrapper)
                // -32001: the remote side asks the caller to open a page
                if (errorCode == -32001) {
                    val jumpIntent = ResultHelper.getJumpAction(resultData)
                    // Without needJump the caller gets ERROR_JUMP_CONTEXT_ERROR, the same code
                    // jumpIntent uses when the context is gone.
                    if (needJump) {
                        AcRequestHelper.jump(contextRef, jumpIntent, this, callback)
                    } else {
                        AcLogUtil.e(AcRequestHelper.TAG, "jumpIntent failed: needJump is false")
                        callback.call(
                            AcApiResponse(
                                ResponseEnum.ERROR_JUMP_CONTEXT_ERROR.code,
                                ResponseEnum.ERROR_JUMP_CONTEXT_ERROR.remark
                            )
                        )
                    }
                } else {
                    // Other errors pass the remote code and message through unchanged.
                    callback.call(AcApiResponse(errorCode, errorMsg))
                }
            })
    }
}
