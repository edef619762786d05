/*
 * Exposes the real-name verification calls to the UI layer, each as LiveData of a Resource. Every
 * method asks IVerifyRepository for the request's LiveData and hands it to
 * ProtocolHelper.runIfNotRunning under a fixed string key, returning what the helper gives back.
 * Kotlin evaluates arguments first, so the repository method runs on every call, before the helper
 * sees the key. Both collaborators come in through Dagger constructor injection, and the class
 * holds no state of its own beyond them.
 */
package com.platform.usercenter.verify.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.platform.usercenter.basic.core.mvvm.ProtocolHelper
import com.platform.usercenter.basic.core.mvvm.Resource
import com.platform.usercenter.verify.data.request.AddRealNameInfoBean
import com.platform.usercenter.verify.data.request.AuthenticationConfigListBean
import com.platform.usercenter.verify.data.request.CheckUserVerifyStatusBean
import com.platform.usercenter.verify.data.request.ClearRealNameInfoBean
import com.platform.usercenter.verify.data.request.DeleteVerifyRealNameBean
import com.platform.usercenter.verify.data.request.VerifyRealNameBean
import com.platform.usercenter.verify.repository.IVerifyRepository

import javax.inject.Inject

class VerifyViewModel @Inject constructor(
        private var mRepository: IVerifyRepository,
        private var mProtocolHelper: ProtocolHelper) : ViewModel() {


    fun verifyWithNameCard(
        userToken: String?,
        captchaTicket: String?,
        idNumber: String?,
        realName: String?,
        width: String?,
        height: String?,
    ): LiveData<Resource<VerifyRealNameBean.AuthWithNameCardRes>> {
        // The key is a literal per method, and no two methods in this class share one, so
        // runIfNotRunning can tell these requests apart.
        return mProtocolHelper.runIfNotRunning("verifyWithNameCard",
                mRepository.verifyWithNameCard(userToken, captchaTicket, idNumber, realName, width, height));
    }


    fun addRealNameInfo(ticketNo: String?, userToken: String?,idNumber: String?, realName: String?): LiveData<Resource<AddRealNameInfoBean.AuthWithNameCardRes>> {
        // The key here is "newVerifyWithNameCard", not the method name, so it differs from the
        // "verifyWithNameCard" key used above.
        return mProtocolHelper.runIfNotRunning("newVerifyWithNameCard",
                mRepository.addRealNameInfo(ticketNo,userToken,idNumber,realName));
    }

    fun clearRealNameInfo(ticketNo: String?,userToken: String?): LiveData<Resource<ClearRealNameInfoBean.AuthRealNameDeleteResult>> {
        // Uses its own key, "newDeleteRealNameInfo", which is separate from the
        // "deleteRealNameInfo" key of deleteRealNameInfo below.
        return mProtocolHelper.runIfNotRunning("newDeleteRealNameInfo",
                mRepository.clearRealNameInfo(ticketNo,userToken));
    }

    fun deleteRealNameInfo(
        userToken: String?,
        realName: String?,
        idNumber: String?,
        captchaTicket: String?,
        width: String?,
        height: String?,
    ): LiveData<Resource<DeleteVerifyRealNameBean.AuthRealNameDeleteResult>> {
        return mProtocolHelper.runIfNotRunning("deleteRealNameInfo",
                mRepository.deleteRealNameInfo(userToken, realName, idNumber, captchaTicket, width, height));
    }

    /**
     * Only the user token is sent, and the trailing comma after it is allowed by Kotlin.
     */
    fun checkRealNameVerifyStatus(userToken: String?,): LiveData<Resource<CheckUserVerifyStatusBean.UserVerifyStatusResponse>> {
        return mProtocolHelper.runIfNotRunning("checkRealNameVerifyStatus",
                mRepository.checkRealNameVerifyStatus(userToken));
    }

    fun authenticationConfigList(): LiveData<Resource<AuthenticationConfigListBean.Result>> {
        // Takes no arguments, so every call uses the same key, "getAuthenticationConfigList".
        return mProtocolHelper.runIfNotRunning("getAuthenticationConfigList",
                mRepository.authenticationConfigList());
    }

}
