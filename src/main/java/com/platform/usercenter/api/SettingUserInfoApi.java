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

import ia.a_2;
import ia.o_2;

/**
 * User profile and setting updates. querySecurityList duplicates LoginSecurityApi's endpoint, and
 * the two password updates use different server versions and request types.
 */
public interface SettingUserInfoApi {

    /**
     * 查询安全页配置
     */
    @o_2("/api/v813/privacy/center/entrance")
    LiveData<ApiResponse<CoreResponse<ServiceGroup>>> querySecurityList(@a_2 ServiceList.Request param);

    /**
     * 修改用户性别
     */
    @o_2("v5.0/update-sex")
    LiveData<ApiResponse<CoreResponse<String>>> updateUserSexFromServer(@a_2 SettingUpdateSexBean.Request param);

    /**
     * 修改用户昵称
     */
    @o_2("v5.0/update-user-name")
    LiveData<ApiResponse<CoreResponse<SettingUpdateUserNickNameBean.PersonalModifyUserNameResult>>> updateUserNickNameFromServer(@a_2 SettingUpdateUserNickNameBean.Request param);

    /**
     * 修改用户姓名
     */
    @o_2("account/modify-realname")
    LiveData<ApiResponse<CoreResponse<SettingUpdateUserFullNameBean.ModifyFullNameResult>>> updateUserFullNameFromServer(@a_2 SettingUpdateUserFullNameBean.Request param);

    /**
     * 修改用户生日
     */
    @o_2("api/v824/update-birthday")
    LiveData<ApiResponse<CoreResponseAndError<String, UpdateUserBirthdayErrorData>>> updateUserBirthdayFromServer(@a_2 SettingUpdateBirthdayBean.Request param);

    /**
     * 修改用户登录密码
     */
    @o_2("api/v8.0/update-login-password")
    LiveData<ApiResponse<CoreResponse<String>>> updateUserLoginPassword(@a_2 SettingUpdateLoginPasswdBean.Request param);

    /**
     * 修改用户登录密码 -- 根据oldPwd
     */
    @o_2("v5.0/update-login-password")
    LiveData<ApiResponse<CoreResponse<String>>> updateUserLoginPasswordByOldPwd(@a_2 SettingUpdateLoginPasswdByOldPwdBean.Request param);

    /**
     * 更新隐私授权状态
     */
    @o_2("v5.8/account/update-privacy-authorization-status")
    LiveData<ApiResponse<CoreResponse<String>>> updatePrivacyAuthorizationStatusFromServer(@a_2 SettingUpdatePrivacyAuthorizationStatusBean.Request param);

    /**
     * 查询用户实名认证状态
     */
    @o_2("real-name/query")
    LiveData<ApiResponse<CoreResponse<SettingCheckUserVerifyStatusBean.UserVerifyStatusResponse>>> checkRealNameVerifyStatus(@a_2 SettingCheckUserVerifyStatusBean.Request param);
}
