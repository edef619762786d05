/*
 * Forwards password, verification code, password-setting and SMS registration login requests to
 * the login repository. Each request is wrapped by the helper's runIfNotRunning under a key made
 * by joining some of the arguments. The repository LiveData is always created before the helper is
 * called, because Java evaluates arguments first. The integer constants name server result codes,
 * and mSendVerifyCodeLoginResult is a public field that this class never writes.
 */
package com.platform.usercenter.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.platform.usercenter.basic.core.mvvm.ProtocolHelper;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.LoginSmsUpBean;
import com.platform.usercenter.data.request.SendVerifyCodeLoginBean;
import com.platform.usercenter.repository.ILoginRepository;

import javax.inject.Inject;

/**
 * 登陆ViewModel
 */

public class LoginViewModel extends ViewModel {

    public static final int BIND_PHONE_CODE_1112014 = 1112014;
    public static final int ERROR_CODE_11204 = 11204;
    public static final int CAPTCHA = 11205;
    public static final int ERROR_CODE_CHOOSE_CONFLICT = 1112019;
    public static final int NO_PASSWORD_ACCOUNT_1112006 = 1112006;
    public static final int ERROR_CODE_LOGIN_VERIFY = 1116001;
    public static final int LONG_TIME_NO_OPERATION_CODE_1114001 = 1114001;

    private ILoginRepository mRepository;

    private ProtocolHelper mHelper;

    public SendVerifyCodeLoginBean.SendVerifyCodeLoginResult mSendVerifyCodeLoginResult;

    /**
     * 构造函数
     *
     * @param repository Repository
     */
    @Inject
    LoginViewModel(ILoginRepository repository, ProtocolHelper helper) {
        mRepository = repository;
        mHelper = helper;
    }

    /**
     * 密码登录
     *
     * @param countryCode           国家码
     * @param phone                 手机号码
     * @param password              密码
     * @param encode                encode
     * @param flag                  登录的标识
     * @param withScreenPassMessage 是 withScreenPassMessage 还是 不带withScreenPassMessage
     * @return 结果
     */
    public LiveData<Resource<UserInfo>> passwordLogin(String countryCode, String phone, String password, String encode, String flag, String withScreenPassMessage) {
        // The key joins countryCode, password, encode and flag but not phone: "86", "pw", "e" and
        // "1" give "86pwe1". Two requests that differ only in phone therefore share a key.
        return mHelper.runIfNotRunning(countryCode + password + encode + flag, mRepository.verifyLoginPassword(countryCode, phone, password, encode, flag, withScreenPassMessage));
    }

    /**
     * 动态密码登录
     *
     * @param countryCode           国家码
     * @param phone                 手机号码
     * @param validateCode          验证码
     * @param encode                encode
     * @param flag                  登录的标识
     * @return 结果
     */
    public LiveData<Resource<UserInfo>> verifyValidateCodeLogin(String countryCode, String phone, String validateCode, String encode, String flag) {
        // Like passwordLogin, the key leaves out phone and joins countryCode, validateCode, encode
        // and flag.
        return mHelper.runIfNotRunning(countryCode + validateCode + encode + flag, mRepository.verifyLoginValidateCode(countryCode, phone, validateCode, encode, flag));
    }

    /**
     * 验证手机号码和登录密码
     *
     * @param userName     用户名， 可以是手机号码，也可以是邮箱地址
     * @param userPassword 新用户密码
     * @return 结果
     */
    public LiveData<Resource<UserInfo>> validatePasswordAndLogin(String userName, String userPassword) {
        // The key is the plain join of userName and userPassword. For example, "a" + "bc" and "ab"
        // + "c" both give "abc".
        return mHelper.runIfNotRunning(userName + userPassword, mRepository.validatePasswordAndLogin(userName, userPassword));
    }

    public LiveData<Resource<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult>> sendVerifyLoginCode(String countryCode, String phone) {
        // The same countryCode + phone key is built by registerAndLoginWithSmsUp and trafficLogin
        // for the same inputs.
        return mHelper.runIfNotRunning(countryCode + phone, mRepository.sendVerifyCode4Login(countryCode, phone));
    }

    public LiveData<Resource<UserInfo>> noPasswordLogin(String countryCode, String phone, String password, String encodePwd) {
        // The repository takes password before phone, unlike this method's parameter order. The
        // key uses encodePwd but not password.
        return mHelper.runIfNotRunning(countryCode + phone + encodePwd, mRepository.setPasswordAndLogin(countryCode, password, phone, encodePwd));
    }

    public LiveData<Resource<LoginSmsUpBean.Result>> registerAndLoginWithSmsUp(String countryCode, String phone) {
        return mHelper.runIfNotRunning(countryCode + phone, mRepository.registerAndLoginWithSmsUp(countryCode, phone));
    }

    public LiveData<Resource<UserInfo>> trafficLogin(String countryCode, String phone, String flag) {
        // flag reaches the repository but is not part of the key.
        return mHelper.runIfNotRunning(countryCode + phone, mRepository.trafficLogin(countryCode, phone, flag));
    }
}
