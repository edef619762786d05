/*
 * Declares the type 1 cloud config interface for CONFIG_CODE_KEY_VALUE_CONFIG.
 * CloudConfigCtrlWrapper registers this class through setConfigClasses, and getKeyValueList
 * returns an Observable of key-value entities.
 */
package com.platform.usercenter.configcenter.api;

import com.oplus.nearx.cloudconfig.observable.Observable;
import com.platform.usercenter.configcenter.data.CloudConfigConstant;
import com.platform.usercenter.configcenter.data.entity.CloudConfigKeyValueEntity;

import cloudconfig.adapter.CloudConfig;

import java.util.List;

@CloudConfig(configCode = CloudConfigConstant.CONFIG_CODE_KEY_VALUE_CONFIG,
        type = 1)
public interface CloudConfigKeyValueService {

    Observable<List<CloudConfigKeyValueEntity>> getKeyValueList();
}
