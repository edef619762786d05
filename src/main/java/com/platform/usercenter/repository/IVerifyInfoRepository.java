/*
 * Declares the checks a sign-up or login flow can run against the server. These are fetching the
 * real-name switch, checking a birthday with a suffix, checking an SMS-uplink number, and several
 * register-status checks for plain, third-party and traffic logins. Every method returns LiveData
 * of Resource, so each check completes later and is read by observing it.
 */
package com.platform.usercenter.repository;

import androidx.lifecycle.LiveData;

import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.CheckRegisterTrafficResponseBean;
import com.platform.usercenter.data.request.CheckBirthdayBean;
import com.platform.usercenter.data.request.CheckRegisterBean;
import com.platform.usercenter.data.request.CheckRegisterRequestBean;
import com.platform.usercenter.data.request.CheckSmsUpMobileBean;
import com.platform.usercenter.data.request.VerifySDKBean;

/**
 * The two checkRegisterStatus overloads differ only by the trailing request id and share the same
 * CheckRegisterBean.RegisterStatus result. A call with three strings picks the first form.
 * checkRegister instead returns CheckRegisterRequestBean.RegisterStatus, a different class. Both
 * traffic checks return the same CheckRegisterTrafficResponseBean, with the third-party form
 * adding an encrypted account.
 */
public interface IVerifyInfoRepository {
    /**
     * 获取后台实名认证开关
     */
    LiveData<Resource<VerifySDKBean.Response>> getVerifyInfo();

    /**
     * 检查注册下的生日是否符合条件
     *
     * @param birthday 生日
     * @param suffix   后缀
     * @return LiveData<Resource < CheckBirthdayResult>>
     */
    LiveData<Resource<CheckBirthdayBean.CheckBirthdayResult>> checkUserBirthday(String birthday, String suffix);

    /**
     * 检查短信上行手机号
     */
    LiveData<Resource<CheckSmsUpMobileBean.CheckSmsUpMobileResult>> checkSmsUpMobile(String countryCode, String phone);

    /**
     * 获取注册状态信息
     */
    LiveData<Resource<CheckRegisterBean.RegisterStatus>> checkRegisterStatus(String encryptAccount, String encryEmptySecurity,
        String emptySafety);

    /**
     * 三方登录获取注册状态信息
     */
    LiveData<Resource<CheckRegisterBean.RegisterStatus>> checkRegisterStatus(String encryptAccount, String encryEmptySecurity,
        String emptySafety, String encryptRequestId);

    /**
     * 检查用户注册状态
     */
    LiveData<Resource<CheckRegisterRequestBean.RegisterStatus>> checkRegister(String loginToken, String encryEmptySecurity,
                                                                             String encryptBirthday, String encryptPhone, String clientId,
                                                                             String originPhone);

    /**
     * 流量登录检查注册状态
     */
    LiveData<Resource<CheckRegisterTrafficResponseBean>> trafficCheckRegister(String loginToken, String encryEmptySecurity, String clientId);

    /**
     * 第三方绑定校验流量
     */
    LiveData<Resource<CheckRegisterTrafficResponseBean>> trafficThirdCheckRegister(String loginToken, String encryEmptySecurity,
        String encryptAccount, String clientId);
}
