package com.platform.usercenter.repository;

import androidx.lifecycle.LiveData;

import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.EntrancesResult;
import com.platform.usercenter.data.ScanDetailsResult;
import com.platform.usercenter.data.ScanResult;

import java.util.List;

/**
 * @desc 安全中心
 */
public interface ISecurityCenterRepository {
    /**
     * 提供 安全中心 数据二次封装
     *
     * @return 安全中心列表
     */
    LiveData<Resource<List<EntrancesResult>>> getSecuritySubEntrances(
            boolean forceRefresh,
            boolean emptyEntrances);

    /**
     * 后台没返回 安全中心 数据时 从本地读取 兜底
     *
     * @return 本地安全中心的数据
     */
    LiveData<Resource<List<EntrancesResult>>> getLocalSecuritySubEntrances(boolean emptyEntrances, boolean fromDB);

    // 获取安全详情
    LiveData<Resource<ScanDetailsResult>> getSecurityDetails(boolean forceRefresh, String type, boolean emptySecurity, boolean emptyEntrances);

    // 扫描安全中心的结果
    LiveData<Resource<ScanResult>> scanSecurityResult(
            boolean forceRefresh,
            String data,
            boolean emptySecurity,
            boolean emptyEntrances
    );
}
