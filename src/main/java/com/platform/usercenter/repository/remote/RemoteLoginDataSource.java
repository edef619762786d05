/*
 * Wraps each LoginApi login step as LiveData of CoreResponse: sending a verify code, SMS-up
 * registration, traffic login, password checks, setting a password and validate-code checks. Every
 * method builds its request bean inside createCall of an anonymous BaseApiResponseAndErrorData and
 * overrides parseCoreResponse to flatten the two-part server reply. A body or a success flag
 * becomes a success response that keeps the server's own flag. An error becomes CoreResponse.error
 * with its code and message, plus, in some cases, a result object that carries the error's extra
 * data. The only shared state is the injected LoginApi.
 */
package com.platform.usercenter.repository.remote;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.platform.usercenter.api.LoginApi;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.BaseApiResponseAndErrorData;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError;
import com.platform.usercenter.data.FreezeErrorData;
import com.platform.usercenter.data.SecondRedirectUrlErrorData;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.LoginSmsUpBean;
import com.platform.usercenter.data.request.SendVerifyCodeLoginBean;
import com.platform.usercenter.data.request.SetPasswordAndLoginBean;
import com.platform.usercenter.data.request.TrafficLoginBean;
import com.platform.usercenter.data.request.ValidatePasswordAndLoginBean;
import com.platform.usercenter.data.request.VerifyLoginPasswordBean;
import com.platform.usercenter.data.request.VerifyLoginValidateCodeBean;

import javax.inject.Inject;

public class RemoteLoginDataSource {
    /**
     * Set once through the constructor. Every request goes through it, and the class holds no
     * other state.
     */
    private final LoginApi mApi;

    /**
     * RemoteLoginDataSource_Factory calls this constructor with a LoginApi taken from its
     * provider.
     */
    @Inject
    public RemoteLoginDataSource(LoginApi api) {
        this.mApi = api;
    }

    /**
     * Sends a login verification code for the given process token and captcha type. Failure data
     * is read as FreezeErrorData and is kept only under code 3018, wrapped in a
     * SendVerifyCodeLoginResult.
     */
    public LiveData<CoreResponse<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult>> sendVerifyCode4Login(String processToken, String captchaType ) {
        return new BaseApiResponseAndErrorData<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult, FreezeErrorData>(){

            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponseAndError<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult, FreezeErrorData>>> createCall() {
                // The request is built inside createCall, from the processToken and captchaType
                // the method was called with.
                SendVerifyCodeLoginBean.Request request = new SendVerifyCodeLoginBean.Request(processToken,captchaType);
                return mApi.sendVerifyCodeLogin(request);
            }

            @Override
            protected CoreResponse<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult> parseCoreResponse(@Nullable CoreResponseAndError<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult, FreezeErrorData> response) {
                // A reply counts as data when the server flags success or when it still carries a
                // body. Example: isSuccess false with non-null data gives hasData true, so callers
                // get success(data) with the success flag then set back to false.
                boolean hasData = (response != null) && (response.isSuccess() || response.getData() != null);
                if (hasData) {
                    CoreResponse<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult> coreResponse = CoreResponse.success(response.getData());
                    // Copies the server's flag onto the result after CoreResponse.success, so a
                    // body that came with isSuccess false is still reported as not successful.
                    coreResponse.setSuccess(response.isSuccess());
                    return coreResponse;
                } else {
                    if (response != null && response.getError() != null) {
                        int code = response.getError().code;
                        String message = response.getError().message;

                        FreezeErrorData sMain = response.getError().errorData;
                        SendVerifyCodeLoginBean.SendVerifyCodeLoginResult errorData = null;
                        // Extra data is attached only when all three hold: code 3018, error data
                        // present, and a non-null linkUrl. Example: code 3018 with a null linkUrl
                        // gives an error with null data, and so does any other code.
                        if (code == 3018 && sMain != null && sMain.linkUrl != null) {
                            errorData = new SendVerifyCodeLoginBean.SendVerifyCodeLoginResult();
                            errorData.errorData = sMain;
                        }
                        // The data slot carries a result object, not the FreezeErrorData itself,
                        // and callers read it from errorData on that result.
                        return CoreResponse.error(code, message, errorData);
                    }
                }
                // Reached when the response is null, or when it has no body, no success flag and
                // no error object; the caller then gets null instead of a CoreResponse.
                return null;
            }
        }.asLiveData();
    }

