/*
 * Sends a privacy authorization status with a secondary token to
 * UpdatePrivacyAuthorizationStatusApi and returns the Boolean result as LiveData through a single
 * BaseApiResponse.
 */
package com.platform.usercenter.repository.remote;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.platform.usercenter.api.UpdatePrivacyAuthorizationStatusApi;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.BaseApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.data.request.CloudParam;

public class RemoteUpdatePrivacyDataSource {
    private final UpdatePrivacyAuthorizationStatusApi mApi;

    public RemoteUpdatePrivacyDataSource(UpdatePrivacyAuthorizationStatusApi mApi) {
        this.mApi = mApi;
    }

    public LiveData<CoreResponse<Boolean>> updateStatus(String status, String secondaryToken) {
        return new BaseApiResponse<Boolean>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<Boolean>>> createCall() {
                // CloudParam takes the token first and status second, the reverse of
                // updateStatus's parameter order.
                CloudParam param = new CloudParam(secondaryToken, status);
                return mApi.updateStatus(param);
            }
        }.asLiveData();
    }
}
