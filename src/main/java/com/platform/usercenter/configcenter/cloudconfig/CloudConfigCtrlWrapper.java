/*
 * Builds and holds a CloudConfigCtrl configured from runtime flags, the server environment and the
 * UcConfigManager init parameters. The constructor stores the network callback, then calls
 * initCloudConfig. That method feeds getEnv, getBuildInfo and getAreaCode into the builder and
 * builds the controller once. isNetworkAvailable and the builder's network lambda share one rule:
 * a missing callback counts as connected.
 */
package com.platform.usercenter.configcenter.cloudconfig;

import android.content.Context;
import android.util.ArrayMap;

import com.heytap.common.LogLevel;
import com.heytap.nearx.cloudconfig.CloudConfigCtrl;
import com.heytap.nearx.cloudconfig.Env;
import com.heytap.nearx.cloudconfig.api.AreaCode;
import com.heytap.nearx.cloudconfig.device.DeviceParams;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.configcenter.UcConfigManager;
import com.platform.usercenter.configcenter.api.CloudConfigKeyValueService;
import com.platform.usercenter.configcenter.core.IConfigNetworkCallback;
import com.platform.usercenter.configcenter.data.CloudConfigConstant;
import com.platform.usercenter.configcenter.data.ConfigCenterConstant;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.env.EnvConstantManager;
import com.platform.usercenter.tools.env.EnvUtils;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;

import java.io.File;
import java.util.Map;

public class CloudConfigCtrlWrapper {
    /**
     * Null until initCloudConfig builds it. The null check there leaves an existing controller in
     * place on later calls.
     */
    public CloudConfigCtrl cloudConfigCtrl;

    public IConfigNetworkCallback configNetworkCallback;

    /**
     * The callback is assigned before initialisation, so the network check wired into the builder
     * can consult it. The context comes from BaseApp, not from the caller.
     */
    public CloudConfigCtrlWrapper(IConfigNetworkCallback configNetworkCallback) {
        this.configNetworkCallback = configNetworkCallback;
        initCloudConfig(BaseApp.mContext);
    }

    /**
     * Non-export runtimes always get CN. Export runtimes get SA for region mark "IN" and SEA for
     * any other mark; for example, "ID" yields SEA.
     */
    public static AreaCode getAreaCode() {
        AreaCode areaCode;
        if (!UCRuntimeEnvironment.sIsExp) {
            areaCode = AreaCode.CN;
        } else {
            String regionMark = UCDeviceInfoUtil.getRegionMark();
            switch (regionMark) {
                case "IN":
                    areaCode = AreaCode.SA;
                    break;
                default:
                    areaCode = AreaCode.SEA;
                    break;
            }
            UCLogUtil.e(ConfigCenterConstant.LOG_TAG, "areaCode regionMark=" + regionMark + ",areaCode=" + areaCode);
        }
        return areaCode;
    }

    private DeviceParams getBuildInfo(Context context) {
        Map<String, String> customMap = new ArrayMap<>();
        // C_exp mirrors the export flag as "1" or "0". It is written before the caller entries are
        // copied in.
        customMap.put("C_exp", UCRuntimeEnvironment.sIsExp ? "1" : "0");
        if (UcConfigManager.getInstance().initParam != null &&
                UcConfigManager.getInstance().initParam.customMap != null) {
            // Caller entries are copied with a "C_" prefix: key "channel" becomes "C_channel", and
            // key "exp" overwrites C_exp. Entries with a null key or value are skipped.
            for (Map.Entry<String, String> entry : UcConfigManager.getInstance().initParam.customMap.entrySet()) {
                if (entry != null && entry.getKey() != null && entry.getValue() != null) {
                    customMap.put("C_"+entry.getKey(), entry.getValue());
                }
            }
        }
        DeviceParams buildInfo = new DeviceParams("",
                ApkInfoHelper.getCommitHash(context),
                UCDeviceInfoUtil.getCurRegion(), 0,
                customMap);
        return buildInfo;

    }

    /**
     * Server types test (1), dev (2) and pre-release (4) map to Env.TEST. Any other value,
     * including unknown ones, stays RELEASE.
     */
    private Env getEnv() {
        Env env = Env.RELEASE;
        int envType = EnvConstantManager.getInstance().ENV();
        switch (envType) {
            case CloudConfigConstant.SERVER_TEST:
            case CloudConfigConstant.SERVER_DEV:
            case CloudConfigConstant.SERVER_PRE_RELEASE:
                env = Env.TEST;
                break;
            default:
                break;
        }
        return env;
    }

    /**
     * 初始化
     */
    public synchronized void initCloudConfig(Context context) {
        // Being synchronized, together with this null check, means repeated or concurrent calls
        // build the controller at most once. A later call's context is ignored.
        if (cloudConfigCtrl == null) {
            // The product id literal equals CloudConfigConstant.PRODUCT_ID and must change
            // together with it. An area code set in the init parameters takes precedence over
            // getAreaCode.
            CloudConfigCtrl.Builder builder = new CloudConfigCtrl.Builder()
                    .setProductId("mdp_291")
                    //需要根据对应的环境填
                    .setEnv(getEnv())
                    .setDeviceParams(getBuildInfo(context))
                    //打印日志等级
                    .setLogLevel(EnvUtils.isApkInDebug() ? LogLevel.LEVEL_VERBOSE : LogLevel.LEVEL_ERROR)
                    .setAreaCode(UcConfigManager.getInstance().initParam != null && UcConfigManager.getInstance().initParam.areaCode != null
                            ? UcConfigManager.getInstance().initParam.areaCode
                            : getAreaCode())
                    //重试机制
                    .setRetryPolicy(new com.heytap.nearx.cloudconfig.retry.DefaultRetryPolicy(3, 30L))
                    //设置用于拉取配置的类
                    .setConfigClasses(CloudConfigKeyValueService.class)
                    .setNetworkCallback(() -> {
                        // Same default as isNetworkAvailable: with no callback, the network is
                        // treated as available.
                        if (configNetworkCallback != null) {
                            return configNetworkCallback.isNetworkAvailable();
                        }
                        return true;
                    })
            ;
            // Non-release environments keep config data in their own directory under the app files
            // dir, creating it if absent. This keeps test data out of the default root.
            if (getEnv() != Env.RELEASE) {
                String path;
                if (getEnv() == Env.TEST) {
                    path = context.getFilesDir() + File.separator + "testCloud";
                } else {
                    path = context.getFilesDir() + File.separator + "devCloud";
                }
                File file = new File(path);
                if (!file.exists()) {
                    UCLogUtil.i(ConfigCenterConstant.LOG_TAG, "test dir is not exits");
                    file.mkdir();
                }
                UCLogUtil.e(ConfigCenterConstant.LOG_TAG, "test Path is : " + path);
                builder.setConfigRootDir(path);
            }

            cloudConfigCtrl = builder
                    .build(context);
        }

    }

    public boolean isNetworkAvailable() {
        if (configNetworkCallback == null) {
            return true;
        } else {
            return configNetworkCallback.isNetworkAvailable();
        }
    }
}
