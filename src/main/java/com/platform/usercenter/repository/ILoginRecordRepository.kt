/*
 * Declares storage for saved login account entries: two LiveData list queries (one for biometric
 * logins), deletion of one account or of all accounts, and upsert.
 */
package com.platform.usercenter.repository

import androidx.lifecycle.LiveData
import com.platform.usercenter.data.SelectAcBean

interface ILoginRecordRepository {
    fun queryLoginRecord(): LiveData<List<SelectAcBean>>
    fun queryBiometricLoginRecord(): LiveData<List<SelectAcBean>>
    fun deleteLoginRecordByAc(account: String)
    fun deleteAllLoginRecord()
    fun insertOrUpdateLoginRecord(bean: SelectAcBean)
}
