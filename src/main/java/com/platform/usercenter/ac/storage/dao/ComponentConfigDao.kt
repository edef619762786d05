/*
 * Stores component_config entries keyed by biz and exposes them through LiveData. An entry is
 * swapped by deleting the rows with the config's biz and then inserting the new one.
 */
package com.platform.usercenter.ac.storage.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.platform.usercenter.ac.storage.table.ComponentConfig

@Dao
interface ComponentConfigDao {

    @Query("SELECT * FROM component_config WHERE biz = :biz")
    fun getComponentConfigByBiz(biz: String): LiveData<ComponentConfig>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertComponentConfig(config: ComponentConfig)

    @Query("DELETE FROM component_config WHERE biz = :biz")
    fun deleteComponentConfigByBiz(biz: String)

    /**
     * Both steps run in one transaction, so observers of getComponentConfigByBiz see the old entry
     * or the new one, never a gap.
     */
    @Transaction
    fun insertOrUpdate(componentConfig: ComponentConfig) {
        deleteComponentConfigByBiz(componentConfig.biz)
        insertComponentConfig(componentConfig)
    }
}
