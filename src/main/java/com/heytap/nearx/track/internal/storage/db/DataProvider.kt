/*
 * Serves tracking-database requests that callers send as content URIs, where the path segments
 * carry the module id, the method name and arguments. query dispatches on the first path segment
 * and copies rows from the module's main DB IO into a CursorWindow. That window is wrapped in a
 * small windowed cursor with fixed column names. update dispatches on the second segment, reads
 * serialized beans or numbers from the ContentValues, and reports results back through
 * notifyChange on a URI that carries the caller's callbackID. Close, remove and retry-count work
 * goes through a private TaskQueue, while the other writes run on the calling thread; insert,
 * delete and getType do nothing.
 */
package com.heytap.nearx.track.internal.storage.db

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.AbstractWindowedCursor
import android.database.Cursor
import android.database.CursorWindow
import android.net.Uri
import bean.DbBean
import com.heytap.nearx.track.NearxTrackHelper
import com.heytap.nearx.track.TrackContext
import com.heytap.nearx.track.internal.common.OverdueDataHelper
import com.heytap.nearx.track.internal.common.content.AppContextHolder
import com.heytap.nearx.track.internal.common.queuetask.TaskQueue
import com.heytap.nearx.track.internal.extension.logWarning
import com.heytap.nearx.track.internal.storage.TrackDbManager
import com.heytap.nearx.track.internal.upload.TrackUploadManager
import com.heytap.nearx.track.internal.utils.DataCodec
import com.heytap.nearx.track.internal.utils.DataSerializer

class DataProvider : ContentProvider() {
    /**
     * Holds the close, remove and retry-count tasks; each of those tasks calls finish() when its
     * work is done.
     */
    private val taskQueue = TaskQueue()

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun onCreate(): Boolean {
        return true
    }

    override fun query(
        uri: Uri, projection: Array<out String>?, selection: String?,
        selectionArgs: Array<out String>?, sortOrder: String?
    ): Cursor? {
        "DataProvider  query   Uri is $uri".logWarning("ProcessData")
        // For queries, path[0] is the method name, unlike update where path[0] is the module id;
        // an empty path makes path[0] throw.
        val path = uri.pathSegments
        return when (path[0]) {
            "queryTrackMetaBeanList" -> buildTrackMetaCursor(path)
            "takeoutAccountToUpload" -> buildAccountCursor(path)
            else -> null
        }
    }

    private fun buildTrackMetaCursor(path: List<String>): Cursor? {
        val def = try {
            // path[4] names the bean class, loaded without running its initializers; any lookup
            // failure gives null, and a class that is not a DbBean subtype is refused below.
            Class.forName(path[4], false, DataProvider::class.java.classLoader)
        } catch (e: Exception) {
            null
        }
        if (def == null || !DbBean::class.java.isAssignableFrom(def)) {
            return null
        }

        // path[1] is the module id, and path[2] and path[3] are parsed as Long and Int, so
        // non-numeric segments throw NumberFormatException; a null result yields a null cursor.
        val list = getDbIo(path[1]).queryBeans(
            path[2].toLong(),
            path[3].toInt(),
            def as Class<DbBean>
        ) ?: return null
        val cursorWindow = CursorWindow("TrackAccountData")
        // Twelve columns, in the same order as TrackMetaBeanCursor's column names, so readers can
        // look values up by name.
        cursorWindow.setNumColumns(12)

        list.forEachIndexed { index, dbBean ->
            cursorWindow.allocRow()
            // Each bean goes to the row of its list index; for example, the third bean fills row
            // 2, columns 0 to 11.
            cursorWindow.putLong(dbBean._id, index, 0)
            cursorWindow.putString(dbBean.eventType, index, 1)
            cursorWindow.putString(dbBean.eventId, index, 2)
            cursorWindow.putLong(dbBean.eventTime, index, 3)
            cursorWindow.putLong(dbBean.eventCount, index, 4)
            cursorWindow.putString(dbBean.appVersion, index, 5)
            cursorWindow.putString(dbBean.access, index, 6)
            cursorWindow.putString(dbBean.sequenceId, index, 7)
            cursorWindow.putLong(dbBean.uploadTryCount, index, 8)
            cursorWindow.putString(dbBean.sessionId, index, 9)
            cursorWindow.putString(dbBean.eventInfo, index, 10)
            cursorWindow.putString(dbBean.eventExtField, index, 11)
        }
        return TrackMetaBeanCursor(cursorWindow)
    }

