/*
 * Turns an old SQLite account database into one JSONObject under the keys user_tb and second_tb,
 * taking accounts from NewDBAccountEntity or else from DBAccountEntity, and hands decoding to a
 * lazily built OtaSqliteDataHandle.
 */
package com.platform.usercenter.ac.storage.datahandle

import android.database.sqlite.SQLiteDatabase

import org.json.JSONObject

private const val TAG: String = "OtaSqliteDataSource"

/**
 * data change to json for Sqlite db
 *
 */
class OtaSqliteDataSource(isDebug: Boolean, mTempDb: String) :
    AbstractOtaDataSource(isDebug, mTempDb), IDataSource {

    private val mOtaBase64DataHandle: OtaSqliteDataHandle by lazy { OtaSqliteDataHandle() }

    override fun getDataHandle(): IDataHandle {
        return mOtaBase64DataHandle
    }

    override fun transJson(dataBase: SQLiteDatabase): JSONObject {
        val dbJson = JSONObject()
        readSql(dataBase, "select * from NewDBAccountEntity") {
            dbJson.put("user_tb", it)
        }

        // fall back to the old account table when the new one gave nothing
        if (!dbJson.has("user_tb")) {
            readSql(dataBase, "select * from DBAccountEntity") {
                dbJson.put("user_tb", it)
            }
        }

        readSql(dataBase, "select * from DBSecondaryTokenEntity") {
            dbJson.put("second_tb", it)
        }
        return dbJson
    }

    override fun name(): String = "OtaSqliteDataSource"
}
