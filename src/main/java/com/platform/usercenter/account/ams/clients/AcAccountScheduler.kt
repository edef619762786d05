/*
 * Merges concurrent asynchronous requests that share a methodId so that only one runs at a time.
 * executeAsync queues work on the scheduler thread, and executeAsyncImpl records the caller's
 * callback and starts the work on a worker thread only when no run is pending. When the work
 * reports back, requestFinish returns to the scheduler thread and requestFinishImpl delivers the
 * single result to every waiting callback, then clears that method's state. A pending run older
 * than timeout is dropped with a timeout error so that a new run can start.
 */
package com.platform.usercenter.account.ams.clients

import com.platform.usercenter.account.ams.AcAccountConfig
import com.platform.usercenter.account.ams.apis.AcCallback
import com.platform.usercenter.account.ams.apis.AcInnerCallbackWrapper
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse
import com.platform.usercenter.account.ams.ipc.ResponseEnum
import com.platform.usercenter.common.util.AcLogUtil
import com.platform.usercenter.common.util.AcThreadPoolUtils

class AcAccountScheduler(
        val tag: String,
        private val baseAppId: String) {

    // 超时时间配置
    var timeout: Long = AcAccountConfig.DEFAULT_REQ_TIMEOUT

    /**
     * Start time of the pending run for each methodId; an entry here means a run is in flight.
     */
    private val executeTime: HashMap<String, Long> = HashMap()

    /**
     * Callers waiting on each methodId, in arrival order; the whole list receives the same result.
     */
    private val callbackMap: HashMap<String, ArrayList<AcInnerCallbackWrapper>> = hashMapOf()

    private val innerCallbackMap = hashMapOf<String, AcCallback<Any>>()

    private fun addCallback(methodId: String, traceId: String, callback: AcCallback<Any>) {
        val innerCallback = AcInnerCallbackWrapper(traceId, callback)
        callbackMap.get(methodId)?.add(innerCallback)?:run{
            val callbackList = arrayListOf<AcInnerCallbackWrapper>()
            callbackMap[methodId] = callbackList
            callbackList.add(innerCallback)
        }
    }

    private fun isExecuting(methodId: String): Boolean {
        val currentTime = System.currentTimeMillis()
        val preTime = executeTime[methodId] ?: run {
            executeTime[methodId] = currentTime
            0L
        }

        // 超时 情况
        AcLogUtil.i(tag, "isExecuting pre = $preTime, current = $currentTime , timeout = ${timeout}")

        // Example with timeout 10000: a first call at 1000 stores 1000 and returns false. A call
        // at 5000 sees 4000 elapsed and returns true. A call at 12000 sees 11000 elapsed, fails
        // the waiting callbacks with a timeout and returns false, so a fresh run starts. The time
        // is written again after the timeout because requestFinishImpl removes the entry. A stored
        // time ahead of now also counts as timed out.
        if (preTime > 0 && (currentTime - preTime > timeout || preTime > currentTime) ) {
            onAsyncTimeout(methodId)
            // 更新本次请求时间
            executeTime[methodId] = currentTime
        } else if (preTime > 0) {
            return true
        }

        return false
    }

    private fun onAsyncTimeout(methodId: String) {
        AcLogUtil.e(tag, "onAsyncTimeout, methodId: $methodId, appId: $baseAppId")
        innerCallbackMap.remove(methodId)
        val error = ResponseEnum.ERROR_REQUEST_TIMEOUT
        val response = AcApiResponse<Any>(error.code, error.remark)
        requestFinishImpl(methodId, response)
    }

    private fun requestFinish(traceId: String,
                              methodId: String,
                              response: Any) {

        AcLogUtil.i(tag, "requestFinish response " +
                "traceId:$traceId $methodId on ${Thread.currentThread().id},appId: $baseAppId}")
        AcThreadPoolUtils.runOnSchedulerThread {
            requestFinishImpl(methodId, response)
        }
    }

    private fun requestFinishImpl(methodId: String, result: Any) {
        // The worker's result must be an AcApiResponse; anything else throws ClassCastException
        // here.
        val response = result as AcApiResponse<Any>
        AcLogUtil.i(tag, "requestFinishImpl response $methodId on ${Thread.currentThread().id}, " +
                "code: ${response.code}, appId: $baseAppId, size: ${callbackMap[methodId]?.size}")

        // The list is removed before dispatch, so callers that arrive later start a new list and a
        // new run instead of receiving this result. Each callback is posted separately to the
        // callback thread.
        callbackMap.remove(methodId)?.forEach {
            AcLogUtil.i(tag, "requestFinishImpl callback traceId: ${it?.traceId}")
            AcThreadPoolUtils.runOnSchedulerCallBackThread {
                AcLogUtil.i(tag, "runOnSchedulerCallBackThread callback call traceId: ${it.traceId}")
                it.callback.call(result)
                AcLogUtil.i(tag, "runOnSchedulerCallBackThread callback finish traceId: ${it.traceId}")
            }

        }
        innerCallbackMap.remove(methodId)
        executeTime.remove(methodId)
    }

    fun <T> executeAsync(methodId: String, traceId: String,
                         callback: AcCallback<AcApiResponse<T>>,
                         run: ( AcCallback<Any>) -> Unit) {
        AcLogUtil.i(tag, "executeAsync $methodId , appId: $baseAppId, traceId: $traceId")
        AcThreadPoolUtils.runOnSchedulerThread {
            executeAsyncImpl(methodId, traceId, callback, run)
        }
    }

    fun <T> executeAsyncImpl(methodId: String,traceId: String,
                                  callback: AcCallback<AcApiResponse<T>>,
                                  run: ( AcCallback<Any>) -> Unit) {
        val isExecuting = isExecuting(methodId)
        AcLogUtil.i(tag, "executeAsyncImpl $methodId , " +
                "isExecuting: $isExecuting, appId: $baseAppId, traceId: $traceId")
        // The callback is registered even when a run is already pending, so it shares that run's
        // result.
        addCallback(methodId, traceId, callback as AcCallback<Any>)

        if (!isExecuting) {
            // Only this wrapper is handed to run, and invoking it ends the run for every caller
            // queued under methodId.
            val innerCallback = object : AcCallback<Any>{
                override fun call(response: Any) {
                    requestFinish(traceId, methodId, response)
                }
            }

            innerCallbackMap[methodId] = innerCallback
            AcThreadPoolUtils.runOnWorkerThread {
                AcLogUtil.i(tag, "executeAsyncImpl $methodId on ${Thread.currentThread().id}, appId: $baseAppId")
                run.invoke(innerCallback)
            }
        }

    }
}
