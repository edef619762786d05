/*
 * Keeps track beans and account statistics in one database per module, named "track_db_<moduleId>"
 * with five bean tables. Each public operation wraps its work in a Task on a TaskQueue, and the
 * task calls finish() once its result has been handed to the callback. For the overdue-data and
 * account-takeout operations, the work runs only inside the NtpClock.requestNtpTime callback, so
 * time cutoffs use NTP time rather than the device clock. Batch writes run inside doTransaction,
 * and a thrown error makes the reported count 0.
 */
package com.heytap.nearx.track.internal.storage.db

import android.content.ContentValues
import com.heytap.baselib.database.DbConfig
import com.heytap.baselib.database.ITapDatabase
import com.heytap.baselib.database.TapDatabase
import com.heytap.baselib.database.TransactionCallback
import com.heytap.nearx.track.internal.common.content.AppContextHolder
import com.heytap.nearx.track.internal.common.ntp.NtpClock
import com.heytap.nearx.track.internal.common.queuetask.TaskQueue
import com.heytap.nearx.track.internal.common.queuetask.TaskQueue.Task
import com.heytap.nearx.track.internal.storage.data.TrackAccountData
import com.heytap.nearx.track.internal.storage.data.TrackCoreAllNetBean
import com.heytap.nearx.track.internal.storage.data.TrackCoreWifiBean
import com.heytap.nearx.track.internal.storage.data.TrackNotCoreBean
import com.heytap.nearx.track.internal.storage.data.TrackRealTimeBean
import dbbean.DbBean
import dbio.ITrackDataDbIo
import dbquery.QueryParams

class TrackDataDbMainIO(moduleId: Long) : ITrackDataDbIo {

    companion object {
        /**
         * Passed to DbConfig with the bean class list, so changing the table set goes together
         * with this version.
         */
        const val DB_VERSION = 2
    }

    /**
     * All public operations go through this queue instead of touching the database on the caller's
     * thread.
     */
    private val taskQueue: TaskQueue = TaskQueue()

    private val database: TapDatabase = TapDatabase(
        AppContextHolder.context,
        DbConfig(
            "track_db_$moduleId",
            DB_VERSION,
            arrayOf(
                TrackRealTimeBean::class.java,
                TrackCoreAllNetBean::class.java,
                TrackCoreWifiBean::class.java,
                TrackNotCoreBean::class.java,
                TrackAccountData::class.java
            )
        )
    )

    init {
        // Write-ahead logging is turned off on the open helper as soon as the database object is
        // built, before any task runs.
        database.getOpenHelper().setWriteAheadLoggingEnabled(false)
    }

    override fun insert(beanList: List<DbBean>, callBack: ((Int) -> Unit)?) {
        taskQueue.enqueue(object : Task() {
            override fun run() {
                var insertCount = 0
                try {
                    database.doTransaction(object : TransactionCallback {
                        override fun onTransaction(db: ITapDatabase): Boolean {
                            // Grouping lets each bean class, and so each table, get one batch
                            // insert call inside the same transaction.
                            groupByClass(beanList).values.forEach {
                                db.insert(it, ITapDatabase.InsertType.TYPE_INSERT_IGNORE_ON_CONFLICT)
                            }
                            return true
                        }
                    })
                    // The count is the size of the input list, not rows actually written; a bean
                    // skipped by the ignore-on-conflict rule is still counted.
                    insertCount = beanList.size
                } catch (e: Throwable) {
                }
                callBack?.invoke(insertCount)
                finish()
            }
        })
    }

    /**
     * Groups beans by their runtime class, keeping input order within each group, so [A1, B1, A2]
     * becomes {A: [A1, A2], B: [B1]}.
     */
    private fun groupByClass(beanList: List<DbBean>): Map<Class<out DbBean>, MutableList<DbBean>> {
        val retMap: MutableMap<Class<out DbBean>, MutableList<DbBean>> = mutableMapOf()
        for (bean in beanList) {
            val clazz = bean.javaClass
            if (!retMap.containsKey(clazz)) {
                val list = mutableListOf<DbBean>()
                list.add(bean)
                retMap[clazz] = list
            } else {
                retMap[clazz]!!.add(bean)
            }
        }
        return retMap
    }

