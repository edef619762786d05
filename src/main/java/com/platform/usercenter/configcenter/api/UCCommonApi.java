/*
 * Retrofit interface that posts a BaseParam body to BIZ_CONFIG_API_PATH and returns a Call
 * yielding ApplicationConfigEntity. The path has no leading slash, so it resolves against the base
 * URL.
 */
package com.platform.usercenter.configcenter.api;

import com.platform.usercenter.configcenter.data.ConfigCenterConstant;
import com.platform.usercenter.configcenter.data.entity.ApplicationConfigEntity;
import com.platform.usercenter.configcenter.data.param.BaseParam;

import retrofit2.http.Body;
import retrofit2.http.POST;

import retrofit2.Call;

public interface UCCommonApi {

    @POST(ConfigCenterConstant.BIZ_CONFIG_API_PATH)
    Call<ApplicationConfigEntity> getAppConfig(@Body BaseParam param);

}
