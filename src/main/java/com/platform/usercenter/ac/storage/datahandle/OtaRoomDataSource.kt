/*
 * Turns a Room account database into one JSONObject for the OTA path: transJson copies the user_tb
 * and secondary_token_tb query results into it, and getDataHandle supplies the lazily built
 * OtaRoomDataHandle that decodes it.
 */
package com.platform.usercenter.ac.storage.datahandle

import android.database.sqlite.SQLiteDatabase

import org.json.JSONObject

private const val TAG: String = "OtaRoomDataSource"

/**
 * data change to json for Room db
 *
 */
class OtaRoomDataSource(isDebug: Boolean, mTempDb: String) :
    AbstractOtaDataSource(isDebug, mTempDb), IDataSource {

    private val mOtaRoomDataHandle: OtaRoomDataHandle by lazy { OtaRoomDataHandle() }

    override fun getDataHandle(): IDataHandle {
        return mOtaRoomDataHandle
    }

    override fun transJson(dataBase: SQLiteDatabase): JSONObject {
        val dbJson = JSONObject()
        readSql(dataBase, "select * from user_tb") {
            // The secondary table is stored under second_tb, the same key OtaSqliteDataSource
            // uses, so both sources give one JSON shape.
            dbJson.put("user_tb", it)
        }
        readSql(dataBase, "select * from secondary_token_tb") {
            dbJson.put("second_tb", it)
        }
        return dbJson
    }

    override fun name(): String = "OtaRoomDataSource"
}
