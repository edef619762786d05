/*
 * Runs third-party account login and binding requests against ThirdAccountApi and turns each reply
 * into a CoreResponse delivered as LiveData. Each public method builds one anonymous
 * BaseApiResponse or BaseApiResponseAndErrorData whose createCall issues the request; every method
 * except sendLoginCode overrides parseCoreResponse. Those parsers share one pattern: a reply
 * counts as success when its flag is set or it carries data. On failure, the typed error data is
 * tucked into the data slot of the error response so callers can still read it. Only mApi is
 * shared between methods.
 */
package com.platform.usercenter.repository.remote;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.platform.usercenter.api.ThirdAccountApi;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.BaseApiResponse;
import com.platform.usercenter.basic.core.mvvm.BaseApiResponseAndErrorData;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError;
import com.platform.usercenter.data.LoginResult;
import com.platform.usercenter.data.SendCodeResponse;
import com.platform.usercenter.data.ThirdErrorData;
import com.platform.usercenter.data.TrafficThirdBindResponse;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.ThirdAccountBindLoginParam;
import com.platform.usercenter.data.request.ThirdAccountErrorData;
import com.platform.usercenter.data.request.ThirdCheckLoginCodeParam;
import com.platform.usercenter.data.request.ThirdCheckLoginCodeResponse;
import com.platform.usercenter.data.request.ThirdSendCodeLoginParam;
import com.platform.usercenter.data.request.TrafficThirdBindLoginBean;
import com.platform.usercenter.third.bean.request.SetPwdAndLoginParam;
import com.platform.usercenter.third.bean.response.SetPwdAndLoginResponse;

import javax.inject.Inject;

/**
 * 三方登录
 */
public class RemoteThirdAccountDataSource {

    /**
     * Set once by the constructor and used by every createCall.
     */
    private final ThirdAccountApi mApi;

    @Inject
    public RemoteThirdAccountDataSource(ThirdAccountApi api) {
        this.mApi = api;
    }

