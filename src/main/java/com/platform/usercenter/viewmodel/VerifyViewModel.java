/*
 * Backs verification and registration checks: it fetches slide-verification info, checks whether a
 * phone or account is registered (including one-click traffic variants), runs an SMS-uplink check,
 * and reads or deletes saved login records. The registration and SMS checks go through
 * ProtocolHelper.runIfNotRunning with a key built from some of their arguments. getVerifyInfo and
 * the login-record calls go straight to their repositories.
 */
package com.platform.usercenter.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.platform.usercenter.basic.core.mvvm.ProtocolHelper;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.CheckRegisterTrafficResponseBean;
import com.platform.usercenter.data.SelectAcBean;
import com.platform.usercenter.data.request.CheckRegisterBean;
import com.platform.usercenter.data.request.CheckRegisterRequestBean;
import com.platform.usercenter.data.request.CheckSmsUpMobileBean;
import com.platform.usercenter.data.request.VerifySDKBean;
import com.platform.usercenter.repository.ILoginRecordRepository;
import com.platform.usercenter.repository.IVerifyInfoRepository;

import java.util.List;

import javax.inject.Inject;

public class VerifyViewModel extends ViewModel {
    /**
     * 注册时提示手机号已经注册的错误码
     */
    public static final int PHONE_ALREADY_REGISTER_ERROR_CODE_1110602 = 1110602;

    /**
     * 可以直接跳转登录的错误码
     */
    public static final int GOTO_LOGIN_ERROR_CODE_1113001 = 1113001;

    private static final String TAG = "VerifyViewModel";

    /**
     * The verify repository serves the server checks, and the login-record repository serves the
     * stored login records.
     */
    private final IVerifyInfoRepository mRepository;
    private final ILoginRecordRepository mLoginRecordRepository;
    private final ProtocolHelper mHelper;

    @Inject
    VerifyViewModel(IVerifyInfoRepository repository,
                    ILoginRecordRepository loginRecordRepository,
                    ProtocolHelper helper) {
        this.mRepository = repository;
        this.mLoginRecordRepository = loginRecordRepository;
        this.mHelper = helper;
    }

    /**
     * 获取滑动验证所需的信息
     *
     * @return data
     */
    public LiveData<Resource<VerifySDKBean.Response>> getVerifyInfo() {
        return mRepository.getVerifyInfo();
    }

    /**
     * 检测手机号是否注册
     *
     * @param regionCode regionCode
     * @param phone      phone
     * @param r_token    r_token
     * @return livedata
     */
    public LiveData<Resource<CheckRegisterBean.RegisterStatus>> checkRegister(String regionCode, String phone,
                                                                              String r_token) {
        // Only regionCode and r_token form the key, joined through an empty string, so "86" and
        // "tk" give "86tk". A null argument appears as "null".
        return mHelper.runIfNotRunning(regionCode + "" + r_token,
                mRepository.checkRegisterStatus(regionCode, phone, r_token));
    }

    /**
     * 检测账号是否注册
     *
     * @param account account
     * @param regCode regionCode
     * @param r_token r_token
     * @param emailCode emailCode
     * @param ktrt ktrt
     * @param needLogin needLogin
     * @return livedata
     */
    public LiveData<Resource<CheckRegisterRequestBean.RegisterStatus>> checkRegister(String account, String regCode,
                                                                                         String r_token, String emailCode, String ktrt, String needLogin) {
        // This overload keys on account, regCode, needLogin and emailCode in that order, so
        // "user", "86", "1" and "" give "user861". r_token and ktrt go to the repository but do
        // not enter the key.
        return mHelper.runIfNotRunning(account + regCode + needLogin + emailCode,
                mRepository.checkRegister(account, regCode, r_token, emailCode, ktrt, needLogin));
    }

    /**
     * 查询登录记录
     */
    public LiveData<List<SelectAcBean>> queryLoginRecord() {
        // Unlike the other methods, this one returns a plain list that is not wrapped in Resource.
        return mLoginRecordRepository.queryLoginRecord();
    }

    /**
     * 删除一条记录
     */
    public void deleteLoginRecordByAc(String ac) {
        // The record key ac is passed on unchanged, and nothing comes back for the caller to
        // observe.
        mLoginRecordRepository.deleteLoginRecordByAc(ac);
    }

    /**
     * 一键登录时检查手机号是否已注册
     * @param regionCode   手机号区域码
     * @param phone        手机号
     * @param loginToken   一键登录的通行证
     * @return 包含检测注册信息的 LiveData 对象
     */
    public LiveData<Resource<CheckRegisterTrafficResponseBean>> trafficCheckRegister(String regionCode, String phone,
                                                                                     String loginToken) {

        // The key is built like the phone checkRegister key, region code then token, so "86" and
        // "lt" give "86lt".
        return mHelper.runIfNotRunning(regionCode + "" + loginToken,
                mRepository.trafficCheckRegister(regionCode, phone, loginToken));
    }

    /**
     * 三方跳转的一键登录时检查手机号是否已注册
     *
     * @param regionCode    手机号区域码
     * @param phone         手机号
     * @param loginToken    一键登录的通行证
     * @param thirdPartyId  三方跳转携带的id
     * @return 包含检测注册信息的 LiveData 对象
     */
    public LiveData<Resource<CheckRegisterTrafficResponseBean>> trafficThirdCheckRegister(String regionCode, String phone,
                                                                                          String loginToken, String thirdPartyId) {

        // The key has the same shape as in trafficCheckRegister, so thirdPartyId does not enter
        // it. Calls with the same region code and token give the same key in both methods.
        return mHelper.runIfNotRunning(regionCode + "" + loginToken,
                mRepository.trafficThirdCheckRegister(regionCode, phone, loginToken, thirdPartyId));
    }

    /**
     * 短信上行校验
     *
     * @param mobile 手机号码
     * @param code   验证码
     * @return 包含检测短信上行校验信息的 LiveData 对象
     */
    public LiveData<Resource<CheckSmsUpMobileBean.CheckSmsUpMobileResult>> checkSmsUpMobile(String mobile, String code) {
        // The key is mobile followed by code, so "139" and "4321" give "1394321".
        return mHelper.runIfNotRunning(mobile + code,
                mRepository.checkSmsUpMobile(mobile, code));
    }
}
