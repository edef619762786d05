/*
 * Real-name verification calls: verify with name and id card, add, clear or delete the stored real
 * name, check the user's status and read the authentication config. Each returns LiveData carrying
 * a Resource, so a caller observes the result rather than waiting for it. Every parameter is
 * nullable, so any check is left to the implementation.
 */
package com.platform.usercenter.verify.repository

import androidx.lifecycle.LiveData
import com.platform.usercenter.basic.core.mvvm.Resource
import com.platform.usercenter.verify.data.request.AddRealNameInfoBean
import com.platform.usercenter.verify.data.request.AuthenticationConfigListBean
import com.platform.usercenter.verify.data.request.CheckUserVerifyStatusBean
import com.platform.usercenter.verify.data.request.ClearRealNameInfoBean
import com.platform.usercenter.verify.data.request.DeleteVerifyRealNameBean
import com.platform.usercenter.verify.data.request.VerifyRealNameBean

/**
 * The real-name verification calls, each reported as a Resource.
 */
interface IVerifyRepository {

    fun verifyWithNameCard(userToken: String?, captchaTicket: String?, idNumber: String?, realName: String?, width: String?, height: String?): LiveData<Resource<VerifyRealNameBean.AuthWithNameCardRes>>

    fun addRealNameInfo(ticketNo: String?, userToken: String?, idNumber: String?, realName: String?): LiveData<Resource<AddRealNameInfoBean.AuthWithNameCardRes>>

    fun clearRealNameInfo(ticketNo: String?, userToken: String?): LiveData<Resource<ClearRealNameInfoBean.AuthRealNameDeleteResult>>

    fun deleteRealNameInfo(userToken: String?, realName: String?, idNumber: String?, captchaTicket: String?, width: String?, height: String?): LiveData<Resource<DeleteVerifyRealNameBean.AuthRealNameDeleteResult>>

    fun checkRealNameVerifyStatus(userToken: String?): LiveData<Resource<CheckUserVerifyStatusBean.UserVerifyStatusResponse>>

    /**
     * Takes no user token, unlike every other call here.
     */
    fun authenticationConfigList(): LiveData<Resource<AuthenticationConfigListBean.Result>>
}
