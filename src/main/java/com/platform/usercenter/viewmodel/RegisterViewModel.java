/*
 * Exposes the registration steps of the user center to the UI as LiveData of Resource. Every
 * method except oneKeyRegisterSaveAndCreateUser forwards its arguments to IRegisterRepository. It
 * then hands the resulting LiveData to mHelper.runIfNotRunning, together with a key string built
 * by joining some of those arguments or from a fixed name. The one-key path instead calls
 * IUpwardProvider and converts its JSON string result into UserInfo. No state is held beyond the
 * three injected collaborators.
 */
package com.platform.usercenter.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.platform.usercenter.sdk.verifysystembasic.utils.JsonUtils;
import com.platform.usercenter.basic.core.mvvm.ProtocolHelper;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.components.provider.IUpwardProvider;
import com.platform.usercenter.data.CheckRegisterCodeData;
import com.platform.usercenter.data.CheckRegisterResponse;
import com.platform.usercenter.data.FreePwdResponse;
import com.platform.usercenter.data.SendCodeResponse;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.RegisterGetUnbindAccountBean;
import com.platform.usercenter.data.request.RegisterSendVerifyCodeBean;
import com.platform.usercenter.data.request.RegisterVerifyValidateCodeBean;
import com.platform.usercenter.data.request.SendRegisterVerifyCodeBean;
import com.platform.usercenter.data.request.VerifyRegisterVerifyCodeBean;
import com.platform.usercenter.repository.IRegisterRepository;

import java.util.ArrayList;

import javax.inject.Inject;

public class RegisterViewModel extends ViewModel{

    private final ProtocolHelper mHelper;
    private final IRegisterRepository mRepository;
    private final IUpwardProvider mUpwardProvider;

    /**
     * Region value sent to the repository when islocal is false in the two birthday register
     * methods.
     */
    private static final String CHINA = "CHINA";

    /**
     * Region value sent when islocal is true.
     */
    private static final String OVERSEA = "OVERSEA";

    /**
     * Package-private injected constructor; RegisterViewModel_Factory reaches it from the same
     * package.
     */
    @Inject
    RegisterViewModel(IRegisterRepository repository, IUpwardProvider upwardProvider, ProtocolHelper helper) {
        this.mRepository = repository;
        this.mUpwardProvider = upwardProvider;
        mHelper = helper;
    }

    /**
     * Keyed by processToken alone, so the code is not part of the key.
     */
    public LiveData<Resource<CheckRegisterCodeData>> checkThirdRegisterCode(String processToken, String code) {
        return mHelper.runIfNotRunning(processToken, mRepository.checkThirdRegisterCode(processToken, code));
    }

    /**
     * The key is account followed directly by regionTels with no separator, e.g. "a" and "+86"
     * give "a+86"; the code is not part of the key.
     */
    public LiveData<Resource<RegisterVerifyValidateCodeBean.Result>> checkVerifyCode4RegisterSms(String account, String regionTels, String code) {
        return mHelper.runIfNotRunning(account+regionTels, mRepository.checkVerifyCode4RegisterSms(account, regionTels, code));
    }

    /**
     * A fixed name serves as the key because the call takes no arguments.
     */
    public LiveData<Resource<ArrayList<String>>> getSupportVoiceCountryCode() {
        return mHelper.runIfNotRunning("getSupportVoiceCountryCode", mRepository.getSupportVoiceCountryCode());
    }

    /**
     * The provider receives the arguments reordered as (onekeyToken, password, birthday, name,
     * gender), and the call is keyed by onekeyToken.
     */
    public LiveData<Resource<UserInfo>> oneKeyRegisterSaveAndCreateUser(String onekeyToken, String gender, String name,
                                                                     String birthday, String password) {
        return mHelper.runIfNotRunning(onekeyToken, Transformations.map(
                mUpwardProvider.oneKeyRegisterAndLogin(onekeyToken, password, birthday, name, gender), input -> {
            // Success with non-null data parses the JSON string into UserInfo; success with null
            // data skips this branch and the error branch and ends as loading with null.
            if (Resource.isSuccessed(input.status) && input.data != null) {
                return Resource.success(JsonUtils.stringToClass(input.data, UserInfo.class));
            } else if (Resource.isError(input.status)) {
                UserInfo userInfo = null;
                // Parsing on error is best effort: any exception leaves userInfo null, while the
                // code and message are still passed through.
                try {
                    userInfo = JsonUtils.stringToClass(input.data, UserInfo.class);
                } catch (Exception e) {}
                return Resource.error(input.code, input.message, userInfo);
            } else {
                // Reached for the loading status and for success without data.
                return Resource.loading((UserInfo) null);
            }
        }));
    }

