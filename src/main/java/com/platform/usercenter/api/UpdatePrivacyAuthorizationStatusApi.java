/*
 * Retrofit call that posts a CloudParam to update the privacy authorization status.
 */
package com.platform.usercenter.api;

import androidx.lifecycle.LiveData;

import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.data.request.CloudParam;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 隐私授权接口
 */
public interface UpdatePrivacyAuthorizationStatusApi {

    /**
     * The path has no api/ prefix, unlike the other calls here; the Boolean arrives inside
     * CoreResponse.
     */
    @POST("v5.8/account/update-privacy-authorization-status")
    LiveData<ApiResponse<CoreResponse<Boolean>>> updateStatus(@Body CloudParam cloudParam);
}
