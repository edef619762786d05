/*
 * Gives the UI LiveData for third-party account steps: checking and sending login codes, one-click
 * traffic binding, setting a password and logging in, and bind login. Each method passes its
 * arguments to the injected repository. Four of the five calls also go through the shared
 * ProtocolHelper with a key made by joining their arguments, while setPwdAndLogin returns the
 * repository's LiveData directly.
 */
package com.platform.usercenter.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.platform.usercenter.basic.core.mvvm.ProtocolHelper;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.LoginResult;
import com.platform.usercenter.data.SendCodeResponse;
import com.platform.usercenter.data.TrafficThirdBindResponse;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.ThirdCheckLoginCodeResponse;
import com.platform.usercenter.repository.IThridAccountRepository;
import com.platform.usercenter.third.bean.request.SetPwdAndLoginParam;

import javax.inject.Inject;

public class ThirdAccountViewModel extends ViewModel {

    private final IThridAccountRepository mRepository;

    private final ProtocolHelper mHelper;

    @Inject
    ThirdAccountViewModel(IThridAccountRepository repository, ProtocolHelper helper) {
        this.mRepository = repository;
        this.mHelper = helper;
    }

    /**
     * 检测登录验证码是否正确。
     *
     * @param phone   手机号
     * @param captcha 验证码
     */
    public LiveData<Resource<ThirdCheckLoginCodeResponse.Data>> checkLoginCode(String phone, String captcha) {
        // Java evaluates mRepository.checkLoginCode before runIfNotRunning is entered, so the
        // repository is called whatever the helper does with the key. The key is phone followed by
        // captcha, so "135" and "88" give "13588".
        return mHelper.runIfNotRunning(phone + captcha, mRepository.checkLoginCode(phone, captcha));
    }

    /**
     * 发送登录验证码。
     *
     * @param phone 手机号
     * @param token 唯一标识
     */
    public LiveData<Resource<SendCodeResponse.Data>> sendLoginCode(String phone, String token) {
        return mHelper.runIfNotRunning(phone + token, mRepository.sendLoginCode(phone, token));
    }

    public LiveData<Resource<TrafficThirdBindResponse>> trafficThirdBind(String trafficAccessToken, String authorization, String userInput) {
        return mHelper.runIfNotRunning(trafficAccessToken + authorization + userInput,
                mRepository.trafficThirdBind(trafficAccessToken, authorization, userInput));
    }

    public LiveData<Resource<LoginResult>> setPwdAndLogin(SetPwdAndLoginParam param) {
        return mRepository.setPwdAndLogin(param);
    }

    public LiveData<Resource<UserInfo>> bindLogin(boolean checkPwd, String password) {
        // String.valueOf turns the flag into "true" or "false", so checkPwd true with password
        // "pw" gives the key "truepw". A null password shows up as "null" in the key.
        return mHelper.runIfNotRunning(String.valueOf(checkPwd) + password, mRepository.bindLogin(checkPwd, password));
    }

}
