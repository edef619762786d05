/*
 * Builds the HeyConfig builder for HTTP DNS, picking between two setups by the
 * UCRuntimeEnvironment.sIsExp flag. Both setups switch to the test environment and verbose logging
 * when the debug flag is true, and to release and no logging otherwise. Only the non-sIsExp setup
 * also sets the "CN" region, the app's version name and the cloud config product id with
 * AreaCode.CN. The builder is returned unbuilt for the caller to finish.
 */
package com.platform.usercenter.net;

import com.heytap.common.LogLevel;
import com.heytap.httpdns.env.ApiEnv;
import com.heytap.nearx.cloudconfig.api.AreaCode;
import com.heytap.okhttp.extension.HeyConfig;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;

/**
 * @Description: 初始化Heytap DNS
 */
public class HeytapDnsConfig {
    private static final long PRODUCT_ID = 62088L;

    private static HeyConfig.Builder createForeignHeyConfig(boolean isDebug) {
        return new HeyConfig.Builder()
                // 环境
                .setEnv(isDebug ? ApiEnv.TEST : ApiEnv.RELEASE)
                // 日志等级
                .setLogLevel(isDebug ? LogLevel.LEVEL_VERBOSE : LogLevel.LEVEL_NONE);
    }

    /**
     * Reads the version name from BaseApp.mContext, so the application context must already be set
     * when this runs.
     */
    private static HeyConfig.Builder createInlandHeyConfig(boolean isDebug) {
        return new HeyConfig.Builder()
                // 设置地区码
                .setRegionAndVersion("CN", ApkInfoHelper.getVersionName(BaseApp.mContext))
                // 环境
                .setEnv(isDebug ? ApiEnv.TEST : ApiEnv.RELEASE)
                // 日志等级
                .setLogLevel(isDebug ? LogLevel.LEVEL_VERBOSE : LogLevel.LEVEL_NONE)
                // ProductId
                .setCloudConfig(PRODUCT_ID, AreaCode.CN);
    }

    /**
     * 根据是否外销选择配置
     */
    public static HeyConfig.Builder getHeyConfig(boolean isDebug) {
        // sIsExp true selects the setup without region or cloud config.
        if (UCRuntimeEnvironment.sIsExp) {
            return createForeignHeyConfig(isDebug);
        } else {
            return createInlandHeyConfig(isDebug);
        }
    }
}
