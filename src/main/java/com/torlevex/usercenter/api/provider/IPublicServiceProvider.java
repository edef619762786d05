/*
 * ARouter provider contract for shared services: network module builders per host with an optional
 * cache flag, a foreground check, a business header map and cloud config lookup by key.
 */
package com.torlevex.usercenter.api.provider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.platform.usercenter.network.NetworkModule;

import java.util.Map;

public interface IPublicServiceProvider extends IProvider {
    NetworkModule.Builder getNetworkBuilder(String host);

    NetworkModule.Builder getNetworkBuilder(String host, boolean isCache);

    boolean isForeground();

    Map<String, String> getApkBizHeaderMap();

    String getCloudConfig(String key);
}
