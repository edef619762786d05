/*
 * Wraps each registration endpoint of RegisterApi in a call that returns LiveData. Each public
 * method captures its arguments and builds a request object inside the createCall of an anonymous
 * BaseApiResponse or BaseApiResponseAndErrorData subclass, then returns asLiveData(). The plain
 * BaseApiResponse methods leave result shaping to that base class. The error-data methods override
 * parseCoreResponse to turn a typed CoreResponseAndError into a CoreResponse, moving any server
 * error payload into a newly built result object so callers read it from the data slot. The
 * injected RegisterApi is the only shared state.
 */
package com.platform.usercenter.repository.remote;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.platform.usercenter.configcenter.data.param.BaseParam;
import com.platform.usercenter.api.RegisterApi;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.BaseApiResponse;
import com.platform.usercenter.basic.core.mvvm.BaseApiResponseAndErrorData;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError;
import com.platform.usercenter.data.CheckRegisterCodeData;
import com.platform.usercenter.data.CheckRegisterResponse;
import com.platform.usercenter.data.FreePwdResponse;
import com.platform.usercenter.data.SecondRedirectUrlErrorData;
import com.platform.usercenter.data.SendCodeResponse;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.CheckCodeBindParam;
import com.platform.usercenter.data.request.CheckRegisterParam;
import com.platform.usercenter.data.request.NormalBirthdayRegisterAndLogin;
import com.platform.usercenter.data.request.OneKeyRegisterAndLogin;
import com.platform.usercenter.data.request.RegisterAndLoginBean;
import com.platform.usercenter.data.request.RegisterGetUnbindAccountBean;
import com.platform.usercenter.data.request.RegisterSaveAndCreateUserBean;
import com.platform.usercenter.data.request.RegisterSendValidateCodeBean;
import com.platform.usercenter.data.request.RegisterSendVerifyCodeBean;
import com.platform.usercenter.data.request.RegisterSetPasswordAndLoginOldBean;
import com.platform.usercenter.data.request.RegisterVerifyValidateCodeBean;
import com.platform.usercenter.data.request.SendCodeRegisterParam;
import com.platform.usercenter.data.request.SendRegisterVerifyCodeBean;
import com.platform.usercenter.data.request.SetPwd;
import com.platform.usercenter.data.request.SkipSetPwd;
import com.platform.usercenter.data.request.VerifyRegisterVerifyCodeBean;

import java.util.ArrayList;

import javax.inject.Inject;

public class RemoteRegisterDataSource {
    /**
     * Set once in the constructor and read by every createCall. It is final, so one instance
     * always talks to the same RegisterApi.
     */
    private final RegisterApi mApi;

    /**
     * Constructor marked with @Inject so the factory below can supply the RegisterApi; the api is held
     * for the lifetime of this instance.
     */
    @Inject
    public RemoteRegisterDataSource(RegisterApi api) {
        this.mApi = api;
    }

    /**
     * Sends the verification code with its process token as a CheckCodeBindParam. There is no
     * parseCoreResponse override here, so any shaping of the reply is left to BaseApiResponse.
     */
    public LiveData<CoreResponse<CheckRegisterCodeData>> checkThirdRegisterCode(String verifyProcessToken, String verifyCode) {
        return new BaseApiResponse<CheckRegisterCodeData>() {

            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<CheckRegisterCodeData>>> createCall() {
                CheckCodeBindParam checkCodeBindParam = new CheckCodeBindParam(verifyProcessToken, verifyCode);
                return mApi.checkThirdRegisterCode(checkCodeBindParam);
            }
        }.asLiveData();
    }

