/*
 * Exposes the verify flow's server calls to the UI as LiveData of Resource results. Each query
 * method asks mRepository for its LiveData and hands it to mProtocolHelper.runIfNotRunning under a
 * fixed string key, one key per method. It returns whatever that call gives back. The repository
 * method runs as an argument before runIfNotRunning is entered, so it is called on every
 * invocation. gatherInfo stands apart: it builds a ComputableLiveData whose compute step reads
 * environment info without touching the repository.
 */
package com.platform.usercenter.sdk.verifysystembasic.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.platform.usercenter.BaseApp
import com.platform.usercenter.basic.core.mvvm.ComputableLiveData
import com.platform.usercenter.basic.core.mvvm.ProtocolHelper
import com.platform.usercenter.basic.core.mvvm.Resource
import com.platform.usercenter.sdk.verifysystembasic.data.CountriesInfoResult
import com.platform.usercenter.sdk.verifysystembasic.data.SupportCountriesResult
import com.platform.usercenter.user.credits.GetBusinessUrlProtocol
import com.platform.usercenter.sdk.verifysystembasic.data.request.GetCaptchaHtml
import com.platform.usercenter.sdk.verifysystembasic.data.request.VerifyCompleteBean
import com.platform.usercenter.sdk.verifysystembasic.data.request.VerifyConfigBean
import com.platform.usercenter.sdk.verifysystembasic.repository.IVerifySysBasicRepository
import envcheck.EnvChecker
import javax.inject.Inject

/**
 * Description : ViewModel类
 */
class VerifySysBasicViewModel @Inject constructor(private var mRepository: IVerifySysBasicRepository,
                                                  private var mProtocolHelper: ProtocolHelper) : ViewModel() {

    fun getCaptchaHtml(processToken: String): LiveData<Resource<GetCaptchaHtml.Result>> {
        // The key "getCaptchaHtml" is what distinguishes this request from the others inside
        // runIfNotRunning.
        return mProtocolHelper
                .runIfNotRunning("getCaptchaHtml",
                        mRepository.getCaptchaHtml(processToken))
    }

    fun queryCountryInfo(): LiveData<Resource<CountriesInfoResult>> {
        return mProtocolHelper
                .runIfNotRunning("queryCountryInfo", mRepository.queryCountryInfo())
    }

    fun gatherInfo(): ComputableLiveData<String> {
        return object : ComputableLiveData<String>() {
            /**
             * Runs whenever the ComputableLiveData computes. The limit below is checked on the
             * encoded UTF-8 byte length, not the character count.
             */
            override fun compute(): String {
                val envStr = EnvChecker.getEnvInfo(BaseApp.mContext)
                val byteSize = envStr?.toByteArray()?.size ?: 0
                // Reports above 1 MiB (1,048,576 bytes) become an empty string, e.g. a
                // 2,000,000-byte report yields "". A null report also yields "", so observers
                // never receive null.
                return if (byteSize > 1024 * 1024) {
                    ""
                } else envStr?.toString() ?: ""
            }
        }
    }

    /**
     * The request fields go to the repository as given; none of the nullable ones are checked
     * here.
     */
    fun queryVerifyClientConfig(appId: String?, appKey: String?, bizId: String?, channel: String?,
                                country: String?, deviceId: String?, imei: String?, packageName: String?,
                                sign: String?, timestamp: String?,
                                validateSdkVersion: String): LiveData<Resource<VerifyConfigBean.Result>> {
        return mProtocolHelper.runIfNotRunning("queryVerifyClientConfig",
                mRepository.queryVerifyClientConfig(appId, appKey, bizId, channel, country, deviceId,
                        imei, packageName, sign, timestamp))
    }

    fun completeVerifyInfo(processToken: String?, ticket: String?, appId: String?, bizId: String?,
                           deviceId: String?, packageName: String?, scene: String?, sign: String?,
                           timestamp: String?): LiveData<Resource<VerifyCompleteBean.Result>> {
        // Passes every argument unchanged, in the same order, to the repository under the key
        // "completeVerifyInfo".
        return mProtocolHelper.runIfNotRunning("completeVerifyInfo",
                mRepository.completeVerifyInfo(processToken, ticket, appId, bizId, deviceId, packageName, scene,
                        sign, timestamp))
    }

    fun querySupportCountriesList(): LiveData<Resource<SupportCountriesResult>> {
        return mProtocolHelper
                .runIfNotRunning("querySupportCountriesList", mRepository.querySupportCountriesList())
    }

    /**
     * userToken and type are non-null by type, unlike most parameters in this class, and are
     * forwarded as they are.
     */
    fun queryChildAccountUrl(userToken: String, type: String): LiveData<Resource<GetBusinessUrlProtocol.GetUrlResult>> {
        return  mProtocolHelper
                .runIfNotRunning("queryChildAccountUrl", mRepository.queryChildAccountUrl(userToken, type))
    }
}
