/*
 * Gives access to the user_tb account table. It offers lookups by alive value or ssoid, as
 * LiveData or as synchronous results, and bulk and single inserts that replace conflicting rows.
 * It also has a cursor for login status and partial updates, where each Update object changes only
 * its own columns of the row whose primary key it carries.
 */
package com.platform.usercenter.ac.storage.dao

import android.database.Cursor
import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.platform.usercenter.ac.storage.table.AccountInfo
import com.platform.usercenter.ac.storage.table.UpdateAccountInfo
import com.platform.usercenter.ac.storage.table.UpdateAccountName
import com.platform.usercenter.ac.storage.table.UpdateAvatar
import com.platform.usercenter.ac.storage.table.UpdateDeviceId
import com.platform.usercenter.ac.storage.table.UpdateJson
import com.platform.usercenter.ac.storage.table.UpdateLoginStatus
import com.platform.usercenter.ac.storage.table.UpdatePrimaryTokenAndTicket
import com.platform.usercenter.ac.storage.table.UpdateTokenTime
import com.platform.usercenter.ac.storage.table.UpdateUserName

@Dao
interface AccountDao {
    /**
     * The alive value picks the row. If several rows match, a single-object query yields only the
     * first, and the LiveData emits null when none match.
     */
    @Query("SELECT * FROM user_tb WHERE alive = :alive")
    fun queryInfoAliveId(alive: String): LiveData<AccountInfo>

    @Query("SELECT * FROM user_tb WHERE ssoid = :ssoid")
    fun queryAccountById(ssoid: String): LiveData<AccountInfo>

    @Query("SELECT * FROM user_tb WHERE ssoid = :ssoid")
    fun syncQueryInfoById(ssoid: String): AccountInfo

    @Query("SELECT * FROM user_tb")
    fun queryAllAccount(): LiveData<List<AccountInfo>>

    @Query("SELECT * FROM user_tb")
    fun syncQueryAll(): List<AccountInfo>

    /**
     * REPLACE deletes any existing row with the same primary key before inserting, so a re-synced
     * account overwrites the stored one instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAllAccount(datas: List<AccountInfo>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAccount(data: AccountInfo)

    @Query("SELECT * FROM user_tb WHERE alive = :alive")
    fun syncDefaultQueryInfo(alive: String): AccountInfo?

    @Query("SELECT loginStatus as accountStatus FROM user_tb WHERE alive = :alive")
    fun queryCursorForAccountStatus(alive: String): Cursor

    @Query("DELETE FROM user_tb WHERE ssoid = :ssoid")
    fun deleteAccountById(ssoid: String)

    /**
     * Each partial update below matches user_tb by the primary key held in its argument and writes
     * only the columns that argument declares. A key with no row changes nothing.
     */
    @Update(entity = AccountInfo::class)
    fun updateAccountInfo(info: UpdateAccountInfo)

    @Update(entity = AccountInfo::class)
    fun updateAccountName(info: UpdateAccountName)

    @Update(entity = AccountInfo::class)
    fun updateAvatar(info: UpdateAvatar)

    @Update(entity = AccountInfo::class)
    fun updateUserName(info: UpdateUserName)

    @Update(entity = AccountInfo::class)
    fun updateTokenTime(info: UpdateTokenTime)

    @Update(entity = AccountInfo::class)
    fun updatePrimaryTokenAndTicket(info: UpdatePrimaryTokenAndTicket)

    @Update(entity = AccountInfo::class)
    fun updateJson(info: UpdateJson)
    @Update(entity = AccountInfo::class)
    fun updateLoginStatus(info: UpdateLoginStatus)

    @Update(entity = AccountInfo::class)
    fun updateDeviceId(info: UpdateDeviceId)

    /**
     * Only the row stored under oldSsoid gets the new ssoid and userTime; other accounts keep theirs.
     */
    @Query("UPDATE user_tb SET ssoid=:ssoid, userTime=:userTime WHERE ssoid = :oldSsoid")
    fun updateSsoid(ssoid: String, userTime: String, oldSsoid: String?)
}
