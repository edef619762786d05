package com.platform.usercenter.repository;

import androidx.lifecycle.LiveData;

import com.platform.usercenter.ac.storage.table.AccountConfig;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.TrafficBean;

/**
 * @Description 流量接口
 */
public interface ITrafficRepository {
    /**
     * 拉取流量PreToken
     */
    LiveData<Resource<TrafficBean>> startTrafficPreToken(int retryCount, String accessCode);

    /**
     * 查询本地账号库是否存在pre token
     */
    boolean hasTrafficLogin();

    /**
     * 查询AccountConfig表，取最新的一条pre token
     */
    LiveData<AccountConfig> getLastPreTokenConfig(String accessCode);

    /**
     * 清除流量PreToken
     */
    void clearPreToken(String accessToken);

    /**
     * 保存配置
     */
    void insertConfig(String key, String value);

    /**
     * 删除配置
     */
    void deleteConfig(String subscriberId);
}
