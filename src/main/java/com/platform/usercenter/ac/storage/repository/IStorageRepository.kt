/*
 * Declares the reads and writes on stored accounts (AccountInfo, keyed by ssoid) and on
 * per-package secondary tokens (SecondaryTokenInfo), which StorageRepository carries out by
 * delegation. Reads come in two forms: LiveData for observers, and sync-prefixed methods that
 * return the value straight to the caller. Partial changes take a small Update value instead of a
 * whole AccountInfo.
 */
package com.platform.usercenter.ac.storage.repository

import androidx.lifecycle.LiveData
import com.platform.usercenter.ac.storage.table.AccountAndSecondaryToken
import com.platform.usercenter.ac.storage.table.AccountInfo
import com.platform.usercenter.ac.storage.table.SecondaryTokenInfo
import com.platform.usercenter.ac.storage.table.UpdateAccountInfo
import com.platform.usercenter.ac.storage.table.UpdateAccountName
import com.platform.usercenter.ac.storage.table.UpdateAvatar
import com.platform.usercenter.ac.storage.table.UpdateDeviceId
import com.platform.usercenter.ac.storage.table.UpdateLoginStatus
import com.platform.usercenter.ac.storage.table.UpdatePrimaryTokenAndTicket
import com.platform.usercenter.ac.storage.table.UpdateUserName

/** The signed-in account and the packages' secondary tokens, as the account code reads and writes them. */
interface IStorageRepository {
    fun queryInfoAliveId(alive: String): LiveData<AccountInfo?>

    fun syncDefaultQueryInfo(alive: String): AccountInfo?

    fun syncQueryAll(): List<AccountInfo>

    fun insert(data: AccountInfo)

    fun insertAll(datas: List<AccountInfo>)

    /**
     * Takes the ssoid, which is the account's primary key.
     */
    fun deleteAccountById(ssoid: String)

    fun updateAccountInfo(info: UpdateAccountInfo)

    fun updateAccountName(info: UpdateAccountName)

    fun updateUserName(info: UpdateUserName)

    fun updateAvatar(info: UpdateAvatar)

    fun updatePrimaryTokenAndTicket(info: UpdatePrimaryTokenAndTicket)

    fun updateDeviceId(info: UpdateDeviceId)

    fun updateLoginStatus(info: UpdateLoginStatus)

    fun insertAllSecondary(list: List<SecondaryTokenInfo>)

    fun syncQueryAllSecondary(): List<SecondaryTokenInfo>

    /**
     * The pair (pkg, pkgSign) is the secondary token table's primary key, so at most one token
     * matches.
     */
    fun queryInfoByPkg(pkg: String, pkgSign: String): LiveData<AccountAndSecondaryToken>

    fun syncQueryInfoByPkg(pkg: String, pkgSign: String): AccountAndSecondaryToken?
}
