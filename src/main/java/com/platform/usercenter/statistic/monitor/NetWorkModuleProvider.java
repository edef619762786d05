/*
 * Holds one shared NetworkModule for statistics uploads, built once with the environment's base
 * URL and a host interceptor. It also reports the base URL for the current environment on request.
 */
package com.platform.usercenter.statistic.monitor;

import com.platform.usercenter.network.NetworkModule;
import com.platform.usercenter.tools.env.EnvConstantManager;

public final class NetWorkModuleProvider {

    private final NetworkModule networkModule;

    /**
     * The instance is created on first use of getInstance, and class initialization makes that
     * creation thread-safe.
     */
    private static final class Holder {
        private static final NetWorkModuleProvider INSTANCE = new NetWorkModuleProvider();
    }

    public static NetWorkModuleProvider getInstance() {
        return NetWorkModuleProvider.Holder.INSTANCE;
    }

    /**
     * Recomputed on each call, whereas the NetworkModule keeps the URL chosen when the singleton
     * was built. A change in environment would therefore affect only this value.
     */
    public String baseUrl() {
        int env = EnvConstantManager.getInstance().ENV();
        String baseUrl;
        // Any non-zero environment selects the test server URL; 0 selects release.
        if (env != 0) {
            //测试环境或者预发布环境
            baseUrl = StatisticsConstants.getUcReportRepairTest();
        } else {
            baseUrl = StatisticsConstants.getUcReleaseServerRepair();
        }
        return baseUrl;
    }

    public NetworkModule provideNetworkModule() {
        return networkModule;
    }

    private NetWorkModuleProvider() {
        int env = EnvConstantManager.getInstance().ENV();
        String baseUrl;
        if (env != 0) {
            //测试环境或者预发布环境
            baseUrl = StatisticsConstants.getUcReportRepairTest();
        } else {
            baseUrl = StatisticsConstants.getUcReleaseServerRepair();
        }

        // The host interceptor is added as a first interceptor, so it runs ahead of the module's
        // other interceptors.
        networkModule = new NetworkModule.Builder(baseUrl).setFirstInterceptors(new SeerHostInterceptImpl()).build();
    }

}
