/*
 * Fetches the red dot tree from the remote API as LiveData. It wraps the call in an anonymous
 * BaseApiResponse, whose createCall supplies the API request and whose asLiveData exposes the
 * result.
 */
package com.platform.usercenter.repository.remote

import androidx.lifecycle.LiveData

import com.platform.usercenter.api.RedDotApi
import com.platform.usercenter.basic.core.mvvm.ApiResponse
import com.platform.usercenter.basic.core.mvvm.BaseApiResponse
import com.platform.usercenter.basic.core.mvvm.CoreResponse
import com.platform.usercenter.data.request.RedDotTreeBean

import javax.inject.Inject

class RemoteRedDotDataSource @Inject constructor(private val mApi: RedDotApi) {
    fun getRedDotTree(secondaryToken: String?): LiveData<CoreResponse<RedDotTreeBean.Response>> =
        object : BaseApiResponse<RedDotTreeBean.Response>(){
            override fun createCall(): LiveData<ApiResponse<CoreResponse<RedDotTreeBean.Response>>> =
                mApi.getRedDotTree(secondaryToken?.let { RedDotTreeBean.Request(it) })
        }.asLiveData()
}
