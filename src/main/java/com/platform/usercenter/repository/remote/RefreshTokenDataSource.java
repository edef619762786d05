/*
 * Wraps the RefreshTokenApi calls that fetch and refresh tickets and tokens, query user info by an
 * expired token, send a verify code and validate a password or verify code. Each is returned as
 * LiveData of a CoreResponse. Every public method builds an anonymous BaseApiResponse or
 * BaseApiResponseAndErrorData, whose createCall passes a request bean to the API held in mApi, and
 * returns that object's asLiveData(). The four error-aware methods also override parseCoreResponse
 * to fold a CoreResponseAndError into a plain CoreResponse, keeping server error data where it is
 * needed.
 */
package com.platform.usercenter.repository.remote;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.platform.usercenter.api.RefreshTokenApi;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.BaseApiResponse;
import com.platform.usercenter.basic.core.mvvm.BaseApiResponseAndErrorData;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError;
import com.platform.usercenter.data.DiffLoginResult;
import com.platform.usercenter.data.GetTicketBean;
import com.platform.usercenter.data.QueryUserinfoTokenBean;
import com.platform.usercenter.data.RefreshSecondaryTokenBean;
import com.platform.usercenter.data.RefreshTicket;
import com.platform.usercenter.data.RefreshTokenBean;
import com.platform.usercenter.data.SecondRedirectUrlErrorData;
import com.platform.usercenter.data.SendVerifyCodeBean;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.ValidateLoginPasswordBean;
import com.platform.usercenter.data.ValidateVerifyCodeLoginBean;

import java.util.TreeMap;

import javax.inject.Inject;

public class RefreshTokenDataSource {
    /**
     * Set once by the injected constructor; every createCall below goes through it.
     */
    private final RefreshTokenApi mApi;

    @Inject
    public RefreshTokenDataSource(RefreshTokenApi api) {
        mApi = api;
    }