    public LiveData<Resource<FreePwdResponse>> onekeyRegisterAndLoginForBirthday(String uniqueKey, String appId,
                                                                           boolean islocal, String regionTel, String year, String month,
                                                                           String day, String callingPkg, String callingFp) {
        // islocal true maps to OVERSEA and false maps to CHINA.
        String region = islocal ? OVERSEA : CHINA;
        // The key joins region, regionTel, month, callingPkg and callingFp, leaving out uniqueKey,
        // appId, year and day; passing the day string selects the repository overload that takes a
        // day.
        return mHelper.runIfNotRunning(region+regionTel+month+callingPkg+callingFp,
                mRepository.registerAndLoginForBirthday(uniqueKey, appId, region, regionTel, year, month, day, callingPkg, callingFp));
    }

    public LiveData<Resource<UserInfo>> registerAndLogin(String uniqueTicket, String appId, String regionPhone, String username, String password, String regionName) {
        // The key is uniqueTicket+regionPhone+regionName; appId, username and password are not
        // part of it.
        return mHelper.runIfNotRunning(uniqueTicket+regionPhone+regionName,
                mRepository.registerAndLogin(uniqueTicket, appId, regionPhone, username, password, regionName));
    }

    public LiveData<Resource<FreePwdResponse>> registerAndLoginForBirthday(String uniqueKey, String appId,
                                                                     boolean islocal, String regionTel, String year, String month,
                                                                     boolean isBabyRegister, String callingPkg, String callingFp) {
        String region = islocal ? OVERSEA : CHINA;
        // The key is only region+regionTel+month, e.g. islocal false, regionTel "+86" and month
        // "05" give "CHINA+8605"; this overload passes isBabyRegister where the other passes day.
        return mHelper.runIfNotRunning(region+regionTel+month,
                mRepository.registerAndLoginForBirthday(uniqueKey, appId, region, regionTel, year, month, isBabyRegister, callingPkg, callingFp));
    }

    public LiveData<Resource<UserInfo>> registerSaveAndCreateUser(String onekeyToken, String mobile, String gender, String name, String birthday
            , String callingPkg,boolean isBabyRegister) {
        // The key puts mobile before onekeyToken, then callingPkg.
        return mHelper.runIfNotRunning(mobile+onekeyToken+callingPkg,
                mRepository.registerSaveAndCreateUser(onekeyToken, mobile, gender, name, birthday, callingPkg,
                isBabyRegister));
    }

    public LiveData<Resource<UserInfo>> registerSetPasswordAndLogin(String userName, String regionName,
                                                                    String shortToken, String uniqueTicket, String appId, String regionPhone) {
        // Keyed by userName+appId; the repository receives the arguments in a different order:
        // (userName, regionName, appId, regionPhone, shortToken, uniqueTicket).
        return mHelper.runIfNotRunning(userName+appId,
                mRepository.registerSetPasswordAndLogin(userName, regionName, appId, regionPhone, shortToken, uniqueTicket));
    }

    public LiveData<Resource<SendRegisterVerifyCodeBean.SendRegisterVerifyCodeResult>> sendRegisterVerifyCode(String account, String regionTels) {
        // Uses the same account+regionTels key shape as checkVerifyCode4RegisterSms and
        // verifyRegisterVerifyCode.
        return mHelper.runIfNotRunning(account+regionTels, mRepository.sendRegisterVerifyCode(account, regionTels));
    }

    public LiveData<Resource<SendCodeResponse.Data>> sendThirdRegisterCode(String account, String processToken) {
        return mHelper.runIfNotRunning(account+processToken, mRepository.sendThirdRegisterCode(account, processToken));
    }

    public LiveData<Resource<RegisterSendVerifyCodeBean.RegisterSendVerifyCodeResult>> sendVerifyCode4RegisterSms(String account, String regionTels) {
        return mHelper.runIfNotRunning(account+regionTels, mRepository.sendVerifyCode4RegisterSms(account, regionTels));
    }

    public LiveData<Resource<Boolean>> setPwd(String password) {
        // The password string itself is passed as the key.
        return mHelper.runIfNotRunning(password, mRepository.setPwd(password));
    }

    public LiveData<Resource<Boolean>> skipSetPwd() {
        return mHelper.runIfNotRunning("skipSetPwd", mRepository.skipSetPwd());
    }

    public LiveData<Resource<CheckRegisterResponse.Data>> thirdCheckRegister(String processToken, String appId,
                                                                            String type, String callingPkg, String callingFp) {
        // Keyed by processToken only; the other four arguments go only to the repository.
        return mHelper.runIfNotRunning(processToken,
                mRepository.thirdCheckRegister(processToken, appId, type, callingPkg, callingFp));
    }

    public LiveData<Resource<RegisterGetUnbindAccountBean.RegisterGetUnbindAccountResult>> unbindAccount(String token) {
        return mHelper.runIfNotRunning(token, mRepository.unbindAccount(token));
    }

    public LiveData<Resource<VerifyRegisterVerifyCodeBean.VerifyRegisterVerifyCodeResult>> verifyRegisterVerifyCode(String account, String regionTels) {
        return mHelper.runIfNotRunning(account+regionTels, mRepository.verifyRegisterVerifyCode(account, regionTels));
    }
}
