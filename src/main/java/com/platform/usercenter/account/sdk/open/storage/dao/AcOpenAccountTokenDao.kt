/*
 * Room DAO for the account token table, which holds only the latest token. insertOrUpdate replaces
 * the whole table contents atomically, and syncQueryAccountToken reads every row synchronously on
 * the calling thread.
 */
package com.platform.usercenter.account.sdk.open.storage.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import com.platform.usercenter.account.sdk.open.storage.table.AcOpenAccountToken

@Dao
interface AcOpenAccountTokenDao {

    @Query("SELECT * FROM ac_open_account_token_tb")
    fun syncQueryAccountToken(): MutableList<AcOpenAccountToken>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(accountToken: AcOpenAccountToken)

    @Query("DELETE FROM ac_open_account_token_tb")
    fun delete()

    /**
     * Clears the table, then inserts [data].
     */
    @Transaction
    fun insertOrUpdate(data: AcOpenAccountToken) {
        // Because of @Transaction, a failed insert also rolls back this delete, so the previous
        // token is kept.
        delete()
        insert(data)
    }
}
