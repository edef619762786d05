/*
 * Declares the Retrofit POST calls used by the third-party account flows: bind-status queries,
 * quick registration, sending and checking register, bind and login codes, setting and checking
 * passwords, login, bind, unbind and the captcha country list. Each method sends its request bean
 * as the @Body, so a converter on the Retrofit instance must serialize it, and each result comes
 * back as LiveData of ApiResponse through a call adapter. Several endpoints are declared more than
 * once with different bean types: list-binded-info, captcha configuration and third-party login
 * each appear twice here. Others also appear in ThirdAccountApi or UpgradeApi, so how a reply is
 * parsed depends on which method a caller picks.
 */
package com.platform.usercenter.api;

import androidx.lifecycle.LiveData;

import com.platform.usercenter.configcenter.data.param.BaseParam;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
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
import com.platform.usercenter.third.bean.request.AccountListUnBindParam;
import com.platform.usercenter.third.bean.request.SetPwdAndLoginParam;
import com.platform.usercenter.third.bean.response.SetPwdAndLoginResponse;
import com.platform.usercenter.third.data.ErrorData;
import com.platform.usercenter.third.data.LoginErrorData;
import com.platform.usercenter.third.data.ThirdBindLoginResp;
import com.platform.usercenter.third.data.ThirdLoginResp;
import com.platform.usercenter.third.data.ThirdUpgradeLoginBean;
import com.platform.usercenter.third.data.request.BindLoginParam;
import com.platform.usercenter.third.data.request.LoginParam;

import retrofit2.http.Body;
import retrofit2.http.POST;

import java.util.ArrayList;
import java.util.List;

/**
 * 第三方网络请求
 */
public interface ThirdApiService {

    /**
     * 获取绑定状态列表
     */
    @POST("api/third-party/v8.1/list-binded-info")
    LiveData<ApiResponse<CoreResponse<List<ListBindedInfoBean.Response>>>> queryThirdBindInfo(@Body ListBindedInfoBean.Request param);
    /**
     * 三方登录-快速注册账号并登录
     *
     * @param param
     * @return
     */
    @POST("api/third-party/v8.1/check-and-login")
    LiveData<ApiResponse<CoreResponseAndError<CheckAndLoginBean.Response,CheckAndLoginBean.ErrorData>>> checkAndLogin(
            @Body CheckAndLoginBean.Request param);

    /**
     * Sends the login validation code of a third-party login.
     */
    @POST("api/third-party/v8.1/send-login-validate-code")
    LiveData<ApiResponse<CoreResponse<SendLoginValidateCodeBean.Response>>> sendLoginCode(@Body SendLoginValidateCodeBean.Request param);

    /**
     * 验证码发送
     *
     * @param param
     * @return
     */
    @POST("api/third-party/v8.1/send-register-validate-code")
    LiveData<ApiResponse<CoreResponse<SendRegisterValidateCodeBean.Response>>> sendRegisterCode(
            @Body SendRegisterValidateCodeBean.Request param
    );
    /**
     * 验证码  绑定
     *
     * @param param
     * @return
     */
    @POST("api/third-party/v8.1/send-bind-mobile-validate-code")
    LiveData<ApiResponse<CoreResponseAndError<SendBindMobileValidateCodeBean.Response,String>>> sendCodeBind(
            @Body SendBindMobileValidateCodeBean.Request param
    );

    /**
     *  验证码 注册
     *
     * @param param
     * @return
     */
    @POST("api/third-party/v8.1/check-register-validate-code")
    LiveData<ApiResponse<CoreResponse<CheckRegisterValidateCodeBean.Response>>> checkRegisterCode(
            @Body CheckRegisterValidateCodeBean.Request param
    );

    /**
     *
     * 绑定
     * @param param
     * @return
     */
    @POST("api/third-party/v8.1/bind-mobile-and-login")
    LiveData<ApiResponse<CoreResponseAndError<BindMobileAndLoginBean.Response,BindMobileAndLoginBean.ErrorData>>> bindAndLogin(
            @Body BindMobileAndLoginBean.Request param
    );

    /**
     * 验证码  绑定
     *
     * @param param
     * @return
     */
    @POST("api/third-party/v8.1/check-bind-mobile-validate-code")
    LiveData<ApiResponse<CoreResponse<CheckBindMobileValidateCodeBean.Response>>> checkBindCode(
            @Body CheckBindMobileValidateCodeBean.Request param
    );

    /**
     * 检查注册状态
     *
     * @param param
     * @return
     */
    @POST("api/third-party/v8.1/check-register")
    LiveData<ApiResponse<CoreResponseAndError<CheckRegisterBean.Response,CheckRegisterBean.ErrorData>>> checkRegister(
            @Body CheckRegisterBean.Request param
    );

