/*
 * Declares the same key-value list fetch as the C2000 interface, but bound to cloud config code
 * C2001.
 */
package com.platform.usercenter.api;

import com.oplus.nearx.cloudconfig.observable.Observable;
import com.platform.usercenter.configcenter.data.entity.CloudConfigKeyValueEntity;

import cloudconfig.adapter.CloudConfig;

import java.util.List;

@CloudConfig(configCode = "C2001", type = 1)
public interface AccountCloudConfigByCountryApi {
    Observable<List<CloudConfigKeyValueEntity>> getKeyValueList();
}
