/*
 * Manages secondary_token_tb, whose rows each belong to a package, and joins it to user_tb through
 * userId = ssoid. Lookups filter by package alone or by package and signature, and the signed
 * overloads narrow the same queries. Cursor queries rename columns to the names callers read.
 * insertAndDeleteInTransaction swaps the whole table for a new list.
 */
package com.platform.usercenter.ac.storage.dao

import android.database.Cursor
import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.platform.usercenter.ac.storage.table.AccountAndSecondaryToken
import com.platform.usercenter.ac.storage.table.SecondaryTokenInfo

@Dao
interface SecondaryTokenDao {

    @Update
    fun update(vararg data: SecondaryTokenInfo)

    @Query("SELECT * FROM secondary_token_tb")
    fun queryAll(): LiveData<List<SecondaryTokenInfo>>

    /**
     * The Transaction annotation keeps every read Room makes to build the combined result inside
     * one transaction. The LiveData re-runs it when the observed tables change.
     */
    @Query("SELECT * FROM secondary_token_tb WHERE pkg = :pkg")
    @Transaction
    fun queryInfoByPkg(pkg: String): LiveData<AccountAndSecondaryToken>

    @Query("SELECT * FROM secondary_token_tb WHERE pkg = :pkg AND pkgSign = :pkgSign")
    @Transaction
    fun queryInfoByPkg(pkg: String, pkgSign: String): LiveData<AccountAndSecondaryToken>

    @Query("SELECT * FROM secondary_token_tb")
    fun syncQueryAll(): List<SecondaryTokenInfo>

    @Query("SELECT * FROM secondary_token_tb WHERE pkg = :pkg")
    @Transaction
    fun syncQueryInfoByPkg(pkg: String): AccountAndSecondaryToken?

    @Query("SELECT * FROM secondary_token_tb WHERE pkg = :pkg AND pkgSign = :pkgSign")
    @Transaction
    fun syncQueryInfoByPkg(pkg: String, pkgSign: String): AccountAndSecondaryToken?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(data:SecondaryTokenInfo)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(list:List<SecondaryTokenInfo>)

    /**
     * The inner join drops token rows whose userId has no matching ssoid in user_tb, so a package
     * without a stored account yields an empty cursor. The caller owns the cursor and must close
     * it.
     */
    @Query("SELECT userId as ssoid, userName as accountName, pkg as loginPackageName, alive as loginAppCode FROM secondary_token_tb INNER JOIN user_tb ON secondary_token_tb.userId = user_tb.ssoid WHERE pkg = :pkg")
    fun queryCursorForDbLogin(pkg: String): Cursor

    @Query("SELECT userId as ssoid, userName as accountName, pkg as loginPackageName, alive as loginAppCode FROM secondary_token_tb INNER JOIN user_tb ON secondary_token_tb.userId = user_tb.ssoid WHERE pkg = :pkg AND pkgSign = :pkgSign")
    fun queryCursorForDbLogin(pkg: String, pkgSign:String): Cursor

    /**
     * userName comes back as accountName, the stored accountName column as showUserName, and
     * secondaryToken as authToken.
     */
    @Query("SELECT userName as accountName, userId as ssoid, isNeed2Bind, isNameModified, avatar, country, secondaryToken as authToken, deviceId, accountName as showUserName FROM secondary_token_tb INNER JOIN user_tb ON secondary_token_tb.userId = user_tb.ssoid WHERE pkg = :pkg")
    fun queryCursorByPkg(pkg:String): Cursor

    @Query("SELECT userName as accountName, userId as ssoid, isNeed2Bind, isNameModified, avatar, country, secondaryToken as authToken, deviceId, accountName as showUserName FROM secondary_token_tb INNER JOIN user_tb ON secondary_token_tb.userId = user_tb.ssoid WHERE pkg = :pkg AND pkgSign = :pkgSign")
    fun queryCursorByPkg(pkg:String, pkgSign:String): Cursor

    @Query("DELETE FROM secondary_token_tb")
    fun deleteAll()

    /**
     * Deleting and then inserting within one transaction replaces every row. An empty list leaves
     * the table empty.
     */
    @Transaction
    fun insertAndDeleteInTransaction(list: List<SecondaryTokenInfo>){
        deleteAll()
        insertAll(list)
    }
}
