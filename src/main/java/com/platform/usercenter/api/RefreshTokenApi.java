package com.platform.usercenter.api;

import androidx.lifecycle.LiveData;

import com.platform.usercenter.basic.core.mvvm.ApiResponse;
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

import ia.a_2;
import ia.o_2;

/**
 * Token and re-login endpoints. refreshTicket is marked deprecated, and refreshToken returns
 * DiffLoginResult with its own error type rather than UserInfo.
 */
public interface RefreshTokenApi {
    /**
     * 刷新票据
     */
    @o_2("v8.1/token/refresh-ticket")
    @Deprecated
    LiveData<ApiResponse<CoreResponse<RefreshTicket.Response>>> refreshTicket(@a_2 RefreshTicket.Request requestBody);

    /**
     * 刷新二级token
     */
    @o_2("v6.1/token/refresh-secondary-token")
    LiveData<ApiResponse<CoreResponseAndError<RefreshSecondaryTokenBean.Response, RefreshSecondaryTokenBean.ErrorData>>> refreshSecondaryToken(@a_2 RefreshSecondaryTokenBean.Request request);

    /**
     * 刷新token
     */
    @o_2("api/v8.24/token/refresh-token")
    LiveData<ApiResponse<CoreResponseAndError<DiffLoginResult, RefreshTokenBean.ErrorData>>> refreshToken(@a_2 RefreshTokenBean.Request request);

    /**
     * 验证码登录
     */
    @o_2("api/relogin/v8.9/validate-verify-code-and-login")
    LiveData<ApiResponse<CoreResponseAndError<UserInfo, SecondRedirectUrlErrorData>>> validateVerifyCodeAndLogin(@a_2 ValidateVerifyCodeLoginBean.Request request);

    /**
     * 重新登录
     */
    @o_2("api/relogin/v8.9/validate-login-password")
    LiveData<ApiResponse<CoreResponseAndError<UserInfo, SecondRedirectUrlErrorData>>> validateLoginPassword(@a_2 ValidateLoginPasswordBean.Request request);

    /**
     * 发送验证码
     */
    @o_2("api/relogin/v8.9/send-verify-code")
    LiveData<ApiResponse<CoreResponse<SendVerifyCodeBean.Response>>> sendVerifyCode(@a_2 SendVerifyCodeBean.Request request);

    /**
     * 获取票据接口
     */
    @o_2("v8.1/logout/get-ticket")
    LiveData<ApiResponse<CoreResponse<GetTicketBean.Response>>> getTicket(@a_2 GetTicketBean.Request param);

    /**
     * 根据过期token，查找用户信息
     */
    @o_2("api/relogin/v8.9/query-userinfo-by-overtime-token")
    LiveData<ApiResponse<CoreResponse<QueryUserinfoTokenBean.Response>>> queryUserInfoByOvertimeToken(@a_2 QueryUserinfoTokenBean.Request request);
}
