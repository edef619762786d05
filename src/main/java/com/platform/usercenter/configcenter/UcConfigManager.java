/*
 * Process-wide entry point for cloud config. Map, string and file configs each go through their
 * own manager, created on first use, and those three share one CloudConfigCtrlWrapper. Update
 * listeners and full refreshes go through a ConfigUpdateManager, which takes no wrapper. The
 * nested Builder writes the network callback and init parameters into the singleton. The wrapper
 * reads configNetworkCallback only when it is first created, so build must run before any config
 * method. A wrapper made earlier keeps a null callback for the rest of the process.
 */
package com.platform.usercenter.configcenter;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.heytap.nearx.cloudconfig.api.AreaCode;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.configcenter.cloudconfig.CloudConfigCtrlWrapper;
import com.platform.usercenter.configcenter.core.ConfigCallback;
import com.platform.usercenter.configcenter.core.ConfigCommonResponse;
import com.platform.usercenter.configcenter.core.IConfigNetworkCallback;
import com.platform.usercenter.configcenter.data.enums.ConfigTypeEnum;
import com.platform.usercenter.configcenter.data.param.ConfigInitParam;
import com.platform.usercenter.configcenter.manager.ConfigFileManager;
import com.platform.usercenter.configcenter.manager.ConfigMapManager;
import com.platform.usercenter.configcenter.manager.ConfigStringManager;
import com.platform.usercenter.configcenter.manager.ConfigUpdateManager;
import com.platform.usercenter.configcenter.repository.db.ConfigDatabase;

import java.io.File;
import java.util.Map;

public class UcConfigManager {

    /**
     * Written only by Builder.build and read only when the wrapper is first created; changing it
     * later has no effect on an existing wrapper.
     */
    IConfigNetworkCallback configNetworkCallback;

    /**
     * Stays null unless build was given a customMap or an areaCode.
     */
    public ConfigInitParam initParam;

    /**
     * Managers and the wrapper start null and are created by the check methods; once created, none
     * of them is ever replaced.
     */
    CloudConfigCtrlWrapper cloudConfigCtrlWrapper = null;
    ConfigMapManager mapManager = null;
    ConfigStringManager stringManager = null;
    ConfigFileManager fileManager = null;
    ConfigUpdateManager updateManager = null;

    private static class SingletonHolder {
        private final static UcConfigManager INSTANCE = new UcConfigManager();
    }

    public static UcConfigManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Each check method creates its manager only if it is null, so every public method can be
     * called in any order without separate setup.
     */
    private void checkFileManager() {
        if (fileManager == null) {
            fileManager = new ConfigFileManager(getCloudConfigCtrlWrapper());
        }
    }

    private void checkMapManager() {
        if (mapManager == null) {
            mapManager = new ConfigMapManager(getCloudConfigCtrlWrapper());
        }
    }

    private void checkStringManager() {
        if (stringManager == null) {
            stringManager = new ConfigStringManager(getCloudConfigCtrlWrapper());
        }
    }

    private void checkUpdateManager() {
        if (updateManager == null) {
            updateManager = new ConfigUpdateManager();
        }
    }

    /**
     * map类型的，添加配置更新监听器/回调
     *
     * @param callback
     */
    public void addConfigUpdateCallback(ConfigCallback<Map<String, String>> callback) {
        checkMapManager();
        mapManager.addConfigUpdateCallback(callback);
    }

    /**
     * 添加统一的监听器/回调
     *
     * @param callback
     */
    public void addCustomUpdateCallback(ConfigCallback<Object> callback) {
        checkUpdateManager();
        updateManager.addCustomUpdateCallback(callback);
    }

    /**
     * Builds the shared wrapper on first call using whatever callback is set at that moment.
     */
    public CloudConfigCtrlWrapper getCloudConfigCtrlWrapper() {
        if (cloudConfigCtrlWrapper == null) {
            cloudConfigCtrlWrapper = new CloudConfigCtrlWrapper(configNetworkCallback);
        }
        return cloudConfigCtrlWrapper;
    }

    /**
     * 获取map类型配置
     * @return
     */
    public ConfigCommonResponse<Map<String, String>> getMapConfig() {
        checkMapManager();
        return mapManager.getMapConfig();
    }

    /**
     * 获取string类型的配置
     *
     * @param configType
     * @return
     */
    public ConfigCommonResponse<String> getStringConfig(ConfigTypeEnum configType) {
        checkStringManager();
        return stringManager.getStringConfig(configType);
    }

