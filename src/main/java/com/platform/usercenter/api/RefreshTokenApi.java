/*
 * Retrofit declarations for keeping a session valid and logging back in. The calls refresh a
 * ticket, a secondary token or the main token, re-login with a verify code or a password, send
 * that verify code, get a ticket at logout, and look up user info from an expired token.
 * refreshSecondaryToken, refreshToken and both re-login validations return CoreResponseAndError
 * with an endpoint-specific error type. The rest return a plain CoreResponse. refreshToken yields
 * DiffLoginResult, while both re-login calls yield UserInfo.
 */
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

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RefreshTokenApi {
    /**
     * 刷新票据
     */
    @POST("v8.1/token/refresh-ticket")
    @Deprecated
    LiveData<ApiResponse<CoreResponse<RefreshTicket.Response>>> refreshTicket(@Body RefreshTicket.Request requestBody);

    /**
     * 刷新二级token
     */
    @POST("v6.1/token/refresh-secondary-token")
    LiveData<ApiResponse<CoreResponseAndError<RefreshSecondaryTokenBean.Response, RefreshSecondaryTokenBean.ErrorData>>> refreshSecondaryToken(@Body RefreshSecondaryTokenBean.Request request);

    /**
     * 刷新token
     */
    @POST("api/v8.24/token/refresh-token")
    LiveData<ApiResponse<CoreResponseAndError<DiffLoginResult, RefreshTokenBean.ErrorData>>> refreshToken(@Body RefreshTokenBean.Request request);

    /**
     * 验证码登录
     */
    @POST("api/relogin/v8.9/validate-verify-code-and-login")
    LiveData<ApiResponse<CoreResponseAndError<UserInfo, SecondRedirectUrlErrorData>>> validateVerifyCodeAndLogin(@Body ValidateVerifyCodeLoginBean.Request request);

    /**
     * 重新登录
     */
    @POST("api/relogin/v8.9/validate-login-password")
    LiveData<ApiResponse<CoreResponseAndError<UserInfo, SecondRedirectUrlErrorData>>> validateLoginPassword(@Body ValidateLoginPasswordBean.Request request);

    /**
     * 发送验证码
     */
    @POST("api/relogin/v8.9/send-verify-code")
    LiveData<ApiResponse<CoreResponse<SendVerifyCodeBean.Response>>> sendVerifyCode(@Body SendVerifyCodeBean.Request request);

    /**
     * 获取票据接口
     */
    @POST("v8.1/logout/get-ticket")
    LiveData<ApiResponse<CoreResponse<GetTicketBean.Response>>> getTicket(@Body GetTicketBean.Request param);

    /**
     * 根据过期token，查找用户信息
     */
    @POST("api/relogin/v8.9/query-userinfo-by-overtime-token")
    LiveData<ApiResponse<CoreResponse<QueryUserinfoTokenBean.Response>>> queryUserInfoByOvertimeToken(@Body QueryUserinfoTokenBean.Request request);
}
