/*
 * Keeps module ids and module configs in the "track_db_common" TapDatabase, whose tables are
 * ModuleIdData and ModuleConfig. Every database access is wrapped in a task on one TaskQueue, and
 * each task calls complete() only after it has run its callback. Module ids are cached in
 * moduleIds once loadModuleIds has read them. insertOrUpdateModuleIdData adds to that cache only
 * when it already exists, so loading happens only through loadModuleIds.
 */
package com.heytap.nearx.track.internal.storage.db

import android.content.ContentValues
import com.heytap.baselib.database.ITapDatabase
import com.heytap.baselib.database.TapDatabase
import com.heytap.baselib.database.DbConfig
import com.heytap.nearx.track.internal.common.content.AppContextHolder
import com.heytap.nearx.track.internal.common.ntp.NtpClock
import com.heytap.nearx.track.internal.common.queuetask.TaskQueue
import com.heytap.nearx.track.internal.storage.data.ModuleConfig
import com.heytap.nearx.track.internal.storage.data.ModuleIdData
import database.ConfigDbIo
import query.QueryParams

class TrackConfigDbMainIo : ConfigDbIo {

    companion object {
        const val DB_VERSION = 1
    }

    private val taskQueue = TaskQueue()
    /**
     * Stays null until loadModuleIds gets a non-null query result; if the query returns null, the
     * next call queries again.
     */
    private var moduleIds: HashSet<Long>? = null

    /**
     * The database is opened on first use inside a task, so AppContextHolder must hold the app
     * context by then.
     */
    private val tapDatabase: TapDatabase by lazy {
        TapDatabase(
            AppContextHolder.getAppContext(),
            DbConfig(
                "track_db_common",
                DB_VERSION,
                arrayOf(
                    ModuleConfig::class.java, ModuleIdData::class.java
                )
            )
        )
    }

    override fun loadModuleIds(callBack: (Set<Long>?) -> Unit) {
        moduleIds.let {
            if (it != null) {
                // On a cache hit the callback runs at once on the caller's thread and gets the
                // cached HashSet itself; on a miss it runs later from the queue task.
                return callBack(it)
            } else {
                taskQueue.enqueue(object : TaskQueue.Task() {
                    override fun run() {
                        var set: Set<Long>? = null
                        tapDatabase.query(
                            QueryParams(), ModuleIdData::class.java
                        )?.let {
                            // Duplicate ids collapse here, e.g. rows with ids 1, 1, 2 give {1, 2}.
                            set = it.map(ModuleIdData::moduleId).toSet()
                            if (set != null) {
                                // cache the loaded ids for later calls
                                moduleIds = HashSet(set!!)
                            }
                        }
                        callBack(set)
                        complete()
                    }
                })
            }

        }
    }

    override fun insertOrUpdateModuleIdData(
        idData: ModuleIdData,
        callBack: (() -> Unit)?
    ) {
        taskQueue.enqueue(object : TaskQueue.Task() {
            override fun run() {
                // The rest of the task, including complete(), runs inside the time callback, so
                // the task only finishes once NtpClock delivers a time.
                NtpClock.withNtpTime { time ->
                    tapDatabase.query(
                        QueryParams(
                            where = "module_id=${idData.moduleId}"
                        ),
                        ModuleIdData::class.java
                    ).let {
                        if (it != null) {
                            // An existing row only gets update_time rewritten, so its stored
                            // create time is kept.
                            val values = ContentValues()
                            values.put(
                                "update_time",
                                time
                            )
                            tapDatabase.update(
                                values,
                                "module_id=" + idData.moduleId,
                                idData.javaClass
                            )
                        } else {
                            // A new row starts with equal create and update times.
                            idData.createTime = time
                            idData.updateTime = idData.createTime

                            tapDatabase.insert(
                                listOf(idData),
                                ITapDatabase.InsertType.TYPE_INSERT_IGNORE_ON_CONFLICT
                            )
                        }
                        // If the cache was never loaded this does nothing, and a later
                        // loadModuleIds reads the new id from the table instead.
                        moduleIds?.add(idData.moduleId)
                        callBack?.invoke()
                        complete()
                    }
                }
            }
        })
    }

    override fun insertOrUpdateModuleConfig(
        config: ModuleConfig,
        callBack: (() -> Unit)?
    ) {
        taskQueue.enqueue(object : TaskQueue.Task() {
            override fun run() {
                tapDatabase.query(
                    QueryParams(
                        where = "module_id=${config.moduleId}"
                    ), ModuleConfig::class.java
                ).let {
                    // Only url, head_property, event_property and channel are copied into the
                    // existing row; the other columns keep their stored values.
                    if (it != null) {
                        val values = ContentValues()
                        values.put("url", config.url)
                        values.put("head_property", config.headProperty)
                        values.put("event_property", config.eventProperty)
                        values.put("channel", config.channel)
                        // Rows are matched by module_id alone, e.g. moduleId 42 gives the clause
                        // module_id=42.
                        tapDatabase.update(values, "module_id=" + config.moduleId, config.javaClass)
                    } else {
                        tapDatabase.insert(
                            listOf(config),
                            ITapDatabase.InsertType.TYPE_INSERT_IGNORE_ON_CONFLICT
                        )
                    }
                    callBack?.invoke()
                    complete()
                }
            }
        })
    }

    override fun queryModuleConfig(moduleId: Long, callBack: ((ModuleConfig?) -> Unit)?) {
        taskQueue.enqueue(object : TaskQueue.Task() {
            override fun run() {
                // With a null callback no query runs and the task just completes.
                callBack?.let {
                    // Here the id is quoted, e.g. module_id='42', and only the first matching row
                    // is returned, with null for an empty or null result.
                    tapDatabase.query(
                        QueryParams(
                            where = "module_id=\'" + moduleId + "\'"
                        ), ModuleConfig::class.java
                    ).let { list ->
                        it.invoke(if (list != null && !list.isEmpty()) list[0] else null)
                    }
                }
                complete()
            }
        })
    }

}
