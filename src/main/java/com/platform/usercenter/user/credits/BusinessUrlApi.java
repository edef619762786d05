/*
 * Declares the two Retrofit POST endpoints that return a business page URL, one under v5.0 and one
 * under v4.0. Both take the same request body and yield the same result type, each wrapped in
 * LiveData of ApiResponse.
 */
package com.platform.usercenter.user.credits;

import androidx.lifecycle.LiveData;

import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;
/**
 * @Description 获取业务Url service
 **/

public interface BusinessUrlApi {
    @POST("v5.0/common-check/get-business-url")
    LiveData<ApiResponse<CoreResponse<GetBusinessUrlProtocol.GetUrlResult>>> getBusinessUrlV5(@Body GetBusinessUrlProtocol.GetUrlParam param);

    /**
     * The v4.0 path is used only when the request param has isFromCommonCheck set to true;
     * otherwise the repository calls the v5.0 path.
     */
    @POST("v4.0/common-check/get-business-url")
    LiveData<ApiResponse<CoreResponse<GetBusinessUrlProtocol.GetUrlResult>>> getBusinessUrlV4(@Body GetBusinessUrlProtocol.GetUrlParam param);
}