    /**
     * Registers and logs in after the SMS-up step, keyed by process token and ticket number.
     * Unlike the verify-code call, any non-null error data is kept, whatever the code.
     */
    public LiveData<CoreResponse<LoginSmsUpBean.Result>> registerAndLoginWithSmsUp(String processToken, String ticketNo) {
        return new BaseApiResponseAndErrorData<LoginSmsUpBean.Result, SecondRedirectUrlErrorData>(){

            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponseAndError<LoginSmsUpBean.Result, SecondRedirectUrlErrorData>>> createCall() {
                LoginSmsUpBean.Request request = new LoginSmsUpBean.Request(processToken, ticketNo);
                return mApi.registerAndLoginWithSmsUp(request);
            }

            @Override
            protected CoreResponse<LoginSmsUpBean.Result> parseCoreResponse(@Nullable CoreResponseAndError<LoginSmsUpBean.Result, SecondRedirectUrlErrorData> response) {
                boolean hasData = (response != null) && (response.isSuccess() || response.getData() != null);

                // Filled only on the error path, because the success path returns before using it.
                LoginSmsUpBean.Result mResult = null;
                if (hasData) {
                    CoreResponse<LoginSmsUpBean.Result> coreResponse = CoreResponse.success(response.getData());
                    coreResponse.setSuccess(response.isSuccess());
                    return coreResponse;
                } else {
                    if (response != null && response.getError() != null) {
                        int code = response.getError().code;
                        String message = response.getError().message;
                        // Any SecondRedirectUrlErrorData is passed on through setErrorData of a
                        // new Result. When it is null, the error carries null data.
                        if (response.getError().errorData != null) {
                            SecondRedirectUrlErrorData errorMessageData = response.getError().errorData;
                            mResult = new LoginSmsUpBean.Result();
                            mResult.setErrorData(errorMessageData);
                        }
                        return CoreResponse.error(code, message, mResult);
                    }
                }
                return null;
            }
        }.asLiveData();
    }

    /**
     * Logs in with a process token and ticket number, and passes validateSystemEnable to the
     * request as given.
     */
    public LiveData<CoreResponse<UserInfo>> trafficLogin(String processToken, String ticketNo, String validateSystemEnable) {
        return new BaseApiResponseAndErrorData<UserInfo, SecondRedirectUrlErrorData>(){

            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponseAndError<UserInfo, SecondRedirectUrlErrorData>>> createCall() {
                TrafficLoginBean trafficLoginRequest = new TrafficLoginBean(processToken, ticketNo, validateSystemEnable);
                return mApi.trafficLogin(trafficLoginRequest);
            }

            @Override
            protected CoreResponse<UserInfo> parseCoreResponse(@Nullable CoreResponseAndError<UserInfo, SecondRedirectUrlErrorData> response) {
                boolean hasData = (response != null) && (response.isSuccess() || response.getData() != null);

                UserInfo mSMain = null;
                if (hasData) {
                    CoreResponse<UserInfo> coreResponse = CoreResponse.success(response.getData());
                    coreResponse.setSuccess(response.isSuccess());
                    return coreResponse;
                } else {
                    if (response != null && response.getError() != null) {
                        int code = response.getError().code;
                        String message = response.getError().message;
                        // One UserInfo can hold both kinds of extra data: always the redirect
                        // data, and under code 3018 also a FreezeErrorData built from that data's
                        // linkUrl and content.
                        if (response.getError().errorData != null) {
                            SecondRedirectUrlErrorData errorMessageData = response.getError().errorData;
                            mSMain = new UserInfo();
                            mSMain.mSecondRedirectUrlErrorData = errorMessageData;
                            // Unlike the password paths, this one does not check linkUrl, so under
                            // code 3018 a FreezeErrorData is made even when linkUrl is null.
                            if (code == 3018) {
                                mSMain.mFreezeErrorData = new FreezeErrorData(errorMessageData.linkUrl, errorMessageData.content);
                            }
                        }
                        return CoreResponse.error(code, message, mSMain);
                    }
                }
                return null;
            }
        }.asLiveData();
    }

