/*
 * Stores tracking events for one appId in a TapDatabase, using one table per TrackEventBase
 * subclass. The table is chosen either by the class passed in or by each event's runtime class.
 * Every public operation runs under a single lock object, and JVM monitors are reentrant, so
 * insertEvents can call deleteOldestEvents, which reaches deleteEvents, while it already holds the
 * lock. Before writing, an insert checks the database file size against the app's max cache size
 * and deletes old rows when the file is over it. Where clauses are built as strings from ids,
 * cache statuses and data types.
 */
package app.track.dao

import android.content.ContentValues
import android.os.SystemClock
import app.config2.QueryOptions
import com.heytap.baselib.database.ITapDatabase
import com.heytap.baselib.database.TapDatabase
import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventAllNet
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventBase
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashAllNet
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashWifi
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventRealTime
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventWifi
import com.oplus.nearx.track.internal.utils.LogHelper
import java.io.File

class TrackEventDaoImpl(private val appId: Long, private val database: TapDatabase, private val databaseFile: File) :
    TrackEventDao {
    /**
     * Guards every database call this instance makes; nested synchronized blocks on it from the
     * same thread do not block.
     */
    private val lock = Any()

    /**
     * True only when the file exists and its length in bytes reaches TrackApi's max cache size.
     * The apply block logs the size in megabytes (bytes / 1048576) without changing the boolean,
     * and && skips the length check when the file is missing.
     */
    private fun isStorageFull(): Boolean {
        return databaseFile.exists()
            .apply {
                if (this) {
                    LogHelper.getLogger().debug(logTag, "database size is:${databaseFile.length() / 1048576f}M")
                }
            } && databaseFile.length() >= TrackApi.getInstance(appId).getMaxCacheSize()
    }

    override fun queryEvents(
        startIndex: Long,
        queryNum: Int,
        dataType: Int,
        eventCacheStatus: Int,
        clazz: Class<out TrackEventBase>
    ): List<TrackEventBase>? {
        LogHelper.getLogger().debug(
            logTag,
            "appId[$appId]  queryTrackMetaBeanList start, clazz=${clazz.simpleName}, eventCacheStatus:" +
                    "$eventCacheStatus , dataType:$dataType"
        )
        synchronized(lock) {
            // For startIndex 10, status 1 and dataType 2 the key is "_id >= 10 AND
            // event_cache_status=1 AND data_type=2", and a dataType of -1 drops the last clause.
            // The row count goes in as the suffix and "_id ASC" as the hint.
            return database.query(
                QueryOptions(key = StringBuilder().apply {
                    append("_id >= $startIndex")
                    append(" AND ")
                    append("event_cache_status=$eventCacheStatus")
                    if (dataType != -1) {
                        append(" AND ")
                        append("data_type=$dataType")
                    }
                }.toString(), hint = "_id ASC", suffix = queryNum.toString()), clazz
            )
        }
    }

    /**
     * Buckets events by runtime class so that each bucket can go to its own table: [Wifi a, AllNet
     * b, Wifi c] gives {Wifi: [a, c], AllNet: [b]}, keeping first-seen class order because
     * mutableMapOf is a LinkedHashMap.
     */
    private fun groupByClass(list: List<TrackEventBase>): Map<Class<out TrackEventBase>, MutableList<TrackEventBase>> {
        return mutableMapOf<Class<out TrackEventBase>, MutableList<TrackEventBase>>().apply {
            for (t in list) {
                val clazz = t.javaClass
                if (this.containsKey(clazz)) {
                    this[clazz]!!.add(t)
                } else {
                    this[clazz] = mutableListOf<TrackEventBase>().apply {
                        add(t)
                    }
                }
            }
        }
    }

    override fun insertEvents(data: List<TrackEventBase>): Int {
        LogHelper.getLogger().info(logTag, "insert ITrackEventList:${data.size}")

        // An empty list returns -1, the same value as FAILURE_RESULT, without taking the lock or
        // touching the database.
        if (data.isEmpty()) return -1
        synchronized(lock) {
            return if (isStorageFull()) {
                LogHelper.getLogger().info(
                    logTag,
                    "There is not enough space left on the device to store events, so will delete 100 oldest events"
                )
                // If nothing could be deleted, the batch is dropped and FAILURE_RESULT is
                // returned. Any positive count lets the insert go ahead, even if the file is still
                // over the limit.
                val num = deleteOldestEvents(data)
                if (num > 0) {
                    insertEventsGrouped(data)
                } else {
                    FAILURE_RESULT
                }
            } else {
                insertEventsGrouped(data)
            }
        }
    }

    private fun deleteEventsByQuery(limit: Int, clazz: Class<out TrackEventBase>, key: String): Int {
        return try {
            // Selects up to limit rows matching key, with "event_time ASC" as the hint, then
            // removes them through deleteEvents, which re-enters the lock. A null result or any
            // thrown error counts as 0 deleted.
            database.query(QueryOptions(key = key, hint = "event_time ASC", suffix = limit.toString()), clazz)?.let {
                deleteEvents(it)
            } ?: 0
        } catch (e: Throwable) {
            0
        }
    }

    // Frees space by deleting up to 100 oldest events, TECH events first and then BIZ events.
    private fun deleteOldestEvents(data: List<TrackEventBase>): Int {
        // Tables tried after the incoming batch's own class; the loops skip that class because it
        // has already been queried.
        val deleteList =
            listOf(
                TrackEventHashWifi::class.java, TrackEventHashAllNet::class.java,
                TrackEventWifi::class.java, TrackEventAllNet::class.java, TrackEventRealTime::class.java
            )
        var totalNum: Int
        var r = SystemClock.elapsedRealtime()
        val techQuery = "data_type = ${DataType.TECH.value()}"
        // Example: with data[0] a TrackEventWifi, 30 TECH rows come from its own table, then
        // TrackEventHashWifi is asked for 70. If it yields 50, the total is 80 and
        // TrackEventHashAllNet is asked for 20; once the total reaches 100 the loop breaks.
        totalNum = deleteEventsByQuery(100, data[0].javaClass, techQuery)
        for (i in deleteList.indices) {
            if (totalNum < 100) {
                if (deleteList[i] != data[0].javaClass) {
                    totalNum += deleteEventsByQuery(100 - totalNum, deleteList[i], techQuery)
                }
            } else {
                break
            }
        }
        LogHelper.getLogger().debug(
            "TrackRecord", "appId=[$appId], deleted [$totalNum] TECH oldest events. 耗时:${
                SystemClock.elapsedRealtime() - r
            } ms"
        )
        // BIZ rows are touched only when the TECH pass freed fewer than 100 rows, and this pass
        // follows the same table order.
        if (totalNum < 100) {
            r = SystemClock.elapsedRealtime()
            val bizQuery = "data_type = ${DataType.BIZ.value()}"
            // BIZ deletions are added to the TECH count, so the returned total covers both
            // passes.
            totalNum += deleteEventsByQuery(100 - totalNum, data[0].javaClass, bizQuery)
            for (i in deleteList.indices) {
                if (totalNum < 100) {
                    if (deleteList[i] != data[0].javaClass) {
                        totalNum += deleteEventsByQuery(100 - totalNum, deleteList[i], bizQuery)
                    }
                } else {
                    break
                }
            }
            LogHelper.getLogger().debug(
                "TrackRecord",
                "appId=[$appId], deleted [$totalNum] BIZ oldest events. 耗时:${SystemClock.elapsedRealtime() - r} ms"
            )
        }
        return totalNum
    }

    private fun insertEventsGrouped(data: List<TrackEventBase>): Int {
        return try {
            // Each class group goes to its table in one insert call, and rows that conflict are
            // ignored.
            val groupData = groupByClass(data)
            var array: Array<Long>? = null

            for (d in groupData.values) {
                array = database.insert(d, ITapDatabase.InsertType.TYPE_INSERT_IGNORE_ON_CONFLICT)
                LogHelper.getLogger().debug(logTag, "appId[$appId] insertTrackMetaBean array=${array?.get(0)}")
            }
            // Success is judged only from the first id of the last group's insert. Null or -1
            // gives FAILURE_RESULT, otherwise the whole input size is returned; any exception also
            // gives FAILURE_RESULT.
            val r = array?.get(0)
            if (r == null || r == FAILURE_RESULT.toLong()) FAILURE_RESULT else data.size
        } catch (e: Throwable) {
            FAILURE_RESULT
        }
    }

    override fun updateEventCacheStatus(
        ids: List<Long>,
        eventCacheStatus: Int,
        dataType: Int,
        clazz: Class<out TrackEventBase>
    ): Int {
        synchronized(lock) {
            return try {
                // Joins the ids with commas and cuts the trailing one, building the text a second
                // time to get its length: [4, 7] gives "4," then "4,7," of length 4, and so "4,7".
                // An empty list makes the end index -1, substring throws, and the catch returns 0.
                val whereClause = StringBuilder().apply {
                    for (id in ids) {
                        append(id)
                        append(",")
                    }
                }.substring(0, StringBuilder().apply {
                    for (id in ids) {
                        append(id)
                        append(",")
                    }
                }.length - 1)
                // Returns the database's update result for rows of clazz's table whose _id is in
                // the list.
                database.update(ContentValues().apply {
                    put("event_cache_status", eventCacheStatus)
                }, "_id in ($whereClause)", clazz)
            } catch (e: Throwable) {
                0
            }
        }
    }

    override fun queryEventCount(dataType: Int, clazz: Class<out TrackEventBase>): Int {
        synchronized(lock) {
            // Counts rows of clazz's table with the given data_type, whatever their cache status.
            return database.count(clazz, "data_type=$dataType")
        }
    }

    override fun deleteEvents(data: List<TrackEventBase>): Int {
        if (data.isEmpty()) {
            LogHelper.getLogger().debug("TrackRecord", "appId=[$appId], delete event data is null or empty.")
            return 0
        }
        synchronized(lock) {
            return try {
                val whereClause = StringBuilder().apply {
                    for (event in data) {
                        append(event._id)
                        append(",")
                    }
                }.substring(0, StringBuilder().apply {
                    for (event in data) {
                        append(event._id)
                        append(",")
                    }
                }.length - 1)
                // All ids are deleted from the table of the first event's class, and the returned
                // count is the input size rather than a count reported by the database.
                database.delete("_id in ($whereClause)", data[0].javaClass)
                data.size
            } catch (e: Throwable) {
                0
            }
        }
    }

    override fun queryEventsByCacheStatus(
        startIndex: Long,
        queryNum: Int,
        eventCacheStatus: Int,
        clazz: Class<out TrackEventBase>
    ): List<TrackEventBase>? {
        // Passing -1 for dataType leaves the data_type clause out of the where key.
        return queryEvents(startIndex, queryNum, -1, eventCacheStatus, clazz)
    }

    companion object {
        private const val logTag = "Track.TrackEventDaoImpl"
        /**
         * Returned by the insert path when nothing could be freed, when the insert reports null or
         * -1, or when it throws.
         */
        const val FAILURE_RESULT = -1
    }
}
