/*
 * Declares the steps of upgrading an account: sending a code to an account with a command,
 * checking that code, checking a password, and logging in with account and password. Each step
 * returns LiveData of Resource. Only upgradeLogin yields a UserInfo; the two checks return their
 * own response types.
 */
package com.platform.usercenter.repository;

import androidx.lifecycle.LiveData;

import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.VerifyUpgradePasswordBean;
import com.platform.usercenter.data.VerifyUpgradeValidateCodeBean;
import com.platform.usercenter.data.request.SendVerifyCodeLoginBean;

public interface IUpgradeRepository {
    /**
     * 升级账号--发送验证码
     */
    LiveData<Resource<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult>> sendUpgradeValidateCode(String account, String command);

    /**
     * 升级账号--检验验证码
     */
    LiveData<Resource<VerifyUpgradeValidateCodeBean.Response>> verifyUpgradeValidateCode(String account, String code);

    /**
     * 升级账号--账号密码登录
     */
    LiveData<Resource<UserInfo>> upgradeLogin(String account, String password);

    /**
     * 升级账号：输入密码校验接口
     *
     * @param account  邮箱
     * @param password 用户密码
     */
    LiveData<Resource<VerifyUpgradePasswordBean.Response>> verifyUpgradePassword(String account,
        String password);
}
