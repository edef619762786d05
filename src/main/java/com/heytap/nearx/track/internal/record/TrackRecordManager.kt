/*
 * Turns track beans into database rows and starts uploads. Single and batch calls from the
 * companion both go into dispatch. While holding the shared track lock, dispatch registers
 * observers with the black event rule service and the event rule service. The list that comes back
 * through the event rule observer becomes DbBean subclasses, one per bean, chosen by event level.
 * That list is inserted into the module's data database. In the insert callback, the main process
 * chooses between a full flush and a realtime upload, and any other process forwards the callback
 * value and the realtime flag through a content provider update.
 */
package com.heytap.nearx.track.internal.record

import android.content.ContentResolver
import android.content.ContentValues
import android.net.Uri
import com.heytap.nearx.track.NearxTrackHelper
import com.heytap.nearx.track.TrackContext
import com.heytap.nearx.track.internal.cloudctrl.EventLevel
import com.heytap.nearx.track.internal.common.OverdueDataHelper
import com.heytap.nearx.track.internal.common.TimeoutObserver
import com.heytap.nearx.track.internal.common.content.AppContextHolder
import com.heytap.nearx.track.internal.extension.getLogger
import com.heytap.nearx.track.internal.extension.w
import com.heytap.nearx.track.internal.storage.TrackDbManager
import com.heytap.nearx.track.internal.storage.data.ModuleConfig
import com.heytap.nearx.track.internal.storage.data.TrackCoreAllNetBean
import com.heytap.nearx.track.internal.storage.data.TrackCoreWifiBean
import com.heytap.nearx.track.internal.storage.data.TrackNotCoreBean
import com.heytap.nearx.track.internal.storage.data.TrackRealTimeBean
import com.heytap.nearx.track.internal.storage.db.TrackProviderKey
import com.heytap.nearx.track.internal.upload.TrackUploadManager
import com.heytap.nearx.track.internal.utils.AccessUtil
import com.heytap.nearx.track.internal.utils.PhoneMsgUtil
import com.heytap.nearx.track.internal.utils.ProcessUtil
import com.heytap.nearx.track.internal.utils.TrackLogger
import bean.DbBean

class TrackRecordManager private constructor() {

    companion object {
        const val TAG = "TrackRecordManager"

        /**
         * Kotlin's default lazy is synchronized, so one instance is built on the first track call.
         * The content resolver is read at that moment, so AppContextHolder must already hold a
         * context.
         */
        private val instanceLazy = lazy { TrackRecordManager() }

        private val instance: TrackRecordManager by instanceLazy

        /**
         * Wraps the single bean in a one-element list so both entry points share dispatch.
         */
        fun track(trackContext: TrackContext, trackBean: TrackBean) {
            instance.dispatch(trackContext, mutableListOf(trackBean))
        }

        fun trackAll(trackContext: TrackContext, trackBeanList: List<TrackBean>) {
            instance.dispatch(trackContext, trackBeanList)
        }
    }

    private val contentResolver: ContentResolver =
            AppContextHolder.getContext().contentResolver


    /**
     * The when has no else branch and covers every EventLevel value, so a new level needs its own
     * bean type here. For example, CORE_DATA gives a TrackCoreAllNetBean. The try count always
     * starts at 0, and a null module config leaves eventExtField as an empty string.
     */
    private fun createBean(bean: TrackBean, moduleConfig: ModuleConfig?, eventLevel: EventLevel): DbBean {

        val dbBean = when (eventLevel) {
            EventLevel.REALTIME_DATA -> TrackRealTimeBean()

            EventLevel.CORE_DATA -> TrackCoreAllNetBean()

            EventLevel.SUB_CORE_DATA -> TrackCoreWifiBean()

            EventLevel.NO_CORE_DATA -> TrackNotCoreBean()
        }

        dbBean.eventType = bean.eventType
        dbBean.eventId = bean.eventId
        dbBean.eventTime = bean.eventTime
        dbBean.eventCount = bean.eventCount
        dbBean.appVersion = PhoneMsgUtil.getVersionCode().toString()
        dbBean.access = AccessUtil.getAccess(AppContextHolder.getContext())
        dbBean.sequenceId = bean.sequenceId
        dbBean.uploadTryCount = 0L
        dbBean.sessionId = bean.sessionId
        dbBean.eventInfo = bean.eventInfo
        dbBean.eventExtField = moduleConfig?.eventProperty ?: ""
        return dbBean
    }

    // 通过contentProvider进行多进程之间同步数据
    private fun updateRecord(moudleId: String, mehodID: String, valueData: ContentValues) {
        // The URI is the provider base followed by "/moduleId/methodId", for example base +
        // "/7/startUpload" for module 7.
        contentResolver.update(
                Uri.parse(TrackProviderKey.getBaseUri() + "/${moudleId}/${mehodID}"),
                valueData, null, null
        )
    }

    private fun dispatch(trackContext: TrackContext, trackBeanList: List<TrackBean>) {

        // The lock serializes observer registration across callers on the shared track lock.
        kotlin.synchronized(NearxTrackHelper.getTrackLock()) {
            val moduleId = trackContext.moduleId
            trackContext.blackEventRuleService.observe(object : TimeoutObserver<List<TrackBean>>(trackBeanList) {
                override fun onData(data: List<TrackBean>?) {

                }
            })

            trackContext.eventRuleService.observe(object : TimeoutObserver<List<TrackBean>>(trackBeanList) {
                override fun onData(data: List<TrackBean>?) {
                    // A null or empty result returns early, before any conversion or database
                    // insert.
                    if (data.isNullOrEmpty()) {
                        return
                    }
                    // Set when any bean maps to TrackRealTimeBean, which happens only for
                    // REALTIME_DATA.
                    var isContainRealtime: Boolean = false
                    trackContext.withModuleConfig {
                        try {
                            val trackData = mutableListOf<DbBean>()
                            data.forEach { sData ->
                                val dbBean = createBean(sData, it, sData.eventLevel)
                                if (dbBean is TrackRealTimeBean) {
                                    isContainRealtime = true
                                }
                                trackData.add(dbBean)
                            }
                            // A read-only copy of the built list is logged and then handed to
                            // insert.
                            trackData.toList().apply {
                                w("moduleId=[$moduleId], trackData=[$this], size=[$size]", "TrackRecord")
                                TrackDbManager.instance.getDataDb(moduleId).insert(this) {
                                    // The flush check runs first. If shouldFlushCount accepts the
                                    // callback value, overdue data is cleared before uploadNow.
                                    // Only when no flush is due does realtime data trigger an
                                    // upload of this module alone.
                                    if (ProcessUtil.isMainProcess2()) {
                                        if (trackContext.shouldFlushCount(it)) {
                                            OverdueDataHelper.clearOverdueData()
                                            trackContext.uploadNow()
                                        } else if (isContainRealtime) {
                                            w("moduleId=[$moduleId], realTimeData, upload soon", "RealTimeDataReceiver")
                                            TrackUploadManager.upload(listOf(moduleId))
                                        }
                                    } else {
                                        // Outside the main process, the callback value goes under
                                        // "TrackNum" and the flag under "isContainRealtime", both
                                        // sent to the "startUpload" path through the content
                                        // provider.
                                        val values = ContentValues()
                                        values.put("TrackNum", it)
                                        values.put("isContainRealtime", isContainRealtime)
                                        updateRecord(moduleId.toString(), "startUpload", values)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // Exceptions from conversion or the insert call are logged at debug
                            // level and swallowed, so the caller never sees the failure.
                            TrackLogger.d(getLogger(), TAG, e.toString())
                        }
                    }
                }
            })

        }

    }
}
