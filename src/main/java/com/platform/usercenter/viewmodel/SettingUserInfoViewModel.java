/*
 * Backs the user info editing screens. Server updates for avatar, video, privacy status, sex,
 * birthday, names and password go to two repositories, each wrapped in mHelper.runIfNotRunning
 * under a string key; many keys are built from the arguments. Sex, birthday and nickname changes
 * made locally are also published through single-event fields without touching a repository. The
 * verify component is looked up once in the constructor and exposed as is.
 */
package com.platform.usercenter.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.platform.usercenter.ac.components.HtClient;
import com.platform.usercenter.ac.components.provider.ComponentException;
import com.platform.usercenter.ac.storage.table.UserProfileInfo;
import com.platform.usercenter.basic.core.mvvm.ProtocolHelper;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.bus.SingleLiveEvent;
import com.platform.usercenter.data.NickNameBean;
import com.platform.usercenter.data.UpdateAvatarBean;
import com.platform.usercenter.data.UpdateAvatarData;
import com.platform.usercenter.data.UpdateVideoBean;
import com.platform.usercenter.data.request.SettingCheckUserVerifyStatusBean;
import com.platform.usercenter.data.request.SettingUpdateUserFullNameBean;
import com.platform.usercenter.data.request.SettingUpdateUserNickNameBean;
import com.platform.usercenter.repository.ISettingUserInfoRepository;
import com.platform.usercenter.repository.IUserSettingRepository;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.verify.api.IVerifyProvider;

import java.io.File;

import javax.inject.Inject;

public class SettingUserInfoViewModel extends ViewModel {
    private static final String TAG = SettingUserInfoViewModel.class.getSimpleName();

    public SingleLiveEvent<String> mUpdateBirthday = new SingleLiveEvent<>();
    public SingleLiveEvent<Integer> mUpdateSex = new SingleLiveEvent<>();
    public SingleLiveEvent<NickNameBean> mUpdateNickName = new SingleLiveEvent<>();
    public MutableLiveData<UpdateAvatarData> mUpdateAvatarData = new MutableLiveData<>();
    private final IUserSettingRepository mUserSettingRepository;
    private final ISettingUserInfoRepository mSettingUserInfoRepository;
    private final ProtocolHelper mHelper;
    /**
     * Stays null if the lookup throws, and getVerifyProvider returns it unchanged, so callers must
     * check for null.
     */
    private IVerifyProvider mVerifyProvider;

    @Inject
    public SettingUserInfoViewModel(IUserSettingRepository userSettingRepository, ISettingUserInfoRepository settingUserInfoRepository, ProtocolHelper helper) {
        this.mUserSettingRepository = userSettingRepository;
        this.mSettingUserInfoRepository = settingUserInfoRepository;
        this.mHelper = helper;

        try {
            mVerifyProvider = HtClient.get().getComponentService().getProvider(IVerifyProvider.class);
        } catch (ComponentException e) {
            UCLogUtil.e(TAG, e);
        }
    }

    public LiveData<Resource<UpdateAvatarBean.Response>> updateAvatarServer(String file, String oldSha1) {
        return this.mHelper.runIfNotRunning("updateAvatarServer", this.mUserSettingRepository.updateAvatar(file, oldSha1));
    }

    public LiveData<Resource<UpdateVideoBean.Response>> updateVideo(String file) {
        return this.mHelper.runIfNotRunning("updateVideoServer", this.mUserSettingRepository.updateVideo(file));
    }

    public LiveData<Resource<String>> updatePrivacyAuthorizationStatusFromServer(int authorizationStatus) {
        // The key is the status as text, so status 1 runs under key "1" and a different status
        // gets a different key.
        return this.mHelper.runIfNotRunning(authorizationStatus + "", this.mSettingUserInfoRepository.updatePrivacyAuthorizationStatusFromServer(authorizationStatus));
    }

    public LiveData<Resource<String>> updateUserSexFromServer(String sex) {
        // The raw sex string is used as the key.
        return this.mHelper.runIfNotRunning(sex, this.mSettingUserInfoRepository.updateUserSexFromServer(sex));
    }

    public LiveData<Resource<String>> updateUserBirthdayFromServer(String birthday) {
        return this.mHelper.runIfNotRunning(birthday, this.mSettingUserInfoRepository.updateUserBirthdayFromServer(birthday));
    }

    public LiveData<Resource<SettingUpdateUserNickNameBean.PersonalModifyUserNameResult>> updateUserNickNameFromServer(UserProfileInfo userData, String firstName, String lastName) {
        // The key is the two names joined with no separator; for example "Ann" and "Lee" give
        // "AnnLee". userData is not part of the key.
        return this.mHelper.runIfNotRunning(firstName + lastName, this.mSettingUserInfoRepository.updateUserNickNameFromServer(userData, firstName, lastName));
    }

    public LiveData<Resource<SettingUpdateUserFullNameBean.ModifyFullNameResult>> updateUserFullNameFromServer(UserProfileInfo userData, String firstName, String lastName, String compositeName) {
        // The key joins all three strings; for example "A", "B" and "A B" give "ABA B".
        return this.mHelper.runIfNotRunning(firstName + lastName + compositeName, this.mSettingUserInfoRepository.updateUserFullNameFromServer(userData, firstName, lastName, compositeName));
    }

    public LiveData<Resource<SettingCheckUserVerifyStatusBean.UserVerifyStatusResponse>> checkRealNameVerifyStatus() {
        return this.mHelper.runIfNotRunning("checkRealNameVerifyStatus", this.mSettingUserInfoRepository.checkRealNameVerifyStatus());
    }

    public LiveData<Resource<String>> updateUserLoginPassword(String password, String verifyInputKey, String verifyNewPwd) {
        // The key joins password and verifyNewPwd, so verifyInputKey does not affect it; for
        // example "p1" and "p2" give "p1p2" whatever verifyInputKey holds.
        return this.mHelper.runIfNotRunning(password + verifyNewPwd, this.mSettingUserInfoRepository.updateUserLoginPassword(password, verifyInputKey, verifyNewPwd));
    }

    public LiveData<Resource<String>> updateUserLoginPasswordByOldPwd(String password, String verifyNewPwd) {
        return this.mHelper.runIfNotRunning(password + verifyNewPwd, this.mSettingUserInfoRepository.updateUserLoginPasswordByOldPwd(password, verifyNewPwd));
    }

    public LiveData<Resource<File>> downloadFile(String url, long length) {
        // Uses a fixed key, so the url and length do not change which key the helper uses.
        return this.mHelper.runIfNotRunning("downloadFile", this.mUserSettingRepository.downloadFile(url, length));
    }

    public LiveData<Resource<UserProfileInfo>> queryUserInfo(boolean isRefreshProfile) {
        return this.mHelper.runIfNotRunning("queryUserInfo", this.mUserSettingRepository.queryUserProfileInfo(isRefreshProfile));
    }

    /**
     * Publishes locally through setValue, so this must run on the main thread; no repository or
     * server call is made. The same holds for updateBirthday and updateNickName.
     */
    public void updateSex(int sex) {
        this.mUpdateSex.setValue(sex);
    }

    public void updateBirthday(String birthday) {
        this.mUpdateBirthday.setValue(birthday);
    }

    public void updateNickName(NickNameBean nickName) {
        this.mUpdateNickName.setValue(nickName);
    }

    public IVerifyProvider getVerifyProvider() {
        return mVerifyProvider;
    }
}
