/*
 * Issues account-verification and registration-check calls through VerifyApi and exposes each as a
 * LiveData of CoreResponse. The simple calls use BaseApiResponse, whose createCall just builds a
 * request and calls one endpoint. The registration checks use BaseApiResponseAndErrorData with
 * CaptchaErrorData and override parseCoreResponse to fold the success-or-error envelope into one
 * CoreResponse. When the server sends captcha HTML in a failed response, that captcha data is
 * attached to the error result. The two traffic checks also stamp the queried account onto
 * whatever result object they return, and the only shared state is the injected API.
 */
package com.platform.usercenter.repository.remote;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.platform.usercenter.api.VerifyApi;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.BaseApiResponse;
import com.platform.usercenter.basic.core.mvvm.BaseApiResponseAndErrorData;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError;
import com.platform.usercenter.data.CaptchaErrorData;
import com.platform.usercenter.data.CheckRegisterTrafficResponseBean;
import com.platform.usercenter.data.request.CheckBirthdayBean;
import com.platform.usercenter.data.request.CheckRegisterBean;
import com.platform.usercenter.data.request.CheckRegisterRequestBean;
import com.platform.usercenter.data.request.CheckSmsUpMobileBean;
import com.platform.usercenter.data.request.TrafficCheckRegisterBean;
import com.platform.usercenter.data.request.VerifySDKBean;

import javax.inject.Inject;

public class RemoteVerifyInfoDataSource {


    /**
     * Injected VerifyApi shared by every request; it is final, so one instance serves all calls.
     */
    private final VerifyApi mApi;

    /**
     * Dagger injects the API through this constructor, and RemoteVerifyInfoDataSource_Factory also
     * calls it through newInstance.
     */
    @Inject
    public RemoteVerifyInfoDataSource(VerifyApi mApi) {
        this.mApi = mApi;
    }

