/*
 * Wraps the account DAO so that reads come back decrypted and writes go in encrypted, both through
 * RoomAlgorithm. LiveData reads hand the DAO's LiveData, executor.diskIO() and a decrypting mapper
 * to LiveDataUtil.mapAsync. The synchronous reads decrypt on the caller's thread. Each write
 * checks Util.isOnMainThread(): on the main thread it posts the same work to diskIO and returns
 * before the write happens; otherwise it runs inline. Name fields are encrypted with the decimal
 * string of the ssoid's hashCode as the key. A token update first brings the stored ssoid in line
 * with the one the account provider caches.
 */
package com.platform.usercenter.ac.storage.datasource

import android.content.Context
import android.database.Cursor
import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import com.alibaba.android.arouter.launcher.ARouter
import com.platform.usercenter.ac.ext.LiveDataUtil
import com.platform.usercenter.ac.storage.StorageTechnologyTrace
import com.platform.usercenter.ac.storage.dao.AccountDao
import com.platform.usercenter.ac.storage.datahandle.algorithm.RoomAlgorithm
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
import com.platform.usercenter.ac.storage.utils.ServerDeviceIdUtil
import com.platform.usercenter.ac.utils.Util
import com.platform.usercenter.accountbase.api.provider.IAccountCoreProvider
import com.platform.usercenter.basic.core.mvvm.AppExecutors
import com.platform.usercenter.tools.log.UCLogUtil
import javax.inject.Inject

