/*
 * Uploads the module's not-core records, adding an access check before upload and clearing overdue
 * not-core data when the task ends.
 */
package com.heytap.nearx.track.internal.upload.task

import com.heytap.nearx.track.internal.common.OverdueDataHelper
import com.heytap.nearx.track.internal.storage.data.TrackNotCoreBean
import com.heytap.nearx.track.internal.upload.task.dao.BaseUploadTask
import com.heytap.nearx.track.internal.utils.AccessUtil

class NotCoreUploadTask(moduleId: Long) : BaseUploadTask<TrackNotCoreBean>(moduleId) {

    override val beanClass: Class<TrackNotCoreBean> = TrackNotCoreBean::class.java

    override fun endTask() {
        // super.endTask runs only from the clear callback, so the task finishes after overdue data
        // is handled.
        OverdueDataHelper.clearNotCoreData(moduleId) {
            super.endTask()
        }
    }

    override fun canUpload(): Boolean {
        return super.canUpload() && AccessUtil.isAllowed(application)
    }
}
