package com.platform.usercenter.ac.storage.datahandle

import androidx.annotation.WorkerThread

import com.platform.usercenter.BaseApp

private const val TAG = "SQLiteToRoomDataSource"


/**
 * Only clean does real work: it wipes local account data, while backUp and restore are no-ops.
 */
class SQLiteToRoomDataSource : IDataSource {

    private val accountDataStoreLocalImpl =
        AccountDataStoreLocalImpl.get(BaseApp.mContext)


    private fun deleteAccountData() {
        "deleteAccountData".SLog("$TAG backData : ${accountDataStoreLocalImpl.getAccountInfo().toString()}")
        accountDataStoreLocalImpl.deleteAll()
    }

    @WorkerThread
    override fun backUp(src: String): BackResult {
        //no need implement
        return BackResult(true)
    }

    @WorkerThread
    override fun clean(): String {
        deleteAccountData()
        return "deleteAccountData success"
    }

    @WorkerThread
    override fun restore(): RestoreResult {
        return RestoreResult("SQLiteToRoomDataSource not has need restore data")
    }

    override fun name(): String {
        return TAG
    }

}