    /**
     * param is passed to the API unchanged; on failure the returned UserInfo may hold only error
     * data, as built below.
     */
    public LiveData<CoreResponse<UserInfo>> bindLogin(ThirdAccountBindLoginParam param) {
        return new BaseApiResponseAndErrorData<UserInfo, ThirdAccountErrorData>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponseAndError<UserInfo, ThirdAccountErrorData>>> createCall() {
                return mApi.bindLogin(param);
            }

            @Override
            protected CoreResponse<UserInfo> parseCoreResponse(CoreResponseAndError<UserInfo, ThirdAccountErrorData> coreErrorResponse) {
                // Either the success flag or non-null data is enough for the success path.
                // Example: success false with a UserInfo present still returns that UserInfo
                // through CoreResponse.success.
                boolean success = coreErrorResponse != null && (coreErrorResponse.isSuccess() || coreErrorResponse.getData() != null);
                if (success) {
                    CoreResponse<UserInfo> response = CoreResponse.success(coreErrorResponse.getData());
                    // Copies the original flag, so in the example above the response is built by
                    // success() yet has success false; code checking the flag and code checking
                    // the data can disagree.
                    response.setSuccess(coreErrorResponse.isSuccess());
                    return response;
                }

                // Reached only when the flag is false and there is no data; if there is also no
                // error object the method falls through to null.
                if (coreErrorResponse != null && coreErrorResponse.getError() != null) {
                    int code = coreErrorResponse.getError().code;
                    String message = coreErrorResponse.getError().message;
                    UserInfo data = null;
                    if (coreErrorResponse.getError().errorData != null) {
                        ThirdAccountErrorData errorData = coreErrorResponse.getError().errorData;
                        // The error data rides inside an otherwise empty UserInfo so it fits the
                        // UserInfo-typed data slot; without errorData the data stays null.
                        data = new UserInfo();
                        data.mThirdAccountLoginErrorData = errorData;
                    }
                    return CoreResponse.error(code, message, data);
                }
                return null;
            }
        }.asLiveData();
    }

    public LiveData<CoreResponse<SendCodeResponse.Data>> sendLoginCode(ThirdSendCodeLoginParam param) {
        return new BaseApiResponse<SendCodeResponse.Data>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<SendCodeResponse.Data>>> createCall() {
                return mApi.sendLoginCode(param);
            }
        }.asLiveData();
    }

    public LiveData<CoreResponse<LoginResult>> setPwdAndLoginResponse(SetPwdAndLoginParam param) {
        // The error type is SetPwdAndLoginResponse.ResponseData, whose responseData holds a
        // LoginResult, so a failed call can still yield a login result.
        return new BaseApiResponseAndErrorData<LoginResult, SetPwdAndLoginResponse.ResponseData>() {

            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponseAndError<LoginResult, SetPwdAndLoginResponse.ResponseData>>> createCall() {
                return mApi.setPwdAndLogin(param);
            }

            @Override
            protected CoreResponse<LoginResult> parseCoreResponse(CoreResponseAndError<LoginResult, SetPwdAndLoginResponse.ResponseData> coreErrorResponse) {
                // Same success rule as bindLogin: flag set or data present.
                boolean success = coreErrorResponse != null && (coreErrorResponse.isSuccess() || coreErrorResponse.getData() != null);
                if (success) {
                    CoreResponse<LoginResult> response = CoreResponse.success(coreErrorResponse.getData());
                    response.setSuccess(coreErrorResponse.isSuccess());
                    return response;
                } else if (coreErrorResponse != null && coreErrorResponse.getError() != null) {
                    // Empty LoginResult, used only as the error data when the error carries no
                    // errorData.
                    LoginResult result = new LoginResult();
                    int code = coreErrorResponse.getError().code;
                    String message = coreErrorResponse.error.message;
                    if (code == 1112005) {
                        // 该错误码按成功处理，结果取自 errorData
                        coreErrorResponse.success = true;
                        CoreResponse<LoginResult> response = CoreResponse.success(coreErrorResponse.error.errorData.responseData);
                        // Yields true only because success was set on the response just above;
                        // dropping that assignment would make this a success-built response
                        // flagged false.
                        response.setSuccess(coreErrorResponse.isSuccess());
                        return response;
                    }
                    // Other error codes keep errorData.responseData as the data when errorData
                    // exists, otherwise the empty LoginResult made above.
                    return CoreResponse.error(code, message, coreErrorResponse.getError().errorData != null
                            ? coreErrorResponse.error.errorData.responseData : result);
                }
                // Null response, or no data and no error object: returns null.
                return null;
            }
        }.asLiveData();
    }

    /**
     * Same parsing pattern as bindLogin, with ThirdErrorData stored via setErrorData on a fresh
     * Data object.
     */
    public LiveData<CoreResponse<ThirdCheckLoginCodeResponse.Data>> checkLoginCode(ThirdCheckLoginCodeParam param) {
        return new BaseApiResponseAndErrorData<ThirdCheckLoginCodeResponse.Data, ThirdErrorData>() {

            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponseAndError<ThirdCheckLoginCodeResponse.Data, ThirdErrorData>>> createCall() {
                return mApi.checkLoginCode(param);
            }

            @Override
            protected CoreResponse<ThirdCheckLoginCodeResponse.Data> parseCoreResponse(CoreResponseAndError<ThirdCheckLoginCodeResponse.Data, ThirdErrorData> coreErrorResponse) {
                boolean success = coreErrorResponse != null && (coreErrorResponse.isSuccess() || coreErrorResponse.getData() != null);
                if (success) {
                    CoreResponse<ThirdCheckLoginCodeResponse.Data> response = CoreResponse.success(coreErrorResponse.getData());
                    response.setSuccess(coreErrorResponse.isSuccess());
                    return response;
                }

                if (coreErrorResponse != null && coreErrorResponse.getError() != null) {
                    int code = coreErrorResponse.getError().code;
                    String message = coreErrorResponse.getError().message;
                    ThirdCheckLoginCodeResponse.Data data = null;
                    if (coreErrorResponse.getError().errorData != null) {
                        ThirdErrorData errorData = coreErrorResponse.getError().errorData;
                        // This Data exists only to carry the error; its other fields keep whatever
                        // the no-arg constructor gives them.
                        data = new ThirdCheckLoginCodeResponse.Data();
                        data.setErrorData(errorData);
                    }
                    return CoreResponse.error(code, message, data);
                }
                return null;
            }
        }.asLiveData();
    }

    /**
     * The three string arguments are wrapped in a TrafficThirdBindLoginBean inside createCall, in
     * their declared order.
     */
    public LiveData<CoreResponse<TrafficThirdBindResponse>> trafficThirdBind(String processToken,
                                                                             String thirdProcessToken,
                                                                             String ticketNo) {
        return new BaseApiResponseAndErrorData<TrafficThirdBindResponse, ThirdErrorData>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponseAndError<TrafficThirdBindResponse, ThirdErrorData>>> createCall() {
                TrafficThirdBindLoginBean param = new TrafficThirdBindLoginBean(processToken, thirdProcessToken, ticketNo);
                return mApi.trafficThirdBind(param);
            }

            @Override
            protected CoreResponse<TrafficThirdBindResponse> parseCoreResponse(CoreResponseAndError<TrafficThirdBindResponse, ThirdErrorData> coreErrorResponse) {
                boolean success = coreErrorResponse != null && (coreErrorResponse.isSuccess() || coreErrorResponse.getData() != null);
                if (success) {
                    CoreResponse<TrafficThirdBindResponse> response = CoreResponse.success(coreErrorResponse.getData());
                    response.setSuccess(coreErrorResponse.isSuccess());
                    return response;
                }

                if (coreErrorResponse != null && coreErrorResponse.getError() != null) {
                    int code = coreErrorResponse.getError().code;
                    String message = coreErrorResponse.getError().message;
                    TrafficThirdBindResponse response = null;
                    if (coreErrorResponse.getError().errorData != null) {
                        ThirdErrorData errorData = coreErrorResponse.getError().errorData;
                        // Error data goes into the errorData field of a fresh response, mirroring
                        // the other parsers; the data stays null when the server sent none.
                        response = new TrafficThirdBindResponse();
                        response.errorData = errorData;
                    }
                    return CoreResponse.error(code, message, response);
                }
                return null;
            }
        }.asLiveData();

    }

}