    /**
     *
     * 设置密码
     * @param param
     * @return
     */
    @POST("api/third-party/v8.1/set-password")
    LiveData<ApiResponse<CoreResponse<SetPasswordBean.Response>>> setPwd(
            @Body SetPasswordBean.Request param
    );

    /**
     *
     * 校验密码
     * @param param
     * @return
     */
    @POST("api/third-party/v8.1/validate-password")
    LiveData<ApiResponse<CoreResponse<ValidatePasswordBean.Response>>> checkPwd(
            @Body ValidatePasswordBean.Request param
    );
    /**
     * Same endpoint as ThirdAccountApi.checkLoginCode; this version parses into
     * CheckValidateCodeAndUserstatusBean.Response with its own ErrorData, so the same server reply
     * is read differently depending on which interface the caller holds.
     */
    @POST("api/third-party/v8.1/check-validate-code-and-userstatus")
    LiveData<ApiResponse<CoreResponseAndError<CheckValidateCodeAndUserstatusBean.Response,CheckValidateCodeAndUserstatusBean.ErrorData>>> checkLoginCode(
            @Body CheckValidateCodeAndUserstatusBean.Request param
    );
    /**
     * 登录
     * @param param
     * @return
     */
    @POST("api/third-party/v8.1/login")
    LiveData<ApiResponse<CoreResponseAndError<LoginBean.Response, LoginErrorData>>> thirdLogin(
            @Body LoginBean.Request param
    );

    /**
     * 获取绑定的图形验证码的国家列表
     */
    @POST("api/captcha/v8.1/configuration")
    LiveData<ApiResponse<CoreResponse<ArrayList<String>>>> getVoiceCodeCountryCode(@Body ConfigurationBean.Request request);


    /**
     * 获取绑定的图形验证码的国家列表
     */
    @POST("api/captcha/v8.1/configuration")
    LiveData<ApiResponse<CoreResponse<ArrayList<String>>>> getVoiceCodeCountryCode(@Body BaseParam param);

    /**
     * 获取绑定列表
     */
    @POST("api/third-party/v8.1/list-binded-info")
    LiveData<ApiResponse<CoreResponse<ArrayList<ListBindedInfoBean.Response>>>> getBindList(@Body ListBindedInfoBean.Request request);


    /**
     * Binds a third-party account; unlike unbind, which types both its data and error as String,
     * this reply carries BindBean.Response plus a structured BindBean.ErrorData.
     */
    @POST("api/third-party/v8.1/bind")
    LiveData<ApiResponse<CoreResponseAndError<BindBean.Response, BindBean.ErrorData>>> bind(@Body BindBean.Request param);

    /**
     * 解绑
     *
     * @param param
     * @return
     */
    @POST("api/third-party/v8.1/unbind")
    LiveData<ApiResponse<CoreResponseAndError<String, String>>> unbind(@Body AccountListUnBindParam param);

    /**
     * Leaves the third-party path prefix and posts to the same api/v8.8/login as
     * UpgradeApi.upgradeLogin, which parses the data as UserInfo while this parses
     * ThirdUpgradeLoginBean.Response. The wrapper is plain CoreResponse, so no typed error payload
     * is read.
     */
    @POST("api/v8.8/login")
    LiveData<ApiResponse<CoreResponse<ThirdUpgradeLoginBean.Response>>> upgradeLogin(@Body ThirdUpgradeLoginBean.Request request);

    /**
     * 设置密码并且登录
     */
    @POST("api/third-party/v8.1/set-password-and-login")
    LiveData<ApiResponse<SetPwdAndLoginResponse>> setPwdAndLogin(@Body SetPwdAndLoginParam param);

    /**
     * 第三方登录
     */
    @POST("api/third-party/v8.1/login")
    LiveData<ApiResponse<CoreResponseAndError<ThirdLoginResp, LoginErrorData>>> thirdLogin(
            @Body LoginParam param
    );

    /**
     * Same endpoint as ThirdAccountApi.bindLogin, parsed here into ThirdBindLoginResp and
     * ErrorData. Both thirdLogin overloads likewise share one path; Java picks between them by the
     * static type of the argument (LoginBean.Request or LoginParam), so passing a bare null
     * literal would not compile because the call is ambiguous.
     */
    @POST("api/third-party/v8.1/bind-and-login")
    LiveData<ApiResponse<CoreResponseAndError<ThirdBindLoginResp, ErrorData>>> bindLoginNew(
            @Body BindLoginParam param
    );
}
