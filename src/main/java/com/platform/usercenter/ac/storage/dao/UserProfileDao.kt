/*
 * Keeps user profile rows in user_profileinfo, observed through LiveData with no filter, by
 * account name or by ssoid. insertOrUpdate writes so that only the given profile is left in the
 * table.
 */
package com.platform.usercenter.ac.storage.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.platform.usercenter.ac.storage.table.UserProfileInfo

@Dao
interface UserProfileDao {
    /**
     * With no filter, the LiveData emits the first row Room reads, or null when the table is
     * empty.
     */
    @Query("SELECT * FROM user_profileinfo")
    fun query(): LiveData<UserProfileInfo>

    @Query("SELECT * FROM user_profileinfo where accountName = :accountName")
    fun queryByAccountName(accountName: String): LiveData<UserProfileInfo>

    @Query("SELECT * FROM user_profileinfo where ssoid = :ssoid")
    fun queryBySsoid(ssoid: String): LiveData<UserProfileInfo>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: UserProfileInfo)

    @Query("DELETE FROM user_profileinfo")
    fun delete()

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(entity: UserProfileInfo)

    @Transaction
    fun insertOrUpdate(entity: UserProfileInfo){
        delete()
        insert(entity)
    }
}