    private fun buildAccountCursor(path: List<String>): Cursor? {
        // The arguments are taken in the opposite order to the meta query: path[3] as Int first,
        // then path[2] as Long.
        val list = getDbIo(path[1])
            .takeoutAccounts(path[3].toInt(), path[2].toLong())
        list ?: return null
        val cursorWindow = CursorWindow("TrackAccountData")
        // Seven columns, matching TrackAccountCursor's names in order.
        cursorWindow.setNumColumns(7)
        list.forEachIndexed { index, account ->
            cursorWindow.allocRow()
            with(cursorWindow) {
                putLong(account._id, index, 0)
                putLong(account.startTime, index, 1)
                putLong(account.endTime, index, 2)
                putLong(account.postCount, index, 3)
                putLong(account.successRequestCount, index, 4)
                putLong(account.failRequestCount, index, 5)
                putString(account.failRequestReason, index, 6)
            }

        }
        return TrackAccountCursor(cursorWindow)
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        "DataProvider  update   Uri is $uri and value is $values ".logWarning("ProcessData")
        val path = uri.pathSegments
        val moduleId = path[0]
        val method = path[1]
        // Null values stop dispatch; the method returns 0 in every case, so results reach the
        // caller only through notifyChange.
        values ?: return 0

        val context = context
        // Outside the main process, the application is handed to NearxTrackHelper before any DB
        // work.
        if (!NearxTrackHelper.isMainProcess && context != null) {
            NearxTrackHelper.setApplication(context.applicationContext as Application)
        }
        when (method) {
            "insertOrUpdateAccount" -> insertOrUpdateAccount(moduleId, values)
            "insertTrackMetaBeanList" -> insertTrackMetaBeans(moduleId, values)
            "removeTrackMetaBeanList" -> removeTrackMetaBeans(moduleId, values)
            "startUpload" -> {
                // Upload requests are ignored unless this provider runs in the main process.
                if (NearxTrackHelper.isMainProcess) {
                    handleStartUpload(moduleId, values)
                }
            }
            "close" -> closeDb(moduleId)
            "clearOverdueData" -> clearOverdue(moduleId, values)
            "clearOverdueNotCoreData" -> clearOverdueNotCore(moduleId, values)
            "updateUploadtryCount" -> updateUploadTryCount(moduleId, values)
        }
        return 0
    }

    /**
     * Synchronized on the provider instance, so concurrent callers and queued tasks fetch module
     * databases one at a time.
     */
    @Synchronized
    private fun getDbIo(moduleId: String): TrackDataDbMainIO {
        // The module id is parsed as Long; a non-numeric id throws.
        return TrackDbManager.instance.getMainDataDb(moduleId.toLong())
    }

    /**
     * 接受上传请求
     * 判断是否达到上传数量限制，直接上传
     * 判断实时事件上传
     */
    private fun handleStartUpload(moduleId: String, values: ContentValues) {
        // The key is spelled "isContainRealtime" with a lowercase t, which differs from the local
        // name.
        val isContainRealTime = values.getAsBoolean("isContainRealtime")
        val trackNum = values.getAsInteger("TrackNum")
        val context = TrackContext.getInstance(moduleId.toLong())
        ("Not main process need upload " +
            " moduleID $moduleId trackNum $trackNum  " +
            "isContainRealtime  $isContainRealTime  ").logWarning("RealTimeDataReceiver")

        // When the count reaches the flush threshold, overdue data is cleared and the module
        // uploads at once; otherwise only real-time events trigger uploadSoon for this module.
        if (context.shouldFlushCount(trackNum)) {
            OverdueDataHelper.clearOverdueData()
            context.uploadNow()
        } else if (isContainRealTime) {
            "moduleId=[$moduleId], realTimeData, upload soon inMainProcess".logWarning("RealTimeDataReceiver")
            TrackUploadManager.uploadSoon(listOf(moduleId.toLong()))
        }
    }

    /**
     * Reads its rows straight from the prebuilt window; getColumnNames maps positions 0 to 11 to
     * field names.
     */
    class TrackMetaBeanCursor(window: CursorWindow) : AbstractWindowedCursor() {
        init {
            // AbstractWindowedCursor serves every get call from this window, so it must be set
            // before use.
            this.window = window
        }

        override fun getCount(): Int {
            return window.numRows
        }

        override fun getColumnNames(): Array<String> {
            return arrayOf(
                "_id", "eventType", "eventId", "eventTime", "eventCount",
                "appVersion", "access", "sequenceId", "uploadTryCount", "sessionId",
                "eventInfo", "eventExtField"
            )
        }
    }

    class TrackAccountCursor(window: CursorWindow) : AbstractWindowedCursor() {
        init {
            this.window = window
        }

        override fun getCount(): Int {
            return window.numRows
        }

        override fun getColumnNames(): Array<String> {
            return arrayOf(
                "_id", "startTime", "endTime",
                "postCount", "successRequestCount", "failRequestCount", "failRequestReason"
            )
        }
    }

