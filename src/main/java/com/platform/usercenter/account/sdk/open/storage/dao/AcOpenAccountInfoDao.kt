/*
 * Room DAO that keeps the account info table as a single-row store. insertOrUpdate clears every
 * row and inserts the given entry in one transaction, so syncQueryAccountInfo normally returns at
 * most one element.
 */
package com.platform.usercenter.account.sdk.open.storage.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import com.platform.usercenter.account.sdk.open.storage.table.AcOpenAccountInfo

@Dao
interface AcOpenAccountInfoDao {

    @Query("SELECT * FROM ac_open_account_info_tb")
    fun syncQueryAccountInfo(): MutableList<AcOpenAccountInfo>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(accountInfo: AcOpenAccountInfo)

    @Query("DELETE FROM ac_open_account_info_tb")
    fun delete()

    @Transaction
    fun insertOrUpdate(data: AcOpenAccountInfo) {
        // Deleting first removes rows with other keys, because REPLACE by itself only overwrites a
        // row whose key conflicts.
        delete()
        insert(data)
    }
}