    /**
     * The GetTicketBean request is built inside createCall, so it is made only when createCall
     * runs, not when getTicket is called.
     */
    public LiveData<CoreResponse<GetTicketBean.Response>> getTicket(final String userToken) {
        return new BaseApiResponse<GetTicketBean.Response>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<GetTicketBean.Response>>> createCall() {
                GetTicketBean.Request request = new GetTicketBean.Request(userToken);
                return mApi.getTicket(request);
            }
        }.asLiveData();
    }

    /**
     * The three strings go into the request in the order ssoid, userToken, primaryToken, which
     * must match the QueryUserinfoTokenBean.Request constructor.
     */
    public LiveData<CoreResponse<QueryUserinfoTokenBean.Response>> queryUserinfoByOvertimeToken(
        final String ssoid, final String userToken, final String primaryToken) {
        return new BaseApiResponse<QueryUserinfoTokenBean.Response>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<QueryUserinfoTokenBean.Response>>> createCall() {
                QueryUserinfoTokenBean.Request request = new QueryUserinfoTokenBean.Request(ssoid, userToken, primaryToken);
                return mApi.queryUserInfoByOvertimeToken(request);
            }
        }.asLiveData();
    }

    public LiveData<CoreResponse<RefreshSecondaryTokenBean.Response>> refreshSecondaryToken(
        final String primaryToken, final String accountType, final TreeMap deviceInfo, final String clientId) {
        // Unlike getTicket, the request is built once when refreshSecondaryToken is called, and
        // createCall only passes that same object on.
        final RefreshSecondaryTokenBean.Request request
            = new RefreshSecondaryTokenBean.Request(primaryToken, accountType, deviceInfo, clientId);
        return new BaseApiResponseAndErrorData<RefreshSecondaryTokenBean.Response, RefreshSecondaryTokenBean.ErrorData>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponseAndError<RefreshSecondaryTokenBean.Response, RefreshSecondaryTokenBean.ErrorData>>> createCall() {
                return mApi.refreshSecondaryToken(request);
            }

            @Override
            protected CoreResponse<RefreshSecondaryTokenBean.Response> parseCoreResponse(CoreResponseAndError<RefreshSecondaryTokenBean.Response, RefreshSecondaryTokenBean.ErrorData> response) {
                // Counts as success when the server flag is set or data came back anyway; for
                // example, isSuccess false with non-null data gives a success response whose flag
                // is then reset to false, so the caller still gets the data.
                if (response != null && (response.isSuccess() || response.getData() != null)) {
                    CoreResponse<RefreshSecondaryTokenBean.Response> coreResponse = CoreResponse.success(response.getData());
                    coreResponse.setSuccess(response.isSuccess());
                    return coreResponse;
                } else if (response != null && response.getError() != null) {
                    RefreshSecondaryTokenBean.Response data = null;
                    if (response.getError().errorData != null) {
                        data = new RefreshSecondaryTokenBean.Response();
                        data.errorData = response.getError().errorData;
                    }
                    return CoreResponse.error(response.getError().code, response.getError().message, data);
                }
                // A null response, or one with no success flag, no data and no error, yields null.
                return null;
            }
        }.asLiveData();
    }

    public LiveData<CoreResponse<RefreshTicket.Response>> refreshTicket(@NonNull final String ssoid, @NonNull final String primaryToken) {
        return new BaseApiResponse<RefreshTicket.Response>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<RefreshTicket.Response>>> createCall() {
                RefreshTicket.Request request = new RefreshTicket.Request(ssoid, primaryToken);
                return mApi.refreshTicket(request);
            }
        }.asLiveData();
    }

    /**
     * isDbupgrade is passed into the request unchanged; as in refreshSecondaryToken, the request
     * is built once, outside createCall.
     */
    public LiveData<CoreResponse<DiffLoginResult>> refreshToken(final String primaryToken, final String accountType,
        final String clientId, final String ssoid, final String userToken, boolean isDbupgrade) {
        final RefreshTokenBean.Request request =
            new RefreshTokenBean.Request(primaryToken, accountType, clientId, ssoid, userToken, isDbupgrade);
        return new BaseApiResponseAndErrorData<DiffLoginResult, RefreshTokenBean.ErrorData>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponseAndError<DiffLoginResult, RefreshTokenBean.ErrorData>>> createCall() {
                return mApi.refreshToken(request);
            }

            @Override
            protected CoreResponse<DiffLoginResult> parseCoreResponse(
                CoreResponseAndError<DiffLoginResult, RefreshTokenBean.ErrorData> response) {
                // Same success rule as refreshSecondaryToken: a set flag or non-null data returns
                // the data, keeping the server's flag.
                if (response != null && (response.isSuccess() || response.getData() != null)) {
                    CoreResponse<DiffLoginResult> coreResponse = CoreResponse.success(response.getData());
                    coreResponse.setSuccess(response.isSuccess());
                    return coreResponse;
                } else if (response != null && response.error != null) {
                    return CoreResponse.error(response.error.code, response.error.message);
                }
                return null;
            }
        }.asLiveData();
    }

    /**
     * Returns the API's CoreResponse with no extra parsing; the request holds only processToken
     * and accountType.
     */
    public LiveData<CoreResponse<SendVerifyCodeBean.Response>> sendVerifyCode(final String processToken,
        final String accountType) {
        return new BaseApiResponse<SendVerifyCodeBean.Response>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<SendVerifyCodeBean.Response>>> createCall() {
                SendVerifyCodeBean.Request request =
                    new SendVerifyCodeBean.Request(processToken, accountType);
                return mApi.sendVerifyCode(request);
            }
        }.asLiveData();
    }

    /**
     * captchaCode and ticketNo travel in the same request as processToken, password and
     * accountType.
     */
    public LiveData<CoreResponse<UserInfo>> validateLoginPassword(final String processToken, final String password,
        final String accountType, final String captchaCode, final String ticketNo) {
        return new BaseApiResponseAndErrorData<UserInfo, SecondRedirectUrlErrorData>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponseAndError<UserInfo, SecondRedirectUrlErrorData>>> createCall() {
                ValidateLoginPasswordBean.Request request =
                    new ValidateLoginPasswordBean.Request(processToken, password, accountType, captchaCode, ticketNo);
                return mApi.validateLoginPassword(request);
            }

            @Override
            protected CoreResponse<UserInfo> parseCoreResponse(
                CoreResponseAndError<UserInfo, SecondRedirectUrlErrorData> response) {
                if (response != null && (response.isSuccess() || response.getData() != null)) {
                    CoreResponse<UserInfo> coreResponse = CoreResponse.success(response.getData());
                    coreResponse.setSuccess(response.isSuccess());
                    return coreResponse;
                } else if (response != null && response.getError() != null) {
                    UserInfo info = null;
                    if (response.getError().errorData != null) {
                        info = new UserInfo();
                        info.mSecondRedirectUrlErrorData = response.getError().errorData;
                    }
                    return CoreResponse.error(response.getError().code, response.getError().message, info);
                }
                return null;
            }
        }.asLiveData();
    }

    /**
     * Parses results the same way as validateLoginPassword, but the request carries a verify code
     * instead of a password and has no accountType.
     */
    public LiveData<CoreResponse<UserInfo>> validateVerifyCodeAndLogin(final String processToken,
        final String verifyCode, final String captchaCode, final String ticketNo) {
        return new BaseApiResponseAndErrorData<UserInfo, SecondRedirectUrlErrorData>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponseAndError<UserInfo, SecondRedirectUrlErrorData>>> createCall() {
                ValidateVerifyCodeLoginBean.Request request = new ValidateVerifyCodeLoginBean.Request(processToken,
                    verifyCode, captchaCode, ticketNo);
                return mApi.validateVerifyCodeAndLogin(request);
            }

            @Override
            protected CoreResponse<UserInfo> parseCoreResponse(
                CoreResponseAndError<UserInfo, SecondRedirectUrlErrorData> response) {
                if (response != null && (response.isSuccess() || response.getData() != null)) {
                    CoreResponse<UserInfo> coreResponse = CoreResponse.success(response.getData());
                    coreResponse.setSuccess(response.isSuccess());
                    return coreResponse;
                } else if (response != null && response.getError() != null) {
                    UserInfo info = null;
                    if (response.getError().errorData != null) {
                        info = new UserInfo();
                        info.mSecondRedirectUrlErrorData = response.getError().errorData;
                    }
                    return CoreResponse.error(response.getError().code, response.getError().message, info);
                }
                return null;
            }
        }.asLiveData();
    }

}
