package com.platform.usercenter.api;

import androidx.lifecycle.LiveData;

import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.data.CheckBindScreenPassBean;
import com.platform.usercenter.data.request.BindScreenPassParam;
import com.platform.usercenter.data.request.CheckBindScreenPassParam;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 手机锁屏
 */
public interface CheckBindScreenApi {

    /**
     * 绑定锁屏
     *
     * @param param BindScreenPassParam
     */
    @POST("v5.6/screenpasswd/bind-screenpass")
    LiveData<ApiResponse<CoreResponse<Boolean>>> bindScreenPass(@Body BindScreenPassParam param);


    /**
     * 查询是否绑定手机锁屏
     *
     * @param param CheckBindScreenPassParam
     */
    @POST("v5.6/screenpasswd/check-bind-screenpass")
    LiveData<ApiResponse<CoreResponse<CheckBindScreenPassBean>>> checkBindScreenPass(@Body CheckBindScreenPassParam param);


}
