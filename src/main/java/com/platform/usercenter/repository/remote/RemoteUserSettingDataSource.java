/*
 * Wraps each user-setting call on UserGuideApi as a LiveData of CoreResponse. Every public method
 * builds an anonymous BaseApiResponse whose createCall packs the method's arguments into a request
 * object and hands it to one API method. asLiveData then turns that wrapper into the value the
 * method returns. The only state is the API passed to the constructor; the methods share nothing
 * else and need no call order.
 */
package com.platform.usercenter.repository.remote;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.platform.usercenter.ac.storage.table.UserProfileInfo;
import com.platform.usercenter.api.UserGuideApi;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.BaseApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.data.AuthConfigListResult;
import com.platform.usercenter.data.UpdateAvatarBean;
import com.platform.usercenter.data.UserBasicInfoResult;
import com.platform.usercenter.data.request.AuthenticationConfigListRequest;
import com.platform.usercenter.data.request.SettingGetSafeCenterScoreBean;
import com.platform.usercenter.data.request.UserBasicInfoParam;
import com.platform.usercenter.data.request.UserGuideInfoParam;

public class RemoteUserSettingDataSource {


    /**
     * Single API used by every method here; it is set once in the constructor and never replaced.
     */
    private final UserGuideApi mApi;

    public RemoteUserSettingDataSource(UserGuideApi mApi) {
        this.mApi = mApi;
    }

    /**
     * Sends an AuthenticationConfigListRequest built with no arguments, so the request carries no
     * caller input.
     */
    public LiveData<CoreResponse<AuthConfigListResult>> getAuthenticationConfigList() {

        return new BaseApiResponse<AuthConfigListResult>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<AuthConfigListResult>>> createCall() {
                AuthenticationConfigListRequest request = new AuthenticationConfigListRequest();
                return mApi.getAuthenticationConfigList(request);
            }
        }.asLiveData();
    }


    /**
     * The token, avatar and source strings go unchanged into UpdateAvatarBean.Request; nothing
     * here checks them for null or empty.
     */
    public LiveData<CoreResponse<UpdateAvatarBean.Response>> updateAvatar(String token, String avatar, String source) {
        return new BaseApiResponse<UpdateAvatarBean.Response>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<UpdateAvatarBean.Response>>> createCall() {
                UpdateAvatarBean.Request request = new UpdateAvatarBean.Request(token, avatar, source);
                return mApi.updateAvatar(request);
            }
        }.asLiveData();
    }


    /**
     * Wraps only the token in a UserBasicInfoParam and returns the basic-info result as the API's
     * LiveData delivers it.
     */
    public LiveData<CoreResponse<UserBasicInfoResult>> queryUserBasicInfo(String token) {
        return new BaseApiResponse<UserBasicInfoResult>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<UserBasicInfoResult>>> createCall() {
                UserBasicInfoParam param = new UserBasicInfoParam(token);
                return mApi.queryUserBasicInfo(param);
            }
        }.asLiveData();
    }


    /**
     * The token and both boolean flags travel together in one
     * SettingGetSafeCenterScoreBean.Request; this method adds no defaults.
     */
    public LiveData<CoreResponse<SettingGetSafeCenterScoreBean.Response>> querySecurityCenterScore(String token, boolean isBiometricClear, boolean isLockScreenClear) {
        return new BaseApiResponse<SettingGetSafeCenterScoreBean.Response>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<SettingGetSafeCenterScoreBean.Response>>> createCall() {
                SettingGetSafeCenterScoreBean.Request request = new SettingGetSafeCenterScoreBean.Request(token, isBiometricClear, isLockScreenClear);
                return mApi.querySecurityCenterScore(request);
            }
        }.asLiveData();
    }



    /**
     * Builds a UserGuideInfoParam and calls the queryUserInfo endpoint, but yields the data typed
     * as UserProfileInfo.
     */
    public LiveData<CoreResponse<UserProfileInfo>> queryUserProfileInfo(String token) {
        return new BaseApiResponse<UserProfileInfo>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<UserProfileInfo>>> createCall() {
                UserGuideInfoParam param = new UserGuideInfoParam(token);
                return mApi.queryUserInfo(param);
            }
        }.asLiveData();
    }

}
