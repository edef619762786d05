/*
 * Sends account-setting changes to SettingUserInfoApi and returns each reply as LiveData. The
 * changes are sex, birthday, login password (by two routes), privacy authorization status,
 * nickname and full name, plus a real-name verification status check. Each public method wraps one
 * API call in a new anonymous BaseApiResponse or BaseApiResponseAndErrorData, builds the request
 * bean inside createCall from the captured arguments, and hands back asLiveData. The injected mApi
 * is the only shared state, and no method depends on another having run first. Only the birthday
 * update overrides parseCoreResponse, to fold its typed error data into the plain
 * CoreResponse<String> shape the others return.
 */
package com.platform.usercenter.repository.remote;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.platform.usercenter.api.SettingUserInfoApi;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.BaseApiResponse;
import com.platform.usercenter.basic.core.mvvm.BaseApiResponseAndErrorData;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError;
import com.platform.usercenter.data.UpdateUserBirthdayErrorData;
import com.platform.usercenter.data.request.SettingCheckUserVerifyStatusBean;
import com.platform.usercenter.data.request.SettingUpdateBirthdayBean;
import com.platform.usercenter.data.request.SettingUpdateLoginPasswdBean;
import com.platform.usercenter.data.request.SettingUpdateLoginPasswdByOldPwdBean;
import com.platform.usercenter.data.request.SettingUpdatePrivacyAuthorizationStatusBean;
import com.platform.usercenter.data.request.SettingUpdateSexBean;
import com.platform.usercenter.data.request.SettingUpdateUserFullNameBean;
import com.platform.usercenter.data.request.SettingUpdateUserNickNameBean;

import javax.inject.Inject;

/**
 * 修改个人信息
 */
public class RemoteSettingUserInfoDataSource {

    /**
     * Single API instance used by every createCall; set once in the constructor and never
     * replaced.
     */
    private final SettingUserInfoApi mApi;

    @Inject
    public RemoteSettingUserInfoDataSource(SettingUserInfoApi api) {
        this.mApi = api;
    }

