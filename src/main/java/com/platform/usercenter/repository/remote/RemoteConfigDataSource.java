/*
 * Wraps four ConfigApi calls: supported countries, OTP type, phone number fetch and phoneOrSmsUp.
 * Each public method returns the asLiveData() of an anonymous BaseApiResponse whose createCall
 * builds a request bean from the method's arguments and calls the API in mApi. None of them
 * override parsing, so callers get the API's CoreResponse as it comes.
 */
package com.platform.usercenter.repository.remote;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.platform.usercenter.api.ConfigApi;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.BaseApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.data.PhoneOrSmsUpBean;
import com.platform.usercenter.data.request.FetchUserPhoneBean;
import com.platform.usercenter.data.request.GetOtpTypeBean;
import com.platform.usercenter.data.request.GetSupportCountrieInfosBean;

import javax.inject.Inject;

public class RemoteConfigDataSource {

    private final ConfigApi mApi;

    @Inject
    public RemoteConfigDataSource(ConfigApi api) {
        mApi = api;
    }

    /**
     * Takes no arguments; an empty request bean is built each time createCall runs.
     */
    public LiveData<CoreResponse<GetSupportCountrieInfosBean.SupportCountrieInfosResult>> getSupportCountriesInfos() {
        return new BaseApiResponse<GetSupportCountrieInfosBean.SupportCountrieInfosResult>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<GetSupportCountrieInfosBean.SupportCountrieInfosResult>>> createCall() {
                GetSupportCountrieInfosBean.Request request = new GetSupportCountrieInfosBean.Request();
                return mApi.getSupportCountriesInfos(request);
            }
        }.asLiveData();
    }

    /**
     * processToken, countryCode and countryCallingCode go into the request in that order, so the
     * country code and the calling code stay separate values.
     */
    public LiveData<CoreResponse<GetOtpTypeBean.Result>> getOtpType(final String processToken, final String countryCode,
        final String countryCallingCode) {
        return new BaseApiResponse<GetOtpTypeBean.Result>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<GetOtpTypeBean.Result>>> createCall() {
                GetOtpTypeBean.Request request = new GetOtpTypeBean.Request(processToken, countryCode, countryCallingCode);
                return mApi.getOtpType(request);
            }
        }.asLiveData();
    }

    /**
     * The six strings are passed to FetchUserPhoneBean in parameter order, so swapping any two
     * would send the wrong field; the result data is a plain String.
     */
    public LiveData<CoreResponse<String>> fetchUserPhoneNumber(
        final String accessToken,
        final String accessCode,
        final String authCode,
        final String operatorType,
        final String imsi,
        final String imei) {
        return new BaseApiResponse<String>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<String>>> createCall() {
                FetchUserPhoneBean bean = new FetchUserPhoneBean(
                    accessToken,
                    accessCode,
                    authCode,
                    operatorType,
                    imsi,
                    imei);
                return mApi.fetchUserPhoneNumber(bean);
            }
        }.asLiveData();
    }

    /**
     * The five strings go into PhoneOrSmsUpBean.Request in parameter order, and are built into the
     * request only when createCall runs.
     */
    public LiveData<CoreResponse<PhoneOrSmsUpBean.Response>> phoneOrSmsUp(final String mccs, final String mobile,
        final String imsis, final String business, final String opType) {
        return new BaseApiResponse<PhoneOrSmsUpBean.Response>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<PhoneOrSmsUpBean.Response>>> createCall() {
                PhoneOrSmsUpBean.Request request = new PhoneOrSmsUpBean.Request(mccs, mobile,
                    imsis, business, opType);
                return mApi.phoneOrSmsUp(request);
            }
        }.asLiveData();
    }
}