    /**
     * Checks a user id and password, then logs in. Error data under any code is attached to a
     * fresh UserInfo as its redirect data.
     */
    public LiveData<CoreResponse<UserInfo>> validatePasswordAndLogin(String userId, String password) {
        return new BaseApiResponseAndErrorData<UserInfo, SecondRedirectUrlErrorData>(){

            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponseAndError<UserInfo, SecondRedirectUrlErrorData>>> createCall() {
                ValidatePasswordAndLoginBean.Request smsAndForgetAccountBean = new ValidatePasswordAndLoginBean.Request(userId, password);
                return mApi.validatePasswordAndLogin(smsAndForgetAccountBean);
            }

            @Override
            protected CoreResponse<UserInfo> parseCoreResponse(@Nullable CoreResponseAndError<UserInfo, SecondRedirectUrlErrorData> response) {
                boolean hasData = (response != null) && (response.isSuccess() || response.getData() != null);

                UserInfo mResult = null;
                if (hasData) {
                    CoreResponse<UserInfo> coreResponse = CoreResponse.success(response.getData());
                    coreResponse.setSuccess(response.isSuccess());
                    return coreResponse;
                } else {
                    if (response != null && response.getError() != null) {
                        int code = response.getError().code;
                        String message = response.getError().message;
                        // No code gets special handling here, so code 3018 is treated like any
                        // other error.
                        if (response.getError().errorData != null) {
                            SecondRedirectUrlErrorData errorMessageData = response.getError().errorData;
                            mResult = new UserInfo();
                            mResult.mSecondRedirectUrlErrorData = errorMessageData;
                        }
                        return CoreResponse.error(code, message, mResult);
                    }
                }
                return null;
            }
        }.asLiveData();
    }

    /**
     * Sets a password for the process token, then logs in. It parses the reply the same way as
     * validatePasswordAndLogin: redirect data under any error code goes onto a new UserInfo.
     */
    public LiveData<CoreResponse<UserInfo>> setPasswordAndLogin(String processToken, String password) {

        return new BaseApiResponseAndErrorData<UserInfo, SecondRedirectUrlErrorData>(){

            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponseAndError<UserInfo, SecondRedirectUrlErrorData>>> createCall() {
                SetPasswordAndLoginBean.Request setPasswordAndLoginBean = new SetPasswordAndLoginBean.Request(processToken, password);
                return mApi.setPasswordAndLogin(setPasswordAndLoginBean);
            }

            @Override
            protected CoreResponse<UserInfo> parseCoreResponse(@Nullable CoreResponseAndError<UserInfo, SecondRedirectUrlErrorData> response) {
                boolean hasData = (response != null) && (response.isSuccess() || response.getData() != null);

                UserInfo mResult = null;
                if (hasData) {
                    CoreResponse<UserInfo> coreResponse = CoreResponse.success(response.getData());
                    coreResponse.setSuccess(response.isSuccess());
                    return coreResponse;
                } else {
                    if (response != null && response.getError() != null) {
                        int code = response.getError().code;
                        String message = response.getError().message;
                        if (response.getError().errorData != null) {
                            SecondRedirectUrlErrorData errorMessageData = response.getError().errorData;
                            mResult = new UserInfo();
                            mResult.mSecondRedirectUrlErrorData = errorMessageData;
                        }
                        return CoreResponse.error(code, message, mResult);
                    }
                }
                return null;
            }
        }.asLiveData();
    }

