/*
 * Turns each remote call of the third-party account flows into LiveData of CoreResponse. These
 * flows cover mobile binding, validation codes, login, registration checks, passwords and bind
 * lists. Every data method builds a one-off anonymous subclass of BaseApiResponse or
 * BaseApiResponseAndErrorData. Its createCall packs the method's arguments into a request bean and
 * hands it to the injected ThirdApiService, and asLiveData on that subclass gives the caller the
 * result stream. The error-data variants also override parseCoreResponse, which folds a
 * CoreResponseAndError into a plain CoreResponse and moves the typed error payload into the
 * response body. The only shared state is the final apiService, and this class imposes no order on
 * its calls.
 */
package com.platform.usercenter.third.repository.remote;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.platform.usercenter.api.ThirdApiService;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.BaseApiResponse;
import com.platform.usercenter.basic.core.mvvm.BaseApiResponseAndErrorData;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError;
import com.platform.usercenter.third.bean.BindBean;
import com.platform.usercenter.third.bean.BindMobileAndLoginBean;
import com.platform.usercenter.third.bean.CheckAndLoginBean;
import com.platform.usercenter.third.bean.CheckBindMobileValidateCodeBean;
import com.platform.usercenter.third.bean.CheckRegisterBean;
import com.platform.usercenter.third.bean.CheckRegisterValidateCodeBean;
import com.platform.usercenter.third.bean.CheckValidateCodeAndUserstatusBean;
import com.platform.usercenter.third.bean.ConfigurationBean;
import com.platform.usercenter.third.bean.ListBindedInfoBean;
import com.platform.usercenter.third.bean.LoginBean;
import com.platform.usercenter.third.bean.SendBindMobileValidateCodeBean;
import com.platform.usercenter.third.bean.SendLoginValidateCodeBean;
import com.platform.usercenter.third.bean.SendRegisterValidateCodeBean;
import com.platform.usercenter.third.bean.SetPasswordBean;
import com.platform.usercenter.third.bean.ValidatePasswordBean;
import com.platform.usercenter.third.data.ErrorData;
import com.platform.usercenter.third.data.LoginErrorData;
import com.platform.usercenter.third.data.ThirdBindLoginResp;
import com.platform.usercenter.third.data.ThirdLoginResp;
import com.platform.usercenter.third.data.ThirdUpgradeLoginBean;
import com.platform.usercenter.third.data.request.BindLoginParam;
import com.platform.usercenter.third.data.request.LoginParam;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Keeps no per-call state: each request gets its own anonymous handler and its own request bean,
 * so two calls in flight share nothing but apiService.
 */
public class RemoteThirdDataSource {
    /**
     * The single dependency, set once in the constructor and read by every createCall below.
     */
    private final ThirdApiService apiService;

    /**
     * Marked for injection, so Dagger supplies the ThirdApiService; RemoteThirdDataSource_Factory
     * calls this constructor through newInstance.
     */
    @Inject
    public RemoteThirdDataSource(ThirdApiService apiService) {
        this.apiService = apiService;
    }

