/*
 * Declares a router-discoverable service for real-name verification. One call starts an auth flow
 * from a Context and returns nothing. The other three query status, verify by name and ID number,
 * or delete stored details, each returning LiveData of a Resource for the caller to observe.
 */
package com.platform.usercenter.verify.api

import android.content.Context

import androidx.lifecycle.LiveData

import com.alibaba.android.arouter.facade.template.IProvider
import com.platform.usercenter.basic.core.mvvm.Resource

interface IVerifyProvider : IProvider {

    /**
     * authDesc, authSubmit and authOperate default to null. When they are skipped, status, name
     * and idCard must be passed by name.
     */
    fun reqAuth(
        context: Context, token: String?, authDesc: String? = null, authSubmit: String? = null,
        authOperate: String? = null,
        status: String?,
        name: String?,
        idCard: String?
    )

    fun queryVerifyStatus(userToken: String?): LiveData<Resource<out Any>>

    fun verifyWithNameCard(
        captchaTicket: String?,
        userToken: String?,
        idNumber: String?,
        realName: String?
    ): LiveData<Resource<out Any>>

    fun deleteRealNameInfo(
        userToken: String?,
        realName: String?,
        idNumber: String?,
        captchaTicket: String?
    ): LiveData<Resource<out Any>>
}
