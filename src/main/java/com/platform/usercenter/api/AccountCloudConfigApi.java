package com.platform.usercenter.api;

import com.heytap.nearx.cloudconfig.observable.Observable;
import com.platform.usercenter.configcenter.data.entity.CloudConfigKeyValueEntity;

import h2.b_2;

import java.util.List;

/**
 * Description : 云控数据的接口
 */
@b_2(configCode = "C2000", type = 1)
public interface AccountCloudConfigApi {

    /**
     * Fetches a {@link List} of {@link CloudConfigKeyValueEntity}
     *
     * @return a {@link List} of {@link CloudConfigKeyValueEntity}
     */
    Observable<List<CloudConfigKeyValueEntity>> getKeyValueList();
}