    /**
     * 密码登录
     */
    public LiveData<CoreResponse<UserInfo>> verifyLoginPassword(String processToken, String password, String ticketNo, String validateSystemEnable) {

        // Password login for a process token, with ticketNo and validateSystemEnable passed
        // through to the request. Error data is attached only when it has a redirectUrl, or under
        // code 3018 a linkUrl.
        return new BaseApiResponseAndErrorData<UserInfo, SecondRedirectUrlErrorData>(){

            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponseAndError<UserInfo, SecondRedirectUrlErrorData>>> createCall() {
                // Arguments go in the order processToken, password, ticketNo,
                // validateSystemEnable.
                VerifyLoginPasswordBean.Request verifyLoginPasswordBean = new VerifyLoginPasswordBean.Request(processToken, password,ticketNo,validateSystemEnable);
                return mApi.verifyLoginPassword(verifyLoginPasswordBean);
            }

            @Override
            protected CoreResponse<UserInfo> parseCoreResponse(@Nullable CoreResponseAndError<UserInfo, SecondRedirectUrlErrorData> response) {
                boolean hasData = (response != null) && (response.isSuccess() || response.getData() != null);

                UserInfo mResult = null;
                if (hasData) {
                    CoreResponse<UserInfo> coreResponse = CoreResponse.success(response.getData());
                    coreResponse.setSuccess(response.isSuccess());
                    return coreResponse;
                } else {
                    if (response != null && response.getError() != null) {
                        int code = response.getError().code;
                        String message = response.getError().message;

                        SecondRedirectUrlErrorData sMain = response.getError().errorData;
                        // Redirect data without a redirectUrl is dropped, so the error may carry
                        // null data even when the server sent error data.
                        if (sMain != null && sMain.redirectUrl != null) {
                            mResult = new UserInfo();
                            mResult.mSecondRedirectUrlErrorData = sMain;
                        }
                        // This block runs after the redirect block and replaces mResult with a new
                        // UserInfo. Example: code 3018 with both redirectUrl and linkUrl set
                        // returns only the FreezeErrorData, and the redirect data set just above
                        // is lost.
                        if (code == 3018 && sMain != null && sMain.linkUrl != null) {
                            //账号冻结提示
                            mResult = new UserInfo();
                            mResult.mFreezeErrorData = new FreezeErrorData(sMain.linkUrl, sMain.content);
                        }
                        // mResult is null unless one of the two blocks above matched.
                        return CoreResponse.error(code, message, mResult);
                    }
                }
                return null;
            }
        }.asLiveData();
    }

    /**
     * 验证登录验证码
     */
    public LiveData<CoreResponse<UserInfo>> verifyLoginValidateCode(String processToken, String validateCode, String ticketNo) {

        // Checks a login validate code for the process token and ticket number. It parses the
        // reply like verifyLoginPassword, but with a wider redirect test.
        return new BaseApiResponseAndErrorData<UserInfo, SecondRedirectUrlErrorData>(){

            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponseAndError<UserInfo, SecondRedirectUrlErrorData>>> createCall() {
                VerifyLoginValidateCodeBean.Request verifyLoginValidateCodeBean = new VerifyLoginValidateCodeBean.Request(processToken, validateCode, ticketNo);
                return mApi.verifyLoginValidateCode(verifyLoginValidateCodeBean);
            }

            @Override
            protected CoreResponse<UserInfo> parseCoreResponse(@Nullable CoreResponseAndError<UserInfo, SecondRedirectUrlErrorData> response) {
                boolean hasData = (response != null) && (response.isSuccess() || response.getData() != null);

                UserInfo mResult = null;
                if (hasData) {
                    CoreResponse<UserInfo> coreResponse = CoreResponse.success(response.getData());
                    coreResponse.setSuccess(response.isSuccess());
                    return coreResponse;
                } else {
                    if (response != null && response.getError() != null) {
                        int code = response.getError().code;
                        String message = response.getError().message;

                        SecondRedirectUrlErrorData sMain = response.getError().errorData;
                        // Redirect data is kept when it holds either a redirectUrl or a
                        // loginProcessToken. verifyLoginPassword keeps it only when it has a
                        // redirectUrl.
                        if (sMain != null && (sMain.redirectUrl != null || sMain.loginProcessToken != null)) {
                            mResult = new UserInfo();
                            mResult.mSecondRedirectUrlErrorData = sMain;
                        }
                        // As in verifyLoginPassword, this replaces any UserInfo built above. Under
                        // code 3018 with a linkUrl, the redirect data and its loginProcessToken
                        // are not returned.
                        if (code == 3018 && sMain != null && sMain.linkUrl != null) {
                            //账号冻结提示
                            mResult = new UserInfo();
                            mResult.mFreezeErrorData = new FreezeErrorData(sMain.linkUrl, sMain.content);
                        }
                        return CoreResponse.error(code, message, mResult);
                    }
                }
                return null;
            }
        }.asLiveData();
    }

}
