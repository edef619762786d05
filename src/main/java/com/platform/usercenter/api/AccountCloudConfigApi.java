package com.platform.usercenter.api;

import com.oplus.nearx.cloudconfig.observable.Observable;
import com.platform.usercenter.configcenter.data.entity.CloudConfigKeyValueEntity;

import cloudconfig.adapter.CloudConfig;

import java.util.List;

/**
 * Description : 云控数据的接口
 */
@CloudConfig(configCode = "C2000", type = 1)
public interface AccountCloudConfigApi {

    /**
     * Fetches a {@link List} of {@link CloudConfigKeyValueEntity}
     *
     * @return a {@link List} of {@link CloudConfigKeyValueEntity}
     */
    Observable<List<CloudConfigKeyValueEntity>> getKeyValueList();
}
