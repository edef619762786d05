/*
 * Retrofit service declarations for configuration and lookup requests: the user's phone number,
 * the OTP type, the business redirect URL, the webview domain whitelist, register and component
 * configuration, supported countries, and the phone or SMS-up verification page. Each method sends
 * its parameter object as the POST body. Every path here lacks a leading slash, so Retrofit
 * resolves it under the base URL's path. Nothing ties the calls to each other, so callers may use
 * them in any order.
 */
package com.platform.usercenter.api;

import androidx.lifecycle.LiveData;

import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.data.ComponentConfigData;
import com.platform.usercenter.data.GetUrlResultBean;
import com.platform.usercenter.data.JsDomainsWhitelist;
import com.platform.usercenter.data.PhoneOrSmsUpBean;
import com.platform.usercenter.data.RegisterConfigBean;
import com.platform.usercenter.data.request.BaseAcParam;
import com.platform.usercenter.data.request.FetchUserPhoneBean;
import com.platform.usercenter.data.request.GetOtpTypeBean;
import com.platform.usercenter.data.request.GetSupportCountrieInfosBean;
import com.platform.usercenter.data.request.GetUrlParam;
import com.platform.usercenter.data.request.JsDomainsParam;

import retrofit2.http.Body;
import retrofit2.http.POST;

import retrofit2.Call;

/**
 * Configuration endpoints; most return LiveData, but the whitelist and register configuration
 * calls return the retrofit2 Call type, so callers must run them themselves.
 */
public interface ConfigApi {

    /**
     * 获取用户手机号
     */
    @POST("api/trafficverification/v8.6/fetch-user-phone-number")
    LiveData<ApiResponse<CoreResponse<String>>> fetchUserPhoneNumber(@Body FetchUserPhoneBean param);

    /**
     * 获取OTP类型
     */
    @POST("api/otp/getOtpType")
    LiveData<ApiResponse<CoreResponse<GetOtpTypeBean.Result>>> getOtpType(@Body GetOtpTypeBean.Request request);

    /**
     * 中转页 获取跳转URL
     */
    @POST("api/v8.24/common-check/get-business-url")
    LiveData<ApiResponse<CoreResponse<GetUrlResultBean>>> queryBusinessUrl(@Body GetUrlParam param);

    /**
     * This method takes the same GetUrlParam request and GetUrlResultBean result as
     * queryBusinessUrl, but posts to the v8.32 path instead of v8.24. Switching between the two
     * changes only the server version that is called.
     */
    @POST("api/v8.32/common-check/get-business-url")
    LiveData<ApiResponse<CoreResponse<GetUrlResultBean>>> queryBusinessUrlV6(@Body GetUrlParam param);

    /**
     * 查询webview url 的域名白名单
     */
    @POST("config/domain-whitelist-configurations")
    Call<CoreResponse<JsDomainsWhitelist>> queryJsWhiteList(@Body JsDomainsParam param);

    /**
     * Returns Call rather than LiveData, so the result is not lifecycle-aware and the caller owns
     * running and cancelling the call.
     */
    @POST("api/config/register-configurations")
    Call<CoreResponse<RegisterConfigBean>> queryRegisterConfigurations(@Body BaseAcParam param);

    /**
     * The request and the response are both nested types of ComponentConfigData, so changing that
     * class changes both sides of this call.
     */
    @POST("api/component/config")
    LiveData<ApiResponse<CoreResponse<ComponentConfigData.Response>>> queryComponentConfig(@Body ComponentConfigData.Request param);

    /**
     * 查询支持的国家列表
     */
    @POST("country/country-list")
    LiveData<ApiResponse<CoreResponse<GetSupportCountrieInfosBean.SupportCountrieInfosResult>>> getSupportCountriesInfos(@Body GetSupportCountrieInfosBean.Request param);

    /**
     * 查询手机号或短信上行验证页面
     */
    @POST("api/v813/verify/action/page")
    LiveData<ApiResponse<CoreResponse<PhoneOrSmsUpBean.Response>>> phoneOrSmsUp(@Body PhoneOrSmsUpBean.Request param);
}
