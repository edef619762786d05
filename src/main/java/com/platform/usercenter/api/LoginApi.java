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

import ia.a_2;
import ia.o_2;

/**
 * Login endpoints; each result carries both a success body and a typed error body, so failures can
 * return data such as a redirect URL or freeze details.
 */
public interface LoginApi {

    /**
     * 发送短信验证码
     */
    @o_2("api/login/v8.2/send-login-validate-code")
    LiveData<ApiResponse<CoreResponseAndError<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult, FreezeErrorData>>> sendVerifyCodeLogin(@a_2 SendVerifyCodeLoginBean.Request param);


    /**
     * 验证登录密码
     */
    @o_2("api/login/v8.2/verify-login-password")
    LiveData<ApiResponse<CoreResponseAndError<UserInfo, SecondRedirectUrlErrorData>>> verifyLoginPassword(@a_2 VerifyLoginPasswordBean.Request param);

    /**
     * 验证短信验证码
     */
    @o_2("api/login/v8.2/verify-login-validate-code")
    LiveData<ApiResponse<CoreResponseAndError<UserInfo, SecondRedirectUrlErrorData>>> verifyLoginValidateCode(@a_2 VerifyLoginValidateCodeBean.Request param);

    /**
     * 设置密码并登录
     */
    @o_2("api/login/v8.2/set-password-and-login")
    LiveData<ApiResponse<CoreResponseAndError<UserInfo, SecondRedirectUrlErrorData>>> setPasswordAndLogin(@a_2 SetPasswordAndLoginBean.Request param);

    /**
     * 一键登录
     */
    @o_2("api/trafficverification/v8.6/login")
    LiveData<ApiResponse<CoreResponseAndError<UserInfo, SecondRedirectUrlErrorData>>> trafficLogin(@a_2 TrafficLoginBean param);

    /**
     * 验证登录密码, 并登录
     */
    @o_2("api/v85/findphone/validate-password-and-login")
    LiveData<ApiResponse<CoreResponseAndError<UserInfo, SecondRedirectUrlErrorData>>> validatePasswordAndLogin(@a_2 ValidatePasswordAndLoginBean.Request param);

    /**
     * 注册并登录
     */
    @o_2("api/v815/inbound/register-and-login")
    LiveData<ApiResponse<CoreResponseAndError<LoginSmsUpBean.Result, SecondRedirectUrlErrorData>>> registerAndLoginWithSmsUp(@a_2 LoginSmsUpBean.Request param);
}
