/*
 * Keeps every biometric bind record as one JSON list stored under a single config key in local
 * AccountStorage. Every read goes through syncQuery, which parses the list, sorts it and removes
 * duplicates. Writers run on the disk IO executor and follow the same pattern: read the cleaned
 * list, change it, then serialize the whole list back. Queries wrap the same read in
 * ComputableLiveData.
 */
package com.platform.usercenter.repository

import androidx.lifecycle.LiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.platform.usercenter.ac.di.Local
import com.platform.usercenter.ac.storage.AccountStorage
import com.platform.usercenter.ac.storage.table.AccountConfig
import com.platform.usercenter.tools.json.JsonUtil
import com.platform.usercenter.basic.core.mvvm.AppExecutors
import com.platform.usercenter.basic.core.mvvm.ComputableLiveData
import com.platform.usercenter.data.BindBiometric
import com.platform.usercenter.tools.datastructure.StringUtil
import java.util.Collections
import javax.inject.Inject

class LocalBiometricBindDataSource @Inject constructor(@param:Local private val configStorage: AccountStorage, private val executor: AppExecutors) {
    /**
     * The config key under which the entire bind list is stored as one JSON value.
     */
    private val biometricBind = "biometric_bind_login_register"
    /**
     * Returns null when nothing is stored or the value is empty. Otherwise it sorts newest
     * bindTime first, and distinctBy then keeps only the first, newest record per ssoid, even if
     * another record for that ssoid has a different bindType. For example, A at time 5 and A at
     * time 9 give just A at time 9.
     */
    private fun syncQuery(): List<BindBiometric>? {
        val config = configStorage.syncQuery(biometricBind)
        return if (config == null || StringUtil.isEmpty(config.configValue)) {
            null
        } else Gson().fromJson<List<BindBiometric>>(
                config.configValue, object : TypeToken<List<BindBiometric>>() {}.type
        ).sortedByDescending { it.bindTime }.distinctBy { it.ssoid }.let {
            if (it.size > 10) {
                it.slice(0..10)
            } else {
                it
            }
        }
    }

    /**
     * Removes the key outright and, unlike the other writers, runs on the caller's thread.
     */
    fun deleteAllBiometric() {
        configStorage.deleteConfigByKey(biometricBind)
    }

    /**
     * Does nothing when no list is stored. When the filter empties the list, the key is deleted
     * instead of an empty JSON list being written.
     */
    fun deleteBiometricById(ssoid: String, bindType: String) {
        executor.diskIO().execute {
            var list = syncQuery()
            list = list?.filter {
                !(it.ssoid == ssoid &&
                        it.bindType == bindType)
            }
            list?.let {
                if (it.isEmpty()) {
                    deleteAllBiometric()
                } else {
                    configStorage.insertOrUpdate(
                            biometricBind, AccountConfig(biometricBind, JsonUtil.toJson(it))
                    )
                }
            }
        }
    }

    /**
     * Appends without removing an existing record for the same ssoid; the next syncQuery's dedup
     * keeps whichever record has the later bindTime, so a bean carrying an older bindTime loses to
     * the stored one.
     */
    fun insertOrUpdateBiometricBind(bean: BindBiometric) {
        executor.diskIO().execute {
            var list = syncQuery()
            val newList = mutableListOf<BindBiometric>().apply {
                list?.let {
                    addAll(it)
                    add(bean)
                } ?: run {
                    add(bean)
                }
            }
            configStorage.insertOrUpdate(
                    biometricBind, AccountConfig(biometricBind, JsonUtil.toJson(newList))
            )
        }
    }

    fun queryAllBiometricBind(): LiveData<List<BindBiometric>> {
        return object : ComputableLiveData<List<BindBiometric>>() {
            override fun compute(): List<BindBiometric> {
                return syncQuery() ?: Collections.emptyList()
            }
        }.liveData
    }

    /**
     * The list from syncQuery is already sorted newest first, so find returns the newest match.
     */
    fun queryBiometricBind(userId: String, bindType: String): LiveData<BindBiometric?> {
        return object : ComputableLiveData<BindBiometric?>() {
            override fun compute(): BindBiometric? {
                return syncQuery()?.sortedByDescending { it.bindTime }
                        ?.find { it.ssoid == userId && it.bindType == bindType }
            }
        }.liveData
    }

    fun queryBiometricBindByType(bindType: String): LiveData<List<BindBiometric>> {
        return object : ComputableLiveData<List<BindBiometric>>() {
            override fun compute(): List<BindBiometric> {
                return syncQuery()?.filter {
                    it.bindType == bindType
                } ?: Collections.emptyList()
            }
        }.liveData
    }

    /**
     * Changes bindTime on the parsed objects in place and rewrites the deduplicated list; it
     * writes nothing when no list is stored.
     */
    fun updateBindTime(userId: String) {
        executor.diskIO().execute {
            val all = syncQuery()
            all?.forEach {
                if (it.ssoid == userId) {
                    it.bindTime = System.currentTimeMillis()
                }
            }
            all?.let {
                configStorage.insertOrUpdate(biometricBind, AccountConfig(biometricBind, JsonUtil.toJson(it)))
            }
        }
    }
}
