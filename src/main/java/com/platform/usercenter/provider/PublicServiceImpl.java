/*
 * Implements the public service provider by delegating to helpers shared across the app. Network
 * builders come from UCNetworkManager, string config from UcConfigManager, and the foreground
 * state from ActivityManager. The header map merges the V1 and V2 header builders, which are fed
 * one shared SecurityApkBizHeader. An optional gray-environment header is added last.
 */
package com.platform.usercenter.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.torlevex.usercenter.api.provider.IPublicServiceProvider;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.configcenter.UcConfigManager;
import com.platform.usercenter.net.NetConfigHelper;
import com.platform.usercenter.net.SecurityApkBizHeader;
import com.platform.usercenter.net.UCNetworkManager;
import com.platform.usercenter.network.NetworkModule;
import com.platform.usercenter.network.header.UCHeaderHelperV1;
import com.platform.usercenter.network.header.UCHeaderHelperV2;
import com.platform.usercenter.tools.datastructure.StringUtil;
import com.platform.usercenter.util.ActivityManager;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/PublicService/provider")
public class PublicServiceImpl implements IPublicServiceProvider {

    @Override
    public void init(Context context) {

    }

    @Override
    public NetworkModule.Builder getNetworkBuilder(String requestUrl) {
        // The one-argument form always uses isOpen false.
        return getNetworkBuilder(requestUrl, false);
    }

    @Override
    public NetworkModule.Builder getNetworkBuilder(String requestUrl,boolean isOpen) {
        return UCNetworkManager.getNetworkBuilder(requestUrl,isOpen);
    }

    @Override
    public String getCloudConfig(String key) {
        // A missing key yields "" rather than null.
        return UcConfigManager.getInstance().getValue(key, "", String.class);
    }

    @Override
    public boolean isForeground() {
        return ActivityManager.isForgroundApp();
    }

    @Override
    public Map<String, String> getApkBizHeaderMap() {
        SecurityApkBizHeader apkBizHeader = new SecurityApkBizHeader();
         Map<String, String> map = UCHeaderHelperV1.buildHeader(BaseApp.mContext, apkBizHeader);
        HashMap<String, String> mapV2 = UCHeaderHelperV2.buildHeader(BaseApp.mContext, apkBizHeader);
        if(map != null){
            // V2 entries go in after V1, so on a shared key the V2 value wins. If the V1 map is
            // null the method returns null, even when V2 produced headers.
            map.putAll(mapV2);
            String grayEnvScope = NetConfigHelper.getGrayEnvScope();
            // X-Env is added only when the gray scope is non-empty and H5GrayEnable is true; if
            // that key is absent it counts as FALSE. Because it is put after putAll, it replaces
            // any X-Env from V2.
            if (!StringUtil.isEmpty(grayEnvScope) && UcConfigManager.getInstance()
                    .getValue("H5GrayEnable", Boolean.FALSE, Boolean.class)) {
                map.put("X-Env",grayEnvScope);
            }
            return map;
        }
        return null;
    }
}
