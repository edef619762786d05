package com.platform.usercenter.sdk.verifysystembasic.repository

import androidx.lifecycle.LiveData
import com.platform.usercenter.basic.core.mvvm.Resource
import com.platform.usercenter.sdk.verifysystembasic.data.CountriesInfoResult
import com.platform.usercenter.sdk.verifysystembasic.data.SupportCountriesResult
import com.platform.usercenter.user.credits.GetBusinessUrlProtocol
import com.platform.usercenter.sdk.verifysystembasic.data.request.GetCaptchaHtml
import com.platform.usercenter.sdk.verifysystembasic.data.request.VerifyCompleteBean
import com.platform.usercenter.sdk.verifysystembasic.data.request.VerifyConfigBean

/**
 * exposed api of IVerifySysBasicRepository
 */
interface IVerifySysBasicRepository {

    /**
     * 获取验证完成后的验证状态和后级逻辑信息
     * @param mk 联系方式1
     * @param ms 联系方式2
     * @param appId 应用Id
     * @param businessId 业务标识
     * @param deviceId 设备Id
     * @param userToken 用户token
     * @param processToken 过程令牌
     * @return Result 验证结果信息
     */
    fun completeVerifyInfo(mk: String?, ms: String?, appId: String?, businessId: String?, deviceId: String?, userToken: String?, processToken: String?, captchaCode: String? = null, checkEnvStr: String? = null): LiveData<Resource<VerifyCompleteBean.Result>>

    /**
     * 获取图形验证码的信息
     * @param processToken 过程令牌
     * @return Result 图形验证码链接
     */
    fun getCaptchaHtml(processToken: String): LiveData<Resource<GetCaptchaHtml.Result>>

    /**
     * 查询子账号相关url
     * @param userToken: user token
     * @param type: url type
     */
    fun queryChildAccountUrl(userToken: String, type: String): LiveData<Resource<GetBusinessUrlProtocol.GetUrlResult>>

    /**
     * querySupportCountriesList
     */
    fun querySupportCountriesList(): LiveData<Resource<SupportCountriesResult>>

    /**
     * queryCountryInfo
     */
    fun queryCountryInfo(): LiveData<Resource<CountriesInfoResult>>

    /**
     * queryVerifyClientConfig
     * @param mk 联系方式1
     * @param ms 联系方式2
     * @param appId 应用Id
     * @param businessId 业务标识
     * @param deviceId 设备Id
     * @param ssoId ssoId
     * @param userToken 用户token
     * @param processToken 过程令牌
     * @return Result 校验配置信息 (验证方属性)
     */
    fun queryVerifyClientConfig(mk: String?, ms: String?, appId: String?, businessId: String?, deviceId: String?, ssoId: String?, userToken: String? = null, processToken: String? = null, captchaCode: String? = null, checkEnvStr: String? = null): LiveData<Resource<VerifyConfigBean.Result>>

}
