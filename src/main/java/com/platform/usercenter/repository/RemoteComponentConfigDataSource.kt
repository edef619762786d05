/*
 * Queries component configuration through the injected ConfigApi and exposes the result as
 * LiveData of a CoreResponse, using the BaseApiResponse pattern: createCall issues the call and
 * asLiveData returns what callers observe.
 */
package com.platform.usercenter.repository

import androidx.lifecycle.LiveData
import com.platform.usercenter.api.ConfigApi
import com.platform.usercenter.basic.core.mvvm.ApiResponse
import com.platform.usercenter.basic.core.mvvm.BaseApiResponse
import com.platform.usercenter.basic.core.mvvm.CoreResponse
import com.platform.usercenter.data.ComponentConfigData
import javax.inject.Inject

class RemoteComponentConfigDataSource @Inject constructor(private val api: ConfigApi) {

    /**
     * 查询组件配置
     */
    fun queryComponentConfig(): LiveData<CoreResponse<ComponentConfigData.Response>> {
        return object : BaseApiResponse<ComponentConfigData.Response>() {
            override fun createCall(): LiveData<ApiResponse<CoreResponse<ComponentConfigData.Response>>> {
                // The caller supplies no arguments, so every query sends a default-constructed
                // Request.
                return api.queryComponentConfig(ComponentConfigData.Request())
            }
        }.asLiveData()
    }
}
