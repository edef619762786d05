/*
 * Runs one upload pass over a module's stored records of type T as a queued task. run resolves the
 * destination: either the configured URL or a host requested from SDKConfigService. uploadBatch
 * then reads up to 100 rows after nextId, asks the health checker, posts them with a common head
 * through RequestHelper, and removes the rows or marks them failed. onBatchLoaded loops while full
 * batches come back. Otherwise it ends the task and, at most every five minutes, reports stored
 * accounting rows as events.
 */
package com.heytap.nearx.track.internal.upload.task.dao

import android.app.Application
import androidx.annotation.CallSuper
import bean.DbBean
import com.heytap.nearx.track.TrackContext
import com.heytap.nearx.track.event.TrackEvent
import com.heytap.nearx.track.internal.cloudctrl.SDKConfigService
import com.heytap.nearx.track.internal.common.JsonContainer
import com.heytap.nearx.track.internal.common.TimeoutObserver
import com.heytap.nearx.track.internal.common.content.GlobalConfigHelper
import com.heytap.nearx.track.internal.common.queuetask.TaskQueue
import com.heytap.nearx.track.internal.extension.getLogger
import com.heytap.nearx.track.internal.extension.isUploadEnabled
import com.heytap.nearx.track.internal.extension.toStackString
import com.heytap.nearx.track.internal.extension.trackLog
import com.heytap.nearx.track.internal.storage.TrackDbManager
import com.heytap.nearx.track.internal.storage.data.TrackAccountData
import com.heytap.nearx.track.internal.upload.net.RequestHelper
import com.heytap.nearx.track.internal.utils.ProcessUtil
import com.heytap.nearx.track.internal.utils.TrackParseUtil
import java.util.TimeZone
import kotlin.math.abs
import org.json.JSONArray
import org.json.JSONObject

/**
 * 处理Track数据上传的逻辑。
 */
abstract class BaseUploadTask<T : DbBean>(val moduleId: Long) : TaskQueue.Task() {

    companion object {
        private const val LOG_TAG = "UploadTask"
        private const val UPLOAD_INTERVAL_MS = 1000 * 60 * 5L
        private const val BATCH_SIZE = 100
    }

    protected val application: Application = GlobalConfigHelper.application
    private val trackContext: TrackContext = TrackContext.getInstance(moduleId)
    private var nextId = 0L
    /**
     * Starts at 0, so the first finished pass always reports.
     */
    private var lastRecordTime = 0L
    private var uploadUrl: String? = null
    /**
     * lateinit, so run must assign it before uploadBatch reads it.
     */
    private lateinit var uploadHost: String

    abstract val beanClass: Class<T>

    /**
     * Floors postTime to the UTC day, shifts by the zone's raw offset, then rounds down to a
     * multiple of the account interval. With a one-hour interval and an offset of +8 h, 10:25 UTC
     * falls in the slot 10:00 to 11:00 UTC.
     */
    private fun computeTimeSlot(postTime: Long) = LongArray(2).apply {
        var timeStamp = (postTime / (1000 * 60 * 60 * 24) * (1000 * 60 * 60 * 24))
        timeStamp -= TimeZone.getDefault().rawOffset
        val intervalTms = SDKConfigService.getInstance().getAccountInterval().toLong()
        this[0] = timeStamp + (postTime - timeStamp) / intervalTms * intervalTms
        this[1] = this[0] + intervalTms
    }

    private inline fun fetchNextBatch(crossinline callback: (List<T>?) -> Unit) {
        TrackDbManager.instance.getDataDb(moduleId).queryTrackData(nextId, BATCH_SIZE, beanClass) { callback(it) }
    }

    /**
     * A full batch of 100 suggests more rows remain, so another upload runs. A shorter, empty or
     * null result ends the task and tries an accounting report.
     */
    private fun onBatchLoaded(data: List<T>?) {
        if (data != null && data.size >= BATCH_SIZE) {
            uploadBatch()
        } else {
            endTask()
            recordTrackAccount()
        }
    }

    private fun recordTrackAccount() {
        val currentTime = System.currentTimeMillis()
        // UPLOAD_INTERVAL_MS is 300,000 ms. abs lets a clock moved backwards by more than that
        // still trigger a report.
        if (abs(currentTime - lastRecordTime) >= UPLOAD_INTERVAL_MS) {
            lastRecordTime = currentTime
            // Each returned accounting row, up to 100, is committed as its own event.
            TrackDbManager.instance.getDataDb(moduleId).queryTrackAccount(BATCH_SIZE) { data ->
                if (data != null) {
                    trackLog("record: moduleId=[$moduleId], classType=[${beanClass.simpleName}], data=[$data]", "TrackAccount")
                    for (item in data) {
                        TrackEvent("01_0000", "01_0000_02").bindTarget(item).commit(TrackContext.getInstance(moduleId))
                    }
                }
            }
        }
    }

