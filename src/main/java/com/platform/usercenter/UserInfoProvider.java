/*
 * Exposes user profile, real name and red-dot data to other modules under the route
 * "/user_info/user_info/provider", turning objects into JSON strings. init must run first, since
 * it fills the injected fields through the UserInfoInject component and every other method uses
 * them. Results come as LiveData mapped from the repositories, so conversion happens each time the
 * source emits.
 */
package com.platform.usercenter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dormefen.usercenter.account.userinfo.api.IUserInfoProvider;
import com.platform.usercenter.ac.components.HtClient;
import com.platform.usercenter.ac.di.Local;
import com.platform.usercenter.ac.storage.datasource.LocalUserProfileDataSource;
import com.platform.usercenter.ac.storage.table.UserProfileInfo;
import com.platform.usercenter.tools.json.JsonUtil;
import com.platform.usercenter.basic.core.mvvm.AppExecutors;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.core.manager.AccountSpHelper;
import com.platform.usercenter.repository.IRedDotRepository;
import com.platform.usercenter.repository.ISettingUserInfoRepository;
import com.platform.usercenter.repository.IUserSettingRepository;
import com.platform.usercenter.setting.reddot.RedDotUtils;

import androidx.annotation.NonNull;

import javax.inject.Inject;

@Route(path = "/user_info/user_info/provider",name = "个人信息对外接口")
public class UserInfoProvider implements IUserInfoProvider {

    @Local
    @Inject
    LocalUserProfileDataSource mUserProfileDataSource;

    @Inject
    IUserSettingRepository mRepository;

    @Inject
    IRedDotRepository mRedDotRepository;

    @Inject
    AccountSpHelper mSpHelper;

    @Inject
    ISettingUserInfoRepository mUserInfoRepository;

    @Override
    public void init(Context context) {
        // Until this runs, every injected field is null.
        UserInfoInject.getInstance().getUserInfoComponent().provideUserInfoOpenProviderComponentFactory().create()
                .inject(this);
    }

    @Override
    public void save(@NonNull String userProfileInfo) {
        // An empty string is skipped; any other value is parsed into a UserProfileInfo and
        // inserted or updated.
        if(!"".equals(userProfileInfo)) {
            mUserProfileDataSource.insertOrUpdate(JsonUtil.stringToClass(userProfileInfo, UserProfileInfo.class));
        }
    }

    @NonNull
    @Override
    public LiveData<Resource<String>> getUserProfile() {
        LiveData<Resource<UserProfileInfo>> userProfileInfo = mRepository.queryUserProfileInfo(true);
        // A success status with null data matches no branch and falls through to start(null), just
        // like an unknown status.
        LiveData<Resource<String>> animData = Transformations.map(userProfileInfo, data -> {
            if (Resource.isSuccessed(data.status) && data.data != null) {
                return Resource.success(JsonUtil.toJson(data.data));
            } else if (Resource.isError(data.status)) {
                return Resource.error(data.code, data.message, null);
            } else if (Resource.isLoading(data.status)) {
                // While loading, the cached profile, if any, is still sent as JSON.
                return Resource.loading(data.data != null ? JsonUtil.toJson(data.data) : null);
            } else {
                return Resource.start(null);
            }
        });
        return animData;
    }

    @Override
    public void clearLogoutSPCache() {
        // The preference resets and the red-dot clear run on the disk IO thread. clearUserInfo
        // below runs at once on the calling thread and may finish first.
        AppExecutors.getInstance().diskIO().execute(() -> {
            mSpHelper.put(UserInfoConstantsValue.SPKey.KEY_SP_VIP_CARD_OPERATION, "");
            mSpHelper.put(UserInfoConstantsValue.SPKey.KEY_SP_USER_SETING_PROPERTY, "");
            RedDotUtils.clearReddotInfo(HtClient.get().getContext());
        });
        mRepository.clearUserInfo();
    }

    @NonNull
    @Override
    public LiveData<String> queryRealName() {
        LiveData<UserProfileInfo> userProfileInfoLiveData = mUserProfileDataSource.query();
        LiveData<String> animData = Transformations.map(userProfileInfoLiveData, data -> {
            // A missing profile row maps to "", not null.
            if (data != null) {
                return data.getRealName();
            } else {
                return "";
            }
        });
        return animData;
    }

    @NonNull
    @Override
    public LiveData<Resource<String>> getRedDotTree() {
        // There is no loading branch here, so a loading status maps to start(null) and any cached
        // data is dropped.
        LiveData<Resource<String>> animData = Transformations.map(mRedDotRepository.getRedDotTree(), data -> {
            if (Resource.isSuccessed(data.status) && data.data != null) {
                return Resource.success(JsonUtil.toJson(data.data));
            } else if (Resource.isError(data.status)) {
                return Resource.error(data.code, data.message, null);
            } else {
                return Resource.start(null);
            }
        });
        return animData;
    }


}
