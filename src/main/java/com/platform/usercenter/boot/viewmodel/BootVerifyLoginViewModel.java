/*
 * Backs the setup-wizard verification-code screen for login and registration. It checks
 * registration status, sends and verifies register codes, sets a password, and sends and verifies
 * login codes. Each method forwards to the verify-info, login or register repository and returns
 * its LiveData Resource for the caller to observe. It also holds the business type tag and the
 * server result codes the screens branch on.
 */
package com.platform.usercenter.boot.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.CheckRegisterBean;
import com.platform.usercenter.data.request.SendRegisterVerifyCodeBean;
import com.platform.usercenter.data.request.SendVerifyCodeLoginBean;
import com.platform.usercenter.data.request.VerifyRegisterVerifyCodeBean;
import com.platform.usercenter.repository.ILoginRepository;
import com.platform.usercenter.repository.IRegisterRepository;
import com.platform.usercenter.repository.IVerifyInfoRepository;

import javax.inject.Inject;

public class BootVerifyLoginViewModel extends ViewModel {
    private final IVerifyInfoRepository mVerifyInfoRepository;
    private final ILoginRepository mLoginRepository;
    private final IRegisterRepository mRegisterRepository;

    @Inject
    BootVerifyLoginViewModel(IVerifyInfoRepository verifyInfoRepository, ILoginRepository loginRepository, IRegisterRepository registerRepository) {
        this.mVerifyInfoRepository = verifyInfoRepository;
        this.mLoginRepository = loginRepository;
        this.mRegisterRepository = registerRepository;
    }

    /**
     * Business type passed with every registration check from these screens;
     * BootPasswordLoginViewModel uses it as well.
     */
    public static final String BUSINESS_TYPE_BOOT_ACCOUNT = "bootAccountLogin";

    //11204：此账号存在锁机状态，请登录注册账号后完成验证保留锁机功能
    //1116001：登录验证次数耗尽
    public static final int ERROR_CODE_11204 = 11204;
    /**
     * Public so callers can compare result codes with this constant.
     */
    public static final int ERROR_CODE_LOGIN_VERIFY = 1116001;

    //无密码账号
    public static final int NO_PASSWORD_ACCOUNT_1112006 = 1112006;

    //未注册且有第二手机号
    public static final int SECONDARY_NUMBER_1112007 = 1112007;

    /**
     * 查询注册状态
     *
     * @param userName
     * @param accountCountry
     * @param token
     * @return
     */
    public LiveData<Resource<CheckRegisterBean.RegisterStatus>> checkRegister(String userName, String accountCountry, String token) {
        // Registration checks go to the verify-info repository, not the register repository.
        return mVerifyInfoRepository.checkRegisterStatus(userName, accountCountry, token, BUSINESS_TYPE_BOOT_ACCOUNT);
    }

    /**
     * 发送注册验证码
     *
     * @param userName
     * @param countryCode
     * @return
     */
    public LiveData<Resource<SendRegisterVerifyCodeBean.SendRegisterVerifyCodeResult>> sendRegisterVerifyCode(String userName, String countryCode) {
        // Register codes use the register repository; login codes use the login repository through
        // sendVerifyLoginCode.
        return mRegisterRepository.sendRegisterVerifyCode(userName, countryCode);
    }

    /**
     * 验证注册验证码
     *
     * @param userName
     * @param verifyCode
     * @return
     */
    public LiveData<Resource<VerifyRegisterVerifyCodeBean.VerifyRegisterVerifyCodeResult>> verifyRegisterVerifyCode(String userName, String verifyCode) {
        // Only the user name and code are sent; no country code is passed at this step.
        return mRegisterRepository.verifyRegisterVerifyCode(userName, verifyCode);
    }

    /**
     * 设置密码
     *
     * @param password
     * @return
     */
    public LiveData<Resource<Boolean>> setPwd(String password) {
        // Only the password is passed; no user name or code goes with it.
        return mRegisterRepository.setPwd(password);
    }

    public LiveData<Resource<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult>> sendVerifyLoginCode(String userName, String countryCode) {
        // Sends the code used later by verifyValidateCodeLogin.
        return mLoginRepository.sendVerifyCode4Login(userName, countryCode);
    }

    public LiveData<Resource<UserInfo>> verifyValidateCodeLogin(String userName, String countryCode,
                                                                String validateCode, String token, String ticket) {
        // Returns the logged-in UserInfo on success; the token and ticket are passed through
        // unchanged.
        return mLoginRepository.verifyLoginValidateCode(userName, countryCode, validateCode, token, ticket);
    }
}
