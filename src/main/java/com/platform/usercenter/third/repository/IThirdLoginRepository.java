/*
 * Declares the asynchronous third-party account operations: binding, logging in, sending and
 * checking verification codes, and checking or setting passwords. Each one returns a LiveData of
 * Resource that wraps the typed server result, so callers observe the outcome instead of receiving
 * it directly. ThirdLoginRepository implements the interface by wrapping calls to
 * RemoteThirdDataSource.
 */
package com.platform.usercenter.third.repository;

import androidx.lifecycle.LiveData;

import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.third.bean.BindBean;
import com.platform.usercenter.third.bean.BindMobileAndLoginBean;
import com.platform.usercenter.third.bean.CheckAndLoginBean;
import com.platform.usercenter.third.bean.CheckBindMobileValidateCodeBean;
import com.platform.usercenter.third.bean.CheckRegisterBean;
import com.platform.usercenter.third.bean.CheckRegisterValidateCodeBean;
import com.platform.usercenter.third.bean.CheckValidateCodeAndUserstatusBean;
import com.platform.usercenter.third.bean.ListBindedInfoBean;
import com.platform.usercenter.third.bean.LoginBean;
import com.platform.usercenter.third.bean.SendBindMobileValidateCodeBean;
import com.platform.usercenter.third.bean.SendLoginValidateCodeBean;
import com.platform.usercenter.third.bean.SendRegisterValidateCodeBean;
import com.platform.usercenter.third.bean.SetPasswordBean;
import com.platform.usercenter.third.bean.ValidatePasswordBean;
import com.platform.usercenter.third.data.ThirdBindLoginResp;
import com.platform.usercenter.third.data.ThirdLoginResp;
import com.platform.usercenter.third.data.ThirdUpgradeLoginBean;
import com.platform.usercenter.third.data.request.BindLoginParam;
import com.platform.usercenter.third.data.request.LoginParam;

import java.util.ArrayList;
import java.util.List;

public interface IThirdLoginRepository {

    LiveData<Resource<BindBean.Response>> bind(String userToken, String thirdPartyToken, String thirdPartyType, String thirdPartyId,
                                               String bindConfirm);


    /**
     * Takes only a strength-check flag, unlike bind, which receives every token and identifier
     * explicitly.
     */
    LiveData<Resource<BindMobileAndLoginBean.Response>> bindAndLogin(boolean isCheckStrength);


    LiveData<Resource<ThirdBindLoginResp>> bindLogin(BindLoginParam param);


    LiveData<Resource<CheckAndLoginBean.Response>> checkAndLogin(String processToken);


    /**
     * Takes the mobile number and country calling code alongside the code, whereas checkLoginCode
     * and checkRegisterCode take the code alone.
     */
    LiveData<Resource<CheckBindMobileValidateCodeBean.Response>> checkBindCode(String mobile, String countryCallingCode, String validateCode);


    LiveData<Resource<CheckValidateCodeAndUserstatusBean.Response>> checkLoginCode(String validateCode);


    LiveData<Resource<ValidatePasswordBean.Response>> checkPwd(String password);


    LiveData<Resource<CheckRegisterBean.Response>> checkRegister(String mobile, String countryCallingCode, String captchaCode);


    LiveData<Resource<CheckRegisterValidateCodeBean.Response>> checkRegisterCode(String validateCode);


    /**
     * Yields an ArrayList, while queryThirdBindInfo yields a List. In ThirdLoginRepository,
     * queryThirdBindInfo is the one operation that obtains a secondary token before its call.
     */
    LiveData<Resource<ArrayList<ListBindedInfoBean.Response>>> getBindList(String userToken);


    LiveData<Resource<ArrayList<String>>> getVoiceCodeCountryCode();


    LiveData<Resource<List<ListBindedInfoBean.Response>>> queryThirdBindInfo(String token);


    /**
     * The three send*Code operations each take a captchaType, and only sendCodeBind also names the
     * target mobile and country calling code.
     */
    LiveData<Resource<SendBindMobileValidateCodeBean.Response>> sendCodeBind(String mobile, String countryCallingCode, String captchaType);


    LiveData<Resource<SendLoginValidateCodeBean.Response>> sendLoginCode(String captchaType);


    LiveData<Resource<SendRegisterValidateCodeBean.Response>> sendRegisterCode(String captchaType);


    LiveData<Resource<SetPasswordBean.Response>> setPwd(String password);


    /**
     * Overloaded with the five-string thirdLogin below; this form takes one LoginParam and yields
     * ThirdLoginResp, while the other yields LoginBean.Response.
     */
    LiveData<Resource<ThirdLoginResp>> thirdLogin(LoginParam param);


    LiveData<Resource<ThirdUpgradeLoginBean.Response>> upgradeLogin(String ticketNo);

    LiveData<Resource<LoginBean.Response>> thirdLogin(String userToken,String thirdType, String thirdTtoken, String thirdLoginType, String deviceInfo);
}