class LocalAccountDataSource @Inject constructor(
        private val context: Context,
        private val executor: AppExecutors,
        private val dao: AccountDao) {

    fun queryAccountById(ssoid: String): LiveData<AccountInfo?> {
        // A null row passes through as null. Otherwise the row is decrypted inside apply, which
        // returns the same object and ignores what transDecryptData returns.
        return LiveDataUtil.mapAsync(
            executor.diskIO(),
            dao.queryAccountById(ssoid),
            { accountInfo -> accountInfo?.apply { RoomAlgorithm.transDecryptData(this) } }
        )
    }

    /**
     * Uses the same null-passing, decrypt-in-place mapping as queryAccountById, but looks the row
     * up by the alive value.
     */
    fun queryInfoAliveId(alive: String): LiveData<AccountInfo?> {
        return LiveDataUtil.mapAsync(
            executor.diskIO(),
            dao.queryInfoAliveId(alive),
            { accountInfo -> accountInfo?.apply { RoomAlgorithm.transDecryptData(this) } }
        )
    }

    @WorkerThread
    fun syncDefaultQueryInfo(alive: String): AccountInfo? {
        val accountInfo = dao.syncDefaultQueryInfo(alive)
        // Unlike the LiveData reads, this returns the value of transDecryptData itself rather than
        // the row object.
        return if (accountInfo == null) null else RoomAlgorithm.transDecryptData(accountInfo)
    }

    @WorkerThread
    fun syncQueryAll(): List<AccountInfo?> {
        // onEach returns the DAO's own list, so each row is decrypted in place and the same list
        // is returned.
        return dao.syncQueryAll().onEach {
            it.apply {
                RoomAlgorithm.transDecryptData(it)
            }
        }
    }

    private fun updateSsoid(ssoid: String) {
        // The cached ssoid is read from whatever IAccountCoreProvider ARouter resolves.
        val accountProvider: IAccountCoreProvider =
                ARouter.getInstance().navigation(IAccountCoreProvider::class.java)
        val cacheSsoid = accountProvider.getSSOID()
        // stored rows carry the hash of the ssoid as their key
        if (cacheSsoid != ssoid) {
            UCLogUtil.i("LocalAccountDataSource", "ssoid not equals")
            StorageTechnologyTrace.before420("cacheSsoid $cacheSsoid, ssoid $ssoid", "LocalAccountDataSource")
            // Passes the new ssoid, its hash string and the cached ssoid to the DAO. For ssoid
            // "abc" the hash string is "96354".
            dao.updateSsoid(ssoid, ssoid.hashCode().toString(), cacheSsoid)
        }
    }

    private fun updateServerDeviceId(deviceId: String?) {
        // A null deviceId is skipped, and nothing is saved.
        deviceId?.let {
            ServerDeviceIdUtil.saveDeviceId(context, deviceId)
        }
    }

    /**
     * Returns the raw Cursor with no decryption; nothing here closes it.
     */
    fun queryCursorForAccountStatus(alive: String): Cursor {
        return dao.queryCursorForAccountStatus(alive)
    }

    fun queryAllAccount(): LiveData<List<AccountInfo>?> {
        return LiveDataUtil.mapAsync(
            executor.diskIO(),
            dao.queryAllAccount(), { list ->
                list.forEach { RoomAlgorithm.transDecryptData(it) }
                list
            })
    }

    /**
     * The server device id is saved before the row is encrypted and inserted.
     */
    fun insert(data: AccountInfo) {
        if (Util.isOnMainThread()) {
            executor.diskIO().execute {
                updateServerDeviceId(data.deviceId)
                dao.insertAccount(data.apply { RoomAlgorithm.transEncryptData(this) })
            }
        } else {
            updateServerDeviceId(data.deviceId)
            dao.insertAccount(data.apply { RoomAlgorithm.transEncryptData(this) })
        }
    }

    /**
     * apply overwrites accountName on the caller's object with ciphertext. For ssoid "abc" the key
     * is "96354", so the same object must not be reused expecting plain text.
     */
    fun updateAccountName(info: UpdateAccountName) {
        if (Util.isOnMainThread()) {
            executor.diskIO().execute {
                dao.updateAccountName(info.apply {
                    accountName =
                            RoomAlgorithm.encrypt(info.ssoid.hashCode().toString(), info.accountName)
                })
            }
        } else {
            dao.updateAccountName(info.apply {
                accountName = RoomAlgorithm.encrypt(info.ssoid.hashCode().toString(), info.accountName)
            })
        }
    }

    /**
     * Uses the same in-place encryption as updateAccountName, with the same hash key, applied to
     * userName.
     */
    fun updateUserName(info: UpdateUserName) {
        if (Util.isOnMainThread()) {
            executor.diskIO().execute {
                dao.updateUserName(info.apply {
                    userName =
                            RoomAlgorithm.encrypt(info.ssoid.hashCode().toString(), info.userName)
                })
            }
        } else {
            dao.updateUserName(info.apply {
                userName = RoomAlgorithm.encrypt(info.ssoid.hashCode().toString(), info.userName)
            })
        }
    }

    /**
     * The avatar is written as given, with no encryption.
     */
    fun updateAvatar(info: UpdateAvatar) {
        if (Util.isOnMainThread()) {
            executor.diskIO().execute {
                dao.updateAvatar(info)
            }
        } else {
            dao.updateAvatar(info)
        }
    }

    fun updatePrimaryTokenAndTicket(info: UpdatePrimaryTokenAndTicket) {
        if (Util.isOnMainThread()) {
            executor.diskIO().execute {
                // Runs before the token write, so a stored ssoid that differs from the provider's
                // cached one is rewritten first.
                updateSsoid(info.ssoid)
                dao.updatePrimaryTokenAndTicket(info)
            }
        } else {
            updateSsoid(info.ssoid)
            dao.updatePrimaryTokenAndTicket(info)
        }
    }

    fun updateDeviceId(info: UpdateDeviceId) {
        // A null deviceId makes the whole call a no-op, including the DAO write.
        if (info.deviceId != null) {
            if (Util.isOnMainThread()) {
                // On the main thread, only the DAO write is moved to diskIO; the
                // ServerDeviceIdUtil save still runs on the calling thread.
                updateServerDeviceId(info.deviceId)
                executor.diskIO().execute {
                    dao.updateDeviceId(info)
                }
            } else {
                updateServerDeviceId(info.deviceId)
                dao.updateDeviceId(info)
            }
        }
    }

    fun insertAll(datas: List<AccountInfo>) {
        if (Util.isOnMainThread()) {
            executor.diskIO().execute {
                // Every row is encrypted in place before a single DAO call. An empty list is
                // passed through unchanged.
                dao.insertAllAccount(datas.onEach {
                    RoomAlgorithm.transEncryptData(it)
                })
            }
        } else {
            dao.insertAllAccount(datas.onEach {
                RoomAlgorithm.transEncryptData(it)
            })
        }
    }

    /**
     * Login status, deletion, token time and JSON updates below pass straight to the DAO with no
     * encryption, following the same thread check.
     */
    fun updateLoginStatus(info: UpdateLoginStatus) {
        if (Util.isOnMainThread()) {
            executor.diskIO().execute {
                dao.updateLoginStatus(info)
            }
        } else {
            dao.updateLoginStatus(info)
        }
    }

    fun deleteAccountById(ssoid: String) {
        if (Util.isOnMainThread()) {
            executor.diskIO().execute {
                dao.deleteAccountById(ssoid)
            }
        } else {
            dao.deleteAccountById(ssoid)
        }
    }

    fun updateTokenTime(info: UpdateTokenTime) {
        if (Util.isOnMainThread()) {
            executor.diskIO().execute {
                dao.updateTokenTime(info)
            }
        } else {
            dao.updateTokenTime(info)
        }
    }

    fun updateAccountInfo(info: UpdateAccountInfo) {
        if (Util.isOnMainThread()) {
            executor.diskIO().execute {
                dao.updateAccountInfo(info.apply {
                    // Both names use the same ssoid hash key, so they decrypt with one key.
                    accountName = RoomAlgorithm.encrypt(info.ssoid.hashCode().toString(), accountName)
                    userName = RoomAlgorithm.encrypt(info.ssoid.hashCode().toString(), userName)
                })
            }
        } else {
            dao.updateAccountInfo(info.apply {
                accountName = RoomAlgorithm.encrypt(info.ssoid.hashCode().toString(), accountName)
                userName = RoomAlgorithm.encrypt(info.ssoid.hashCode().toString(), userName)
            })
        }
    }

    /**
     * The JSON is stored as given, without encryption.
     */
    fun updateJson(info: UpdateJson) {
        if (Util.isOnMainThread()) {
            executor.diskIO().execute {
                dao.updateJson(info)
            }
        } else {
            dao.updateJson(info)
        }
    }
}

private const val TAG = "LocalAccountDataSource"