    /**
     * Sends all six values in one CheckRegisterRequestBean.Request, with the error data typed as
     * CaptchaErrorData so a captcha challenge can be read from a failed response.
     */
    public LiveData<CoreResponse<CheckRegisterRequestBean.RegisterStatus>> checkRegister(final String email, final String mobile, final String countryCallingCode, final String captchaTicket, final String birthday, final String country) {
        return new BaseApiResponseAndErrorData<CheckRegisterRequestBean.RegisterStatus, CaptchaErrorData>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponseAndError<CheckRegisterRequestBean.RegisterStatus, CaptchaErrorData>>> createCall() {
                CheckRegisterRequestBean.Request request = new CheckRegisterRequestBean.Request(email, mobile, countryCallingCode, captchaTicket, birthday, country);
                return mApi.checkRegister(request);
            }


            @Override
            protected CoreResponse<CheckRegisterRequestBean.RegisterStatus> parseCoreResponse(CoreResponseAndError<CheckRegisterRequestBean.RegisterStatus, CaptchaErrorData> response) {
                // The success branch is taken when the call succeeded or when data came back
                // anyway. setSuccess then restores the real flag, so a response with isSuccess
                // false and data present yields a CoreResponse that holds that data but is marked
                // not successful.
                if (response != null && (response.isSuccess() || response.getData() != null)) {
                    CoreResponse<CheckRegisterRequestBean.RegisterStatus> resp = CoreResponse.success(response.getData());
                    resp.setSuccess(response.isSuccess());
                    return resp;
                } else if (response != null && response.getError() != null) {
                    int errCode = response.getError().code;
                    String errMsg = response.getError().message;
                    CaptchaErrorData errorData = response.getError().errorData;
                    CheckRegisterRequestBean.RegisterStatus data = null;
                    // 需要验证码时，把验证码数据放进结果
                    if (errorData != null && errorData.getCaptchaHTML() != null) {
                        data = new CheckRegisterRequestBean.RegisterStatus();
                        data.setCaptcha(errorData);
                    }
                    return CoreResponse.error(errCode, errMsg, data);
                }
                // null comes back when the response itself is null, or when it has no success
                // flag, no data and no error.
                return null;
            }
        }.asLiveData();
    }


    /**
     * Sends the process token and business type together in one CheckSmsUpMobileBean.Request; no
     * error data is parsed for this call.
     */
    public LiveData<CoreResponse<CheckSmsUpMobileBean.CheckSmsUpMobileResult>> checkSmsUpMobile(String processToken,
                                                                                                 String businessType) {
        return new BaseApiResponse<CheckSmsUpMobileBean.CheckSmsUpMobileResult>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<CheckSmsUpMobileBean.CheckSmsUpMobileResult>>> createCall() {
                CheckSmsUpMobileBean.Request request = new CheckSmsUpMobileBean.Request(processToken, businessType);
                return mApi.checkSmsUpMobile(request);
            }
        }.asLiveData();
    }


    /**
     * Takes no arguments; the request object is built empty on every call.
     */
    public LiveData<CoreResponse<VerifySDKBean.Response>> getVerifyInfo() {
        return new BaseApiResponse<VerifySDKBean.Response>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<VerifySDKBean.Response>>> createCall() {
                VerifySDKBean.Request request = new VerifySDKBean.Request();
                return mApi.getVerifyInfo(request);
            }
        }.asLiveData();
    }

    /**
     * 检查账号是否已注册，结果中带回传入的账号
     *
     * @param account 账号
     * @param captcha 验证码
     */
    public LiveData<CoreResponse<CheckRegisterTrafficResponseBean>> trafficCheckRegister(
            final String account, final String countryCallingName, final String captcha) {
        // Same envelope handling as checkRegister, but the result type is
        // CheckRegisterTrafficResponseBean and the account argument is written back into it.
        return new BaseApiResponseAndErrorData<CheckRegisterTrafficResponseBean, CaptchaErrorData>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponseAndError<CheckRegisterTrafficResponseBean, CaptchaErrorData>>> createCall() {
                TrafficCheckRegisterBean request = new TrafficCheckRegisterBean(account, countryCallingName, captcha);
                return mApi.trafficCheckRegister(request);
            }


            @Override
            protected CoreResponse<CheckRegisterTrafficResponseBean> parseCoreResponse(CoreResponseAndError<CheckRegisterTrafficResponseBean, CaptchaErrorData> response) {
                if (response != null && (response.isSuccess() || response.getData() != null)) {
                    // The server's data object has its account field overwritten with the account
                    // passed in, so the result always names the account that was checked, even if
                    // the server left it out.
                    if (response.getData() != null) {
                        response.getData().account = account;
                    }
                    // As in checkRegister, the success wrapper keeps the server's real flag:
                    // isSuccess false with data present still gives a non-successful result.
                    CoreResponse<CheckRegisterTrafficResponseBean> resp = CoreResponse.success(response.getData());
                    resp.setSuccess(response.isSuccess());
                    return resp;
                } else if (response != null && response.getError() != null) {
                    int errCode = response.getError().code;
                    String errMsg = response.getError().message;
                    CaptchaErrorData errorData = response.getError().errorData;
                    CheckRegisterTrafficResponseBean data = null;
                    // 需要验证码时，把验证码数据放进结果
                    if (errorData != null && errorData.getCaptchaHTML() != null) {
                        data = new CheckRegisterTrafficResponseBean();
                        data.account = account;
                        data.setErrorData(errorData);
                    }
                    return CoreResponse.error(errCode, errMsg, data);
                }
                // null for a null response, or for one with no success flag, no data and no error.
                return null;
            }
        }.asLiveData();
    }



    /***
     * 三方认证登录时检查用户是否存在
     * @param account
     * @param countryCallingName
     * @param captcha
     * @param thirdProcessToken
     */
    public LiveData<CoreResponse<CheckRegisterTrafficResponseBean>> trafficThirdCheckRegister(
            final String account, final String countryCallingName, final String captcha,
            final String thirdProcessToken) {
        // Parses responses the same way as trafficCheckRegister; the differences are the extra
        // thirdProcessToken in the request and the trafficThirdCheckRegister endpoint.
        return new BaseApiResponseAndErrorData<CheckRegisterTrafficResponseBean, CaptchaErrorData>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponseAndError<CheckRegisterTrafficResponseBean, CaptchaErrorData>>> createCall() {
                TrafficCheckRegisterBean request = new TrafficCheckRegisterBean(account,
                        countryCallingName, captcha, thirdProcessToken);
                return mApi.trafficThirdCheckRegister(request);
            }


            @Override
            protected CoreResponse<CheckRegisterTrafficResponseBean> parseCoreResponse(CoreResponseAndError<CheckRegisterTrafficResponseBean, CaptchaErrorData> response) {
                if (response != null && (response.isSuccess() || response.getData() != null)) {
                    if (response.getData() != null) {
                        // Writes the requested account into the returned data, as
                        // trafficCheckRegister does.
                        response.getData().account = account;
                    }
                    CoreResponse<CheckRegisterTrafficResponseBean> resp = CoreResponse.success(response.getData());
                    resp.setSuccess(response.isSuccess());
                    return resp;
                } else if (response != null && response.getError() != null) {
                    int errCode = response.getError().code;
                    String errMsg = response.getError().message;
                    CaptchaErrorData errorData = response.getError().errorData;
                    CheckRegisterTrafficResponseBean data = null;
                    // Only non-null captcha HTML creates a result object here; otherwise the error
                    // result carries null data.
                    if (errorData != null && errorData.getCaptchaHTML() != null) {
                        data = new CheckRegisterTrafficResponseBean();
                        data.account = account;
                        data.setErrorData(errorData);
                    }
                    return CoreResponse.error(errCode, errMsg, data);
                }
                return null;
            }
        }.asLiveData();
    }


    /**
     * Convenience overload that passes a null businessType to the four-argument version, so the
     * request is built with no business type.
     */
    public LiveData<CoreResponse<CheckRegisterBean.RegisterStatus>> checkRegisterStatus(final String account, final String countryCallingCode,
                                                                                        final String captcha) {
        return checkRegisterStatus(account, countryCallingCode, captcha, null);
    }


    /**
     * 查询账号注册状态，需要验证码时结果中带上验证码数据
     *
     * @param account
     * @param countryCallingCode
     * @param captcha
     * @param businessType
     */
    public LiveData<CoreResponse<CheckRegisterBean.RegisterStatus>> checkRegisterStatus(final String account, final String countryCallingCode,
                                                                                        final String captcha, String businessType) {

        // Same parsing as checkRegister, but against CheckRegisterBean and the checkRegisterStatus
        // endpoint. businessType is captured by the anonymous class without final, which Java
        // allows because it is never reassigned.
        return new BaseApiResponseAndErrorData<CheckRegisterBean.RegisterStatus, CaptchaErrorData>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponseAndError<CheckRegisterBean.RegisterStatus, CaptchaErrorData>>> createCall() {
                CheckRegisterBean.Request request = new CheckRegisterBean.Request(account, countryCallingCode, captcha, businessType);
                return mApi.checkRegisterStatus(request);
            }


            @Override
            protected CoreResponse<CheckRegisterBean.RegisterStatus> parseCoreResponse(CoreResponseAndError<CheckRegisterBean.RegisterStatus, CaptchaErrorData> response) {
                if (response != null && (response.isSuccess() || response.getData() != null)) {
                    // A response with data but isSuccess false becomes a CoreResponse carrying the
                    // data, with success set back to false.
                    CoreResponse<CheckRegisterBean.RegisterStatus> resp = CoreResponse.success(response.getData());
                    resp.setSuccess(response.isSuccess());
                    return resp;
                } else if (response != null && response.getError() != null) {
                    int errCode = response.getError().code;
                    String errMsg = response.getError().message;
                    CaptchaErrorData errorData = response.getError().errorData;
                    CheckRegisterBean.RegisterStatus data = null;
                    // 需要验证码时，把验证码数据放进结果
                    if (errorData != null && errorData.getCaptchaHTML() != null) {
                        data = new CheckRegisterBean.RegisterStatus();
                        data.setCaptcha(errorData);
                    }
                    // The error result keeps the server's code and message; its data is non-null
                    // only when captcha HTML was present.
                    return CoreResponse.error(errCode, errMsg, data);
                }
                return null;
            }
        }.asLiveData();
    }


    /**
     * Sends the country and birthday strings as given in one CheckBirthdayBean.Request; no format
     * check is done here.
     */
    public LiveData<CoreResponse<CheckBirthdayBean.CheckBirthdayResult>> checkUserBirthday(String rpCountry, String birthday) {
        return new BaseApiResponse<CheckBirthdayBean.CheckBirthdayResult>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<CheckBirthdayBean.CheckBirthdayResult>>> createCall() {
                CheckBirthdayBean.Request request = new CheckBirthdayBean.Request(rpCountry, birthday);
                return mApi.checkUserBirthday(request);
            }
        }.asLiveData();
    }
}
