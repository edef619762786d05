/*
 * Exposes the remote verification endpoints of VerifySysBasicApi as LiveData of CoreResponse. Each
 * method wraps its call in an anonymous subclass of BaseApiResponse or
 * BaseApiResponseAndErrorData. That subclass supplies createCall, and asLiveData turns it into the
 * returned stream. The config and complete calls also override parseCoreResponse, so that the
 * server's typed error payload reaches callers inside the result type. The captcha and both verify
 * calls send an X-Sys-TalkBackState header taken from BaseApp.mContext, while the other three
 * calls send only their request body.
 */
package com.platform.usercenter.sdk.verifysystembasic.repository.remote

import androidx.lifecycle.LiveData

import com.platform.usercenter.BaseApp
import com.platform.usercenter.basic.core.mvvm.ApiResponse
import com.platform.usercenter.basic.core.mvvm.BaseApiResponse
import com.platform.usercenter.basic.core.mvvm.BaseApiResponseAndErrorData
import com.platform.usercenter.basic.core.mvvm.CoreResponse
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError
import com.platform.usercenter.sdk.verifysystembasic.api.VerifySysBasicApi
import com.platform.usercenter.sdk.verifysystembasic.data.CountriesInfoResult
import com.platform.usercenter.sdk.verifysystembasic.data.SupportCountriesResult
import com.platform.usercenter.user.credits.GetBusinessUrlProtocol
import com.platform.usercenter.sdk.verifysystembasic.data.request.GetCaptchaHtml
import com.platform.usercenter.sdk.verifysystembasic.data.request.VerifyCompleteBean
import com.platform.usercenter.sdk.verifysystembasic.data.request.VerifyConfigBean
import com.platform.usercenter.sdk.verifysystembasic.data.request.VerifyGetCountryBean
import com.platform.usercenter.sdk.verifysystembasic.data.request.VerifyGetSupportCountryBean
import com.platform.usercenter.sdk.verifysystembasic.biometric.AuthenticateUtil
import com.platform.usercenter.sdk.verifysystembasic.utils.TelephonyManagerUtils

import javax.inject.Inject

/**
 * Holds no state besides the injected API, so one instance can serve every call. Each method
 * returns a fresh LiveData built per call.
 */
class RemoteVerifySysBasicDataSource @Inject constructor(private val mApi: VerifySysBasicApi) {

    /**
     * Kotlin evaluates the default for isLockScreenClear on each call that omits it, so the
     * current value of AuthenticateUtil.isLockScreenClear is sent rather than one fixed at
     * construction. Callers pass nulls for unused tokens instead of leaving fields out.
     */
    fun queryVerifyClientConfig(mk: String?, ms: String?, appId: String?, businessId: String?, deviceId: String?, ssoId: String?,
        userToken: String? = null, processToken: String? = null, captchaCode: String? = null, checkEnvStr: String? = null,
        isLockScreenClear: Boolean? = AuthenticateUtil.isLockScreenClear, validateSdkVersion: String? = "2.3.6"): LiveData<CoreResponse<VerifyConfigBean.Result>> {
        return object : BaseApiResponseAndErrorData<VerifyConfigBean.Result, VerifyConfigBean.ErrorData>() {
            override fun createCall(): LiveData<ApiResponse<CoreResponseAndError<VerifyConfigBean.Result, VerifyConfigBean.ErrorData>>> {
                // The request does not follow this method's parameter order: ssoId comes before
                // businessId, and a literal true sits between checkEnvStr and isLockScreenClear.
                // Keep these positions aligned with the Request constructor when adding fields.
                val request = VerifyConfigBean.Request(mk, ms, appId, ssoId, businessId, deviceId, userToken, processToken, captchaCode, checkEnvStr, true, isLockScreenClear, validateSdkVersion)
                val headMap = hashMapOf<String, String>()
                // A new header map is built inside createCall. The header value is the string form
                // of whatever getTalkBackState returns for the app context.
                headMap.put("X-Sys-TalkBackState", TelephonyManagerUtils.getTalkBackState(BaseApp.mContext).toString())
                return mApi.queryVerifyClientConfig(headMap, request)
            }

            // On failure, the server's error payload is wrapped into a Result so callers can read it
            override fun parseCoreResponse(response: CoreResponseAndError<VerifyConfigBean.Result, VerifyConfigBean.ErrorData>?): CoreResponse<VerifyConfigBean.Result>? {
                var result: VerifyConfigBean.Result? = null
                // The success branch is taken when the flag is true or data is present. For
                // example, isSuccess false with non-null data still yields a success-shaped
                // response, and setSuccess(false) then restores the flag. In that case any error
                // on the response is not read.
                if (response != null && (response.isSuccess || response.getData() != null)) {
                    val coreResponse = CoreResponse.success(response.getData())
                    coreResponse.setSuccess(response.isSuccess)
                    return coreResponse
                }
                // Code and message always come from the error. A Result is created only to carry a
                // non-null errorData, so with no payload the error response holds null data.
                if (response?.getError() != null) {
                    val code = response.getError().code
                    val message = response.getError().message
                    val errorData = response.getError().errorData as VerifyConfigBean.ErrorData?
                    if (errorData != null) {
                        result = VerifyConfigBean.Result()
                        result.errorData = errorData
                    }
                    return CoreResponse.error(code, message, result)
                }
                // Null is returned when the response itself is null, or when it has no success
                // flag, no data and no error.
                return null
            }
        }.asLiveData()
    }

