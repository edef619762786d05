/*
 * Declares the calls a third-party sign-in flow makes: logging in with a login token, sending and
 * checking a code for an encrypted phone, binding a traffic token, and setting a password from a
 * SetPwdAndLoginParam. Every method hands its result to an observer through a LiveData of
 * Resource. Only bindLogin yields a UserInfo; setPwdAndLogin returns a raw LoginResult instead.
 */
package com.platform.usercenter.repository;

import androidx.lifecycle.LiveData;

import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.LoginResult;
import com.platform.usercenter.data.SendCodeResponse;
import com.platform.usercenter.data.TrafficThirdBindResponse;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.ThirdCheckLoginCodeResponse;
import com.platform.usercenter.third.bean.request.SetPwdAndLoginParam;

public interface IThridAccountRepository {
    /**
     * 第三方登录接口
     */
    LiveData<Resource<UserInfo>> bindLogin(boolean needNotify, String loginToken);

    /**
     * 第三方快速登录的时候发送验证码
     */
    LiveData<Resource<SendCodeResponse.Data>> sendLoginCode(String encryptPhone, String suffix);

    /**
     * 第三方快速登录的时候验证验证码
     */
    LiveData<Resource<ThirdCheckLoginCodeResponse.Data>> checkLoginCode(String encryptPhone, String encryptCode);

    /**
     * 第三方绑定流量ID
     */
    LiveData<Resource<TrafficThirdBindResponse>> trafficThirdBind(String token, String trafficToken, String type);

    /**
     * 快速注册 设置密码注册
     */
    LiveData<Resource<LoginResult>> setPwdAndLogin(SetPwdAndLoginParam requestBean);
}
