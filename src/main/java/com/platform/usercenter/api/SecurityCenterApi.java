package com.platform.usercenter.api;

import androidx.lifecycle.LiveData;

import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.data.EntrancesResult;
import com.platform.usercenter.data.ScanDetailsResult;
import com.platform.usercenter.data.ScanResult;
import com.platform.usercenter.data.request.ScanSecurityResultParam;
import com.platform.usercenter.data.request.SecurityItemDetailParam;
import com.platform.usercenter.data.request.SecuritySubEntranceParam;

import ia.a_2;
import ia.o_2;

import java.util.List;

/**
 * Security center endpoints. Paths start with "/", which under Retrofit-style resolution is taken
 * from the host root rather than appended to the base URL path.
 */
public interface SecurityCenterApi {

    /**
     * 获取安全详情
     */
    @o_2("/api/security/center/v816/detail")
    LiveData<ApiResponse<CoreResponse<ScanDetailsResult>>> getSecurityDetails(@a_2 SecurityItemDetailParam param);

    /**
     * 获取安全子项列表
     */
    @o_2("/api/security/center/v816/sub-entrances")
    LiveData<ApiResponse<CoreResponse<List<EntrancesResult>>>> getSecuritySubEntrances(@a_2 SecuritySubEntranceParam param);

    /**
     * 扫描接口
     */
    @o_2("/api/security/center/v816/scan")
    LiveData<ApiResponse<CoreResponse<ScanResult>>> scanSecurityResult(@a_2 ScanSecurityResultParam param);

}
