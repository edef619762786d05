/*
 * Keeps login records as one JSON list stored under a single key in the local account config
 * store. Each read parses that list, sorts it newest loginTime first and keeps one record per
 * account, so the latest entry for an account wins. Writes run on the disk IO executor and rewrite
 * the whole list, while queries wrap the same read in ComputableLiveData.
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
import com.platform.usercenter.data.SelectAcBean
import com.platform.usercenter.tools.datastructure.StringUtil
import javax.inject.Inject

class LocalLoginRecordDataSource @Inject constructor(
	@Local private val configStorage: AccountStorage,
	private val executor: AppExecutors
) {
	private val loginRecord = "login_record_full_half"

	/**
	 * Null when no row exists or its value is empty; e.g. A at time 1 plus A at time 5 reads back
	 * as only A at time 5.
	 */
	private fun syncQuery() = configStorage.syncQuery(loginRecord)?.let { config ->
		if (!StringUtil.isEmpty(config.configValue)) Gson().fromJson<List<SelectAcBean>>(config.configValue,
			object : TypeToken<List<SelectAcBean>>() {}.type).sortedByDescending { it.loginTime }.distinctBy {
			it.account
		} else {
			null
		}
	}

	/**
	 * 添加登录记录
	 */
	fun insertOrUpdateLoginRecord(bean: SelectAcBean) {
		executor.diskIO().execute {
			val tempList = syncQuery()
			val recordList = ArrayList<SelectAcBean>()
			tempList?.let {
				recordList.addAll(tempList)
			}
			// The bean is appended unsorted; an older record for the same account drops out on the
			// next read.
			recordList.add(bean)
			val jsonLogirecord = JsonUtil.toJson(recordList)
			configStorage.insertOrUpdate(loginRecord, AccountConfig(loginRecord, jsonLogirecord))
		}
	}

	fun deleteAllLoginRecord() =
		configStorage.deleteConfigByKey(loginRecord)

	fun queryLoginRecord() = object : ComputableLiveData<List<SelectAcBean>>() {
		override fun compute(): List<SelectAcBean> =
			syncQuery()?.filterNot { it.account == "" } ?: emptyList()
	}.liveData

	fun queryBiometricLoginRecord() = object : ComputableLiveData<List<SelectAcBean>>() {
		override fun compute(): List<SelectAcBean> =
			syncQuery()?.distinctBy { it.ssoid } ?: emptyList()
	}.liveData

	fun deleteLoginRecordById(account: String) {
		executor.diskIO().execute {
			val tempList = syncQuery()
			val recordList = tempList?.filterNot { it.account == account } ?: emptyList()
			// Removing the last record deletes the key rather than storing an empty list.
			if (recordList.isNullOrEmpty()) {
				deleteAllLoginRecord()
			} else {
				val jsonLogirecord = JsonUtil.toJson(recordList)
				configStorage.insertOrUpdate(loginRecord, AccountConfig(loginRecord, jsonLogirecord))
			}
		}
	}
}
