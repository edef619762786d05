package com.platform.usercenter.api;

import androidx.lifecycle.LiveData;

import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.data.ServiceGroup;
import com.platform.usercenter.data.request.ServiceList;

import ia.a_2;
import ia.o_2;

/**
 * The same endpoint and signature are also declared in SettingUserInfoApi; a path change must be
 * made in both places.
 */
public interface LoginSecurityApi {

    /**
     * 获取安全页配置
     */
    @o_2("/api/v813/privacy/center/entrance")
    LiveData<ApiResponse<CoreResponse<ServiceGroup>>> querySecurityList(@a_2 ServiceList.Request param);
}
