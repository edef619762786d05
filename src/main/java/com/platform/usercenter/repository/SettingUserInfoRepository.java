/*
 * Repository for changing the user's own profile and account settings on the server. Each remote
 * operation builds a token-protected protocol object around RemoteSettingUserInfoDataSource,
 * supplies the account provider's secondary token source, and returns the LiveData of Resource
 * from BaseNetworkBound. Only the nickname and full-name updates opt into saving a result: they
 * change the caller's UserProfileInfo object in place and write it to the local profile source.
 * The other updates, the password changes and the verification check only pass on the server's
 * answer, and the account-name lookup reads the local source without any request.
 */
package com.platform.usercenter.repository;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.platform.usercenter.ac.di.Local;
import com.platform.usercenter.ac.di.Remote;
import com.platform.usercenter.ac.storage.datasource.LocalUserProfileDataSource;
import com.platform.usercenter.ac.storage.repository.IStorageRepository;
import com.platform.usercenter.ac.storage.table.UserProfileInfo;
import com.platform.usercenter.basic.core.mvvm.BaseNetworkBound;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.basic.core.mvvm.protocol.BaseProtocolTokenHandle;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.data.request.SettingCheckUserVerifyStatusBean;
import com.platform.usercenter.data.request.SettingUpdateUserFullNameBean;
import com.platform.usercenter.data.request.SettingUpdateUserNickNameBean;
import com.platform.usercenter.repository.remote.RemoteSettingUserInfoDataSource;

import javax.inject.Inject;

public class SettingUserInfoRepository implements ISettingUserInfoRepository {

  // provide provider
  private final IAccountProvider mProvider;

  // local
  private final LocalUserProfileDataSource mProfileDataSource;
  private final IStorageRepository mStorageRepository;

  // remote
  private final RemoteSettingUserInfoDataSource mSettingUserInfoDataSource;

  @Inject
  SettingUserInfoRepository(IAccountProvider provider,
                            @Local IStorageRepository storageRepository,
                            @Local LocalUserProfileDataSource profileDataSource,
                            @Remote RemoteSettingUserInfoDataSource settingUserInfoDataSource) {
    mProvider = provider;
    mStorageRepository = storageRepository;
    mProfileDataSource = profileDataSource;
    mSettingUserInfoDataSource = settingUserInfoDataSource;
  }

  @Override
  public LiveData<Resource<SettingUpdateUserNickNameBean.PersonalModifyUserNameResult>> updateUserNickNameFromServer(UserProfileInfo userProfileInfo, String oldName, String newName) {
    return new BaseNetworkBound<>(
            new BaseProtocolTokenHandle<SettingUpdateUserNickNameBean.PersonalModifyUserNameResult>() {
              @Override
              protected LiveData<String> getSecondaryToken() {
                return mProvider.getSecondaryToken();
              }

              @Override
              protected boolean shouldSaveResult() {
                return true;
              }

              @Override
              protected void saveCallResult(@NonNull SettingUpdateUserNickNameBean.PersonalModifyUserNameResult modifyFullNameResult) {
                // The stored name is the newName argument, not a value from the result, and the
                // caller's object is changed in place before it is written.
                userProfileInfo.setUserName(newName);
                mProfileDataSource.insertOrUpdate(userProfileInfo);
              }

              @NonNull
              @Override
              protected LiveData<CoreResponse<SettingUpdateUserNickNameBean.PersonalModifyUserNameResult>> createCall(String token) {
                // Unlike most calls in this class, this data source method takes the token last,
                // after the old and new names.
                return mSettingUserInfoDataSource.updateUserNickNameFromServer(oldName, newName, token);
              }
            }
    ).asLiveData();
  }

  @Override
  public LiveData<Resource<SettingUpdateUserFullNameBean.ModifyFullNameResult>> updateUserFullNameFromServer(UserProfileInfo userProfileInfo, String accountName, String firstName, String lastName) {
    return new BaseNetworkBound<>(
            new BaseProtocolTokenHandle<SettingUpdateUserFullNameBean.ModifyFullNameResult>() {
              @Override
              protected LiveData<String> getSecondaryToken() {
                return mProvider.getSecondaryToken();
              }

              @Override
              protected boolean shouldSaveResult() {
                return true;
              }

              @Override
              protected void saveCallResult(@NonNull SettingUpdateUserFullNameBean.ModifyFullNameResult modifyFullNameResult) {
                // First, last and account name come from the method arguments, while the real name
                // is the one the server returned in the result.
                userProfileInfo.setFirstName(firstName);
                userProfileInfo.setLastName(lastName);
                userProfileInfo.setAccountName(accountName);
                userProfileInfo.setRealName(modifyFullNameResult.getRealName());
                // The changed caller object is saved as a whole, so its other fields are written
                // exactly as they were passed in.
                mProfileDataSource.insertOrUpdate(userProfileInfo);
              }

              @NonNull
              @Override
              protected LiveData<CoreResponse<SettingUpdateUserFullNameBean.ModifyFullNameResult>> createCall(String token) {
                // The token again goes last, after the three name values.
                return mSettingUserInfoDataSource.updateUserFullNameFromServer(accountName, firstName, lastName, token);
              }
            }
    ).asLiveData();
  }

