/*
 * Assembles the NetworkModule builder that the app's HTTP clients are made from. It sets the
 * business header source and prepends three interceptors: host switching, cloud control and
 * monitoring. It also adds the monitoring event listener and tries to attach the HTTP DNS config.
 * A gray-environment interceptor is added last only when the device resolves to a non-empty gray
 * scope. The builder is returned for the caller to finish.
 */
package com.platform.usercenter.net;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torlevex.usercenter.api.provider.IPublicCtaProvider;
import com.platform.usercenter.net.monitor.NetMonitorEventListener;
import com.platform.usercenter.net.monitor.NetMonitorInterceptor;
import com.platform.usercenter.network.NetworkModule;
import com.platform.usercenter.tools.datastructure.StringUtil;
import com.platform.usercenter.tools.env.EnvUtils;
import com.platform.usercenter.tools.log.UCLogUtil;

public final class UCNetworkManager {
    private static final String TAG = "UCNetworkManager";

    private UCNetworkManager() {
        //hide
    }

    public static NetworkModule.Builder getNetworkBuilder(String baseUrl) {
        // Defaults the builder's debug flag to false.
        return getNetworkBuilder(baseUrl, false);
    }

    /**
     * The isDebug argument only sets the builder's debug flag, while the DNS config follows
     * EnvUtils.isApkInDebug() instead.
     */
    public static NetworkModule.Builder getNetworkBuilder(String baseUrl, boolean isDebug) {
        //构造网络框架
        NetworkModule.Builder builder = new NetworkModule.Builder(baseUrl)
                .setIsDebug(isDebug)
                .setBizHeaderManager(new SecurityApkBizHeader())
                .setFirstInterceptors(    //setFirstInterceptors可在已有的拦截器基础上前置添加拦截器
                        new HostInterceptImpl(),//域名切换
                        new CloudInterceptorCtrl().interceptorCtrl(), //云控拦截器
                        new NetMonitorInterceptor()
                        ).eventListener(new NetMonitorEventListener());
        // Throwable is caught, so any failure while building the DNS config leaves the builder
        // without it rather than stopping client setup.
        try {
            builder.setHttpDnsConfig(HeytapDnsConfig.getHeyConfig(EnvUtils.isApkInDebug()));
        } catch (Throwable e) {
            UCLogUtil.e(TAG, e.toString());
        }
        String grayEnvScope = null;
        try {
            IPublicCtaProvider ctaProvider = (IPublicCtaProvider) ARouter.getInstance().build("/cta/cta_common").navigation();
            // The gray scope is only looked up once the provider reports agreement, so no device
            // IMEI is read before that.
            if (ctaProvider != null && ctaProvider.isCtaAgreed()) {
                grayEnvScope = NetConfigHelper.getGrayEnvScope();
            }
        } catch (Exception e) {
            UCLogUtil.e("UCNetworkManager", e);
        }
        // A null scope, left when the provider is missing or the lookup fails, skips the gray
        // interceptor just as an empty scope does.
        if (!StringUtil.isEmptyOrNull(grayEnvScope)) {
            //灰度环境不为空则添加灰度拦截器
            UCLogUtil.e("NetworkModule", "add GrayEnvInterceptImpl");
            GrayEnvInterceptImpl grayEnvInterceptImpl = new GrayEnvInterceptImpl();
            grayEnvInterceptImpl.setGrayScope(grayEnvScope);
            builder.setLastInterceptors(grayEnvInterceptImpl);
        }
        return builder;
    }
}
