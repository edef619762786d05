/*
 * Implements IStorageRepository by forwarding each call unchanged to one of two data sources.
 * Account-row calls go to LocalAccountDataSource, and secondary-token calls go to
 * LocalSecondaryTokenDataSource. The class keeps no state and adds no threading of its own, so
 * each method runs on the caller's thread with whatever blocking the source does. LiveData objects
 * come straight from the source.
 */
package com.platform.usercenter.ac.storage.repository

import androidx.lifecycle.LiveData
import com.platform.usercenter.ac.storage.datasource.LocalAccountDataSource
import com.platform.usercenter.ac.storage.datasource.LocalSecondaryTokenDataSource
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

/** Hands each call to the account rows' or the secondary tokens' data source. */
class StorageRepository(
    private val account: LocalAccountDataSource,
    private val secondary: LocalSecondaryTokenDataSource
) : IStorageRepository {
    override fun queryInfoAliveId(alive: String): LiveData<AccountInfo?> = account.queryInfoAliveId(alive)

    override fun syncDefaultQueryInfo(alive: String): AccountInfo? = account.syncDefaultQueryInfo(alive)

    /**
     * The only method that alters a result: filterNotNull returns a new list without null
     * elements, so [a, null, b] becomes [a, b] and callers get non-null items only.
     */
    override fun syncQueryAll(): List<AccountInfo> = account.syncQueryAll().filterNotNull()

    override fun insert(data: AccountInfo) = account.insert(data)

    override fun insertAll(datas: List<AccountInfo>) = account.insertAll(datas)

    override fun deleteAccountById(ssoid: String) = account.deleteAccountById(ssoid)

    override fun updateAccountInfo(info: UpdateAccountInfo) = account.updateAccountInfo(info)

    override fun updateAccountName(info: UpdateAccountName) = account.updateAccountName(info)

    override fun updateUserName(info: UpdateUserName) = account.updateUserName(info)

    override fun updateAvatar(info: UpdateAvatar) = account.updateAvatar(info)

    override fun updatePrimaryTokenAndTicket(info: UpdatePrimaryTokenAndTicket) =
        account.updatePrimaryTokenAndTicket(info)

    override fun updateDeviceId(info: UpdateDeviceId) = account.updateDeviceId(info)

    override fun updateLoginStatus(info: UpdateLoginStatus) = account.updateLoginStatus(info)

    /**
     * Repository names carry a Secondary suffix, while the data source's methods are the plain
     * insertAll and syncQueryAll.
     */
    override fun insertAllSecondary(list: List<SecondaryTokenInfo>) = secondary.insertAll(list)

    override fun syncQueryAllSecondary(): List<SecondaryTokenInfo> = secondary.syncQueryAll()

    /**
     * Both package lookups go to the secondary source, whose result pairs each token with its
     * account through AccountAndSecondaryToken.
     */
    override fun queryInfoByPkg(pkg: String, pkgSign: String): LiveData<AccountAndSecondaryToken> =
        secondary.queryInfoByPkg(pkg, pkgSign)

    override fun syncQueryInfoByPkg(pkg: String, pkgSign: String): AccountAndSecondaryToken? =
        secondary.syncQueryInfoByPkg(pkg, pkgSign)
}