  @Override
  public LiveData<UserProfileInfo> queryUserInfoByAccountName(String accountName) {
    // Local lookup by account name, with no server call and no token involved.
    return mProfileDataSource.queryUserInfoByAccountName(accountName);
  }

  @Override
  public LiveData<Resource<SettingCheckUserVerifyStatusBean.UserVerifyStatusResponse>> checkRealNameVerifyStatus() {
    return new BaseNetworkBound<>(
            new BaseProtocolTokenHandle<SettingCheckUserVerifyStatusBean.UserVerifyStatusResponse>() {
              @NonNull
              @Override
              protected LiveData<CoreResponse<SettingCheckUserVerifyStatusBean.UserVerifyStatusResponse>> createCall(String token) {
                // Read-only check with no save step, so the verification state only reaches the
                // observer.
                return mSettingUserInfoDataSource.checkRealNameVerifyStatus(token);
              }

              @Override
              protected LiveData<String> getSecondaryToken() {
                return mProvider.getSecondaryToken();
              }
            }
    ).asLiveData();
  }

  @Override
  public LiveData<Resource<String>> updateUserLoginPasswordByOldPwd(String currentPassword, String newPassword) {
    return new BaseNetworkBound<>(
            new  BaseProtocolTokenHandle<String>() {
              @NonNull
              @Override
              protected LiveData<CoreResponse<String>> createCall(String token) {
                // Changes the password by giving the current one; both passwords go to the data
                // source as given, and nothing is stored locally.
                return mSettingUserInfoDataSource.updateUserLoginPasswordByOldPwd(token, currentPassword, newPassword);
              }

              @Override
              protected LiveData<String> getSecondaryToken() {
                return mProvider.getSecondaryToken();
              }
            }
    ).asLiveData();
  }

  @Override
  public LiveData<Resource<String>> updateUserLoginPassword(String newPasswd, String processToken, String screenPass) {
    return new BaseNetworkBound<>(
            new  BaseProtocolTokenHandle<String>() {
              @NonNull
              @Override
              protected LiveData<CoreResponse<String>> createCall(String token) {
                // This variant takes no old password; processToken and screenPass are forwarded
                // with the new one instead.
                return mSettingUserInfoDataSource.updateUserLoginPassword(token, newPasswd, processToken, screenPass);
              }

              @Override
              protected LiveData<String> getSecondaryToken() {
                return mProvider.getSecondaryToken();
              }
            }
    ).asLiveData();
  }

  @Override
  public LiveData<Resource<String>> updateUserBirthdayFromServer(String birthDay) {
    return new BaseNetworkBound<>(
            new  BaseProtocolTokenHandle<String>() {
              @NonNull
              @Override
              protected LiveData<CoreResponse<String>> createCall(String token) {
                // Returns only the server's string result; the cached profile is not updated by
                // this repository.
                return mSettingUserInfoDataSource.updateUserBirthdayFromServer(token, birthDay);
              }

              @Override
              protected LiveData<String> getSecondaryToken() {
                return mProvider.getSecondaryToken();
              }
            }
    ).asLiveData();
  }

  @Override
  public LiveData<Resource<String>> updateUserSexFromServer(String sex) {
    return new BaseNetworkBound<>(
            new  BaseProtocolTokenHandle<String>() {
              @NonNull
              @Override
              protected LiveData<CoreResponse<String>> createCall(String token) {
                // As with the birthday, the sex value is sent unchanged and the local profile is
                // left as it was.
                return mSettingUserInfoDataSource.updateUserSexFromServer(token, sex);
              }

              @Override
              protected LiveData<String> getSecondaryToken() {
                return mProvider.getSecondaryToken();
              }
            }
    ).asLiveData();
  }

  @Override
  public LiveData<Resource<String>> updatePrivacyAuthorizationStatusFromServer(int status) {
    return new BaseNetworkBound<>(
            new  BaseProtocolTokenHandle<String>() {
              @NonNull
              @Override
              protected LiveData<CoreResponse<String>> createCall(String token) {
                // status is forwarded unchanged as an int, and no local state is touched.
                return mSettingUserInfoDataSource.updatePrivacyAuthorizationStatusFromServer(token, status);
              }

              @Override
              protected LiveData<String> getSecondaryToken() {
                return mProvider.getSecondaryToken();
              }
            }
    ).asLiveData();
  }
}
