/*
 * Moves account data from legacy SQLite tables toward the format stored by Room. Restore reads the
 * legacy account and secondary-token tables into one JSON object. It then drops all the legacy
 * tables and passes the JSON text to OtaSqliteDataHandle to get TransformData. Backup and clean
 * only defer to the IDataSource defaults.
 */
package com.platform.usercenter.ac.storage.datahandle

import androidx.annotation.WorkerThread
import com.platform.usercenter.ac.storage.db.UserCenterDataBase
import com.platform.usercenter.tools.Preconditions
import com.platform.usercenter.tools.log.UCLogUtil
import org.json.JSONArray
import org.json.JSONObject

private const val TAG = "SQLiteToRoomDataSource"

/**
 * Des 解析SQLite 转成Room 存储的格式交给Room 保存
 **/
class SQLiteToRoomDataSource(private val dataBase: UserCenterDataBase) : IDataSource {

    override fun name(): String {
        return TAG
    }

    private val mOtaBase64DataHandle by lazy { OtaSqliteDataHandle() }


    /**
     * when backup ,will invoke this.
     */
    @WorkerThread
    override fun backUp(src: String): BackResult {
        return super.backUp(src)
    }

    @WorkerThread
    override fun clean():String {
        return super.clean()
    }

    private fun deleteOldTb() {
        val writableDatabase = dataBase.openHelper.writableDatabase
        writableDatabase.execSQL("DROP TABLE IF EXISTS `NewDBAccountEntity`")
        writableDatabase.execSQL("DROP TABLE IF EXISTS `DBAccountEntity`")
        writableDatabase.execSQL("DROP TABLE IF EXISTS `DBSecondaryTokenEntity`")

        writableDatabase.execSQL("DROP TABLE IF EXISTS `DBAccountStatusEntity`")
        writableDatabase.execSQL("DROP TABLE IF EXISTS `DBLoginEntity`")
        writableDatabase.execSQL("DROP TABLE IF EXISTS `DBProvinceCityEntity`")
        writableDatabase.execSQL("DROP TABLE IF EXISTS `DBRemindEntity`")
    }

    /**
     * Hands the rows converted by CursorMigrateHelper to the callback and skips it on a null
     * conversion. Exceptions are logged and swallowed, so an unreadable table just leaves its JSON
     * key absent.
     */
    private fun readSql(sql: String, jsonArray: (JSONArray) -> Unit) {
        try {
            dataBase.query(sql, null).use { cursor ->
                val array = CursorMigrateHelper.migrate(cursor)
                if (array != null) {
                    jsonArray(array)
                }
            }
        } catch (exp: Exception) {
            UCLogUtil.e(TAG, exp.message)
        }
    }


    /**
     * 将 sql 转成 json
     */
    private fun transJson(): JSONObject {
        val dbJson = JSONObject()
        readSql("select * from NewDBAccountEntity") { dbJson.put("user_tb", it) }
        // The older account table is read only when the newer table put nothing under "user_tb",
        // so at most one table supplies it.
        if (!dbJson.has("user_tb")) {
            readSql("select * from DBAccountEntity") { dbJson.put("user_tb", it) }
        }
        readSql("select * from DBSecondaryTokenEntity") { dbJson.put("second_tb", it) }
        return dbJson
    }

    @WorkerThread
    override fun restore(): RestoreResult {
        Preconditions.checkNotOnMainThread()
        val dbJson = transJson()
        // With no keys set, the decrypt step receives null instead of "{}".
        val json = if (dbJson.length() > 0) {
            dbJson.toString()
        } else {
            null
        }
        // The legacy tables are dropped before decryption, whatever its outcome.
        deleteOldTb()
        val result = mOtaBase64DataHandle.decrypt(json)
        val transformData =
            result.transformData ?: return RestoreResult(result.failResult)
        return RestoreResult("restore success", transformData)
    }

}
