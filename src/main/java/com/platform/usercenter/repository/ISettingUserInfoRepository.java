/*
 * Declares how a user's profile settings are read and changed. It holds no logic, so what each
 * call does depends on the implementation behind it. Every method except the lookup by account
 * name returns a LiveData of Resource, so callers observe a result that arrives later inside a
 * Resource. The account-name lookup returns a bare LiveData of UserProfileInfo, with no Resource
 * to unwrap.
 */
package com.platform.usercenter.repository;

import androidx.lifecycle.LiveData;

import com.platform.usercenter.ac.storage.table.UserProfileInfo;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.request.SettingCheckUserVerifyStatusBean;
import com.platform.usercenter.data.request.SettingUpdateUserFullNameBean;
import com.platform.usercenter.data.request.SettingUpdateUserNickNameBean;

/**
 * @desc 用户信息
 */
public interface ISettingUserInfoRepository {

    //  按账号名查询本地用户信息
    LiveData<UserProfileInfo> queryUserInfoByAccountName(String accountName);

    //  更新用户昵称至服务端
    LiveData<Resource<SettingUpdateUserNickNameBean.PersonalModifyUserNameResult>> updateUserNickNameFromServer(UserProfileInfo userInfo, String realName, String realNameRegex);

    //  更新用户真实姓名至服务端
    LiveData<Resource<SettingUpdateUserFullNameBean.ModifyFullNameResult>> updateUserFullNameFromServer(UserProfileInfo userInfo, String firstName, String lastName, String fullName);

    //  更新用户性别至服务端
    LiveData<Resource<String>> updateUserSexFromServer(String sex);

    /**
     * Sends only the birthday string and reports back through a Resource of String. Unlike the
     * nickname and full-name updates, it takes no UserProfileInfo, so none of its arguments names
     * the user.
     */
    LiveData<Resource<String>> updateUserBirthdayFromServer(String birthday);

    //  检查实名认证情况
    LiveData<Resource<SettingCheckUserVerifyStatusBean.UserVerifyStatusResponse>> checkRealNameVerifyStatus();

    /**
     * 更新-隐私信息权限
     * @param openPermission  是否已阅读隐私信息权限
     */
    LiveData<Resource<String>> updatePrivacyAuthorizationStatusFromServer(int openPermission);

    /**
     * 输入-旧密码，修改新密码
     * @param oldPwd            加密后的旧密码
     * @param newPwd            加密后的新密码
     */
    LiveData<Resource<String>> updateUserLoginPasswordByOldPwd(String oldPwd, String newPwd);

    /**
     * 验证码-修改用户登录密码
     * @param oldPwd           加密后的旧密码
     * @param newPwd           加密后的新密码
     * @param smsCheckToken     短信校验Token
     */
    LiveData<Resource<String>> updateUserLoginPassword(String oldPwd, String newPwd, String smsCheckToken);
}