    /**
     * Each call returns a fresh LiveData; the request bean is built inside createCall from the
     * captured token and sex value.
     */
    public LiveData<CoreResponse<String>> updateUserSexFromServer(String secondaryToken, String userSex) {
        return new BaseApiResponse<String>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<String>>> createCall() {
                return mApi.updateUserSexFromServer(new SettingUpdateSexBean.Request(secondaryToken, userSex));
            }
        }.asLiveData();
    }

    public LiveData<CoreResponse<String>> updateUserBirthdayFromServer(String secondaryToken, String birthday) {
        // Uses the error-data variant because this endpoint replies with
        // UpdateUserBirthdayErrorData on failure; parseCoreResponse below reduces that to the same
        // CoreResponse<String> the other methods return.
        return new BaseApiResponseAndErrorData<String, UpdateUserBirthdayErrorData>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponseAndError<String, UpdateUserBirthdayErrorData>>> createCall() {
                return mApi.updateUserBirthdayFromServer(new SettingUpdateBirthdayBean.Request(secondaryToken, birthday));
            }

            @Override
            protected CoreResponse<String> parseCoreResponse(CoreResponseAndError<String, UpdateUserBirthdayErrorData> coreErrorResponse) {
                // Success needs both a non-null response and its success flag; data alone is not
                // enough here, unlike the parsers in the third-account data source.
                boolean success = coreErrorResponse != null && coreErrorResponse.isSuccess();
                if (success) {
                    CoreResponse<String> response = CoreResponse.success(coreErrorResponse.getData());
                    // Copies the server flag onto the result, which is true here because this
                    // branch only runs when isSuccess() is true.
                    response.setSuccess(coreErrorResponse.isSuccess());
                    return response;
                }

                if (coreErrorResponse != null) {
                    //失败刚好利用nextProcessToken存码
                    int code = coreErrorResponse.getError().code;
                    String message = coreErrorResponse.getError().message;
                    // Without errorData the data slot becomes an empty string rather than null.
                    // Example: error code 400 with message "m" and no errorData gives
                    // CoreResponse.error(400, "m", "").
                    String data = coreErrorResponse.getError().errorData == null ? "" :
                            coreErrorResponse.getError().errorData.nextProcessToken;
                    return CoreResponse.error(code, message, data);
                }
                // A null server response ends here with null rather than an error CoreResponse.
                return null;
            }
        }.asLiveData();
    }

    /**
     * Changes the login password using a processToken and screenPass instead of the old password;
     * all four arguments go straight into the request bean.
     */
    public LiveData<CoreResponse<String>> updateUserLoginPassword(String secondaryToken, String newPasswd,
                                                                  String processToken, String screenPass) {
        return new BaseApiResponse<String>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<String>>> createCall() {
                return mApi.updateUserLoginPassword(new SettingUpdateLoginPasswdBean.Request(secondaryToken, newPasswd, processToken, screenPass));
            }
        }.asLiveData();
    }

    /**
     * Password change that sends the current password, in contrast to updateUserLoginPassword,
     * which sends a process token.
     */
    public LiveData<CoreResponse<String>> updateUserLoginPasswordByOldPwd(String secondaryToken, String currentPassword,
                                                                  String newPassword) {
        return new BaseApiResponse<String>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<String>>> createCall() {
                return mApi.updateUserLoginPasswordByOldPwd(new SettingUpdateLoginPasswdByOldPwdBean.Request(secondaryToken, currentPassword, newPassword));
            }
        }.asLiveData();
    }

    /**
     * status goes out as an int here, whereas RemoteUpdatePrivacyDataSource sends a String status
     * through a different API.
     */
    public LiveData<CoreResponse<String>> updatePrivacyAuthorizationStatusFromServer(String secondaryToken, int status) {
        return new BaseApiResponse<String>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<String>>> createCall() {
                return mApi.updatePrivacyAuthorizationStatusFromServer(new SettingUpdatePrivacyAuthorizationStatusBean.Request(secondaryToken, status));
            }
        }.asLiveData();
    }

    /**
     * Arguments reach the request bean in their declared order: old name, new name, token.
     */
    public LiveData<CoreResponse<SettingUpdateUserNickNameBean.PersonalModifyUserNameResult>> updateUserNickNameFromServer(
            String oldUserName, String newUserName, String secondaryToken) {
        return new BaseApiResponse<SettingUpdateUserNickNameBean.PersonalModifyUserNameResult>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<SettingUpdateUserNickNameBean.PersonalModifyUserNameResult>>> createCall() {
                return mApi.updateUserNickNameFromServer(new SettingUpdateUserNickNameBean.Request(oldUserName, newUserName, secondaryToken));
            }
        }.asLiveData();
    }

    public LiveData<CoreResponse<SettingUpdateUserFullNameBean.ModifyFullNameResult>> updateUserFullNameFromServer(
            String userName, String firstName, String lastName, String secondaryToken) {
        return new BaseApiResponse<SettingUpdateUserFullNameBean.ModifyFullNameResult>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<SettingUpdateUserFullNameBean.ModifyFullNameResult>>> createCall() {
                // The bean takes the token second, before the names, while the method declares it
                // last; keep that mapping when changing either signature.
                return mApi.updateUserFullNameFromServer(new SettingUpdateUserFullNameBean.Request(userName, secondaryToken, firstName, lastName));
            }
        }.asLiveData();
    }

    /**
     * Sends only the token and returns the verify-status payload as UserVerifyStatusResponse.
     */
    public LiveData<CoreResponse<SettingCheckUserVerifyStatusBean.UserVerifyStatusResponse>> checkRealNameVerifyStatus(String secondaryToken) {
        return new BaseApiResponse<SettingCheckUserVerifyStatusBean.UserVerifyStatusResponse>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<SettingCheckUserVerifyStatusBean.UserVerifyStatusResponse>>> createCall() {
                return mApi.checkRealNameVerifyStatus(new SettingCheckUserVerifyStatusBean.Request(secondaryToken));
            }
        }.asLiveData();
    }

}
