package com.platform.usercenter.api;

import androidx.lifecycle.LiveData;

import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.data.CheckBindScreenPassBean;
import com.platform.usercenter.data.request.BindScreenPassParam;
import com.platform.usercenter.data.request.CheckBindScreenPassParam;

import ia.a_2;
import ia.o_2;

/**
 * 手机锁屏
 */
public interface CheckBindScreenApi {

    /**
     * 绑定锁屏
     *
     * @param param BindScreenPassParam
     */
    @o_2("v5.6/screenpasswd/bind-screenpass")
    LiveData<ApiResponse<CoreResponse<Boolean>>> bindScreenPass(@a_2 BindScreenPassParam param);


    /**
     * 查询是否绑定手机锁屏
     *
     * @param param CheckBindScreenPassParam
     */
    @o_2("v5.6/screenpasswd/check-bind-screenpass")
    LiveData<ApiResponse<CoreResponse<CheckBindScreenPassBean>>> checkBindScreenPass(@a_2 CheckBindScreenPassParam param);


}
