/*
 * Collects trace chains keyed by trace id, buffers finished ones in a memory list mirrored in
 * IAcTraceStorage, and uploads them in batches through LogUploadApi. createChain opens a chain,
 * addChainNode appends nodes to it, and closeChain takes it out of the open map and passes it to
 * addChainStr. On an IO thread, addChainStr reloads the cache if needed, appends the chain, trims
 * the list to 30 and then either uploads or persists it. Uploads are allowed only in the CN region
 * and under a daily failure cap, and need a forced close, more than 10 chains or 12 hours since
 * the last upload. Until setTraceStorage is called, every storage read and write is skipped.
 */
package com.platform.usercenter.account.ams.trace

import android.content.Context

import com.platform.usercenter.basic.core.mvvm.CoreResponse
import com.platform.usercenter.account.ams.apis.LogUploadApi
import com.platform.usercenter.account.ams.interfaces.IAcTraceStorage
import com.platform.usercenter.common.net.AcNetworkBase
import com.platform.usercenter.common.util.AcDeviceUtil
import com.platform.usercenter.common.util.AcLogUtil
import com.platform.usercenter.common.util.AcMD5Util
import com.platform.usercenter.common.util.AcThreadPoolUtils

import kotlin.random.Random

import retrofit2.Call

object AcChainManager {
    /**
     * 12 hours in milliseconds (43,200,000), measured from the last successful upload.
     */
    private const val REQUEST_INTERVAL = 12 * 3600 * 1000L
    private const val TAG = "AcChainManager"

    /**链路缓存上限30 */
    private const val MAX_SIZE = 30
    /**
     * Compared with a strict greater-than, so a batch upload fires once the list holds 11 chains.
     */
    private const val UPLOAD_SIZE = 10
    private const val SP_KEY_UPLOAD_TIME = "SP_KEY_UPLOAD_TIME"

    /**第一次上传失败时候间*/
    private const val SP_KEY_UPLOAD_FAIL_TIME = "SP_KEY_UPLOAD_FAIL_TIME"

    /**失败次数*/
    private const val SP_KEY_UPLOAD_FAIL_COUNT = "SP_KEY_UPLOAD_FAIL_COUNT"

    /**每天上传失败次数上限*/
    private const val MAX_FAIL_COUNT_ONE_DAY = 5

    /**
     * Closed chains waiting for upload, oldest first after sorting; loaded from storage only when
     * empty.
     */
    private val chainList: MutableList<Chain> by lazy { mutableListOf() }

    /**
     * Open chains keyed by traceId; used on the caller's thread, not inside the IO tasks.
     */
    private val currentChainMap: MutableMap<String, Chain> by lazy { HashMap() }

    private var mTraceStorage: IAcTraceStorage? = null

    /**第一次失败上传的时间 */
    private var preFailTime: Long = -1
    /**失败次数，重置为0 */
    private var curFailCount: Long = 0

    /**上次打点上传时间*/
    private var preUploadTime = -1L

    fun setTraceStorage(traceStorage: IAcTraceStorage) {
        mTraceStorage = traceStorage
    }

    private fun addChainStr(context: Context, manager: AcNetworkBase, chain: Chain, force: Boolean) {
        if (!checkSwitchOn()) return
        AcThreadPoolUtils.runOnIoThread {
            initChainStrList()
            AcLogUtil.s(TAG, "add chain $chain")
            chainList.add(chain)
            trimSize()

            AcLogUtil.i(TAG, "add chain, size: ${chainList.size}, forceUpload: $force")

            // On success uploadChains clears the list and storage, so this chain is not saved; the
            // callback persists it only when the upload fails.
            if (checkCondition(context, force)) {
                uploadChains(manager, context) {
                    mTraceStorage?.saveTraceChain(chain)
                }
            } else {
                mTraceStorage?.saveTraceChain(chain)
            }
        }
    }

