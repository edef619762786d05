/*
 * Declares the biometric binding contract. It covers local bind records, which are read through
 * LiveData queries and changed by methods that return nothing. It also covers remote bind-status
 * checks, batch status queries, biometric login, bind and unbind, each observed as LiveData
 * wrapping a Resource.
 */
package com.platform.usercenter.repository

import androidx.lifecycle.LiveData
import com.platform.usercenter.basic.core.mvvm.Resource
import com.platform.usercenter.data.BindBiometric
import com.platform.usercenter.data.UserInfo
import com.platform.usercenter.data.request.BiometricBatchQueryBind
import com.platform.usercenter.data.request.BiometricBind
import com.platform.usercenter.data.request.BiometricCheckBind
import com.platform.usercenter.data.request.BiometricUnBind

interface IBiometricBindRepository {
    fun insertOrUpdateBiometricBind(bean: BindBiometric)
    fun queryAllBiometricBind(): LiveData<List<BindBiometric>>

    /**
     * when check refresh the time of bind
     *
     * @param userId
     */
    fun updateBindTime(userId: String)
    /**
     * The element type is nullable, so observers can receive null when no record matches both the
     * ssoid and the bind type.
     */
    fun queryBiometricBind(ssoid: String, bindType: String): LiveData<BindBiometric?>
    fun queryBiometricBindByType(bindType: String): LiveData<List<BindBiometric>>
    fun deleteAllBiometric()
    fun deleteBiometricById(ssoid: String, bindType: String)
    fun checkBindStatus(): LiveData<Resource<BiometricCheckBind.Response>>
    /**
     * The encrypted license, encrypted key and iv are passed as plain strings next to the ticket
     * and captcha values; the logged-in user arrives as a Resource of UserInfo.
     */
    fun biometricLogin(userName: String, countryCode: String, processToken: String,
                       ticketNo: String, captchaCode: String,
                       iv: String, encryptLicense: String,
                       encryptKey: String, userId: String): LiveData<Resource<UserInfo>>

    /**
     * Sends the string array content together with the locally held bind records, and yields a
     * list-shaped response.
     */
    fun batchQueryBindStatus(content: Array<String>, bindBiometricList: List<BindBiometric>): LiveData<Resource<BiometricBatchQueryBind.ResponseList>>
    fun biometricBind(encryptLicense: String, encryptKey: String, iv: String): LiveData<Resource<BiometricBind.Response>>
    fun biometricUnBind(): LiveData<Resource<BiometricUnBind.Response>>
}
