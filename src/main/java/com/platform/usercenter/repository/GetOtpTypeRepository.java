/*
 * A repository that fetches the OTP type for a process token and a country from the remote config
 * source. getOtpType wraps a no-token protocol handle in BaseNetworkBound and returns its LiveData
 * of Resource. The handle's createCall forwards the three arguments unchanged, and no
 * post-processing is applied to the response.
 */
package com.platform.usercenter.repository;

import androidx.lifecycle.LiveData;

import com.platform.usercenter.ac.di.Remote;
import com.platform.usercenter.basic.core.mvvm.BaseNetworkBound;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.basic.core.mvvm.protocol.BaseProtocolNoTokenHandle;
import com.platform.usercenter.data.request.GetOtpTypeBean;
import com.platform.usercenter.repository.remote.RemoteConfigDataSource;

import javax.inject.Inject;

public class GetOtpTypeRepository implements IGetOtpTypeRepository {

    private final RemoteConfigDataSource mRemote;

    @Inject
    GetOtpTypeRepository(@Remote RemoteConfigDataSource remote) {
        mRemote = remote;
    }

    /**
     * No secondary token is read here; the process token passed in by the caller is the only token
     * sent.
     */
    @Override
    public LiveData<Resource<GetOtpTypeBean.Result>> getOtpType(String processToken, String countryCode, String countryCallingCode) {
        return new BaseNetworkBound<>(new BaseProtocolNoTokenHandle<GetOtpTypeBean.Result>() {

            @Override
            protected LiveData<CoreResponse<GetOtpTypeBean.Result>> createCall() {
                return mRemote.getOtpType(processToken, countryCode, countryCallingCode);
            }
        }).asLiveData();
    }
}
