/*
 * Retrofit declarations for account settings: the security page configuration, updates to sex,
 * nickname, real name, birthday, login password and privacy authorization, and a query of
 * real-name verification status. Only the birthday update returns CoreResponseAndError, with
 * UpdateUserBirthdayErrorData as its error type. The sex, password and privacy updates return
 * CoreResponse<String>, while nickname, full name and verification status use their own nested
 * result types.
 */
package com.platform.usercenter.api;

import androidx.lifecycle.LiveData;

import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError;
import com.platform.usercenter.data.ServiceGroup;
import com.platform.usercenter.data.UpdateUserBirthdayErrorData;
import com.platform.usercenter.data.request.ServiceList;
import com.platform.usercenter.data.request.SettingCheckUserVerifyStatusBean;
import com.platform.usercenter.data.request.SettingUpdateBirthdayBean;
import com.platform.usercenter.data.request.SettingUpdateLoginPasswdBean;
import com.platform.usercenter.data.request.SettingUpdateLoginPasswdByOldPwdBean;
import com.platform.usercenter.data.request.SettingUpdatePrivacyAuthorizationStatusBean;
import com.platform.usercenter.data.request.SettingUpdateSexBean;
import com.platform.usercenter.data.request.SettingUpdateUserFullNameBean;
import com.platform.usercenter.data.request.SettingUpdateUserNickNameBean;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * querySecurityList repeats the LoginSecurityApi endpoint with the same types, and it is the only
 * path here that starts with a slash, so it alone resolves from the host root. The two
 * login-password methods post to different paths, api/v8.0 and v5.0, and take different request
 * beans, so each caller must build the body that matches the method it calls.
 */
public interface SettingUserInfoApi {

    /**
     * 查询安全页配置
     */
    @POST("/api/v813/privacy/center/entrance")
    LiveData<ApiResponse<CoreResponse<ServiceGroup>>> querySecurityList(@Body ServiceList.Request param);

    /**
     * 修改用户性别
     */
    @POST("v5.0/update-sex")
    LiveData<ApiResponse<CoreResponse<String>>> updateUserSexFromServer(@Body SettingUpdateSexBean.Request param);

    /**
     * 修改用户昵称
     */
    @POST("v5.0/update-user-name")
    LiveData<ApiResponse<CoreResponse<SettingUpdateUserNickNameBean.PersonalModifyUserNameResult>>> updateUserNickNameFromServer(@Body SettingUpdateUserNickNameBean.Request param);

    /**
     * 修改用户姓名
     */
    @POST("account/modify-realname")
    LiveData<ApiResponse<CoreResponse<SettingUpdateUserFullNameBean.ModifyFullNameResult>>> updateUserFullNameFromServer(@Body SettingUpdateUserFullNameBean.Request param);

    /**
     * 修改用户生日
     */
    @POST("api/v824/update-birthday")
    LiveData<ApiResponse<CoreResponseAndError<String, UpdateUserBirthdayErrorData>>> updateUserBirthdayFromServer(@Body SettingUpdateBirthdayBean.Request param);

    /**
     * 修改用户登录密码
     */
    @POST("api/v8.0/update-login-password")
    LiveData<ApiResponse<CoreResponse<String>>> updateUserLoginPassword(@Body SettingUpdateLoginPasswdBean.Request param);

    /**
     * 修改用户登录密码 -- 根据oldPwd
     */
    @POST("v5.0/update-login-password")
    LiveData<ApiResponse<CoreResponse<String>>> updateUserLoginPasswordByOldPwd(@Body SettingUpdateLoginPasswdByOldPwdBean.Request param);

    /**
     * 更新隐私授权状态
     */
    @POST("v5.8/account/update-privacy-authorization-status")
    LiveData<ApiResponse<CoreResponse<String>>> updatePrivacyAuthorizationStatusFromServer(@Body SettingUpdatePrivacyAuthorizationStatusBean.Request param);

    /**
     * 查询用户实名认证状态
     */
    @POST("real-name/query")
    LiveData<ApiResponse<CoreResponse<SettingCheckUserVerifyStatusBean.UserVerifyStatusResponse>>> checkRealNameVerifyStatus(@Body SettingCheckUserVerifyStatusBean.Request param);
}
