/*
 * Supplies Retrofit service instances for the credits repositories. It picks a host by environment
 * and builds the service through the public service provider found by ARouter.
 */
package com.platform.usercenter.user.credits;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torlevex.usercenter.api.provider.IPublicServiceProvider;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.network.provider.INetConfigProvider;
import com.platform.usercenter.tools.env.EnvConstantManager;
import com.platform.usercenter.tools.env.EnvUtils;

@Keep
public abstract class VipRepository {
    protected static final String RELEASE_SERVER_URL = "https://client-uc.heytapmobi.com/";

    /**
     * 根据环境获取HOST
     */
    protected static String getTestUrl() {
        // Outside debug builds, or when the debug network config provider is not registered, the
        // release host is returned.
        if (EnvUtils.isApkInDebug()) {
            INetConfigProvider provider = (INetConfigProvider) ARouter.getInstance().build(
                    "/debug/networkConfigModule").navigation();
            if (provider != null) {
                return provider.getHostByEnvironment();
            }
        }
        return RELEASE_SERVER_URL;
    }

    public static <T> T providerApi(Class<T> apiClass) {
        // When ENV() returns 0 the release host is used directly; any other value goes through
        // getTestUrl.
        boolean releaseServer = EnvConstantManager.getInstance().ENV() == 0;
        String url = releaseServer ? RELEASE_SERVER_URL : getTestUrl();
        IPublicServiceProvider provider =
                (IPublicServiceProvider) ARouter.getInstance().build("/PublicService/provider").navigation();
        if (provider != null) {
            return provider.getNetworkBuilder(url).build().provideNormalRetrofit().create(apiClass);
        }
        // Returned when the public service provider cannot be found, so callers may receive a null
        // service.
        return null;
    }
}
