/*
 * A repository for configuration requests that carry no secondary token: the supported-country
 * list, a user phone-number fetch and an SMS-up check. Each method wraps a no-token protocol
 * handle in BaseNetworkBound. The handle's createCall forwards the caller's arguments unchanged to
 * the injected remote config source. The method returns the resulting LiveData of Resource. Only
 * phoneOrSmsUp post-processes the response.
 */
package com.platform.usercenter.repository;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.platform.usercenter.ac.di.Remote;
import com.platform.usercenter.basic.core.mvvm.BaseNetworkBound;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.basic.core.mvvm.protocol.BaseProtocolNoTokenHandle;
import com.platform.usercenter.data.PhoneOrSmsUpBean;
import com.platform.usercenter.data.request.GetSupportCountrieInfosBean;
import com.platform.usercenter.repository.remote.RemoteConfigDataSource;

import javax.inject.Inject;

public class ConfigRepository implements IConfigRepository {

    private final RemoteConfigDataSource mRemote;

    @Inject
    ConfigRepository(@Remote RemoteConfigDataSource remote) {
        mRemote = remote;
    }

    /**
     * This method takes no arguments and reads no token, so the handle needs only createCall.
     */
    @Override
    public LiveData<Resource<GetSupportCountrieInfosBean.SupportCountrieInfosResult>> getSupportCountriesInfos() {

        return new BaseNetworkBound<>(new BaseProtocolNoTokenHandle<GetSupportCountrieInfosBean.SupportCountrieInfosResult>() {
            @Override
            @NonNull
            protected LiveData<CoreResponse<GetSupportCountrieInfosBean.SupportCountrieInfosResult>> createCall() {
                return mRemote.getSupportCountriesInfos();
            }
        }).asLiveData();
    }

    /**
     * All six values are passed to the remote source exactly as given. None of them is checked or
     * altered here, so null or empty values reach the remote source unchanged.
     */
    @Override
    public LiveData<Resource<String>> fetchUserPhoneNumber(String accessToken, String accessCode, String authCode, String
            operatorType,
                                                           String imsi, String imei) {
        return new BaseNetworkBound<>(new BaseProtocolNoTokenHandle<String>() {

            @Override
            @NonNull
            protected LiveData<CoreResponse<String>> createCall() {
                return mRemote.fetchUserPhoneNumber(accessToken, accessCode, authCode, operatorType, imsi, imei);
            }
        }).asLiveData();
    }

    @Override
    public LiveData<Resource<PhoneOrSmsUpBean.Response>> phoneOrSmsUp(String mccs, String mobile, String imsis,
                                                                      String business, String opType) {
        return new BaseNetworkBound<>(new BaseProtocolNoTokenHandle<PhoneOrSmsUpBean.Response>() {
            // Writes the caller's imsis into the response data's mSrcSubscriber, so the result
            // carries the value it was requested with. When getData() is null, the copy is skipped
            // instead of throwing a NullPointerException, and the response is returned as is.
            @Override
            protected CoreResponse<PhoneOrSmsUpBean.Response> parseResponse(CoreResponse<PhoneOrSmsUpBean.Response> response) {
                if (response.getData() != null) {
                    response.getData().mSrcSubscriber = imsis;
                }
                return response;
            }

            @Override
            @NonNull
            protected LiveData<CoreResponse<PhoneOrSmsUpBean.Response>> createCall() {
                // The same imsis value goes into the request here and, through parseResponse, into
                // the response data.
                return mRemote.phoneOrSmsUp(mccs, mobile, imsis, business, opType);
            }
        }).asLiveData();
    }
}
