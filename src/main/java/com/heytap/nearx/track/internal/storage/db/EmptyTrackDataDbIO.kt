/*
 * A do-nothing ITrackDataDbIo: every write that takes a callback reports 0 through it, both
 * queries hand null to their callback, and insertAccount and close do nothing. Callbacks run at
 * once on the calling thread, and callers share one lazily created instance.
 */
package com.heytap.nearx.track.internal.storage.db

import com.heytap.nearx.track.internal.storage.data.TrackAccountData
import bean.DbBean
import database.ITrackDataDbIo

class EmptyTrackDataDbIO : ITrackDataDbIo {
    override fun insertBeans(beanList: List<DbBean>, callBack: ((Int) -> Unit)?) {
        callBack?.invoke(0)
    }

    override fun updateBeans(beanList: List<DbBean>, callBack: ((Int) -> Unit)?) {
        callBack?.invoke(0)
    }

    override fun queryAccounts(limit: Int, callBack: (List<TrackAccountData>?) -> Unit) {
        callBack(null)
    }

    override fun insertAccount(trackAccountData: TrackAccountData) {

    }

    override fun deleteOverdue(overdueTime: Long, callBack: ((Int) -> Unit)?) {
        callBack?.invoke(0)
    }

    override fun deleteBeans(beanList: List<DbBean>, callBack: ((Int) -> Unit)?) {
        callBack?.invoke(0)
    }

    override fun clearOverdue(overdueTime: Long, callBack: ((Int) -> Unit)?) {
        callBack?.invoke(0)
    }

    override fun <T : DbBean> queryBeans(
        startIndex: Long,
        limit: Int,
        clazz: Class<T>,
        callBack: (List<T>?) -> Unit
    ) {
        callBack(null)
    }

    override fun close() {

    }

    companion object {
        /**
         * Built on first access; Kotlin's default lazy mode is synchronized, so concurrent first
         * reads get the same object.
         */
        val instance: EmptyTrackDataDbIO by lazy {
            EmptyTrackDataDbIO()
        }
    }
}
