/*
 * Backs the setup-wizard password screen. It checks registration status, logs in with a password,
 * and sets a password then logs in. Each method forwards to a repository and returns its LiveData,
 * so the caller observes the Resource for loading, success or error. The ViewModel keeps no state
 * between calls.
 */
package com.platform.usercenter.boot.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.CheckRegisterBean;
import com.platform.usercenter.repository.ILoginRepository;
import com.platform.usercenter.repository.IVerifyInfoRepository;

import javax.inject.Inject;

/**
 * Description: 开机向导登录页 用户输入密码页
 */
public class BootPasswordLoginViewModel extends ViewModel {
    private final ILoginRepository mLoginRepository;
    private final IVerifyInfoRepository mVerifyInfoRepository;

    @Inject
    BootPasswordLoginViewModel(IVerifyInfoRepository verifyInfoRepository, ILoginRepository loginRepository) {
        this.mVerifyInfoRepository = verifyInfoRepository;
        this.mLoginRepository = loginRepository;
    }

    /**
     * 查询注册状态
     *
     * @param userName
     * @param accountCountry
     * @param token
     * @return
     */
    public LiveData<Resource<CheckRegisterBean.RegisterStatus>> checkRegister(String userName, String accountCountry, String token) {
        // Uses the business type constant from BootVerifyLoginViewModel, so the password screen
        // and the verify-code screen send the same tag in registration checks.
        return mVerifyInfoRepository.checkRegisterStatus(userName, accountCountry, token, BootVerifyLoginViewModel.BUSINESS_TYPE_BOOT_ACCOUNT);
    }

    /**
     * 密码登录
     */
    public LiveData<Resource<UserInfo>> passwordLogin(String userName, String countryCode,
                                                      String password, String token, String ticket) {
        // The sixth argument is always an empty string here.
        return mLoginRepository.verifyLoginPassword(userName, countryCode, password, token, ticket, "");
    }

    /**
     * 设置密码并登录
     *
     * @param userName
     * @param countryCode
     * @param password
     * @param ticket
     * @return
     */
    public LiveData<Resource<UserInfo>> setPasswordAndLogin(String userName, String countryCode,
                                                            String password, String ticket) {
        // Takes no token, unlike passwordLogin; the ticket alone goes with the user name, country
        // code and new password.
        return mLoginRepository.setPasswordAndLogin(userName, countryCode, password, ticket);
    }
}
