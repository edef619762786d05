/*
 * Retrofit declarations for registration: looking up the country codes that support voice codes,
 * SMS and one-key register-and-login, birthday register-and-login, saving a user, sending and
 * verifying register codes, third-party registration checks, and setting or skipping a password.
 * Most calls return a plain CoreResponse. registerAndLogin, registerSetPasswordAndLogin,
 * verifyVerifyCode4RegisterSms and thirdCheckRegister use CoreResponseAndError, each with its own
 * error type. Both birthday variants return FreePwdResponse rather than UserInfo.
 * getSupportVoiceCountryCode takes BaseParam from the configcenter package, unlike the request
 * beans used elsewhere. unbindAccount's path starts with a slash, so it resolves from the host
 * root, while the other paths resolve under the base URL's path.
 */
package com.platform.usercenter.api;

import androidx.lifecycle.LiveData;

import com.platform.usercenter.configcenter.data.param.BaseParam;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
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

import retrofit2.http.Body;
import retrofit2.http.POST;

import java.util.ArrayList;

/**
 * 注册需要的接口文件
 */
public interface RegisterApi {

    /**
     * 查询语音验证码支持的国家码
     */
    @POST("api/captcha/v8.1/configuration")
    LiveData<ApiResponse<CoreResponse<ArrayList<String>>>> getSupportVoiceCountryCode(@Body BaseParam baseParam);

    /**
     * 短信注册并登录
     */
    @POST("v6.1/sms-login/register-and-login")
    LiveData<ApiResponse<CoreResponseAndError<UserInfo, RegisterAndLoginBean.ErrorData>>> registerAndLogin(@Body RegisterAndLoginBean.Request param);

    /**
     * 一键注册并登录
     */
    @POST("api/v8.24/onekey/register-and-login")
    LiveData<ApiResponse<CoreResponse<FreePwdResponse>>> onekeyRegisterAndLoginForBirthday(@Body OneKeyRegisterAndLogin.Request param);

    /**
     * 注册并登录
     */
    @POST("api/v8.24/register-and-login")
    LiveData<ApiResponse<CoreResponse<FreePwdResponse>>> registerAndLoginForBirthday(@Body NormalBirthdayRegisterAndLogin.Request param);

    /**
     * 设置密码并登录
     */
    @POST("v8.4/register/setPasswordAndLogin")
    LiveData<ApiResponse<CoreResponseAndError<UserInfo, RegisterSetPasswordAndLoginOldBean.RegisterErrorData>>> registerSetPasswordAndLogin(@Body RegisterSetPasswordAndLoginOldBean.Request param);

    /**
     * 保存注册信息并创建用户
     */
    @POST("api/register/v8.2/save-create-user")
    LiveData<ApiResponse<CoreResponse<UserInfo>>> registerSaveAndCreateUser(@Body RegisterSaveAndCreateUserBean.Request param);

    /**
     * 发送注册验证码
     */
    @POST("api/register/v8.2/send-register-validate-code")
    LiveData<ApiResponse<CoreResponse<SendRegisterVerifyCodeBean.SendRegisterVerifyCodeResult>>> sendRegisterVerifyCode(@Body SendRegisterVerifyCodeBean.Request param);

    /**
     * This call posts to the v8.4 send-validate-code path and is separate from
     * sendRegisterVerifyCode, which posts to v8.2. Its request type is
     * RegisterSendValidateCodeBean.Request, but its result comes from RegisterSendVerifyCodeBean,
     * so the two bean classes must stay in step with this one endpoint.
     */
    @POST("api/register/v8.4/send-validate-code")
    LiveData<ApiResponse<CoreResponse<RegisterSendVerifyCodeBean.RegisterSendVerifyCodeResult>>> sendVerifyCode4RegisterSms(@Body RegisterSendValidateCodeBean.Request param);

    /**
     * 查询当前账号
     */
    @POST("/api/user/current-account")
    LiveData<ApiResponse<CoreResponse<RegisterGetUnbindAccountBean.RegisterGetUnbindAccountResult>>> unbindAccount(@Body RegisterGetUnbindAccountBean.Request param);

    /**
     * 校验注册验证码
     */
    @POST("api/register/v8.2/verify-register-validate-code")
    LiveData<ApiResponse<CoreResponse<VerifyRegisterVerifyCodeBean.VerifyRegisterVerifyCodeResult>>> verifyRegisterVerifyCode(@Body VerifyRegisterVerifyCodeBean.Request param);

    /**
     * This is the v8.4 verification paired with sendVerifyCode4RegisterSms, distinct from the v8.2
     * verifyRegisterVerifyCode. Unlike that method, it returns CoreResponseAndError, with
     * SecondRedirectUrlErrorData as the error payload next to
     * RegisterVerifyValidateCodeBean.Result.
     */
    @POST("api/register/v8.4/verify-validate-code")
    LiveData<ApiResponse<CoreResponseAndError<RegisterVerifyValidateCodeBean.Result, SecondRedirectUrlErrorData>>> verifyVerifyCode4RegisterSms(@Body RegisterVerifyValidateCodeBean.Request param);

    /**
     * This is the first of three third-party registration calls that share the third-party/v8.1
     * prefix. It sends a register code and takes the top-level SendCodeRegisterParam.
     */
    @POST("api/third-party/v8.1/send-register-validate-code")
    LiveData<ApiResponse<CoreResponse<SendCodeResponse.Data>>> sendThirdRegisterCode(@Body SendCodeRegisterParam param);

    /**
     * This check returns CheckRegisterResponse.Data on success and carries
     * CheckRegisterResponse.ErrorData as the error type, so both the success and error shapes come
     * from one class.
     */
    @POST("api/third-party/v8.1/check-register")
    LiveData<ApiResponse<CoreResponseAndError<CheckRegisterResponse.Data, CheckRegisterResponse.ErrorData>>> thirdCheckRegister(@Body CheckRegisterParam param);

    /**
     * This call checks the code sent by sendThirdRegisterCode, taking CheckCodeBindParam and
     * returning CheckRegisterCodeData.
     */
    @POST("api/third-party/v8.1/check-register-validate-code")
    LiveData<ApiResponse<CoreResponse<CheckRegisterCodeData>>> checkThirdRegisterCode(@Body CheckCodeBindParam param);

    /**
     * 注册用户，设置密码
     */
    @POST("api/v8.5/set-password")
    LiveData<ApiResponse<CoreResponse<Boolean>>> setPwd(@Body SetPwd param);

    /**
     * 注册用户，跳过密码设置
     */
    @POST("api/v8.5/skip-set-password")
    LiveData<ApiResponse<CoreResponse<Boolean>>> skipSetPwd(@Body SkipSetPwd param);
}
