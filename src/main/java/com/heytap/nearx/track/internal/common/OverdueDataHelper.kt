/*
 * Throttles two database cleanups for tracked data. clearNotCoreData deletes expired non-core rows
 * for one module at most once per two hours of elapsed realtime. Its callback runs either after
 * the delete reports or at once when the cleanup is skipped. clearOverdueData runs at most once
 * per week of wall-clock time and clears overdue rows in every module's data database. It stores
 * its last run time in shared preferences, so the weekly limit holds across restarts.
 */
package com.heytap.nearx.track.internal.common

import android.os.SystemClock
import com.heytap.nearx.track.internal.cloudctrl.SDKConfigService
import com.heytap.nearx.track.internal.common.content.ContextManager
import com.heytap.nearx.track.internal.extension.logDebug
import com.heytap.nearx.track.internal.storage.SharePreHelper
import com.heytap.nearx.track.internal.storage.TrackDbManager

/**
 * @Description 数据过期处理帮助类
 */
object OverdueDataHelper {

    /**
     * -1 means not yet loaded. The first clearOverdueData call reads the stored value, which
     * defaults to 0, so a first-ever call runs the cleanup.
     */
    private var lastCheckOverdueTime: Long = -1L

    /**
     * Held in memory only. Because it starts at 0, the first non-core cleanup in a process runs
     * only once elapsedRealtime has reached two hours.
     */
    private var checkOverdueData: Long = 0L
    /**
     * 2 * 60 * 60 * 1000 = 7,200,000 ms.
     */
    private const val CHECK_INTERVAL_MS = 2 * 60 * 60 * 1000L


     fun clearNotCoreData(moduleId: Long, callback: () -> Unit) {
        val now = SystemClock.elapsedRealtime()
        if (now - checkOverdueData >= CHECK_INTERVAL_MS) {
            checkOverdueData = now

            val notCoreDataExpire = SDKConfigService.getInstance().getNotCoreDataExpire()
            TrackDbManager.instance.getDataDb(moduleId).deleteOverdue(notCoreDataExpire) {
                "moduleId=[$moduleId], size=[$it]".logDebug("ClearNotCoreData")
                callback()
            }
        } else {
            callback()
        }
    }

     fun clearOverdueData() {
        if (lastCheckOverdueTime == -1L) {
            lastCheckOverdueTime = SharePreHelper.getSharePreIO().getLong("last_check_overdue_time", 0)
        }
        val currentTime = System.currentTimeMillis()

        // 每周最多检查一次
        if (Math.abs(currentTime - lastCheckOverdueTime) >= 7 * 24 * 60 * 60 * 1000L) {
            // Saved before the clear begins, so the week counts from this attempt. The abs above
            // means a clock moved back by a week or more also triggers a run.
            lastCheckOverdueTime = currentTime
            SharePreHelper.getSharePreIO().putLong("last_check_overdue_time", lastCheckOverdueTime)

            //全部数据超过
            val expirationDate =
                SDKConfigService.getInstance().getDataExpireDays() * 24 * 60 * 60 * 1000L
            // Every module gets the same expiry in ms: for example, 30 days gives 2,592,000,000. A
            // null id list clears nothing.
            ContextManager.getInstance().getModuleIds { moduleIds ->
                moduleIds?.forEach { moduleId ->
                    TrackDbManager.instance.getDataDb(moduleId)
                        .clearOverdue(expirationDate) {
                            "moduleId=[$moduleId], size=[$it]".logDebug("ClearData")
                        }
                }
            }
        }


    }

}