    /**
     * 获取对应configKey的value
     *
     * @param configKey
     * @param defaultValue
     * @param targetClass
     * @param <T>
     * @return
     */
    public <T> T getValue(String configKey, T defaultValue, Class<T> targetClass) {
        checkMapManager();
        return mapManager.getValue(configKey, defaultValue, targetClass);
    }

    /**
     * 移除add的 ConfigCallback
     *
     * @param configCallback
     */
    public void removeCustomUpdateCallback(ConfigCallback<Object> configCallback) {
        checkUpdateManager();
        updateManager.removeCustomUpdateCallback(configCallback);
    }

    /**
     * 触发多种配置，进行更新
     */
    public void updateAllConfig() {
        checkUpdateManager();
        updateManager.updateAllConfig();
    }

    /**
     * 更新配置文件类型
     *
     * @param configType
     * @return
     */
    public LiveData<ConfigCommonResponse<File>> updateFile(ConfigTypeEnum configType) {
        checkFileManager();
        // Passes a null callback; the overload that takes a ConfigCallback hands one to the same
        // fileManager.updateFile.
        return fileManager.updateFile(configType, null);
    }

    /**
     * 更新map类型的配置
     */
    public LiveData<ConfigCommonResponse<Map<String, String>>> updateMapConfig() {
        checkMapManager();
        return mapManager.updateMapConfig();
    }

    /**
     * 更新string类型的配置
     *
     * @param configType
     * @return
     */
    public LiveData<ConfigCommonResponse<String>> updateStringConfig(ConfigTypeEnum configType) {
        checkStringManager();
        return stringManager.updateStringConfig(configType);
    }

    /**
     * 更新file类型的配置
     *
     * @param configTypeEnum
     * @param configCallback
     */
    public void updateFile(ConfigTypeEnum configTypeEnum, ConfigCallback<File> configCallback) {
        checkFileManager();
        fileManager.updateFile(configTypeEnum, configCallback);
    }

    /**
     * 更新map类型的配置
     */
    public void updateMapConfig(ConfigCallback<Map<String, String>> configCallback) {
        checkMapManager();
        mapManager.updateMapConfig(configCallback);
    }

    /**
     * 更新string类型配置
     *
     * @param configType
     * @param configCallback
     */
    public void updateStringConfig(ConfigTypeEnum configType, ConfigCallback<String> configCallback) {
        checkStringManager();
        stringManager.updateStringConfig(configType, configCallback);
    }

    /**
     * Settings stay in the builder until build copies them into the singleton; build returns
     * nothing.
     */
    public final static class Builder {

        IConfigNetworkCallback iConfigNetworkCallback;
        Map<String, String> customMap;
        ConfigInitParam configInitParam;
        /**
         * No setter exists for configInitParam, so only build assigns it. A second build on the
         * same builder with neither customMap nor areaCode reuses the object made by the first.
         */
        AreaCode areaCode;

        public Builder() {
        }

        public Builder setAreaCode(AreaCode areaCode) {
            this.areaCode = areaCode;
            return this;
        }

        public Builder setConfigNetworkCallback(IConfigNetworkCallback iConfigNetworkCallback) {
            this.iConfigNetworkCallback = iConfigNetworkCallback;
            return this;
        }

        public Builder setCustomMap(Map<String, String> customMap) {
            this.customMap = customMap;
            return this;
        }

        /**
         * Sets up the context and database, then overwrites the singleton's callback and
         * initParam, replacing any values from an earlier build.
         */
        public void build(Context context) {
            // An application context already present is kept, so a later build with another
            // context leaves it unchanged; the application context avoids holding on to an
            // Activity.
            if (BaseApp.mContext == null && context != null) {
                BaseApp.mContext = context.getApplicationContext();
            }
            /**
             * 初始化，创建对应的数据库
             */
            ConfigDatabase.getInstance();

            /**
             * 设置网络回调
             */
            UcConfigManager.getInstance().configNetworkCallback = iConfigNetworkCallback;

            /**
             * 初始化参数对象
             */
            if (customMap != null || areaCode != null) {
                // A customMap or an areaCode creates a fresh parameter object; with neither,
                // initParam receives the existing configInitParam field, which is null unless
                // already set.
                configInitParam = new ConfigInitParam();
                // Both fields are copied as given, so setting only areaCode leaves customMap null
                // in the parameter object, and the reverse.
                configInitParam.customMap = customMap;
                configInitParam.areaCode = areaCode;
            }

            /**
             * 将初始化参数进行设置
             */
            UcConfigManager.getInstance().initParam = configInitParam;
        }
    }
}