    override fun delete(beanList: List<DbBean>, callBack: ((Int) -> Unit)?) {
        taskQueue.enqueue(object : Task() {
            override fun run() {
                var deleteCount = 0
                try {
                    database.doTransaction(object : TransactionCallback {
                        override fun onTransaction(db: ITapDatabase): Boolean {
                            for (bean in beanList) {
                                // Each bean is removed from its own class's table, matched by its
                                // sequence_id.
                                db.delete("sequence_id='${bean.sequenceId}'", bean.javaClass)
                            }
                            return true
                        }
                    })
                    deleteCount = beanList.size
                } catch (e: Throwable) {
                }
                callBack?.invoke(deleteCount)
                finish()
            }
        })
    }

    override fun takeoutAccountToUpload(limit: Int, callBack: (List<TrackAccountData>?) -> Unit) {
        taskQueue.enqueue(object : Task() {
            override fun run() {
                // The account window cutoff needs NTP time, so the query and finish() both wait
                // for that callback.
                NtpClock.requestNtpTime {
                    callBack(takeoutAccounts(limit, it))
                    finish()
                }
            }
        })
    }

    override fun close() {
        taskQueue.enqueue(object : Task() {
            override fun run() {
                // Closing is queued like other work rather than done directly on the caller's
                // thread.
                database.close()
                finish()
            }
        })
    }

    override fun insertOrUpdateAccount(trackAccountData: TrackAccountData) {
        taskQueue.enqueue(object : Task() {
            override fun run() {

                // single quotes are doubled so the reason stays inside its SQL literal
                val whereClause = "start_time=${trackAccountData.startTime} AND end_time=${trackAccountData.endTime} " +
                        "AND fail_request_reason='${trackAccountData.failRequestReason.toString().replace("'", "''")}'"
                //search data
                val list = database.query(
                    QueryParams(
                        selection = whereClause
                    )
                    , TrackAccountData::class.java
                )
                // No row shares this start_time, end_time and reason, so the record is inserted as
                // a new row.
                if (list.isNullOrEmpty()) {
                    database.insert(
                        listOf(trackAccountData),
                        ITapDatabase.InsertType.TYPE_INSERT_IGNORE_ON_CONFLICT
                    )
                } else {
                    // The counts are merged by adding, e.g. a stored postCount of 3 plus an
                    // incoming 2 writes 5; only the first match is read.
                    val data: TrackAccountData = list.first()
                    val contentValues = ContentValues()
                    contentValues.put(
                        "post_count",
                        trackAccountData.postCount + data.postCount
                    )
                    contentValues.put(
                        "success_request_count",
                        trackAccountData.successRequestCount + data.successRequestCount
                    )
                    contentValues.put(
                        "fail_request_count",
                        trackAccountData.failRequestCount + data.failRequestCount
                    )
                    // The update uses the same where clause as the lookup, so every row with that
                    // key gets the merged values.
                    database.update(contentValues, whereClause, TrackAccountData::class.java)
                }
                finish()
            }
        })
    }

    override fun clearOverdueNotCoreData(overdueTime: Long, callBack: ((Int) -> Unit)?) {
        taskQueue.enqueue(object : Task() {
            override fun run() {
                NtpClock.requestNtpTime {
                    val deleteCount = deleteOverdueNotCoreData(overdueTime, it)
                    callBack?.invoke(deleteCount)
                    finish()
                }
            }
        })
    }

    override fun updateUploadTryCount(beanList: List<DbBean>, callBack: ((Int) -> Unit)?) {
        taskQueue.enqueue(object : Task() {
            override fun run() {
                var updateCount = 0
                try {
                    database.doTransaction(object : TransactionCallback {
                        override fun onTransaction(db: ITapDatabase): Boolean {
                            // One ContentValues object is reused for every bean, so clear() keeps
                            // one bean's value from leaking into the next update.
                            val cv: ContentValues = ContentValues()
                            for (bean in beanList) {
                                cv.clear()
                                // The increment also changes the caller's bean object, not just
                                // the stored row.
                                bean.uploadTryCount++
                                cv.put("upload_try_count", bean.uploadTryCount)
                                db.update(
                                    cv,
                                    "sequence_id='${bean.sequenceId}'",
                                    bean.javaClass
                                )
                            }
                            return true
                        }
                    })
                    updateCount = beanList.size
                } catch (e: Throwable) {
                }
                callBack?.invoke(updateCount)
                finish()
            }
        })
    }

