/*
 * Retrofit declarations of six POST calls, each answering with LiveData around an ApiResponse; the
 * first three take extra headers and type their errors by their bean's ErrorData, while the last
 * three send only a body. The paths are relative, so they resolve against the base URL of the
 * Retrofit instance that creates this interface.
 */
package com.platform.usercenter.sdk.verifysystembasic.api

import androidx.lifecycle.LiveData

import com.platform.usercenter.basic.core.mvvm.ApiResponse
import com.platform.usercenter.basic.core.mvvm.CoreResponse
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError
import com.platform.usercenter.sdk.verifysystembasic.data.CountriesInfoResult
import com.platform.usercenter.sdk.verifysystembasic.data.SupportCountriesResult
import com.platform.usercenter.sdk.verifysystembasic.data.request.GetCaptchaHtml
import com.platform.usercenter.sdk.verifysystembasic.data.request.VerifyCompleteBean
import com.platform.usercenter.sdk.verifysystembasic.data.request.VerifyConfigBean
import com.platform.usercenter.sdk.verifysystembasic.data.request.VerifyGetCountryBean
import com.platform.usercenter.sdk.verifysystembasic.data.request.VerifyGetSupportCountryBean
import com.platform.usercenter.user.credits.GetBusinessUrlProtocol

import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

/** The verify system's server calls. */
interface VerifySysBasicApi {
    /**
     * Each map entry becomes one request header; the answer carries either VerifyConfigBean.Result
     * or its ErrorData, whose captchaHtml holds a captcha page.
     */
    @POST("api/verify/client-config")
    fun queryVerifyClientConfig(@HeaderMap headers: Map<String, String>, @Body bean: VerifyConfigBean.Request):
            LiveData<ApiResponse<CoreResponseAndError<VerifyConfigBean.Result, VerifyConfigBean.ErrorData>>>

    @POST("api/verify/complete")
    fun completeVerifyInfo(@HeaderMap headers: Map<String, String>, @Body bean: VerifyCompleteBean.Request):
            LiveData<ApiResponse<CoreResponseAndError<VerifyCompleteBean.Result, VerifyCompleteBean.ErrorData>>>

    @POST("api/verify/captcha-html")
    fun getCaptchaHtml(@HeaderMap headers: Map<String, String>, @Body bean: GetCaptchaHtml.Request):
            LiveData<ApiResponse<CoreResponse<GetCaptchaHtml.Result>>>

    /**
     * Reuses GetBusinessUrlProtocol's request and result types rather than a bean of this package.
     */
    @POST("api/business/url")
    fun queryChildAccountUrl(@Body bean: GetBusinessUrlProtocol.GetUrlParam):
            LiveData<ApiResponse<CoreResponse<GetBusinessUrlProtocol.GetUrlResult>>>

    @POST("api/verify/country-info")
    fun queryCountryInfo(@Body bean: VerifyGetCountryBean.Request):
            LiveData<ApiResponse<CoreResponse<CountriesInfoResult>>>

    /**
     * Unlike the country-info call, this answers only the supported list, with no current country.
     */
    @POST("api/verify/support-countries")
    fun querySupportCountriesList(@Body bean: VerifyGetSupportCountryBean.Request):
            LiveData<ApiResponse<CoreResponse<SupportCountriesResult>>>
}
