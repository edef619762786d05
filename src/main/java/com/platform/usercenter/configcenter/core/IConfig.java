package com.platform.usercenter.configcenter.core;

import androidx.lifecycle.LiveData;

/**
 * 获取配置信息
 */
public interface IConfig<T> {

    /**
     * 获取配置（重复调用可能走缓存配置）
     */
    T getConfig();

    /**
     * 重新获取配置
     */
    LiveData<ConfigCommonResponse<T>> updateConfig();


    /**
     * 获取配置（重复调用可能走缓存配置）
     */
    void updateConfig(ConfigCallback<T> callback);

}
