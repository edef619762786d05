/*
 * Names the same config code and the same getKeyValueList signature as CloudConfigKeyValueService.
 * A change to that code's entity shape therefore affects both interfaces.
 */
package com.platform.usercenter.configcenter.api;

import com.oplus.nearx.cloudconfig.observable.Observable;
import com.platform.usercenter.configcenter.data.CloudConfigConstant;
import com.platform.usercenter.configcenter.data.entity.CloudConfigKeyValueEntity;

import cloudconfig.adapter.CloudConfig;

import java.util.List;

@CloudConfig(configCode = CloudConfigConstant.CONFIG_CODE_KEY_VALUE_CONFIG,
        type = 1)
public interface CloudConfigService {

    Observable<List<CloudConfigKeyValueEntity>> getKeyValueList();
}
