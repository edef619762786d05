/*
 * Declares the type 1 cloud config interface for CONFIG_CODE_KV_CONDITION_CONFIG. Its
 * getKeyValueList returns an Observable of CloudConfigKeyValueEntity, the same entity type the
 * plain key-value service uses.
 */
package com.platform.usercenter.configcenter.api;

import com.oplus.nearx.cloudconfig.observable.Observable;
import com.platform.usercenter.configcenter.data.CloudConfigConstant;
import com.platform.usercenter.configcenter.data.entity.CloudConfigKeyValueEntity;

import cloudconfig.adapter.CloudConfig;

import java.util.List;

@CloudConfig(configCode = CloudConfigConstant.CONFIG_CODE_KV_CONDITION_CONFIG, type = 1)
public interface CloudConfigKvConditionService {

    Observable<List<CloudConfigKeyValueEntity>> getKeyValueList();

}
