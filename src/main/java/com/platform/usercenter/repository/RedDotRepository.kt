/*
 * Provides the red dot tree as LiveData of Resource by handing BaseNetworkBound a
 * BaseProtocolTokenHandle whose only overridden hooks are the remote call and the secondary token.
 */
package com.platform.usercenter.repository

import androidx.lifecycle.LiveData
import com.platform.usercenter.ac.di.Remote
import com.platform.usercenter.basic.core.mvvm.BaseNetworkBound
import com.platform.usercenter.basic.core.mvvm.CoreResponse
import com.platform.usercenter.basic.core.mvvm.Resource
import com.platform.usercenter.basic.core.mvvm.protocol.BaseProtocolTokenHandle
import com.platform.usercenter.components.provider.IAccountProvider
import com.platform.usercenter.data.request.RedDotTreeBean
import com.platform.usercenter.repository.remote.RemoteRedDotDataSource
import javax.inject.Inject

class RedDotRepository @Inject constructor(private val mProvider: IAccountProvider,
                                           @Remote private val mRemoteRedDotDataSource: RemoteRedDotDataSource) : IRedDotRepository {

    override fun getRedDotTree(): LiveData<Resource<RedDotTreeBean.Response>> {
        return BaseNetworkBound(object : BaseProtocolTokenHandle<RedDotTreeBean.Response>() {

            // The token received here is passed unchanged to the remote data source.
            override fun createCall(token: String?): LiveData<CoreResponse<RedDotTreeBean.Response>> = mRemoteRedDotDataSource.getRedDotTree(token)

            // The secondary token comes from the account provider, unlike the component config
            // request, which supplies a fixed value.
            override fun getSecondaryToken(): LiveData<String> = mProvider.secondaryToken

        }).asLiveData()
    }
}