    /**
     * Verifies an SMS registration code, sending ticketNo in the same request as the token and
     * code. Unlike the plain wrappers, a failure payload typed as SecondRedirectUrlErrorData is
     * surfaced through the result by the parseCoreResponse below.
     */
    public LiveData<CoreResponse<RegisterVerifyValidateCodeBean.Result>> checkVerifyCode4RegisterSms(final String verifyProcessToken, final String verificationCode,
                                                                                                     final String ticketNo) {
        return new BaseApiResponseAndErrorData<RegisterVerifyValidateCodeBean.Result, SecondRedirectUrlErrorData>(){

            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponseAndError<RegisterVerifyValidateCodeBean.Result, SecondRedirectUrlErrorData>>> createCall() {
                RegisterVerifyValidateCodeBean.Request request = new RegisterVerifyValidateCodeBean.Request(verifyProcessToken, verificationCode, ticketNo);

                return mApi.verifyVerifyCode4RegisterSms(request);
            }

            @Override
            protected CoreResponse<RegisterVerifyValidateCodeBean.Result> parseCoreResponse(CoreResponseAndError<RegisterVerifyValidateCodeBean.Result, SecondRedirectUrlErrorData> errorCoreResponse) {
                // A reply counts as a success when the server flagged success or when it still
                // returned data. Example: isSuccess() false with a non-null Result gives true
                // here, so the success branch runs.
                boolean isSuccess = errorCoreResponse != null
                        && (errorCoreResponse.isSuccess() || errorCoreResponse.getData() != null);
                if (isSuccess) {
                    CoreResponse<RegisterVerifyValidateCodeBean.Result> response =
                            CoreResponse.success(errorCoreResponse.getData());
                    // Puts the server's real flag back after CoreResponse.success. In the example
                    // above, the returned response carries the data but reports success false, so
                    // callers must check the flag rather than assume success from the data.
                    response.setSuccess(errorCoreResponse.isSuccess());
                    return response;
                } else if (errorCoreResponse != null && errorCoreResponse.getError() != null) {
                    // Reached only for a non-null reply that carries an error object; code and
                    // message are copied straight from it.
                    int code = errorCoreResponse.getError().code;
                    String msg = errorCoreResponse.getError().message;
                    RegisterVerifyValidateCodeBean.Result errorData = null;
                    // CoreResponse has no slot for the redirect error data, so it is carried
                    // inside a fresh Result. When there is no errorData, the error response
                    // carries null data.
                    if (errorCoreResponse.getError().errorData != null) {
                        SecondRedirectUrlErrorData redirectData = errorCoreResponse.getError().errorData;
                        errorData = new RegisterVerifyValidateCodeBean.Result();
                        errorData.mSecondRedirectUrlErrorData = redirectData;
                    }

                    return CoreResponse.error(code, msg, errorData);
                } else {
                    // A failed reply with neither data nor an error object, or no reply at all,
                    // yields null instead of a CoreResponse.
                    return null;
                }
            }
        }.asLiveData();
    }