    /**
     * Checks a validation code sent for binding a mobile. It uses the plain BaseApiResponse, so
     * the service's CoreResponse is passed on without the local error-data mapping used by the
     * other variant.
     */
    public LiveData<CoreResponse<CheckBindMobileValidateCodeBean.Response>> checkBindCode(String mobile, String countryCallingCode, String validateCode) {
        // BaseApiResponse takes only the body type, and createCall must return LiveData of
        // ApiResponse wrapping CoreResponse of that body.
        return new BaseApiResponse<CheckBindMobileValidateCodeBean.Response>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<CheckBindMobileValidateCodeBean.Response>>> createCall() {

                // The bean is built inside createCall, so it is created only when the base class
                // asks for the call, not when checkBindCode returns.
                CheckBindMobileValidateCodeBean.Request request = new CheckBindMobileValidateCodeBean.Request(mobile, countryCallingCode, validateCode);
                return apiService.checkBindCode(request);
            }
        }.asLiveData();
    }

    /**
     * Requests a validation code for binding a mobile. The error payload type here is a bare
     * String, which parseCoreResponse copies into Response.errorData.
     */
    public LiveData<CoreResponse<SendBindMobileValidateCodeBean.Response>> sendCodeBind(String mobile, String countryCallingCode, String captchaType) {
        // The second type parameter is the error payload type: the service answers with
        // CoreResponseAndError, and parseCoreResponse narrows it to the CoreResponse callers see.
        return new BaseApiResponseAndErrorData<SendBindMobileValidateCodeBean.Response, String>() {

            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponseAndError<SendBindMobileValidateCodeBean.Response, String>>> createCall() {
                SendBindMobileValidateCodeBean.Request request = new SendBindMobileValidateCodeBean.Request(mobile, countryCallingCode, captchaType);
                return apiService.sendCodeBind(request);
            }

            @Override
            protected CoreResponse<SendBindMobileValidateCodeBean.Response> parseCoreResponse(CoreResponseAndError<SendBindMobileValidateCodeBean.Response, String> coreResponse) {
                // A reply counts as success when the server says so or when it still carries data.
                // For example, isSuccess false with data present becomes
                // CoreResponse.success(data) followed by setSuccess(false), so the caller gets the
                // body with a false flag and the error code and message are dropped.
                if (coreResponse != null && (coreResponse.isSuccess() || coreResponse.getData() != null)) {
                    CoreResponse<SendBindMobileValidateCodeBean.Response> responseCoreResponse = CoreResponse.success(coreResponse.getData());
                    // Copies the server's own flag onto the result, so a data-carrying failure is
                    // not reported with whatever flag CoreResponse.success sets.
                    responseCoreResponse.setSuccess(coreResponse.isSuccess());
                    return responseCoreResponse;
                } else if (coreResponse != null && coreResponse.getError() != null) {
                    int errorCode = coreResponse.getError().code;
                    String message = coreResponse.getError().message;
                    String errorData = coreResponse.getError().errorData;
                    SendBindMobileValidateCodeBean.Response data = null;
                    // 这里把errorData 转换成 data
                    if (errorData != null) {
                        data = new SendBindMobileValidateCodeBean.Response();
                        data.errorData = errorData;
                    }

                    return CoreResponse.error(errorCode, message, data);
                }
                // Null comes back when coreResponse is null, or when it has no success flag, no
                // data and no error.
                return null;
            }
        }.asLiveData();
    }

    /**
     * Sends only the processToken; a failure may carry a CheckAndLoginBean.ErrorData payload.
     */
    public LiveData<CoreResponse<CheckAndLoginBean.Response>> checkAndLogin(String processToken) {
        return new BaseApiResponseAndErrorData<CheckAndLoginBean.Response, CheckAndLoginBean.ErrorData>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponseAndError<CheckAndLoginBean.Response, CheckAndLoginBean.ErrorData>>> createCall() {
                CheckAndLoginBean.Request request = new CheckAndLoginBean.Request(
                        processToken);
                return apiService.checkAndLogin(request);
            }

            @Override
            protected CoreResponse<CheckAndLoginBean.Response> parseCoreResponse(CoreResponseAndError<CheckAndLoginBean.Response, CheckAndLoginBean.ErrorData> coreResponse) {
                // Same lenient rule as sendCodeBind: either the success flag or present data takes
                // this branch, with the server's flag written back.
                if (coreResponse != null && (coreResponse.isSuccess() || coreResponse.getData() != null)) {
                    CoreResponse<CheckAndLoginBean.Response> responseCoreResponse = CoreResponse.success(coreResponse.getData());
                    responseCoreResponse.setSuccess(coreResponse.isSuccess());
                    return responseCoreResponse;
                } else if (coreResponse != null && coreResponse.getError() != null) {
                    int errorCode = coreResponse.getError().code;
                    String message = coreResponse.getError().message;
                    CheckAndLoginBean.ErrorData errorData = coreResponse.getError().errorData;
                    CheckAndLoginBean.Response data = null;
                    if (errorData != null) {
                        data = new CheckAndLoginBean.Response();
                    }

                    // The server's error code and message are passed on unchanged.
                    return CoreResponse.error(errorCode, message, data);
                }
                return null;
            }
        }.asLiveData();
    }

    /**
     * Asks the server to send a login validation code of the given captchaType; the response
     * passes through the base class with no local mapping.
     */
    public LiveData<CoreResponse<SendLoginValidateCodeBean.Response>> sendLoginCode(String captchaType) {
        return new BaseApiResponse<SendLoginValidateCodeBean.Response>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<SendLoginValidateCodeBean.Response>>> createCall() {
                SendLoginValidateCodeBean.Request request = new SendLoginValidateCodeBean.Request(captchaType);
                return apiService.sendLoginCode(request);
            }
        }.asLiveData();
    }

    /**
     * Checks the login validation code. On failure, the
     * CheckValidateCodeAndUserstatusBean.ErrorData payload is moved into Response.errorData.
     */
    public LiveData<CoreResponse<CheckValidateCodeAndUserstatusBean.Response>> checkLoginCode(String validateCode) {
        return new BaseApiResponseAndErrorData<CheckValidateCodeAndUserstatusBean.Response, CheckValidateCodeAndUserstatusBean.ErrorData>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponseAndError<CheckValidateCodeAndUserstatusBean.Response, CheckValidateCodeAndUserstatusBean.ErrorData>>> createCall() {
                CheckValidateCodeAndUserstatusBean.Request request = new CheckValidateCodeAndUserstatusBean.Request(validateCode);
                return apiService.checkLoginCode(request);
            }

            @Override
            protected CoreResponse<CheckValidateCodeAndUserstatusBean.Response> parseCoreResponse(CoreResponseAndError<CheckValidateCodeAndUserstatusBean.Response, CheckValidateCodeAndUserstatusBean.ErrorData> coreResponse) {
                // Lenient rule again: for example, a reply with isSuccess false but a Response
                // body is delivered as success-wrapped data with the flag reset to false.
                if (coreResponse != null && (coreResponse.isSuccess() || coreResponse.getData() != null)) {
                    CoreResponse<CheckValidateCodeAndUserstatusBean.Response> responseCoreResponse = CoreResponse.success(coreResponse.getData());
                    responseCoreResponse.setSuccess(coreResponse.isSuccess());
                    return responseCoreResponse;
                } else if (coreResponse != null && coreResponse.getError() != null) {
                    int errorCode = coreResponse.getError().code;
                    String message = coreResponse.getError().message;
                    CheckValidateCodeAndUserstatusBean.ErrorData errorData = coreResponse.getError().errorData;
                    CheckValidateCodeAndUserstatusBean.Response data = null;
                    // 这里把errorData 转换成 data
                    if (errorData != null) {
                        data = new CheckValidateCodeAndUserstatusBean.Response();
                        data.errorData = errorData;
                    }

                    // Data is null unless the error carried a payload, so callers tell the two
                    // apart by checking data.
                    return CoreResponse.error(errorCode, message, data);
                }
                return null;
            }
        }.asLiveData();
    }

    /**
     * Checks whether the mobile can register, sending the captchaCode along with the number and
     * country calling code.
     */
    public LiveData<CoreResponse<CheckRegisterBean.Response>> checkRegister(String mobile, String countryCallingCode, String captchaCode) {
        return new BaseApiResponseAndErrorData<CheckRegisterBean.Response, CheckRegisterBean.ErrorData>() {

            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponseAndError<CheckRegisterBean.Response, CheckRegisterBean.ErrorData>>> createCall() {
                CheckRegisterBean.Request request = new CheckRegisterBean.Request(mobile, countryCallingCode, captchaCode);
                return apiService.checkRegister(request);
            }

            @Override
            protected CoreResponse<CheckRegisterBean.Response> parseCoreResponse(CoreResponseAndError<CheckRegisterBean.Response, CheckRegisterBean.ErrorData> coreResponse) {
                if (coreResponse != null && (coreResponse.isSuccess() || coreResponse.getData() != null)) {
                    CoreResponse<CheckRegisterBean.Response> responseCoreResponse = CoreResponse.success(coreResponse.getData());
                    responseCoreResponse.setSuccess(coreResponse.isSuccess());
                    return responseCoreResponse;
                } else if (coreResponse != null && coreResponse.getError() != null) {
                    CheckRegisterBean.ErrorData errorData = coreResponse.getError().errorData;
                    CheckRegisterBean.Response data = null;


                    // 这里把errorData 转换成 data
                    if (errorData != null && errorData.captchaHTML != null) {
                        data = new CheckRegisterBean.Response();
                        // setCaptcha receives the whole ErrorData rather than only the captchaHTML
                        // field.
                        data.setCaptcha(errorData);
                    }

                    return CoreResponse.error(coreResponse.getError().code, coreResponse.getError().message, data);
                }
                return null;
            }
        }.asLiveData();
    }

    /**
     * Binds a third-party account to the user given by userToken. bindConfirm is forwarded as a
     * String here, unlike the boolean in bindAndLogin.
     */
    public LiveData<CoreResponse<BindBean.Response>> bind(String userToken, String thirdPartyToken, String thirdPartyType, String thirdPartyId, String bindConfirm) {
        return new BaseApiResponseAndErrorData<BindBean.Response, BindBean.ErrorData>() {

            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponseAndError<BindBean.Response, BindBean.ErrorData>>> createCall() {

                BindBean.Request request = new BindBean.Request(userToken, thirdPartyToken, thirdPartyType, thirdPartyId, bindConfirm);
                return apiService.bind(request);
            }


            @Override
            protected CoreResponse<BindBean.Response> parseCoreResponse(CoreResponseAndError<BindBean.Response, BindBean.ErrorData> coreResponse) {
                if (coreResponse != null && (coreResponse.isSuccess() || coreResponse.getData() != null)) {
                    CoreResponse<BindBean.Response> responseCoreResponse = CoreResponse.success(coreResponse.getData());
                    responseCoreResponse.setSuccess(coreResponse.isSuccess());
                    return responseCoreResponse;
                } else if (coreResponse != null && coreResponse.getError() != null) {
                    // The BindBean.ErrorData payload reaches the Response through setErrorData
                    // rather than a public field.
                    BindBean.ErrorData errorData = coreResponse.getError().errorData;
                    BindBean.Response data = null;
                    // 这里把errorData 转换成 data
                    if (errorData != null) {
                        data = new BindBean.Response();
                        data.setErrorData(errorData);
                    }
                    return CoreResponse.error(coreResponse.getError().code, coreResponse.getError().message, data);
                }
                return null;
            }
        }.asLiveData();
    }

    /**
     * Binds the mobile and logs in, with bindConfirm sent as a boolean; the request bean is built
     * from that flag alone.
     */
    public LiveData<CoreResponse<BindMobileAndLoginBean.Response>> bindAndLogin(boolean bindConfirm) {
        return new BaseApiResponseAndErrorData<BindMobileAndLoginBean.Response, BindMobileAndLoginBean.ErrorData>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponseAndError<BindMobileAndLoginBean.Response, BindMobileAndLoginBean.ErrorData>>> createCall() {
                BindMobileAndLoginBean.Request request = new BindMobileAndLoginBean.Request(
                        bindConfirm);
                return apiService.bindAndLogin(request);
            }

            @Override
            protected CoreResponse<BindMobileAndLoginBean.Response> parseCoreResponse(CoreResponseAndError<BindMobileAndLoginBean.Response, BindMobileAndLoginBean.ErrorData> coreResponse) {
                // Lenient rule: success flag or present data is enough, and the flag is copied
                // back onto the wrapped result.
                if (coreResponse != null && (coreResponse.isSuccess() || coreResponse.getData() != null)) {
                    CoreResponse<BindMobileAndLoginBean.Response> responseCoreResponse = CoreResponse.success(coreResponse.getData());
                    responseCoreResponse.setSuccess(coreResponse.isSuccess());
                    return responseCoreResponse;
                } else if (coreResponse != null && coreResponse.getError() != null) {
                    int errorCode = coreResponse.getError().code;
                    String message = coreResponse.getError().message;
                    BindMobileAndLoginBean.ErrorData errorData = coreResponse.getError().errorData;
                    BindMobileAndLoginBean.Response data = null;
                    // 这里把errorData 转换成 data
                    if (errorData != null) {
                        data = new BindMobileAndLoginBean.Response();
                        data.errorData = errorData;
                    }

                    return CoreResponse.error(errorCode, message, data);
                }
                return null;
            }
        }.asLiveData();
    }

    /**
     * Logs in with a prebuilt LoginParam passed straight to the service. Its parseCoreResponse is
     * stricter than the lenient mappings above.
     */
    public LiveData<CoreResponse<ThirdLoginResp>> thirdLogin(LoginParam param) {
        return new BaseApiResponseAndErrorData<ThirdLoginResp, LoginErrorData>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponseAndError<ThirdLoginResp, LoginErrorData>>> createCall() {

                // The LoginParam goes out as it is, so whoever builds it decides every field of
                // the request.
                return apiService.thirdLogin(param);
            }

            @Override
            protected CoreResponse<ThirdLoginResp> parseCoreResponse(CoreResponseAndError<ThirdLoginResp, LoginErrorData> coreResponse) {
                // Success here needs both the flag and data. For example, isSuccess true with null
                // data and no error skips both branches and returns null. isSuccess false with
                // data falls to the error branch only if an error is present, and returns null
                // otherwise.
                if (coreResponse != null && coreResponse.isSuccess() && coreResponse.getData() != null) {
                    CoreResponse<ThirdLoginResp> responseCoreResponse = CoreResponse.success(coreResponse.getData());
                    responseCoreResponse.setSuccess(coreResponse.isSuccess());
                    return responseCoreResponse;
                } else if (coreResponse != null && coreResponse.getError() != null) {
                    int errorCode = coreResponse.getError().code;
                    String message = coreResponse.getError().message;
                    ThirdLoginResp data = null;
                    // 这里把errorData 转换成 data
                    if (coreResponse.getError().errorData != null) {
                        LoginErrorData errorData = coreResponse.getError().errorData;
                        data = new ThirdLoginResp();
                        data.errorData = errorData;
                    }

                    return CoreResponse.error(errorCode, message, data);
                }
                return null;
            }
        }.asLiveData();
    }

    /**
     * Binds and logs in from a BindLoginParam, using the same strict success rule as the
     * LoginParam overload of thirdLogin.
     */
    public LiveData<CoreResponse<ThirdBindLoginResp>> bindLogin(BindLoginParam param) {
        return new BaseApiResponseAndErrorData<ThirdBindLoginResp, ErrorData>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponseAndError<ThirdBindLoginResp, ErrorData>>> createCall() {

                // The endpoint called is bindLoginNew, so renaming or removing it on the service
                // breaks this method alone.
                return apiService.bindLoginNew(param);
            }

            @Override
            protected CoreResponse<ThirdBindLoginResp> parseCoreResponse(CoreResponseAndError<ThirdBindLoginResp, ErrorData> coreResponse) {
                // Both flag and data are required, so a successful reply with an empty body yields
                // null unless it also carries an error.
                if (coreResponse != null && coreResponse.isSuccess() && coreResponse.getData() != null) {
                    CoreResponse<ThirdBindLoginResp> responseCoreResponse = CoreResponse.success(coreResponse.getData());
                    responseCoreResponse.setSuccess(coreResponse.isSuccess());
                    return responseCoreResponse;
                } else if (coreResponse != null && coreResponse.getError() != null) {
                    int errorCode = coreResponse.getError().code;
                    String message = coreResponse.getError().message;
                    ThirdBindLoginResp data = null;
                    // 这里把errorData 转换成 data
                    if (coreResponse.getError().errorData != null) {
                        ErrorData errorData = coreResponse.getError().errorData;
                        data = new ThirdBindLoginResp();
                        data.errorData = errorData;
                    }

                    return CoreResponse.error(errorCode, message, data);
                }
                return null;
            }
        }.asLiveData();
    }

    /**
     * Overload of thirdLogin that builds a LoginBean.Request from token, type, id, country and
     * birthday. Unlike the LoginParam overload, it uses the lenient rule where either success or
     * present data is enough.
     */
    public LiveData<CoreResponse<LoginBean.Response>> thirdLogin(String thirdPartyToken,
                                                                 String thirdPartyType,
                                                                 String thirdPartyId,
                                                                 String country,
                                                                 String birthday) {
        return new BaseApiResponseAndErrorData<LoginBean.Response, LoginErrorData>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponseAndError<LoginBean.Response, LoginErrorData>>> createCall() {
                // All five constructor arguments are Strings, so their order must match
                // LoginBean.Request exactly; swapping two still compiles.
                LoginBean.Request request = new LoginBean.Request(
                        thirdPartyToken,
                        thirdPartyType,
                        thirdPartyId,
                        country,
                        birthday);
                return apiService.thirdLogin(request);
            }

            @Override
            protected CoreResponse<LoginBean.Response> parseCoreResponse(CoreResponseAndError<LoginBean.Response, LoginErrorData> coreResponse) {
                // For example, a failure that still returns a LoginBean.Response is delivered as
                // success-wrapped data with the flag set back to false, and its error code is
                // lost.
                if (coreResponse != null && (coreResponse.isSuccess() || coreResponse.getData() != null)) {
                    CoreResponse<LoginBean.Response> responseCoreResponse = CoreResponse.success(coreResponse.getData());
                    responseCoreResponse.setSuccess(coreResponse.isSuccess());
                    return responseCoreResponse;
                } else if (coreResponse != null && coreResponse.getError() != null) {
                    int errorCode = coreResponse.getError().code;
                    String message = coreResponse.getError().message;
                    LoginErrorData errorData = coreResponse.getError().errorData;
                    LoginBean.Response data = null;
                    // 这里把errorData 转换成 data
                    if (errorData != null) {
                        data = new LoginBean.Response();
                        data.errorData = errorData;
                    }

                    return CoreResponse.error(errorCode, message, data);
                }
                return null;
            }
        }.asLiveData();
    }

    /**
     * Sends a ticketNo to the upgradeLogin endpoint; the plain base class handles the response
     * with no local error mapping.
     */
    public LiveData<CoreResponse<ThirdUpgradeLoginBean.Response>> upgradeLogin(String ticketNo) {
        return new BaseApiResponse<ThirdUpgradeLoginBean.Response>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<ThirdUpgradeLoginBean.Response>>> createCall() {
                ThirdUpgradeLoginBean.Request request = new ThirdUpgradeLoginBean.Request(ticketNo);
                return apiService.upgradeLogin(request);
            }
        }.asLiveData();
    }

    /**
     * Requests a registration validation code of the given captchaType; errors keep whatever shape
     * the base class gives them.
     */
    public LiveData<CoreResponse<SendRegisterValidateCodeBean.Response>> sendRegisterCode(String captchaType) {
        return new BaseApiResponse<SendRegisterValidateCodeBean.Response>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<SendRegisterValidateCodeBean.Response>>> createCall() {
                SendRegisterValidateCodeBean.Request request = new SendRegisterValidateCodeBean.Request(captchaType);
                return apiService.sendRegisterCode(request);
            }
        }.asLiveData();
    }

    /**
     * Checks the registration validation code; no error payload is mapped here, so any error data
     * from the server is not moved into the body.
     */
    public LiveData<CoreResponse<CheckRegisterValidateCodeBean.Response>> checkRegisterCode(String validateCode) {
        return new BaseApiResponse<CheckRegisterValidateCodeBean.Response>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<CheckRegisterValidateCodeBean.Response>>> createCall() {
                CheckRegisterValidateCodeBean.Request request = new CheckRegisterValidateCodeBean.Request(validateCode);
                return apiService.checkRegisterCode(request);
            }
        }.asLiveData();
    }

    /**
     * Sends the new password in a SetPasswordBean.Request; the response passes through the base
     * class.
     */
    public LiveData<CoreResponse<SetPasswordBean.Response>> setPwd(String password) {
        return new BaseApiResponse<SetPasswordBean.Response>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<SetPasswordBean.Response>>> createCall() {
                SetPasswordBean.Request request = new SetPasswordBean.Request(password);
                return apiService.setPwd(request);
            }
        }.asLiveData();
    }

    /**
     * Sends the password for validation in a ValidatePasswordBean.Request; no local mapping.
     */
    public LiveData<CoreResponse<ValidatePasswordBean.Response>> checkPwd(String password) {
        return new BaseApiResponse<ValidatePasswordBean.Response>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<ValidatePasswordBean.Response>>> createCall() {
                ValidatePasswordBean.Request request = new ValidatePasswordBean.Request(password);
                return apiService.checkPwd(request);
            }
        }.asLiveData();
    }

    /**
     * Fetches the bind list for a userToken, typed as ArrayList. queryThirdBindInfo builds the
     * same request bean but calls a different endpoint and types the result as List.
     */
    public LiveData<CoreResponse<ArrayList<ListBindedInfoBean.Response>>> getBindList(String userToken) {
        return new BaseApiResponse<ArrayList<ListBindedInfoBean.Response>>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<ArrayList<ListBindedInfoBean.Response>>>> createCall() {
                ListBindedInfoBean.Request request = new ListBindedInfoBean.Request(userToken);
                return apiService.getBindList(request);
            }
        }.asLiveData();
    }

    /**
     * Takes no input: ConfigurationBean.Request is built with no arguments, and the body is an
     * ArrayList of Strings.
     */
    public LiveData<CoreResponse<ArrayList<String>>> getVoiceCodeCountryCode() {
        return new BaseApiResponse<ArrayList<String>>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<ArrayList<String>>>> createCall() {
                ConfigurationBean.Request request = new ConfigurationBean.Request();
                return apiService.getVoiceCodeCountryCode(request);
            }
        }.asLiveData();
    }
    /**
     * Same request bean as getBindList, sent to the queryThirdBindInfo endpoint instead, so a
     * change to ListBindedInfoBean.Request affects both methods.
     */
    public LiveData<CoreResponse<List<ListBindedInfoBean.Response>>> queryThirdBindInfo(String userToken) {
        return new BaseApiResponse<List<ListBindedInfoBean.Response>>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<List<ListBindedInfoBean.Response>>>> createCall() {
                ListBindedInfoBean.Request request = new ListBindedInfoBean.Request(userToken);
                return apiService.queryThirdBindInfo(request);
            }
        }.asLiveData();
    }
}
