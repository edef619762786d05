/*
 * Implements ILoginRecordRepository by passing each call straight to LocalLoginRecordDataSource,
 * so its threading, deduplication and storage rules apply unchanged; deleteLoginRecordByAc maps to
 * deleteLoginRecordById.
 */
package com.platform.usercenter.repository

import androidx.lifecycle.LiveData
import com.platform.usercenter.data.SelectAcBean
import javax.inject.Inject

class LoginRecordRepository @Inject constructor(private val local: LocalLoginRecordDataSource) :
	ILoginRecordRepository {
	override fun insertOrUpdateLoginRecord(bean: SelectAcBean) = local.insertOrUpdateLoginRecord(bean)

	override fun deleteAllLoginRecord() = local.deleteAllLoginRecord()

	override fun queryLoginRecord(): LiveData<List<SelectAcBean>> = local.queryLoginRecord()

	override fun queryBiometricLoginRecord(): LiveData<List<SelectAcBean>> = local.queryBiometricLoginRecord()

	override fun deleteLoginRecordByAc(account: String) = local.deleteLoginRecordById(account)
}