    /**
     * Follows the config call's pattern with fewer fields. There is no ssoId and no constant flag,
     * and the request arguments keep the parameter order.
     */
    fun completeVerifyInfo(mk: String?, ms: String?, appId: String?, businessId: String?, deviceId: String?,
        userToken: String? = null, processToken: String? = null, captchaCode: String? = null, checkEnvStr: String? = null): LiveData<CoreResponse<VerifyCompleteBean.Result>> {
        return object : BaseApiResponseAndErrorData<VerifyCompleteBean.Result, VerifyCompleteBean.ErrorData>() {
            override fun createCall(): LiveData<ApiResponse<CoreResponseAndError<VerifyCompleteBean.Result, VerifyCompleteBean.ErrorData>>> {
                val request = VerifyCompleteBean.Request(mk, ms, appId, businessId, deviceId, userToken, processToken, captchaCode, checkEnvStr)
                val headMap = hashMapOf<String, String>()
                headMap.put("X-Sys-TalkBackState", TelephonyManagerUtils.getTalkBackState(BaseApp.mContext).toString())
                return mApi.completeVerifyInfo(headMap, request)
            }

            // On failure, the server's error payload is wrapped into a Result so callers can read it
            override fun parseCoreResponse(response: CoreResponseAndError<VerifyCompleteBean.Result, VerifyCompleteBean.ErrorData>?): CoreResponse<VerifyCompleteBean.Result>? {
                var result: VerifyCompleteBean.Result? = null
                // Uses the same success rule as the config call. Data or a true flag wins over any
                // error, and setSuccess copies the real flag back.
                if (response != null && (response.isSuccess || response.getData() != null)) {
                    val coreResponse = CoreResponse.success(response.getData())
                    coreResponse.setSuccess(response.isSuccess)
                    return coreResponse
                }
                if (response?.getError() != null) {
                    val code = response.getError().code
                    val message = response.getError().message
                    val errorData = response.getError().errorData as VerifyCompleteBean.ErrorData?
                    if (errorData != null) {
                        result = VerifyCompleteBean.Result()
                        result.errorData = errorData
                    }
                    return CoreResponse.error(code, message, result)
                }
                return null
            }
        }.asLiveData()
    }

    /**
     * The request is built once per method call, outside the anonymous object, and createCall
     * captures it. Default parsing from BaseApiResponse applies, so no error payload is unpacked
     * here.
     */
    fun getCaptchaHtml(processToken: String): LiveData<CoreResponse<GetCaptchaHtml.Result>> {
        val param = GetCaptchaHtml.Request(processToken)
        return object : BaseApiResponse<GetCaptchaHtml.Result>() {
            override fun createCall(): LiveData<ApiResponse<CoreResponse<GetCaptchaHtml.Result>>> {
                val headMap = hashMapOf<String, String>()
                headMap.put("X-Sys-TalkBackState", TelephonyManagerUtils.getTalkBackState(BaseApp.mContext).toString())
                return mApi.getCaptchaHtml(headMap, param)
            }
        }.asLiveData()
    }

    /**
     * Sends no X-Sys-TalkBackState header, unlike the captcha and verify calls, and relies on
     * BaseApiResponse's default parsing.
     */
    fun queryChildAccountUrl(userToken: String, type: String): LiveData<CoreResponse<GetBusinessUrlProtocol.GetUrlResult>> {
        val param = GetBusinessUrlProtocol.GetUrlParam(userToken, type)
        return object : BaseApiResponse<GetBusinessUrlProtocol.GetUrlResult>() {
            override fun createCall(): LiveData<ApiResponse<CoreResponse<GetBusinessUrlProtocol.GetUrlResult>>> {
                return mApi.queryChildAccountUrl(param)
            }
        }.asLiveData()
    }

    /**
     * Takes no arguments. The empty request is created inside createCall, so each invocation of
     * createCall gets its own request object.
     */
    fun queryCountryInfo(): LiveData<CoreResponse<CountriesInfoResult>> {
        return object : BaseApiResponse<CountriesInfoResult>() {
            override fun createCall(): LiveData<ApiResponse<CoreResponse<CountriesInfoResult>>> {
                val param = VerifyGetCountryBean.Request()
                return mApi.queryCountryInfo(param)
            }
        }.asLiveData()
    }

    /**
     * The parameterless request is created before the anonymous object and shared with createCall.
     * No header map is passed.
     */
    fun querySupportCountriesList(): LiveData<CoreResponse<SupportCountriesResult>> {
        val param = VerifyGetSupportCountryBean.Request()
        return object : BaseApiResponse<SupportCountriesResult>() {
            override fun createCall(): LiveData<ApiResponse<CoreResponse<SupportCountriesResult>>> {
                return mApi.querySupportCountriesList(param)
            }
        }.asLiveData()
    }
}
