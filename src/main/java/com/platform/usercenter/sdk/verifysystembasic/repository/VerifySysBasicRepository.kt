/*
 * Exposes verification, captcha, child-account URL and country lookups as LiveData of Resource by
 * wrapping each call on the injected remote data source in a BaseNetworkBound. Every method
 * follows the same path: an anonymous BaseProtocolNoTokenHandle overrides createCall to return the
 * remote LiveData of CoreResponse, and asLiveData turns that into the Resource stream the caller
 * observes. No state is shared between calls apart from the remote source, so each call builds its
 * own bound object.
 */
package com.platform.usercenter.sdk.verifysystembasic.repository

import androidx.lifecycle.LiveData
import com.platform.usercenter.basic.core.mvvm.BaseNetworkBound
import com.platform.usercenter.basic.core.mvvm.CoreResponse
import com.platform.usercenter.basic.core.mvvm.Resource
import com.platform.usercenter.basic.core.mvvm.protocol.BaseProtocolNoTokenHandle
import com.platform.usercenter.sdk.verifysystembasic.data.CountriesInfoResult
import com.platform.usercenter.sdk.verifysystembasic.data.SupportCountriesResult
import com.platform.usercenter.user.credits.GetBusinessUrlProtocol
import com.platform.usercenter.sdk.verifysystembasic.data.request.GetCaptchaHtml
import com.platform.usercenter.sdk.verifysystembasic.data.request.VerifyCompleteBean
import com.platform.usercenter.sdk.verifysystembasic.data.request.VerifyConfigBean
import com.platform.usercenter.sdk.verifysystembasic.repository.remote.RemoteVerifySysBasicDataSource
import javax.inject.Inject

/**
 * verify system repository
 */
class VerifySysBasicRepository @Inject
/**
 * The remote data source is the only dependency, supplied by injection, and every method reaches
 * it only through its createCall override.
 */
constructor(private var mRemote: RemoteVerifySysBasicDataSource) : IVerifySysBasicRepository {

    // captchaCode and checkEnvStr take the null defaults declared on the interface, because an
    // override inherits them, so a caller passing only the first seven arguments sends both as
    // null.
    override fun completeVerifyInfo(mk: String?, ms: String?, appId: String?, businessId: String?, deviceId: String?, userToken: String?, processToken: String?, captchaCode: String?, checkEnvStr: String?): LiveData<Resource<VerifyCompleteBean.Result>> {
        // Both type arguments are the same Result type, so the type the caller observes is exactly
        // the type the remote call returns.
        return BaseNetworkBound<VerifyCompleteBean.Result, VerifyCompleteBean.Result>(
                object: BaseProtocolNoTokenHandle<VerifyCompleteBean.Result>() {
                    override fun createCall(): LiveData<CoreResponse<VerifyCompleteBean.Result>> {
                        // All nine arguments are String?, so the compiler cannot catch a swapped
                        // pair; the order must match the remote method's parameters exactly.
                        return mRemote.completeVerifyInfo(mk, ms, appId, businessId, deviceId, userToken, processToken, captchaCode, checkEnvStr)
                    }
                }).asLiveData()
    }

    override fun getCaptchaHtml(processToken: String): LiveData<Resource<GetCaptchaHtml.Result>> {
        return BaseNetworkBound<GetCaptchaHtml.Result, GetCaptchaHtml.Result>(
            object: BaseProtocolNoTokenHandle<GetCaptchaHtml.Result>() {
                override fun createCall(): LiveData<CoreResponse<GetCaptchaHtml.Result>> {
                    // processToken is non-null here, unlike in the two verify calls, so a null
                    // token must be handled before calling.
                    return mRemote.getCaptchaHtml(processToken)
                }
            }).asLiveData()
    }

    // Although it takes a userToken, it uses the same no-token handle as every other method here.
    override fun queryChildAccountUrl(userToken: String, type: String): LiveData<Resource<GetBusinessUrlProtocol.GetUrlResult>> {
        return BaseNetworkBound<GetBusinessUrlProtocol.GetUrlResult, GetBusinessUrlProtocol.GetUrlResult>(
                object: BaseProtocolNoTokenHandle<GetBusinessUrlProtocol.GetUrlResult>() {
                    override fun createCall(): LiveData<CoreResponse<GetBusinessUrlProtocol.GetUrlResult>> {
                        return mRemote.queryChildAccountUrl(userToken, type)
                    }
                }).asLiveData()
    }

    override fun queryCountryInfo(): LiveData<Resource<CountriesInfoResult>> {
        return BaseNetworkBound<CountriesInfoResult, CountriesInfoResult>(
                object: BaseProtocolNoTokenHandle<CountriesInfoResult>() {
                    override fun createCall(): LiveData<CoreResponse<CountriesInfoResult>> {
                        // Each call builds a new bound object and does not reuse any earlier
                        // result held by this class.
                        return mRemote.queryCountryInfo()
                    }
                }).asLiveData()
    }

    override fun querySupportCountriesList(): LiveData<Resource<SupportCountriesResult>> {
        return BaseNetworkBound<SupportCountriesResult, SupportCountriesResult>(
                object: BaseProtocolNoTokenHandle<SupportCountriesResult>() {
                    override fun createCall(): LiveData<CoreResponse<SupportCountriesResult>> {
                        // Takes no arguments and, like the country info query, builds a fresh
                        // bound object on every call.
                        return mRemote.querySupportCountriesList()
                    }
                }).asLiveData()
    }

    // ssoId sits between deviceId and userToken, and the last four parameters default to null
    // through the interface.
    override fun queryVerifyClientConfig(mk: String?, ms: String?, appId: String?, businessId: String?, deviceId: String?, ssoId: String?, userToken: String?, processToken: String?, captchaCode: String?, checkEnvStr: String?): LiveData<Resource<VerifyConfigBean.Result>> {
        return BaseNetworkBound<VerifyConfigBean.Result, VerifyConfigBean.Result>(
                object: BaseProtocolNoTokenHandle<VerifyConfigBean.Result>() {
                    override fun createCall(): LiveData<CoreResponse<VerifyConfigBean.Result>> {
                        // Ten String? values are forwarded positionally, so inserting or
                        // reordering a parameter here must mirror the remote signature.
                        return mRemote.queryVerifyClientConfig(
                                mk, ms, appId, businessId, deviceId, ssoId, userToken, processToken, captchaCode, checkEnvStr
                        )
                    }
                }).asLiveData()
    }

}
