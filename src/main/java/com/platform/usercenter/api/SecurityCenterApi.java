/*
 * Retrofit declarations for the security center: item details, sub-entrance lists, and a scan
 * result. Each method posts its own parameter type and returns LiveData of ApiResponse wrapping
 * CoreResponse.
 */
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

import retrofit2.http.Body;
import retrofit2.http.POST;

import java.util.List;

/**
 * Every path here starts with a slash, so Retrofit resolves it from the host root, not under the
 * base URL's path. getSecuritySubEntrances is the only call that returns a List, here of
 * EntrancesResult.
 */
public interface SecurityCenterApi {

    /**
     * 获取安全详情
     */
    @POST("/api/security/center/v816/detail")
    LiveData<ApiResponse<CoreResponse<ScanDetailsResult>>> getSecurityDetails(@Body SecurityItemDetailParam param);

    /**
     * 获取安全子项列表
     */
    @POST("/api/security/center/v816/sub-entrances")
    LiveData<ApiResponse<CoreResponse<List<EntrancesResult>>>> getSecuritySubEntrances(@Body SecuritySubEntranceParam param);

    /**
     * 扫描接口
     */
    @POST("/api/security/center/v816/scan")
    LiveData<ApiResponse<CoreResponse<ScanResult>>> scanSecurityResult(@Body ScanSecurityResultParam param);

}
