/*
 * Implements IVerifyRepository by passing each call to RemoteVerifyDataSource and wrapping the
 * LiveData of CoreResponse it returns. Every method takes the same path: the remote call goes into
 * a lambda, bound places it in a BaseNetworkBound with a BaseProtocolNoTokenHandle, and the caller
 * receives that bound's LiveData of Resource.
 */
package com.platform.usercenter.verify.repository

import androidx.lifecycle.LiveData
import com.platform.usercenter.basic.core.mvvm.BaseNetworkBound
import com.platform.usercenter.basic.core.mvvm.CoreResponse
import com.platform.usercenter.basic.core.mvvm.Resource
import com.platform.usercenter.basic.core.mvvm.protocol.BaseProtocolNoTokenHandle
import com.platform.usercenter.verify.data.request.AddRealNameInfoBean
import com.platform.usercenter.verify.data.request.AuthenticationConfigListBean
import com.platform.usercenter.verify.data.request.CheckUserVerifyStatusBean
import com.platform.usercenter.verify.data.request.ClearRealNameInfoBean
import com.platform.usercenter.verify.data.request.DeleteVerifyRealNameBean
import com.platform.usercenter.verify.data.request.VerifyRealNameBean
import com.platform.usercenter.verify.repository.remote.RemoteVerifyDataSource
import javax.inject.Inject

/**
 * Wraps each remote call in a BaseNetworkBound, which turns the CoreResponse into a Resource.
 */
class VerifyRepository @Inject constructor(private val mRemote: RemoteVerifyDataSource) : IVerifyRepository {

    /**
     * The lambda is invoked only inside createCall, never here, so the remote call runs when
     * BaseNetworkBound asks for it. The same type T is used for the network answer and the result,
     * so no conversion is added.
     */
    private fun <T> bound(call: () -> LiveData<CoreResponse<T>>): LiveData<Resource<T>> {
        return BaseNetworkBound<T, T>(object : BaseProtocolNoTokenHandle<T>() {
            override fun createCall(): LiveData<CoreResponse<T>> = call()
        }).asLiveData()
    }

    /**
     * Each call builds a new BaseNetworkBound, so calling a method twice gives two separate
     * LiveData objects rather than one shared one.
     */
    override fun verifyWithNameCard(userToken: String?, captchaTicket: String?, idNumber: String?, realName: String?, width: String?, height: String?) =
        bound { mRemote.verifyWithNameCard(captchaTicket, userToken, idNumber, realName, width, height) }

    override fun addRealNameInfo(ticketNo: String?, userToken: String?, idNumber: String?, realName: String?) =
        bound { mRemote.addRealNameInfo(ticketNo, userToken, idNumber, realName) }

    override fun clearRealNameInfo(ticketNo: String?, userToken: String?) =
        bound { mRemote.clearRealNameInfo(ticketNo, userToken) }

    override fun deleteRealNameInfo(userToken: String?, realName: String?, idNumber: String?, captchaTicket: String?, width: String?, height: String?) =
        bound { mRemote.deleteRealNameInfo(userToken, realName, idNumber, captchaTicket, width, height) }

    override fun checkRealNameVerifyStatus(userToken: String?) =
        bound { mRemote.checkRealNameVerifyStatus(userToken) }

    override fun authenticationConfigList() =
        bound { mRemote.authenticationConfigList() }
}
