/*
 * Gives app code one access point to the account storage layer: the Room database, the user
 * profile DAO, account configs and component configs. Account config calls filter out null and
 * empty keys before passing through AccountConfigDataSource, so invalid input becomes a no-op or a
 * fallback instead of a query. Component config calls go straight to the database's
 * componentConfigDao. getStorage builds and caches a single instance from a Context.
 */
package com.platform.usercenter.ac.storage

import android.annotation.SuppressLint
import android.content.Context

import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import androidx.room.RoomDatabase

import com.platform.usercenter.ac.storage.dao.UserProfileDao
import com.platform.usercenter.ac.storage.db.CoreDataBase
import com.platform.usercenter.ac.storage.table.AccountConfig
import com.platform.usercenter.ac.storage.table.ComponentConfig
import com.platform.usercenter.basic.core.mvvm.AbsentLiveData
import com.platform.usercenter.basic.core.mvvm.AppExecutors

/**
 * Suppresses the lint warning about the companion's static INSTANCE holding objects built from a
 * Context.
 */
@SuppressLint("StaticFieldLeak")
class AccountStorage(private val mDataBase: CoreDataBase,
                     private val mDataSource: AccountConfigDataSource) {
    fun getDataBase(): RoomDatabase {
        return mDataBase
    }

    fun getUserProfileDao(): UserProfileDao {
        return mDataBase.userProfileDao()
    }

    /**
     * Null and empty keys never reach the data source; only a non-empty key queries it.
     */
    fun getConfigByKey(key: String?): LiveData<AccountConfig> {
        // an unset key or a missing config falls back to an empty config
        return (if (key == null) {
            null
        } else if ("" != key) {
            mDataSource.getConfig(key)
        } else {
            AbsentLiveData.create(AccountConfig("", ""))
        }) ?: AbsentLiveData.create(AccountConfig("", ""))
    }

    /**
     * Runs the query on the calling thread, hence the worker-thread annotation; null or empty keys
     * return null without querying.
     */
    @WorkerThread
    fun syncQuery(key: String?): AccountConfig? {
        return if (key != null && "" != key) {
            mDataSource.syncQuery(key)
        } else {
            null
        }
    }

    fun insertConfig(config: AccountConfig?) {
        if (config != null) {
            mDataSource.insert(config)
        }
    }

    fun deleteConfigByKey(key: String?) {
        if (key != null && "" != key) {
            mDataSource.delete(key)
        }
    }

    /**
     * Does nothing, without any signal, unless the key is non-empty and the config is non-null.
     */
    fun insertOrUpdate(key: String?, config: AccountConfig?) {
        if (key != null && "" != key && config != null) {
            mDataSource.insertOrUpdate(key, config)
        }
    }

    fun getComponentConfigByBiz(biz: String): LiveData<ComponentConfig> {
        return mDataBase.componentConfigDao().getComponentConfigByBiz(biz)
    }

    fun insertOrUpdateComponentConfig(config: ComponentConfig) {
        mDataBase.componentConfigDao().insertOrUpdate(config)
    }

    companion object {
        @Volatile
        private var INSTANCE: AccountStorage? = null
        @JvmStatic
        fun getStorage(context: Context): AccountStorage {
            // The first call creates the database, a data source backed by AppExecutors and the
            // account config DAO, and stores the result; later calls return the cached INSTANCE
            // without locking.
            return INSTANCE ?: synchronized(this) {
                val dataBase = CoreDataBase.getDataBase(context)
                val dataSource = AccountConfigDataSource(
                        AppExecutors.getInstance(), dataBase.accountConfigDao())
                val storage = AccountStorage(dataBase, dataSource)
                AccountStorage.INSTANCE = storage
                storage
            }
        }
    }
}
