/*
 * Copies every row of a cursor into a JSON array of objects keyed by column name. Values are read
 * as strings, and the columns in NO_SAVE_FIELD are left out. A read error is logged and uploaded
 * as a migrate trace rather than thrown, and whatever rows were read by then are kept.
 */
package com.platform.usercenter.ac.storage.datahandle

import android.database.Cursor
import com.platform.usercenter.ac.storage.StorageTechnologyTrace
import com.platform.usercenter.tools.io.Cursors
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.trace.rumtime.AutoTrace
import org.json.JSONArray
import org.json.JSONObject

/**
 * Matched by exact, case-sensitive column name; these columns are dropped from every row.
 */
private val NO_SAVE_FIELD = arrayOf(
        "nearmeName", "keBi",
        "isDefault", "firstName", "lastName"
)

object CursorMigrateHelper {

    private const val TAG = "CursorMigrateHelper"

    /**
     * Every column comes back as a string; a row whose columns are all in NO_SAVE_FIELD still adds
     * an empty object.
     */
    private fun migrateExt(cursor: Cursor, jsonArray: JSONArray) {
        while (cursor.moveToNext()) {
            val row = JSONObject()
            val cNum = cursor.columnCount
            if (cNum > 0) {
                for (i in 0 until cNum) {
                    val columnName = cursor.getColumnName(i)
                    if (NO_SAVE_FIELD.none { predicate -> predicate == columnName }) {
                        // JSONObject.put with a null value removes the key, so a null column is
                        // absent from the row rather than stored as null.
                        row.put(columnName, cursor.getString(i))
                    }
                }
            }
            jsonArray.put(row)
        }
    }

    /**
     * Returns null for a null or empty cursor or when no rows came out; a failure mid-read keeps
     * the rows read so far. The cursor is always closed here.
     */
    fun migrate(cursor: Cursor): JSONArray? {
        if (Cursors.isNullOrEmpty(cursor)) {
            return null
        }
        val jsonArray = JSONArray()
        try {
            migrateExt(cursor, jsonArray)
        } catch (e: Exception) {
            val msg = "readSqlData " + e.message
            UCLogUtil.e(TAG, msg)
            AutoTrace.get().upload(
                    StorageTechnologyTrace.migrate(
                            msg,
                            TAG
                    )
            )
        } finally {
            // Closing in finally covers both the normal path and the caught exception.
            Cursors.close(cursor)
        }
        // Example: if two rows are read and the third throws, two rows come back; if the first row
        // throws, the empty array turns into null.
        return if (jsonArray.length() > 0) {
            jsonArray
        } else {
            null
        }
    }
}
