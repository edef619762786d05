/*
 * Stores key/value account settings through a DAO. Each key is replaced by its MD5 digest and each
 * value is AES-encrypted with a fixed key; reads reverse the value transform. Writes run on the
 * disk IO executor and return at once. syncQuery blocks on the DAO and belongs off the main
 * thread, while getConfig returns LiveData. Callers always pass plain keys, but the configs they
 * get back carry the hashed key.
 */
package com.platform.usercenter.ac.storage

import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations

import com.platform.usercenter.ac.storage.dao.AccountConfigDao
import com.platform.usercenter.ac.storage.table.AccountConfig
import com.platform.usercenter.ac.support.security.AcAesUtils
import com.platform.usercenter.basic.core.mvvm.AppExecutors
import com.platform.usercenter.tools.algorithm.MD5Util
import com.platform.usercenter.tools.datastructure.StringUtil
import com.platform.usercenter.tools.log.UCLogUtil

/**
 * 账号配置数据源。
 */
class AccountConfigDataSource(
        private val executors: AppExecutors,
        private val dao: AccountConfigDao
) {

    companion object {
        private const val KEY = "YOUR_16_CHAR_KEY"
    }

    /**
     * If decryption throws, the input comes back unchanged, so a value that was stored unencrypted
     * still reads back as-is; empty input yields "".
     */
    private fun decrypt(data: String): String {
        if (!StringUtil.isEmpty(data)) {
            return try {
                AcAesUtils.decrypt(data, KEY)
            } catch (e: Exception) {
                UCLogUtil.e("data is error1")
                data
            }
        }
        return ""
    }

    /**
     * Same fallback as decrypt: if encryption throws, the plaintext itself is stored.
     */
    private fun encrypt(data: String): String {
        if (!StringUtil.isEmpty(data)) {
            return try {
                AcAesUtils.encrypt(data, KEY)
            } catch (e: Exception) {
                UCLogUtil.e("data is error0")
                data
            }
        }
        return ""
    }


    @WorkerThread
    fun syncQuery(key: String): AccountConfig? {
        val newKey = MD5Util.getMD5(key.toByteArray())
        val config = dao.syncQuery(newKey)
        return config?.let {
            AccountConfig(it.configKey, decrypt(it.configValue))
        }
    }

    fun getConfig(key: String): LiveData<AccountConfig> {
        val newKey = MD5Util.getMD5(key.toByteArray())
        // A missing row maps to AccountConfig("", "") instead of null, so observers never get null
        // from this mapping.
        return Transformations.map(dao.getConfigByKey(newKey)) {
            it?.let {
                AccountConfig(it.configKey, decrypt(it.configValue))
            }
                    ?: AccountConfig("", "")
        }
    }

    fun insert(config: AccountConfig) {
        executors.diskIO().execute {
            val key = MD5Util.getMD5(config.configKey.toByteArray())
            val value = encrypt(config.configValue)
            val accountConfigNew = AccountConfig(key, value)
            dao.insertConfig(accountConfigNew)
        }
    }

    fun delete(key: String) {
        executors.diskIO().execute {
            val newKey = MD5Util.getMD5(key.toByteArray())
            dao.deleteConfigByKey(newKey)
        }
    }

    /**
     * The row key is derived from the key argument; config.configKey is ignored here.
     */
    fun insertOrUpdate(key: String, config: AccountConfig) {
        executors.diskIO().execute {
            val newKey = MD5Util.getMD5(key.toByteArray())
            val value = encrypt(config.configValue)
            val accountConfigNew = AccountConfig(newKey, value)
            dao.insertOrUpdate(newKey, accountConfigNew)
        }
    }
}