    /**
     * 1, 有强制上传的节点
     * 2，上传数量大于10
     * 3，保存的时间大于12小时
     * 前提：失败次数不大于5
     */
    private fun checkCondition(context: Context, force: Boolean): Boolean {
        val currentTime = System.currentTimeMillis()
        // Reads the failure state from storage only while preFailTime is unset, which includes
        // right after the 24-hour reset below.
        if (preFailTime == -1L) {
            preFailTime = mTraceStorage?.getTraceConfig(SP_KEY_UPLOAD_FAIL_TIME, -1L) ?: -1
            mTraceStorage?.let { curFailCount = it.getTraceConfig(SP_KEY_UPLOAD_FAIL_COUNT, 0L) }
        }
        // The failure window starts at the first failure; for example, a first failure at time T
        // clears both counters on any check at T plus 24 hours or later.
        if (preFailTime > 0 && (currentTime - preFailTime) >= 24 * 3600 * 1000) {
            mTraceStorage?.removeTraceConfig(SP_KEY_UPLOAD_FAIL_TIME)
            mTraceStorage?.removeTraceConfig(SP_KEY_UPLOAD_FAIL_COUNT)
            preFailTime = -1
            curFailCount = 0
        }
        // Strict greater-than: counts 0 to 5 still allow uploads, so the sixth failure in a window
        // blocks them.
        if(curFailCount > MAX_FAIL_COUNT_ONE_DAY){
            AcLogUtil.e(TAG, "failed counts bigger than MAX_FAIL_COUNT_ONE_DAY")
            return false
        }
        if (force) return true
        if (chainList.size > UPLOAD_SIZE) return true
        // With no stored upload time, the current time is saved and false is returned, so the
        // interval rule first fires 12 hours after that.
        if (preUploadTime == -1L) {
            preUploadTime = mTraceStorage?.getTraceConfig(SP_KEY_UPLOAD_TIME, -1L) ?: -1
            if (preUploadTime == -1L) {
                preUploadTime = System.currentTimeMillis()
                mTraceStorage?.saveTraceConfig(SP_KEY_UPLOAD_TIME, preUploadTime)
                return false
            }
        }
        return currentTime - preUploadTime > REQUEST_INTERVAL
    }

    /**
     * 仅在CN区域开启
     */
    private fun checkSwitchOn(): Boolean {
        return "CN" == AcDeviceUtil.getRegionMark()
    }

    @JvmStatic
    fun checkUpload(context: Context, networkManager: AcNetworkBase) {
        if (!checkSwitchOn()) return
        AcThreadPoolUtils.runOnIoThread {
            initChainStrList()
            if (checkCondition(context, false)) {
                AcLogUtil.i(TAG, "checkUpload -> upload")
                uploadChains(networkManager, context) {}
            }
        }
    }

    /**
     * 关闭chain并加入待上传列表，closeChain=true 时强制上传
     */
    @JvmStatic
    fun closeChain(context: Context, networkManager: AcNetworkBase, traceId: String, closeChain: Boolean) {
        // Removing first means a second close with the same traceId does nothing.
        val chain = currentChainMap.remove(traceId)
        if (chain != null) {
            addChainStr(context, networkManager, chain, closeChain)
        }
    }

    /**
     * logParentId 默认为0
     * 需要跟closeChain() 配对使用
     */
    @JvmStatic
    fun createChain(traceId: String, businessId: String, logParentId: String = "0"): Chain {
        // A repeated traceId returns the existing chain and ignores the new businessId and
        // logParentId.
        var currentChain = currentChainMap[traceId]
        if (currentChain == null) {
            currentChain = Chain(traceId, businessId, logParentId)
            currentChainMap[traceId] = currentChain
        }
        return currentChain
    }

    @JvmStatic
    fun getChain(traceId: String?): Chain? {
        return currentChainMap[traceId]
    }

    @JvmStatic
    fun addChainNode(traceId: String?, context: Context, map: Map<String, Any>,
                     start: Long, end: Long, methodId: String, nodeName: String? = null, status: String? = null, responseBody: String? = null, success: Boolean? = null) {
        val chain = getChain(traceId)
        // A null or unknown traceId makes this a no-op; the map is copied before being handed
        // over.
        chain?.add(context, map.toMutableMap(), start, end, methodId, nodeName, status, responseBody, success)
    }

