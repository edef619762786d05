/*
 * A contract for login flows. It covers sending a login verify code and SMS-up register-and-login.
 * It also covers login by verify code, by password, by traffic sign, by setting a password, and by
 * validating a password. Each call returns LiveData of Resource. The five sign-in methods after
 * the first two yield a UserInfo.
 */
package com.platform.usercenter.repository;

import androidx.lifecycle.LiveData;

import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.LoginSmsUpBean;
import com.platform.usercenter.data.request.SendVerifyCodeLoginBean;

public interface ILoginRepository {

    LiveData<Resource<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult>> sendVerifyCode4Login(String countryCode,
                                                                                               String mobileNumber);

    /**
     * Unlike the sign-in methods below it, this returns the SMS-up result rather than a UserInfo.
     */
    LiveData<Resource<LoginSmsUpBean.Result>> registerAndLoginWithSmsUp(String ticket, String telephoneOperatorType);

    LiveData<Resource<UserInfo>> verifyLoginValidateCode(String ticket, String validateCode, String mobileNumber,
                                                         String countryCode, String app);

    LiveData<Resource<UserInfo>> verifyLoginPassword(String ticket, String md5, String token, String secret,
                                                     String signId, String operatorType);

    LiveData<Resource<UserInfo>> trafficLogin(String signId, String clientId, String phoneType);

    LiveData<Resource<UserInfo>> setPasswordAndLogin(String ticket, String password, String origin,
                                                     String thirdTicket);

    LiveData<Resource<UserInfo>> validatePasswordAndLogin(String ticket, String password);

}
