package com.platform.usercenter.repository;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.CheckRegisterCodeData;
import com.platform.usercenter.data.CheckRegisterResponse;
import com.platform.usercenter.data.FreePwdResponse;
import com.platform.usercenter.data.SendCodeResponse;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.RegisterGetUnbindAccountBean;
import com.platform.usercenter.data.request.RegisterSendVerifyCodeBean;
import com.platform.usercenter.data.request.RegisterVerifyValidateCodeBean;
import com.platform.usercenter.data.request.SendRegisterVerifyCodeBean;
import com.platform.usercenter.data.request.VerifyRegisterVerifyCodeBean;

import java.util.ArrayList;

/**
 * @Description 注册相关接口
 */
public interface IRegisterRepository {

    /**
     * 注册用户
     * @param encryptAccount 加密用户账号
     * @param encryptedPwd 加密用户密码
     * @param smsCode 加密验证码
     * @param countryCode 去除+号的国码
     * @param phone 用户输入的手机号
     * @param clientId 登录Id
     */
    LiveData<Resource<UserInfo>> registerAndLogin(@NonNull String encryptAccount, @NonNull String encryptedPwd, @NonNull String smsCode, @NonNull String countryCode, @NonNull String phone,
                                                  @NonNull String clientId);

    /**
     * 第三方转注册加密短信验证码校验接口
     * 输入的是加密的手机号和加密的验证码，返回的是验证码校验成功后服务端返回的注册token
     * @param phone 加密的手机/邮箱
     * @param smsCode 加密的验证码
     */
    LiveData<Resource<CheckRegisterCodeData>> checkThirdRegisterCode(String phone, String smsCode);

    /**
     * 发送第三方转注册的短信/邮箱验证码
     * @param phone  加密的手机/邮箱
     * @param suffix 场景类型
     */
    LiveData<Resource<SendCodeResponse.Data>> sendThirdRegisterCode(String phone, String suffix);


    /**
     * 第三方校验注册状态
     */
   LiveData<Resource<CheckRegisterResponse.Data>> thirdCheckRegister(String requestId, String encryptPhone, String token,
                                                                             String countryCode, String phone);
    /**
     * 第三方转注册获取密码空间数据
     * @param encryptPhone  加密的手机/邮件
     * @param encryptedPwd  加密的密码参数
     * @param encryptBirthday  加密的出生日期
     * @param countryCode  去除+号的国码
     * @param mobile  用户输入的手机号/邮箱
     * @param reqId  请求id
     * @param code   加密后的验证码
     * @param registerToken 注册的token
     */
    LiveData<Resource<FreePwdResponse>> registerAndLoginForBirthday(String encryptPhone, String encryptedPwd, String encryptBirthday, String countryCode, String mobile
            , String reqId, String code, String registerToken, String clientId);

    /**
     * 第三方转注册获取密码空间数据
     * @param encryptPhone  加密的手机/邮件
     * @param encryptedPwd  加密的密码参数
     * @param encryptBirthday  加密的出生日期
     * @param countryCode  去除+号的国码
     * @param mobile  用户输入的手机号/邮箱
     * @param reqId  请求id
     * @param isBindAccount   判断是否为去绑定
     * @param registerToken 注册的token
     */
    LiveData<Resource<FreePwdResponse>> registerAndLoginForBirthday(String encryptPhone, String encryptedPwd, String encryptBirthday, String countryCode, String mobile
            , String reqId, boolean isBindAccount, String registerToken, String clientId);

    /**
     * 第三方转注册，保存AC账号相关信息然后创建用户账号
     * @param encryptedEmptyAccount 加密的空用户账号
     * @param encryptedPwd  加密的密码
     * @param encryptBirthday  加密的出生日期
     * @param countryCode  去除+的国码
     * @param phoneNum  用户输入的手机号/邮箱
     * @param reqId  请求id
     * @param isBindAccount   判断是否为去绑定
     */
    LiveData<Resource<UserInfo>> registerSaveAndCreateUser(String encryptedEmptyAccount, String encryptedPwd, String encryptBirthday, String countryCode,
                                                            String phoneNum, String reqId, boolean isBindAccount);

    /**
     * Sets the password of a verified registration and logs in; the user is saved under userName.
     */
    LiveData<Resource<UserInfo>> registerSetPasswordAndLogin(String userName, String countryCode, String processToken,
                                                             String password, String country, String birthday);

    /**
     * 跳过设置密码
     */
    LiveData<Resource<Boolean>> skipSetPwd();
    /**
     * 设置密码
     */
    LiveData<Resource<Boolean>> setPwd(String accoount);

    /**
     * 获取支持语音验证码的国码列表
     */
    LiveData<Resource<ArrayList<String>>> getSupportVoiceCountryCode();

    /**
     * 注册发送短信
     * 给手机或邮箱发送验证码
     * @param account 注册账号: email 或 phone
     * @param scene 发送场景
     */
    LiveData<Resource<SendRegisterVerifyCodeBean.SendRegisterVerifyCodeResult>> sendRegisterVerifyCode(String account, String scene);

    /**
     * 快速注册校验验证码
     * @param account 注册时对应的账号(手机号或邮箱)
     * @param code 用户输入的验证码
     */
    LiveData<Resource<VerifyRegisterVerifyCodeBean.VerifyRegisterVerifyCodeResult>> verifyRegisterVerifyCode(String account, String code);


    /**
     * 解绑账号
     */
    LiveData<Resource<RegisterGetUnbindAccountBean.RegisterGetUnbindAccountResult>> unbindAccount(String account);


    /**
     * 新注册 输入账号，发送验证码
     */
    LiveData<Resource<RegisterSendVerifyCodeBean.RegisterSendVerifyCodeResult>> sendVerifyCode4RegisterSms(String account, String command);


    /**
     * 新注册 输入验证码,校验
     */
    LiveData<Resource<RegisterVerifyValidateCodeBean.Result>> checkVerifyCode4RegisterSms(String account, String code, String command);
}
