/*
 * Declares Retrofit POST calls for the third-party account flows: sending and checking login
 * codes, binding and logging in, the traffic first-login bind check, and setting a password then
 * logging in. Each call returns LiveData wrapping an ApiResponse, which only works if the Retrofit
 * instance that builds this interface has a call adapter for that type. Most results use
 * CoreResponseAndError, whose second type argument is the error payload parsed alongside the
 * normal data.
 */
package com.platform.usercenter.api;

import androidx.lifecycle.LiveData;

import com.platform.usercenter.basic.core.mvvm.ApiResponse;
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

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ThirdAccountApi {

    /**
     * Hits the same endpoint as ThirdApiService.checkLoginCode but parses into different data and
     * error types, so a change to the server reply must be matched in both.
     */
    @POST("api/third-party/v8.1/check-validate-code-and-userstatus")
    LiveData<ApiResponse<CoreResponseAndError<ThirdCheckLoginCodeResponse.Data, ThirdErrorData>>> checkLoginCode(
            @Body ThirdCheckLoginCodeParam param
    );

    /**
     * 验证码发送 登录
     */
    @POST("api/third-party/v8.1/send-login-validate-code")
    LiveData<ApiResponse<CoreResponse<SendCodeResponse.Data>>> sendLoginCode(
            @Body ThirdSendCodeLoginParam param
    );

    /**
     * 第三方绑定并登录
     */
    @POST("api/third-party/v8.1/bind-and-login")
    LiveData<ApiResponse<CoreResponseAndError<UserInfo, ThirdAccountErrorData>>> bindLogin(
            @Body ThirdAccountBindLoginParam param
    );

    /**
     * 流量首次登录-第三方–绑定并登陆验证
     */
    @POST("api/trafficverification/v8.6/third-party/bind-and-login-verify")
    LiveData<ApiResponse<CoreResponseAndError<TrafficThirdBindResponse, ThirdErrorData>>> trafficThirdBind(
            @Body TrafficThirdBindLoginBean param
    );

    /**
     * Same endpoint as ThirdApiService.setPwdAndLogin, which reads the whole body as
     * SetPwdAndLoginResponse; here LoginResult is the data and SetPwdAndLoginResponse.ResponseData
     * the error payload.
     */
    @POST("api/third-party/v8.1/set-password-and-login")
    LiveData<ApiResponse<CoreResponseAndError<LoginResult, SetPwdAndLoginResponse.ResponseData>>> setPwdAndLogin(@Body SetPwdAndLoginParam param);
}
