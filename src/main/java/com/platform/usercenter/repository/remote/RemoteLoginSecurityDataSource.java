/*
 * Fetches the security service list for a token as LiveData of CoreResponse by handing
 * LoginSecurityApi.querySecurityList to an anonymous BaseApiResponse.
 */
package com.platform.usercenter.repository.remote;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.platform.usercenter.api.LoginSecurityApi;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.BaseApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.data.ServiceGroup;
import com.platform.usercenter.data.request.ServiceList;

import javax.inject.Inject;

public class RemoteLoginSecurityDataSource {
    private final LoginSecurityApi mApi;

    @Inject
    public RemoteLoginSecurityDataSource(LoginSecurityApi api) {
        this.mApi = api;
    }

    /**
     * 获取安全列表
     */
    public LiveData<CoreResponse<ServiceGroup>> querySecurityList(String token) {
        // There is no parseCoreResponse override here. The API already returns CoreResponse of
        // ServiceGroup, so the reply is passed on without the reshaping the login calls do.
        return new BaseApiResponse<ServiceGroup>() {

            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<ServiceGroup>>> createCall() {
                // The token is wrapped in a ServiceList.Request when createCall runs.
                return mApi.querySecurityList(new ServiceList.Request(token));
            }
        }.asLiveData();
    }

}