    private fun initChainStrList() {
        // Sorting with chainComparator gives index 0 the entry that trimSize treats as oldest.
        if (chainList.isEmpty()) {
            val chainCache = mTraceStorage?.getTraceChainAll() ?: return
            if (chainCache.size > 1) {
                chainCache.sortWith(Chain.chainComparator())
            }

            chainList.addAll(chainCache)
            AcLogUtil.i(TAG, "read all cache in sp, size ${chainList.size}")
        }
    }

    @JvmStatic
    fun removeChain(traceId: String) {
        currentChainMap.remove(traceId)
    }


    /**
     * 如果当前sp缓存或者容器已经满了，舍弃最早排序的几个节点
     */
    private fun trimSize() {
        if (chainList.size > MAX_SIZE) {
            AcLogUtil.i(TAG, "trimSize from ${chainList.size} to $MAX_SIZE")
            // For example, 33 entries drop the first 3, and each is also deleted from storage by
            // its traceId.
            repeat(chainList.size - MAX_SIZE) {
                val remove = chainList.removeAt(0)
                mTraceStorage?.removeTraceChain(remove.traceId)
            }
        }
    }

    private fun uploadChains(networkManager: AcNetworkBase, context: Context, function: () -> Unit) {
        if (chainList.isEmpty()) {
            AcLogUtil.e(TAG, "uploadChains failed, chainStrList is empty")
            return
        }

        val currentTime = System.currentTimeMillis()
        // A random request id seeded with the timestamp, separate from the chains' own trace ids.
        val traceId = Random(currentTime).nextInt()

        val pkgName = context.packageName
        // The signature is the MD5 hex of "v1.0,<package>,<time>", and the same time is sent with
        // the request.
        val sign = AcMD5Util.md5Hex("v1.0,$pkgName,$currentTime")
        val logUpLoadApi = try {
            // A null Retrofit instance or an exception ends the upload without counting a failure
            // or running the callback.
            val mRetrofit = networkManager.getRetrofit(null) ?: return
            mRetrofit.create(LogUploadApi::class.java)
        } catch (ex: Exception) {
            AcLogUtil.i(TAG, "create logUpLoadApi error")
            return
        }

        var call: Call<CoreResponse<Any>>? = null
        val strings = mutableListOf<String>()
        chainList.forEach { strings.add(it.toString()) }

        // isOpen chooses between the dynamic-host and fixed-host endpoints; both take the same
        // arguments.
        if (networkManager.isOpen) {
            call = logUpLoadApi.uploadByDynamicHost(currentTime, traceId, pkgName, sign, strings)
        } else {
            call = logUpLoadApi.uploadByNoDynamicHost(currentTime, traceId, pkgName, sign, strings)
        }

        AcLogUtil.i(TAG, "uploadChains at $currentTime")
        // A blocking call, which is why callers run it on the IO thread.
        val response = networkManager.retrofitCallSync(call, null)

        // Success resets the interval clock and empties both memory and storage; the failure
        // counters stay until their 24-hour window ends.
        if (response.isSuccess) {
            AcLogUtil.i(TAG, "uploadChains success")
            preUploadTime = System.currentTimeMillis()
            mTraceStorage?.saveTraceConfig(SP_KEY_UPLOAD_TIME, preUploadTime)
            chainList.clear()
            mTraceStorage?.clearTraceChain()
        } else {
            curFailCount++
            mTraceStorage?.saveTraceConfig(SP_KEY_UPLOAD_FAIL_COUNT, curFailCount)
            // Only the first failure sets this time, which anchors the 24-hour window checked in
            // checkCondition.
            if (preFailTime == -1L) {
                preFailTime = System.currentTimeMillis()
                mTraceStorage?.saveTraceConfig(SP_KEY_UPLOAD_FAIL_TIME, preFailTime)
            }
            AcLogUtil.e(TAG, "uploadChains error, code ${response.code}, msg ${response.message} , curFailCount $curFailCount, preFailTime $preFailTime")
            function.invoke()
        }
    }

}
