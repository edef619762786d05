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

import ia.a_2;
import ia.o_2;

import retrofit2.d_2;

/**
 * Configuration endpoints; most return LiveData, but the whitelist and register configuration
 * calls return the d_2 call type, so callers must run them themselves.
 */
public interface ConfigApi {

    /**
     * 获取用户手机号
     */
    @o_2("api/trafficverification/v8.6/fetch-user-phone-number")
    LiveData<ApiResponse<CoreResponse<String>>> fetchUserPhoneNumber(@a_2 FetchUserPhoneBean param);

    /**
     * 获取OTP类型
     */
    @o_2("api/otp/getOtpType")
    LiveData<ApiResponse<CoreResponse<GetOtpTypeBean.Result>>> getOtpType(@a_2 GetOtpTypeBean.Request request);

    /**
     * 中转页 获取跳转URL
     */
    @o_2("api/v8.24/common-check/get-business-url")
    LiveData<ApiResponse<CoreResponse<GetUrlResultBean>>> queryBusinessUrl(@a_2 GetUrlParam param);

    /**
     * Same request and result types as queryBusinessUrl but a newer path; choosing between them
     * picks the server version, not a different payload.
     */
    @o_2("api/v8.32/common-check/get-business-url")
    LiveData<ApiResponse<CoreResponse<GetUrlResultBean>>> queryBusinessUrlV6(@a_2 GetUrlParam param);

    /**
     * 查询webview url 的域名白名单
     */
    @o_2("config/domain-whitelist-configurations")
    d_2<CoreResponse<JsDomainsWhitelist>> queryJsWhiteList(@a_2 JsDomainsParam param);

    /**
     * Returns d_2 rather than LiveData, so the result is not lifecycle-aware and the caller owns
     * running and cancelling the call.
     */
    @o_2("api/config/register-configurations")
    d_2<CoreResponse<RegisterConfigBean>> queryRegisterConfigurations(@a_2 BaseAcParam param);

    /**
     * Request and response types are the nested classes of ComponentConfigData, which keeps the
     * pair together.
     */
    @o_2("api/component/config")
    LiveData<ApiResponse<CoreResponse<ComponentConfigData.Response>>> queryComponentConfig(@a_2 ComponentConfigData.Request param);

    /**
     * 查询支持的国家列表
     */
    @o_2("country/country-list")
    LiveData<ApiResponse<CoreResponse<GetSupportCountrieInfosBean.SupportCountrieInfosResult>>> getSupportCountriesInfos(@a_2 GetSupportCountrieInfosBean.Request param);

    /**
     * 查询手机号或短信上行验证页面
     */
    @o_2("api/v813/verify/action/page")
    LiveData<ApiResponse<CoreResponse<PhoneOrSmsUpBean.Response>>> phoneOrSmsUp(@a_2 PhoneOrSmsUpBean.Request param);
}
