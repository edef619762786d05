/*
 * Retrofit POST calls for user guide data: basic profile info, full user info, authentication
 * config, security center score and avatar update. Every call returns LiveData of ApiResponse
 * wrapping a plain CoreResponse, with no typed error payload.
 */
package com.platform.usercenter.api;

import androidx.lifecycle.LiveData;

import com.platform.usercenter.ac.storage.table.UserProfileInfo;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.data.AuthConfigListResult;
import com.platform.usercenter.data.UpdateAvatarBean;
import com.platform.usercenter.data.UserBasicInfoResult;
import com.platform.usercenter.data.request.AuthenticationConfigListRequest;
import com.platform.usercenter.data.request.SettingGetSafeCenterScoreBean;
import com.platform.usercenter.data.request.UserBasicInfoParam;
import com.platform.usercenter.data.request.UserGuideInfoParam;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UserGuideApi {

    @POST("api/profile/v8.0/basic-info")
    LiveData<ApiResponse<CoreResponse<UserBasicInfoResult>>> queryUserBasicInfo(@Body UserBasicInfoParam param);

    /**
     * Parses straight into UserProfileInfo from the storage table package, so changing that
     * class's fields also changes what this reply fills.
     */
    @POST("api/account/user-info")
    LiveData<ApiResponse<CoreResponse<UserProfileInfo>>> queryUserInfo(@Body UserGuideInfoParam param);

    /**
     * Same path as VerifyApi.getVerifyInfo, which starts with a slash; Retrofit resolves that one
     * from the host root, so both reach one URL only when the base URL has no path.
     */
    @POST("api/v2/business/authentication/config-list")
    LiveData<ApiResponse<CoreResponse<AuthConfigListResult>>> getAuthenticationConfigList(@Body AuthenticationConfigListRequest param);

    /**
     * 安全中心分数查询
     */
    @POST("api/security/center/v816/score")
    LiveData<ApiResponse<CoreResponse<SettingGetSafeCenterScoreBean.Response>>> querySecurityCenterScore(
            @Body SettingGetSafeCenterScoreBean.Request request
    );

    /**
     * 更新用户头像
     */
    @POST("api/v813/update-avatar")
    LiveData<ApiResponse<CoreResponse<UpdateAvatarBean.Response>>> updateAvatar(@Body UpdateAvatarBean.Request param);
}
