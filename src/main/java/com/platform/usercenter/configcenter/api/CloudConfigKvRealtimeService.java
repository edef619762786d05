/*
 * Declares the type 1 cloud config interface for CONFIG_CODE_KV_REALTIME_CONFIG. Its
 * getKeyValueList returns an Observable over CloudConfigKeyValueEntity items, shaped like the
 * other key-value services.
 */
package com.platform.usercenter.configcenter.api;

import com.oplus.nearx.cloudconfig.observable.Observable;
import com.platform.usercenter.configcenter.data.CloudConfigConstant;
import com.platform.usercenter.configcenter.data.entity.CloudConfigKeyValueEntity;

import cloudconfig.adapter.CloudConfig;

import java.util.List;

@CloudConfig(configCode = CloudConfigConstant.CONFIG_CODE_KV_REALTIME_CONFIG, type = 1)
public interface CloudConfigKvRealtimeService {

    Observable<List<CloudConfigKeyValueEntity>> getKeyValueList();

}