    /**
     * One row per batch: a success counts trackSize records and one good batch; a failure counts
     * one failed batch plus the reason.
     */
    private fun saveAccountData(isUploadSuccess: Boolean, postTime: Long, trackSize: Int, failReason: String) {
        val timeSlot = computeTimeSlot(postTime)
        val trackAccountData = TrackAccountData(
            startTime = timeSlot[0],
            endTime = timeSlot[1],
            successRecords = if (isUploadSuccess) trackSize.toLong() else 0,
            successBatches = if (isUploadSuccess) 1 else 0,
            failureBatches = if (isUploadSuccess) 0 else 1,
            failReasons = failReason
        )
        trackLog("save: moduleId=[$moduleId], classType=[${beanClass.simpleName}], data=[$trackAccountData]", "TrackAccount")
        TrackDbManager.instance.getDataDb(moduleId).insertTrackAccount(trackAccountData)
    }

    private fun uploadBatch() {
        if (canUpload() && ProcessUtil.isMainProcess()) {
            fetchNextBatch { data ->
                if (data != null && data.isNotEmpty()) {
                    TrackContext.getInstance(moduleId).getHealthChecker()
                        .checkUpload(data.size, uploadHost) { result ->
                            if (result) {
                                // Advanced before the request, so rows marked failed are not read
                                // again in this pass.
                                nextId = data.last()._id + 1
                                TrackParseUtil.packCommonHead(moduleId) { head ->
                                    val jsonBodyArray = JSONArray()
                                    data.forEach {
                                        jsonBodyArray.put(TrackParseUtil.toJsonByDbColumn(it))
                                    }
                                    val postData = JSONObject().apply {
                                        put("head", head)
                                        put("body", jsonBodyArray)
                                    }
                                    val response = RequestHelper.uploadTrackData(uploadUrl, uploadHost, moduleId, postData.toString())
                                    val responseBody = response.body()?.let { String(it) }
                                    val reason = "code=[${response.code()}], msg=[${response.message()}], body=[$responseBody], " +
                                            "uploadUrl = [$uploadUrl], uploadHost = [$uploadHost]"
                                    // Success needs a successful HTTP response, a body and JSON
                                    // "code" 200; any parse exception counts as failure.
                                    val result = try {
                                        response.isSuccessful() && responseBody != null &&
                                            JsonContainer.create(responseBody).getInt("code") == 200
                                    } catch (e: Exception) {
                                        getLogger().d(LOG_TAG, e.toStackString())
                                        false
                                    }
                                    trackLog(
                                        "moduleId=[$moduleId], dataType=[${beanClass.simpleName}], size=[${data.size}], " +
                                                "result=[$result], $reason, data=[$postData]]", "TrackUpload"
                                    )
                                    val dbInstance = TrackDbManager.instance.getDataDb(moduleId)
                                    if (result) {
                                        // The loop continues only from the database callback,
                                        // after the rows are removed or marked failed.
                                        dbInstance.removeTrackData(data) { onBatchLoaded(data) }
                                    } else {
                                        dbInstance.updateFailedTrackData(data) { onBatchLoaded(data) }
                                    }
                                    // The slot follows the head's "$postTime", not the current
                                    // time.
                                    saveAccountData(result, head.getLong("\$postTime"), data.size, if (result) "" else reason)
                                }
                            } else {
                                endTask()
                            }
                        }
                } else {
                    endTask()
                }
            }
        } else {
            trackLog("isCanUpload  =  ${canUpload()}  and  isMainProcess  ${ProcessUtil.isMainProcess()}", "TrackUpload")
            endTask()
        }
    }

    /**
     * Overrides may add conditions but must keep this check.
     */
    @CallSuper
    open fun canUpload(): Boolean = isUploadEnabled()

    override fun run() {
        trackContext.withModuleConfig { config ->
            uploadUrl = config?.url
            // With a configured URL the host only fills the lateinit field, so it is set to "".
            // Without one, the host arrives asynchronously, and an empty answer ends the task.
            if (uploadUrl.isNullOrEmpty()) {
                SDKConfigService.getInstance().requestUploadHost(object : TimeoutObserver<String>() {
                    override fun onData(data: String?) {
                        if (data.isNullOrEmpty()) {
                            getLogger().d(LOG_TAG, "The host is $data, not upload")
                            endTask()
                        } else {
                            uploadHost = data
                            uploadBatch()
                        }
                    }
                })
            } else {
                uploadHost = ""
                uploadBatch()
            }
        }
    }
}
