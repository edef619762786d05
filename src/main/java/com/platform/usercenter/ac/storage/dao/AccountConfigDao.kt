/*
 * Reads and writes account_config rows by config_key, either as LiveData that re-emits when the
 * table changes or as a direct query on the calling thread.
 */
package com.platform.usercenter.ac.storage.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.platform.usercenter.ac.storage.table.AccountConfig

@Dao
interface AccountConfigDao {

    @Query("SELECT * FROM account_config WHERE config_key = :key")
    fun getConfigByKey(key: String): LiveData<AccountConfig>

    @Query("SELECT * FROM account_config WHERE config_key = :key")
    fun syncQuery(key: String): AccountConfig?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertConfig(config: AccountConfig)

    @Query("DELETE FROM account_config WHERE config_key = :key")
    fun deleteConfigByKey(key: String)

    /**
     * The delete uses the key argument, not the config's own fields. Both steps run in one
     * transaction, so observers never see the key missing between them.
     */
    @Transaction
    fun insertOrUpdate(key: String, config: AccountConfig) {
        deleteConfigByKey(key)
        insertConfig(config)
    }
}