    private fun insertOrUpdateAccount(moduleId: String, values: ContentValues) {
        // DataSerializer builds the account object from the values; nothing is reported back to
        // the caller.
        getDbIo(moduleId).insertOrUpdateAccount(DataSerializer.toAccountData(values))
    }


    /**
     * Reports a result back to the calling process through a change notification on a content URI.
     */
    private fun notifyChange(
        moduleId: String,
        values: ContentValues,
        type: String?,
        result: Any?,
        method: String
    ) {
        // The URI has the form prefix/moduleId/method/callbackID/type/encodedResult. For example,
        // a result of 5 for callbackID abc becomes prefix/7/insertTrackMetaBeanList/abc/Int/
        // followed by the encoding of "5"; a null type or result becomes "unknown".
        val cr = AppContextHolder.getApplication().contentResolver
        cr?.notifyChange(
            Uri.parse(
                TrackProviderKey.getUriPrefix() + '/' + moduleId + '/' + method + '/' + values.getAsString(
                    "callbackID"
                ) + '/' + (type ?: "unknown") + '/' + DataCodec.encode(result?.toString() ?: "unknown")
            ), null
        )
    }


    /**
     * Insert a bean list and notify the caller by its callbackID
     */
    private fun insertTrackMetaBeans(moduleId: String, values: ContentValues) {
        // "size" gives the count of beans, which are stored under the keys "0" to size-1; entries
        // that fail to deserialize are skipped, so the list may be shorter. This runs on the
        // calling thread, not on taskQueue.
        val size = values.getAsString("size").toInt()
        val beans = arrayListOf<DbBean>()
        for (i in 0 until size) {
            DataSerializer.deserialize<DbBean>(values.getAsString(i.toString()))
                ?.let { beans.add(it) }
        }
        // The callback receives the DB result and reports it under the method name.
        getDbIo(moduleId).insertTrackMetaBeans(beans){
            notifyChange(moduleId, values, "Int", it, "insertTrackMetaBeanList")
        }
    }

    private fun closeDb(moduleId: String) {
        // Queued so that closing happens after any remove or retry-count tasks already waiting in
        // the queue.
        taskQueue.offer(object : TaskQueue.ITask() {
            override fun run() {
                getDbIo(moduleId).close()
                finish()
            }

        })
    }

    private fun removeTrackMetaBeans(moduleId: String, values: ContentValues) {
        taskQueue.offer(object : TaskQueue.ITask() {
            override fun run() {
                // Values are parsed inside the task, so decoding also happens in queue order.
                val size = values.getAsString("size").toInt()
                val beans = arrayListOf<DbBean>()
                for (i in 0 until size) {
                    DataSerializer.deserialize<DbBean>(values.getAsString(i.toString()))
                        ?.let { beans.add(it) }
                }
                getDbIo(moduleId).removeTrackMetaBeans(beans) {
                    notifyChange(moduleId, values, "Int", it, "removeTrackMetaBeanList")
                }
                // Marks the task done so the queue can start the next one.
                finish()
            }

        })
    }


    private fun updateUploadTryCount(moduleId: String, values: ContentValues) {
        taskQueue.offer(object : TaskQueue.ITask() {
            override fun run() {
                val size = values.getAsString("size").toInt()
                val beans = arrayListOf<DbBean>()
                for (i in 0 until size) {
                    DataSerializer.deserialize<DbBean>(values.getAsString(i.toString()))
                        ?.let { beans.add(it) }
                }

                getDbIo(moduleId).updateUploadTryCount(beans) {
                    // The method string keeps the "Uploadtry" spelling so it matches the dispatch
                    // key that callers use.
                    notifyChange(moduleId, values, "Int", it, "updateUploadtryCount")
                }
                finish()
            }

        })
    }

    private fun clearOverdue(moduleId: String, values: ContentValues) {
        // Runs synchronously with the caller's overdueTime and ntpTime; the deleted count is sent
        // back as an Int.
        val count = getDbIo(moduleId).deleteOverdueCoreData(
            values.getAsLong("overdueTime"),
            values.getAsLong("ntpTime")
        )
        notifyChange(moduleId, values, "Int", count, "clearOverdueData")
    }

    private fun clearOverdueNotCore(moduleId: String, values: ContentValues) {
        // The same flow as clearOverdue, but it deletes overdue non-core data and reports under
        // its own method name.
        val count = getDbIo(moduleId)
            .deleteOverdueNotCoreData(values.getAsLong("overdueTime"), values.getAsLong("ntpTime"))
        notifyChange(moduleId, values, "Int", count, "clearOverdueNotCoreData")
    }
}
