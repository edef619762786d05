/*
 * Retrofit service interface. Each method POSTs a request body to a path relative to the client's
 * base URL and returns a Call that the caller executes or enqueues.
 */
package com.platform.usercenter.ac.config.api;

import com.platform.usercenter.ac.config.entity.ApplicationConfigEntity;
import com.platform.usercenter.configcenter.data.entity.JSDomainsWhitelistEntity;
import com.platform.usercenter.configcenter.data.param.BaseParam;
import com.platform.usercenter.user.credits.GetBusinessUrlProtocol;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import retrofit2.Call;

/**
 * NOTE: 网络配置接口汇总
 *
 */
@Deprecated
public interface UCCommonApi {

    @POST(value = "system/get-config")
    Call<ApplicationConfigEntity> getAppConfig(@Body BaseParam param);

    /**
     * The V4 and V5 endpoints take the same parameter and result types and differ only in the
     * version in the path.
     */
    @POST(value = "v4.0/common-check/get-business-url")
    Call<CoreResponse<GetBusinessUrlProtocol.GetUrlResult>> getBusinessUrlV4(@Body GetBusinessUrlProtocol.GetUrlParam param);

    @POST(value = "v5.0/common-check/get-business-url")
    Call<CoreResponse<GetBusinessUrlProtocol.GetUrlResult>> getBusinessUrlV5(@Body GetBusinessUrlProtocol.GetUrlParam param);
    /**
     * 获取hybird白名单数据
     */
    @POST(value = "config/domain-whitelist-configurations")
    Call<CoreResponse<JSDomainsWhitelistEntity>> getJsDomainWhiteList(@Body BaseParam param);
}
