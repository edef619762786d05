/*
 * Wraps four UpgradeApi calls: upgrade login by ticket number, checking a validate code, checking
 * a password, and sending a validate code. Each method builds its request bean inside createCall
 * of a new BaseApiResponse and returns asLiveData, with no custom response parsing. Server errors
 * therefore reach callers in whatever form BaseApiResponse gives them. The last three calls carry
 * a processToken the caller supplies; mApi is the only shared state.
 */
package com.platform.usercenter.repository.remote;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.platform.usercenter.api.UpgradeApi;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.BaseApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.data.UpgradeLoginBean;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.VerifyUpgradePasswordBean;
import com.platform.usercenter.data.VerifyUpgradeValidateCodeBean;
import com.platform.usercenter.data.request.SendVerifyCodeLoginBean;

import javax.inject.Inject;

public class RemoteUpgradeDataSource {

    /**
     * Injected once; every request goes through it.
     */
    private final UpgradeApi mApi;

    @Inject
    public RemoteUpgradeDataSource(UpgradeApi api) {
        this.mApi = api;
    }

    /**
     * Needs only ticketNo, while the other three methods are keyed by processToken.
     */
    public LiveData<CoreResponse<UserInfo>> upgradeLogin(String ticketNo) {
        return new BaseApiResponse<UserInfo>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<UserInfo>>> createCall() {
                UpgradeLoginBean.Request param = new UpgradeLoginBean.Request(ticketNo);
                return mApi.upgradeLogin(param);
            }
        }.asLiveData();
    }

    /**
     * processToken and validateCode enter the request bean in that order.
     */
    public LiveData<CoreResponse<VerifyUpgradeValidateCodeBean.Response>> verifyUpgradeValidateCode(String processToken,
                                                                                                    String validateCode) {
        return new BaseApiResponse<VerifyUpgradeValidateCodeBean.Response>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<VerifyUpgradeValidateCodeBean.Response>>> createCall() {
                VerifyUpgradeValidateCodeBean.Request request = new VerifyUpgradeValidateCodeBean.Request(processToken, validateCode);
                return mApi.verifyUpgradeValidateCode(request);
            }
        }.asLiveData();
    }

    /**
     * Same shape as verifyUpgradeValidateCode, but sends a password in place of the code.
     */
    public LiveData<CoreResponse<VerifyUpgradePasswordBean.Response>> verifyUpgradePassword(String processToken, String password) {
        return new BaseApiResponse<VerifyUpgradePasswordBean.Response>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<VerifyUpgradePasswordBean.Response>>> createCall() {
                VerifyUpgradePasswordBean.Request request = new VerifyUpgradePasswordBean.Request(processToken, password);
                return mApi.verifyUpgradePassword(request);
            }
        }.asLiveData();
    }

    /**
     * captchaType is passed through as a string without checks; the request and result types come
     * from SendVerifyCodeLoginBean.
     */
    public LiveData<CoreResponse<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult>> sendUpgradeValidateCode(String processToken, String captchaType) {
        return new BaseApiResponse<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult>>> createCall() {
                SendVerifyCodeLoginBean.Request request = new SendVerifyCodeLoginBean.Request(processToken, captchaType);
                return mApi.sendUpgradeValidateCode(request);
            }
        }.asLiveData();
    }

}