    /**
     * Calls getSupportVoiceCountryCode with only a default BaseParam, so the caller supplies no
     * input.
     */
    public LiveData<CoreResponse<ArrayList<String>>> getSupportVoiceCountryCode() {
        return new BaseApiResponse<ArrayList<String>>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<ArrayList<String>>>> createCall() {
                BaseParam baseParam = new BaseParam();
                return mApi.getSupportVoiceCountryCode(baseParam);
            }
        }.asLiveData();
    }

    /**
     * Uses the same success and error folding as checkVerifyCode4RegisterSms, but the failure
     * payload type is RegisterAndLoginBean.ErrorData.
     */
    public LiveData<CoreResponse<UserInfo>> registerAndLogin(final String newPassword, final String country, final String birthday, final String processToken) {
        return new BaseApiResponseAndErrorData<UserInfo, RegisterAndLoginBean.ErrorData>() {

            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponseAndError<UserInfo, RegisterAndLoginBean.ErrorData>>> createCall() {
                // The request takes newPassword, country, birthday, processToken, all Strings, so
                // a swapped argument would compile but fill the wrong fields.
                RegisterAndLoginBean.Request request = new RegisterAndLoginBean.Request(newPassword, country, birthday, processToken);
                return mApi.registerAndLogin(request);
            }

            @Override
            protected CoreResponse<UserInfo> parseCoreResponse(CoreResponseAndError<UserInfo, RegisterAndLoginBean.ErrorData> errorCoreResponse) {
                // Same rule as above: data without a success flag still takes the success branch,
                // and setSuccess keeps the real flag.
                boolean isSuccess = errorCoreResponse != null
                        && (errorCoreResponse.isSuccess() || errorCoreResponse.getData() != null);
                if (isSuccess) {
                    CoreResponse<UserInfo> response =
                            CoreResponse.success(errorCoreResponse.getData());
                    response.setSuccess(errorCoreResponse.isSuccess());
                    return response;
                } else if (errorCoreResponse != null && errorCoreResponse.getError() != null) {
                    int code = errorCoreResponse.getError().code;
                    String msg = errorCoreResponse.getError().message;
                    UserInfo userInfo = null;
                    if (errorCoreResponse.getError().errorData != null) {
                        RegisterAndLoginBean.ErrorData errorData =
                                errorCoreResponse.getError().errorData;
                        // On failure, the error payload rides in a freshly constructed UserInfo.
                        // Callers must read mRegisterAndLoginBeanErrorData instead of expecting
                        // real user fields.
                        userInfo = new UserInfo();
                        userInfo.mRegisterAndLoginBeanErrorData = errorData;
                    }

                    return CoreResponse.error(code, msg, userInfo);
                } else {
                    // Null when the reply is missing, or when it has neither data nor an error
                    // object.
                    return null;
                }
            }
        }.asLiveData();
    }

    /**
     * The fifth argument picks the overload. A String thirdToken selects this one, which builds
     * OneKeyRegisterAndLogin.Request for onekeyRegisterAndLoginForBirthday. A boolean
     * newRegistered selects the NormalBirthdayRegisterAndLogin variant at the end of the class.
     */
    public LiveData<CoreResponse<FreePwdResponse>> registerAndLoginForBirthday(
            String clientType, String screenType, String country, String processToken, String thirdToken, String pd, String birthday) {
        return new BaseApiResponse<FreePwdResponse>() {

            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<FreePwdResponse>>> createCall() {
                OneKeyRegisterAndLogin.Request request =
                        new OneKeyRegisterAndLogin.Request(clientType, screenType, country, processToken, thirdToken, pd, birthday);
                return mApi.onekeyRegisterAndLoginForBirthday(request);
            }
        }.asLiveData();
    }

    /**
     * Passes newRegistered straight into the request. Unlike registerAndLogin, this method does no
     * error-data parsing, so failure details are whatever BaseApiResponse produces.
     */
    public LiveData<CoreResponse<UserInfo>> registerSaveAndCreateUser(final String processToken, final String country, final String birthday, final String newPassword, boolean newRegistered) {
        return new BaseApiResponse<UserInfo>() {

            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<UserInfo>>> createCall() {
                RegisterSaveAndCreateUserBean.Request request = new RegisterSaveAndCreateUserBean.Request(processToken, country, birthday, newPassword, newRegistered);
                return mApi.registerSaveAndCreateUser(request);
            }
        }.asLiveData();
    }

    /**
     * Uses the same folding as registerAndLogin, but the failure payload is
     * RegisterSetPasswordAndLoginOldBean.RegisterErrorData, stored in
     * mRegisterSetPasswordAndLoginErrorData.
     */
    public LiveData<CoreResponse<UserInfo>> registerSetPasswordAndLogin(final String verifyProcessToken, final String password,
                                                                        final String country, final String birthday) {
        return new BaseApiResponseAndErrorData<UserInfo, RegisterSetPasswordAndLoginOldBean.RegisterErrorData>() {

            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponseAndError<UserInfo, RegisterSetPasswordAndLoginOldBean.RegisterErrorData>>> createCall() {
                RegisterSetPasswordAndLoginOldBean.Request params = new RegisterSetPasswordAndLoginOldBean.Request(verifyProcessToken, password, country, birthday);
                return mApi.registerSetPasswordAndLogin(params);
            }

            @Override
            protected CoreResponse<UserInfo> parseCoreResponse(CoreResponseAndError<UserInfo, RegisterSetPasswordAndLoginOldBean.RegisterErrorData> registerErrorDataCoreResponse) {
                // The null check comes first, so isSuccess and getData are never called on a null
                // reply.
                boolean isSuccess = registerErrorDataCoreResponse != null
                        && (registerErrorDataCoreResponse.isSuccess() || registerErrorDataCoreResponse.getData() != null);
                if (isSuccess) {
                    CoreResponse<UserInfo> response =
                            CoreResponse.success(registerErrorDataCoreResponse.getData());
                    response.setSuccess(registerErrorDataCoreResponse.isSuccess());
                    return response;
                } else if (registerErrorDataCoreResponse != null && registerErrorDataCoreResponse.getError() != null) {
                    int code = registerErrorDataCoreResponse.getError().code;
                    String msg = registerErrorDataCoreResponse.getError().message;
                    UserInfo userInfo = null;
                    if (registerErrorDataCoreResponse.getError().errorData != null) {
                        RegisterSetPasswordAndLoginOldBean.RegisterErrorData setPasswordAndLoginErrorData = registerErrorDataCoreResponse.getError().errorData;
                        userInfo = new UserInfo();
                        userInfo.mRegisterSetPasswordAndLoginErrorData = setPasswordAndLoginErrorData;
                    }

                    return CoreResponse.error(code, msg, userInfo);
                } else {
                    // Null for a missing reply, or for one with neither data nor an error object.
                    return null;
                }
            }
        }.asLiveData();
    }

    /**
     * Plain wrapper: the token and captcha type go out in one request, and the
     * SendRegisterVerifyCodeResult is not post-processed here.
     */
    public LiveData<CoreResponse<SendRegisterVerifyCodeBean.SendRegisterVerifyCodeResult>> sendRegisterVerifyCode(final String verifyProcessToken, final String captchaType) {
        return new BaseApiResponse<SendRegisterVerifyCodeBean.SendRegisterVerifyCodeResult>(){

            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<SendRegisterVerifyCodeBean.SendRegisterVerifyCodeResult>>> createCall() {
                SendRegisterVerifyCodeBean.Request request = new SendRegisterVerifyCodeBean.Request(verifyProcessToken, captchaType);

                return mApi.sendRegisterVerifyCode(request);
            }
        }.asLiveData();
    }

    /**
     * 发送验证码
     *
     * @param verifyProcessToken 发送验证码使用的process_token
     * @param captchaType        验证码类型
     */
    public LiveData<CoreResponse<SendCodeResponse.Data>> sendThirdRegisterCode(final String verifyProcessToken,
                                                                               final String captchaType) {

        return new BaseApiResponse<SendCodeResponse.Data>() {

            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<SendCodeResponse.Data>>> createCall() {
                // SendCodeRegisterParam takes captchaType first and the token second, the reverse
                // of this method's parameters. Both are Strings, so swapping them would compile
                // without warning.
                SendCodeRegisterParam sendCodeRegisterParam = new SendCodeRegisterParam(captchaType, verifyProcessToken);
                return mApi.sendThirdRegisterCode(sendCodeRegisterParam);
            }
        }.asLiveData();
    }

    /**
     * The request bean comes from RegisterSendValidateCodeBean while the result type comes from
     * RegisterSendVerifyCodeBean. Both must match what mApi.sendVerifyCode4RegisterSms declares.
     */
    public LiveData<CoreResponse<RegisterSendVerifyCodeBean.RegisterSendVerifyCodeResult>> sendVerifyCode4RegisterSms(final String verifyProcessToken,
                                                                                                                      final String captchaType) {
        return new BaseApiResponse<RegisterSendVerifyCodeBean.RegisterSendVerifyCodeResult>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<RegisterSendVerifyCodeBean.RegisterSendVerifyCodeResult>>> createCall() {
                RegisterSendValidateCodeBean.Request request = new RegisterSendValidateCodeBean.Request(verifyProcessToken, captchaType);

                return mApi.sendVerifyCode4RegisterSms(request);
            }
        }.asLiveData();
    }

    /**
     * Sends the user token and pd in a SetPwd body. The Boolean result is whatever the reply
     * places in the CoreResponse data.
     */
    public LiveData<CoreResponse<Boolean>> setPwd(final String userToken, final String pd) {
        return new BaseApiResponse<Boolean>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<Boolean>>> createCall() {
                SetPwd setPwd = new SetPwd(userToken, pd);
                return mApi.setPwd(setPwd);
            }
        }.asLiveData();
    }

    /**
     * Counterpart to setPwd that sends only the user token in a SkipSetPwd body.
     */
    public LiveData<CoreResponse<Boolean>> skipSetPwd(final String userToken) {
        return new BaseApiResponse<Boolean>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<Boolean>>> createCall() {
                SkipSetPwd skipSetPwd = new SkipSetPwd(userToken);
                return mApi.skipSetPwd(skipSetPwd);
            }
        }.asLiveData();
    }

    /**
     * 查询是否注册的方法
     *
     * @param mobile             当前输入的手机号码
     * @param phoneCountryCode   当前输入手机号码对应的地区码
     * @param captchaCode        图形验证码
     */
    public LiveData<CoreResponse<CheckRegisterResponse.Data>> thirdCheckRegister(
            final String processToken,
            final String mobile,
            final String phoneCountryCode,
            final String captchaCode, final String oneKeyProcessToken) {
        // Uses the typed error path so that an error carrying captchaHTML can reach the caller
        // with the entered number attached.
        return new BaseApiResponseAndErrorData<CheckRegisterResponse.Data, CheckRegisterResponse.ErrorData>() {

            @Override
            protected CoreResponse<CheckRegisterResponse.Data> parseCoreResponse(CoreResponseAndError<CheckRegisterResponse.Data, CheckRegisterResponse.ErrorData> errorCoreResponse) {
                boolean isSuccess = errorCoreResponse != null
                        && (errorCoreResponse.isSuccess() || errorCoreResponse.getData() != null);
                if (isSuccess) {
                    CoreResponse<CheckRegisterResponse.Data> response =
                            CoreResponse.success(errorCoreResponse.getData());
                    CheckRegisterResponse.Data data = errorCoreResponse.getData();
                    // Copies the caller's mobile and phoneCountryCode onto the reply's data when
                    // it is present. A success-flagged reply with null data is returned without
                    // them.
                    if (data != null) {
                        data.mobile = mobile;
                        data.phoneCountryCode = phoneCountryCode;
                    }
                    response.setSuccess(errorCoreResponse.isSuccess());

                    return response;
                } else if (errorCoreResponse != null && errorCoreResponse.getError() != null) {
                    int code = errorCoreResponse.getError().code;
                    String msg = errorCoreResponse.getError().message;
                    CheckRegisterResponse.Data data = null;
                    CheckRegisterResponse.ErrorData errorData = errorCoreResponse.getError().errorData;
                    if (errorData != null) {
                        // Only an error whose errorData has captchaHTML produces data. That data
                        // is a new Data holding the inputs, the one-key token and the error. Any
                        // other error, even one with errorData, returns null data.
                        if (errorData.captchaHTML != null) {
                            data = new CheckRegisterResponse.Data();
                            data.mobile = mobile;
                            data.phoneCountryCode = phoneCountryCode;
                            data.onekeyProcessToken = oneKeyProcessToken;
                            data.errorData = errorData;
                        }
                    }

                    return CoreResponse.error(code, msg, data);
                } else {
                    // Null when the reply is missing, or when it has neither data nor an error
                    // object.
                    return null;
                }
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponseAndError<CheckRegisterResponse.Data, CheckRegisterResponse.ErrorData>>> createCall() {
                // All five arguments are Strings, so the order processToken, mobile,
                // phoneCountryCode, captchaCode, oneKeyProcessToken is not checked by the
                // compiler.
                CheckRegisterParam checkRegisterParam = new CheckRegisterParam(processToken, mobile,
                        phoneCountryCode, captchaCode, oneKeyProcessToken);
                return mApi.thirdCheckRegister(checkRegisterParam);
            }
        }.asLiveData();
    }

    /**
     * Sends only the process token and returns the RegisterGetUnbindAccountResult from
     * mApi.unbindAccount without extra parsing.
     */
    public LiveData<CoreResponse<RegisterGetUnbindAccountBean.RegisterGetUnbindAccountResult>> unbindAccount(final String processToken) {
        return new BaseApiResponse<RegisterGetUnbindAccountBean.RegisterGetUnbindAccountResult>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<RegisterGetUnbindAccountBean.RegisterGetUnbindAccountResult>>> createCall() {
                RegisterGetUnbindAccountBean.Request request = new RegisterGetUnbindAccountBean.Request(processToken);

                return mApi.unbindAccount(request);
            }
        }.asLiveData();
    }

    /**
     * Plain-wrapper counterpart of checkVerifyCode4RegisterSms: no ticket number and no typed
     * error data.
     */
    public LiveData<CoreResponse<VerifyRegisterVerifyCodeBean.VerifyRegisterVerifyCodeResult>> verifyRegisterVerifyCode(final String verifyProcessToken, final String code) {
        return new BaseApiResponse<VerifyRegisterVerifyCodeBean.VerifyRegisterVerifyCodeResult>(){

            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<VerifyRegisterVerifyCodeBean.VerifyRegisterVerifyCodeResult>>> createCall() {
                VerifyRegisterVerifyCodeBean.Request request = new VerifyRegisterVerifyCodeBean.Request(verifyProcessToken, code);

                return mApi.verifyRegisterVerifyCode(request);
            }
        }.asLiveData();
    }

    /**
     * Boolean overload: builds NormalBirthdayRegisterAndLogin.Request and calls
     * registerAndLoginForBirthday on the api, whereas the String-token overload above calls
     * onekeyRegisterAndLoginForBirthday.
     */
    public LiveData<CoreResponse<FreePwdResponse>> registerAndLoginForBirthday(
            String clientType, String screenType, String country, String processToken, boolean newRegistered, String pd, String birthday) {
        return new BaseApiResponse<FreePwdResponse>() {

            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<FreePwdResponse>>> createCall() {
                NormalBirthdayRegisterAndLogin.Request request =
                        new NormalBirthdayRegisterAndLogin.Request(clientType, screenType, country, processToken, newRegistered, pd, birthday);
                return mApi.registerAndLoginForBirthday(request);
            }
        }.asLiveData();
    }
}
