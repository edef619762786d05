/*
 * Wraps SecondaryTokenDao so that secondary token rows go through RoomAlgorithm encryption before
 * they are written and decryption after they are read. Writes check Util.isOnMainThread(): on the
 * main thread the work is moved onto the AppExecutors diskIO executor, and elsewhere it runs
 * inline on the caller's thread. Every lookup by package first asks ApkInfoHelper whether the
 * package is a system app, which decides whether pkgSign is passed to the DAO. The injected
 * executor and DAO are the only state held.
 */
package com.platform.usercenter.ac.storage.datasource

import android.database.Cursor
import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import com.platform.usercenter.BaseApp
import com.platform.usercenter.ac.ext.LiveDataUtil
import com.platform.usercenter.ac.storage.StorageTechnologyTrace
import com.platform.usercenter.ac.storage.dao.SecondaryTokenDao
import com.platform.usercenter.ac.storage.datahandle.algorithm.RoomAlgorithm
import com.platform.usercenter.ac.storage.table.AccountAndSecondaryToken
import com.platform.usercenter.ac.storage.table.SecondaryTokenInfo
import com.platform.usercenter.ac.utils.Util
import com.platform.usercenter.basic.core.mvvm.AppExecutors
import com.platform.usercenter.tools.ApkInfoHelper
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.trace.rumtime.AutoTrace
import javax.inject.Inject

class LocalSecondaryTokenDataSource @Inject constructor(
        private val executor: AppExecutors, private val dao: SecondaryTokenDao) {

    /**
     * On the main thread the delete is only queued, so this returns before any rows are gone; on
     * other threads it blocks until the DAO call returns.
     */
    fun deleteAll() {
        if (Util.isOnMainThread()) {
            executor.diskIO().execute { dao.deleteAll() }
        } else {
            dao.deleteAll()
        }
    }

    /**
     * Each item goes through transEncryptSecondaryData with its return value ignored, and then the
     * same list is handed to insertAndDeleteInTransaction. Any exception is logged and uploaded as
     * an sqlException trace instead of reaching the caller.
     */
    fun insertAll(list: List<SecondaryTokenInfo>) {
        if (Util.isOnMainThread()) {
            // When called from the main thread, the caller's objects are encrypted later on the
            // disk thread, after insertAll has already returned.
            executor.diskIO().execute {
                try {
                    list.forEach { RoomAlgorithm.transEncryptSecondaryData(it) }
                    dao.insertAndDeleteInTransaction(list)
                } catch (e: Exception) {
                    UCLogUtil.e("LocalSecondaryTokenDataSource", e.message)
                    AutoTrace.get().upload(
                            StorageTechnologyTrace.sqlException(
                                    e.message ?: "sql exception",
                                    "LocalSecondaryTokenDataSource.insertAll"
                            )
                    )
                }
            }
        } else {
            try {
                list.forEach { RoomAlgorithm.transEncryptSecondaryData(it) }
                dao.insertAndDeleteInTransaction(list)
            } catch (e: Exception) {
                UCLogUtil.e("LocalSecondaryTokenDataSource", e.message)
                AutoTrace.get().upload(
                        StorageTechnologyTrace.sqlException(
                                e.message ?: "sql exception",
                                "LocalSecondaryTokenDataSource.insertAll"
                        )
                )
            }
        }
    }

    /**
     * The Cursor comes straight from the DAO, and its rows are not decrypted here, unlike in
     * queryInfoByPkg and syncQueryInfoByPkg.
     */
    fun queryCursorByPkg(pkg: String, pkgSign: String): Cursor {
        return if (ApkInfoHelper.isSystemApp(BaseApp.mContext, pkg)) {
            dao.queryCursorByPkg(pkg)
        } else {
            dao.queryCursorByPkg(pkg, pkgSign)
        }
    }

    fun queryCursorForDbLogin(pkg: String, pkgSign: String): Cursor =
            if (ApkInfoHelper.isSystemApp(BaseApp.mContext, pkg)) {
                dao.queryCursorForDbLogin(pkg)
            } else {
                dao.queryCursorForDbLogin(pkg, pkgSign)
            }


    fun queryInfoByPkg(
            pkg: String, pkgSign: String
    ): LiveData<AccountAndSecondaryToken> {
        // System apps are looked up by package name only
        val live = if (ApkInfoHelper.isSystemApp(BaseApp.mContext, pkg)) {
            dao.queryInfoByPkg(pkg)
        } else {
            dao.queryInfoByPkg(pkg, pkgSign)
        }

        // mapAsync is given the diskIO executor and a block that decrypts each emitted row in
        // place. A null row stays null through the safe call.
        return LiveDataUtil.mapAsync(executor.diskIO(), live) {
            it?.apply {
                RoomAlgorithm.transDecryptData(this.accountInfo)
                RoomAlgorithm.transDecryptSecondaryData(this.secondaryTokenInfo)
            }
        }
    }

    /**
     * There is no thread check here, unlike the writes. Each row is decrypted in place and the
     * same list is returned, which is empty if the DAO returns no rows.
     */
    fun syncQueryAll(): List<SecondaryTokenInfo> {
        val result = dao.syncQueryAll()
        result.forEach { RoomAlgorithm.transDecryptSecondaryData(it) }
        return result
    }

    @WorkerThread
    fun syncQueryInfoByPkg(
            pkg: String, pkgSign: String
    ): AccountAndSecondaryToken? {
        // A null result from either query skips decryption and is returned as null.
        return (
                if (ApkInfoHelper.isSystemApp(BaseApp.mContext, pkg)) {
                    dao.syncQueryInfoByPkg(pkg)
                } else {
                    dao.syncQueryInfoByPkg(pkg, pkgSign)
                }
                )?.apply {
            RoomAlgorithm.transDecryptData(accountInfo)
            RoomAlgorithm.transDecryptSecondaryData(secondaryTokenInfo)
        }
    }

    /**
     * Uses the same thread split as insertAll, but exceptions from encryption or dao.update are
     * not caught here.
     */
    fun update(vararg info: SecondaryTokenInfo) {
        if (Util.isOnMainThread()) {
            executor.diskIO().execute {
                info.forEach { RoomAlgorithm.transEncryptSecondaryData(it) }
                dao.update(*info)
            }
        } else {
            info.forEach { RoomAlgorithm.transEncryptSecondaryData(it) }
            dao.update(*info)
        }
    }
}
