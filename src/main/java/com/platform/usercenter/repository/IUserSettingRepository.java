/*
 * Declares the data calls behind account settings. They cover local profile reads and writes,
 * queries for basic info, the auth switch list and the security score, and uploading or
 * downloading files for avatar, video and similar content. Profile update and clear return
 * nothing. The account and local-profile reads return bare LiveData, and every other call returns
 * LiveData of Resource.
 */
package com.platform.usercenter.repository;

import androidx.lifecycle.LiveData;

import com.platform.usercenter.ac.storage.table.AccountAndSecondaryToken;
import com.platform.usercenter.ac.storage.table.UserProfileInfo;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.AuthConfigListResult;
import com.platform.usercenter.data.UpdateAvatarBean;
import com.platform.usercenter.data.UpdateVideoBean;
import com.platform.usercenter.data.UserBasicInfoResult;
import com.platform.usercenter.data.request.SettingGetSafeCenterScoreBean;

import java.io.File;

/**
 * @desc 用户登录信息
 */
public interface IUserSettingRepository {

    /**
     * Returns void, so a caller gets neither a result nor an error back from this write.
     */
    void updateUserProfileInfo(UserProfileInfo userProfileInfo);

    LiveData<AccountAndSecondaryToken> queryAccountInfo();

    /**
     * Plain LiveData with no Resource, so observers see only the stored profile value, never a
     * loading or error state.
     */
    LiveData<UserProfileInfo> queryLocal();

    /**
     * Unlike queryLocal, wraps the profile in a Resource. The emptyProfile flag is passed through
     * for the implementation to use.
     */
    LiveData<Resource<UserProfileInfo>> queryUserProfileInfo(boolean emptyProfile);

    //  查询用于基本信息显示的用户数据
    LiveData<Resource<UserBasicInfoResult>> queryUserBasicInfo();

    /**
     * @desc 清除用户基本信息
     */
    void clearUserInfo();

    // 获取实名认证开关配置
    LiveData<Resource<AuthConfigListResult>> getAuthenticationConfigList();

    /**
     * 下载文件
     *
     * @param url  地址
     * @param type 文件类型
     */
    LiveData<Resource<File>> downloadFile(String url, long type);

    /**
     * 修改头像/二维码/背景
     *
     * @param path 文件路径
     * @param type 上传类型
     */
    LiveData<Resource<UpdateAvatarBean.Response>> updateAvatar(String path, String type);

    /**
     * 修改视频
     *
     * @param path 文件路径
     */

    LiveData<Resource<UpdateVideoBean.Response>> updateVideo(String path);

    /**
     * 查询-账户中心安全分
     */
    LiveData<Resource<SettingGetSafeCenterScoreBean.Response>> querySecurityCenterScore(boolean isBiometricClear, boolean isLockScreenClear);
}