    override fun clearOverdueData(overdueTime: Long, callBack: ((Int) -> Unit)?) {
        taskQueue.enqueue(object : Task() {
            override fun run() {
                NtpClock.requestNtpTime {
                    // Only the three core tables are cleaned here; not-core rows have their own
                    // operation.
                    val deleteCount = deleteOverdueCoreData(overdueTime, it)
                    callBack?.invoke(deleteCount)
                    finish()
                }
            }
        })
    }

    override fun <T : DbBean> query(
        startIndex: Long, limit: Int, clazz: Class<T>, callBack: (List<T>?) -> Unit
    ) {
        taskQueue.enqueue(object : Task() {
            override fun run() {
                callBack(queryBeans(startIndex, limit, clazz))
                finish()
            }
        })
    }

    /**
     * Deletes rows whose event_time is older than ntpTime minus overdueTime, e.g. ntpTime
     * 1,000,000 and overdueTime 200,000 remove event_time below 800,000. Counts from the three
     * tables are added together.
     */
    fun deleteOverdueCoreData(overdueTime: Long, ntpTime: Long): Int {
        var deleteCount = 0
        try {
            database.doTransaction(object : TransactionCallback {
                override fun onTransaction(db: ITapDatabase): Boolean {
                    val clazzs = arrayOf(
                        TrackRealTimeBean::class.java,
                        TrackCoreAllNetBean::class.java,
                        TrackCoreWifiBean::class.java
                    )
                    for (clazz in clazzs) {
                        deleteCount += db.delete(
                            "event_time<${(ntpTime - overdueTime)}",
                            clazz
                        )
                    }
                    return true
                }
            })
        } catch (e: Throwable) {
        }
        // Stays 0 if the transaction throws, even if some deletes had already run before the
        // error.
        return deleteCount
    }

    fun deleteOverdueNotCoreData(overdueTime: Long, ntpTime: Long): Int {
        var deleteCount = 0
        try {
            database.doTransaction(object : TransactionCallback {
                override fun onTransaction(db: ITapDatabase): Boolean {
                    // Works like the core cleanup but on the single TrackNotCoreBean table, so the
                    // count is assigned rather than summed.
                    deleteCount = db.delete(
                        "event_time<${(ntpTime - overdueTime)}",
                        TrackNotCoreBean::class.java
                    )
                    return true
                }
            })
        } catch (e: Throwable) {
        }
        return deleteCount
    }

    /**
     * Returns up to limit rows with _id at or above startIndex in ascending _id order, so passing
     * one more than the last returned _id yields the next page.
     */
    fun <T : DbBean> queryBeans(startIndex: Long, limit: Int, tClass: Class<T>): List<T>? {
        return database.query(
            QueryParams(
                selection = "_id >= $startIndex",
                sortOrder = "_id ASC",
                limit = "$limit"
            )
            , tClass
        )
    }

    /**
     * Reads and then removes accounts whose window ended at or before ntpTime, oldest end_time
     * first. The list is read before the deletes, so the caller still gets the removed records.
     */
    fun takeoutAccounts(limit: Int, ntpTime: Long): List<TrackAccountData>? {
        val list: List<TrackAccountData>? = database.query(
            QueryParams(
                selection = "end_time <= $ntpTime",
                sortOrder = "end_time ASC",
                limit = "$limit"
            ),
            TrackAccountData::class.java
        )
        // A null result skips the delete transaction, and null is passed on to the caller.
        list?.let {
            database.doTransaction(object : TransactionCallback {
                override fun onTransaction(db: ITapDatabase): Boolean {
                    for (data in list) {
                        // Accounts are removed by their start_time/end_time window and failure
                        // reason, so only rows matching a returned record are deleted.
                        val whereClause =
                            "start_time=${data.startTime} AND end_time=${data.endTime} " +
                                "AND fail_request_reason='${data.failRequestReason.replace("'", "''")}'"
                        // Unlike the other transactions, a failure here is not caught inside this
                        // method.
                        db.delete(whereClause, TrackAccountData::class.java)
                    }
                    return true
                }
            })
        }
        return list
    }
}
