/*
 * Exposes account verification queries (registration status checks, a birthday check, an SMS-up
 * mobile check and verify info) as LiveData of Resource. Every method has the same shape. An
 * anonymous BaseProtocolNoTokenHandle has a createCall that forwards the method's arguments
 * unchanged to the injected RemoteVerifyInfoDataSource. That handle is wrapped in a
 * BaseNetworkBound, and its asLiveData is returned. The only shared state is mRemote, set once
 * through injection, and callers observe the returned LiveData for the outcome.
 */
package com.platform.usercenter.repository;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.platform.usercenter.ac.di.Remote;
import com.platform.usercenter.basic.core.mvvm.BaseNetworkBound;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.basic.core.mvvm.protocol.BaseProtocolNoTokenHandle;
import com.platform.usercenter.data.CheckRegisterTrafficResponseBean;
import com.platform.usercenter.data.request.CheckBirthdayBean;
import com.platform.usercenter.data.request.CheckRegisterBean;
import com.platform.usercenter.data.request.CheckRegisterRequestBean;
import com.platform.usercenter.data.request.CheckSmsUpMobileBean;
import com.platform.usercenter.data.request.VerifySDKBean;
import com.platform.usercenter.repository.remote.RemoteVerifyInfoDataSource;

import androidx.annotation.NonNull;

import javax.inject.Inject;

public class VerifyInfoRepository implements IVerifyInfoRepository {

    /**
     * Remote source that every createCall delegates to; it is final and assigned only in the
     * constructor, so all calls on one repository share it.
     */
    private final RemoteVerifyInfoDataSource mRemote;

    @Inject
    VerifyInfoRepository(@Remote RemoteVerifyInfoDataSource remote) {
        mRemote = remote;
    }

    /**
     * 查询手机号是否注册
     */
    @Override
    public LiveData<Resource<CheckRegisterBean.RegisterStatus>> checkRegisterStatus(final String account, final String area, final String csrfToken) {
        // A new BaseNetworkBound is created on each call, so two calls produce two separate
        // LiveData objects.
        return new BaseNetworkBound<>(new BaseProtocolNoTokenHandle<CheckRegisterBean.RegisterStatus>() {
            @NonNull
            @Override
            protected LiveData<CoreResponse<CheckRegisterBean.RegisterStatus>> createCall() {
                // The anonymous class captures the arguments, which is why they are declared
                // final; they reach the remote exactly as passed, with no trimming or null checks
                // here.
                return mRemote.checkRegisterStatus(account, area, csrfToken);
            }
        }).asLiveData();
    }

    /**
     * 查询手机号是否注册
     */
    @Override
    public LiveData<Resource<CheckRegisterBean.RegisterStatus>> checkRegisterStatus(final String account, final String area, final String csrfToken, final String traffic) {
        return new BaseNetworkBound<>(new BaseProtocolNoTokenHandle<CheckRegisterBean.RegisterStatus>() {
            @NonNull
            @Override
            protected LiveData<CoreResponse<CheckRegisterBean.RegisterStatus>> createCall() {
                // Same as the three-argument overload, except that traffic is forwarded as a
                // fourth argument to the matching remote overload.
                return mRemote.checkRegisterStatus(account, area, csrfToken, traffic);
            }
        }).asLiveData();
    }

    /**
     * 查询三方账号是否注册
     */
    @Override
    public LiveData<Resource<CheckRegisterTrafficResponseBean>> trafficThirdCheckRegister(String sharedToken, String area, String csrf, String thirdToken) {
        return new BaseNetworkBound<>(new BaseProtocolNoTokenHandle<CheckRegisterTrafficResponseBean>() {
            @NonNull
            @Override
            protected LiveData<CoreResponse<CheckRegisterTrafficResponseBean>> createCall() {
                // These parameters are effectively final rather than declared final, which is
                // enough for the anonymous class to capture them.
                return mRemote.trafficThirdCheckRegister(sharedToken, area, csrf, thirdToken);
            }
        }).asLiveData();
    }

    /**
     * 查询手机号是否注册
     */
    @Override
    public LiveData<Resource<CheckRegisterRequestBean.RegisterStatus>> checkRegister(final String account, final String area, final String csrf, final String countryTicket, final String birthday, final String country) {

        return new BaseNetworkBound<>(new BaseProtocolNoTokenHandle<CheckRegisterRequestBean.RegisterStatus>() {
            @NonNull
            @Override
            protected LiveData<CoreResponse<CheckRegisterRequestBean.RegisterStatus>> createCall() {
                // All six values go to the remote in the same order as this method's parameters.
                // Swapping birthday and country at a call site would not be caught, since both are
                // strings.
                return mRemote.checkRegister(account, area, csrf, countryTicket, birthday, country);
            }
        }).asLiveData();
    }

    /**
     * Registration check keyed by a process token instead of an account; it shares its response
     * type with trafficThirdCheckRegister.
     */
    @Override
    public LiveData<Resource<CheckRegisterTrafficResponseBean>> trafficCheckRegister(String processToken, String area, String csrfToken) {
        return new BaseNetworkBound<>(new BaseProtocolNoTokenHandle<CheckRegisterTrafficResponseBean>() {
            @NonNull
            @Override
            protected LiveData<CoreResponse<CheckRegisterTrafficResponseBean>> createCall() {
                return mRemote.trafficCheckRegister(processToken, area, csrfToken);
            }
        }).asLiveData();
    }

    @Override
    public LiveData<Resource<CheckBirthdayBean.CheckBirthdayResult>> checkUserBirthday(final String countryCode, final String birthday) {
        return new BaseNetworkBound<>(new BaseProtocolNoTokenHandle<CheckBirthdayBean.CheckBirthdayResult>() {
            @NonNull
            @Override
            protected LiveData<CoreResponse<CheckBirthdayBean.CheckBirthdayResult>> createCall() {
                return mRemote.checkUserBirthday(countryCode, birthday);
            }
        }).asLiveData();
    }

    @Override
    public LiveData<Resource<CheckSmsUpMobileBean.CheckSmsUpMobileResult>> checkSmsUpMobile(final String processToken, final String businessType) {
        return new BaseNetworkBound<>(new BaseProtocolNoTokenHandle<CheckSmsUpMobileBean.CheckSmsUpMobileResult>() {
            @NonNull
            @Override
            protected LiveData<CoreResponse<CheckSmsUpMobileBean.CheckSmsUpMobileResult>> createCall() {
                return mRemote.checkSmsUpMobile(processToken, businessType);
            }
        }).asLiveData();
    }

    /**
     * No inputs are forwarded; the request is whatever mRemote.getVerifyInfo builds on its own.
     */
    @Override
    public LiveData<Resource<VerifySDKBean.Response>> getVerifyInfo() {
        return new BaseNetworkBound<>(new BaseProtocolNoTokenHandle<VerifySDKBean.Response>() {
            @Override
            @NonNull
            protected LiveData<CoreResponse<VerifySDKBean.Response>> createCall() {
                return mRemote.getVerifyInfo();
            }
        }).asLiveData();
    }

}
