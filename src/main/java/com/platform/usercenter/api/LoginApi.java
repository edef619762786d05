/*
 * Retrofit declarations for login: sending an SMS login code, checking a password or SMS code,
 * setting a password and logging in, one-tap traffic login, find-phone password login, and SMS-up
 * register-and-login. Every method returns LiveData of ApiResponse wrapping CoreResponseAndError,
 * whose second type argument is an error payload. Only sendVerifyCodeLogin uses FreezeErrorData;
 * all the others use SecondRedirectUrlErrorData. The success type is UserInfo except for the code
 * send, which returns SendVerifyCodeLoginResult, and registerAndLoginWithSmsUp, which returns
 * LoginSmsUpBean.Result.
 */
package com.platform.usercenter.api;

import androidx.lifecycle.LiveData;

import com.platform.usercenter.basic.core.mvvm.ApiResponse;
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

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * trafficLogin is the only method here that takes a top-level bean, TrafficLoginBean, instead of a
 * nested Request type. The paths mix version styles such as v8.2, v8.6, v85 and v815, so copy each
 * one exactly.
 */
public interface LoginApi {

    /**
     * 发送短信验证码
     */
    @POST("api/login/v8.2/send-login-validate-code")
    LiveData<ApiResponse<CoreResponseAndError<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult, FreezeErrorData>>> sendVerifyCodeLogin(@Body SendVerifyCodeLoginBean.Request param);


    /**
     * 验证登录密码
     */
    @POST("api/login/v8.2/verify-login-password")
    LiveData<ApiResponse<CoreResponseAndError<UserInfo, SecondRedirectUrlErrorData>>> verifyLoginPassword(@Body VerifyLoginPasswordBean.Request param);

    /**
     * 验证短信验证码
     */
    @POST("api/login/v8.2/verify-login-validate-code")
    LiveData<ApiResponse<CoreResponseAndError<UserInfo, SecondRedirectUrlErrorData>>> verifyLoginValidateCode(@Body VerifyLoginValidateCodeBean.Request param);

    /**
     * 设置密码并登录
     */
    @POST("api/login/v8.2/set-password-and-login")
    LiveData<ApiResponse<CoreResponseAndError<UserInfo, SecondRedirectUrlErrorData>>> setPasswordAndLogin(@Body SetPasswordAndLoginBean.Request param);

    /**
     * 一键登录
     */
    @POST("api/trafficverification/v8.6/login")
    LiveData<ApiResponse<CoreResponseAndError<UserInfo, SecondRedirectUrlErrorData>>> trafficLogin(@Body TrafficLoginBean param);

    /**
     * 验证登录密码, 并登录
     */
    @POST("api/v85/findphone/validate-password-and-login")
    LiveData<ApiResponse<CoreResponseAndError<UserInfo, SecondRedirectUrlErrorData>>> validatePasswordAndLogin(@Body ValidatePasswordAndLoginBean.Request param);

    /**
     * 注册并登录
     */
    @POST("api/v815/inbound/register-and-login")
    LiveData<ApiResponse<CoreResponseAndError<LoginSmsUpBean.Result, SecondRedirectUrlErrorData>>> registerAndLoginWithSmsUp(@Body LoginSmsUpBean.Request param);
}
