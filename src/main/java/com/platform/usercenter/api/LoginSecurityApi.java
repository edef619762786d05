/*
 * Declares a single POST that fetches the security page's ServiceGroup from a ServiceList request.
 */
package com.platform.usercenter.api;

import androidx.lifecycle.LiveData;

import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.data.ServiceGroup;
import com.platform.usercenter.data.request.ServiceList;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The leading slash makes Retrofit resolve the path from the host root. SettingUserInfoApi
 * declares the same endpoint.
 */
public interface LoginSecurityApi {

    /**
     * 获取安全页配置
     */
    @POST("/api/v813/privacy/center/entrance")
    LiveData<ApiResponse<CoreResponse<ServiceGroup>>> querySecurityList(@Body ServiceList.Request param);
}
