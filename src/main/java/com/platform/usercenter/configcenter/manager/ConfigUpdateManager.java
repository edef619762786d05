/*
 * Starts a refresh of the merged map, both white lists and the district file, and forwards each
 * result to the registered custom callbacks. Every result is recast to an Object-typed response
 * first.
 */
package com.platform.usercenter.configcenter.manager;

import com.platform.usercenter.configcenter.UcConfigManager;
import com.platform.usercenter.configcenter.core.ConfigCallback;
import com.platform.usercenter.configcenter.core.ConfigCommonResponse;
import com.platform.usercenter.configcenter.data.enums.ConfigTypeEnum;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Updates every configuration at once and tells the custom callbacks what each update gave. */
public class ConfigUpdateManager {
    /**
     * Copy-on-write, so adding or removing a callback during notification does not disturb the
     * loop in progress.
     */
    private final List<ConfigCallback<Object>> mCustomCallbacks = new CopyOnWriteArrayList<>();

    public void addCustomUpdateCallback(ConfigCallback<Object> callback) {
        if (callback != null) mCustomCallbacks.add(callback);
    }

    public void removeCustomUpdateCallback(ConfigCallback<Object> callback) {
        // Removing a null or unregistered callback leaves the list as it was.
        mCustomCallbacks.remove(callback);
    }

    private void notifyCustom(ConfigCommonResponse<?> response) {
        // Success keeps only the data, while an error keeps its code, message and data, so custom
        // callbacks see the same fields as typed ones.
        ConfigCommonResponse<Object> any = response.isSuccess()
                ? ConfigCommonResponse.success(response.data)
                : ConfigCommonResponse.error(response.code, response.msg, response.data);
        for (ConfigCallback<Object> callback : mCustomCallbacks) {
            callback.onResponse(any);
        }
    }

    /**
     * The four refreshes run independently, so each custom callback gets four responses in
     * whatever order they finish. The map response arrives once all five map sources have
     * answered.
     */
    public void updateAllConfig() {
        UcConfigManager manager = UcConfigManager.getInstance();
        manager.updateMapConfig(this::notifyCustom);
        manager.updateStringConfig(ConfigTypeEnum.DOMAIN_WHITE_LIST, this::notifyCustom);
        manager.updateStringConfig(ConfigTypeEnum.NORMAL_WHITE_LIST, this::notifyCustom);
        manager.updateFile(ConfigTypeEnum.FILE_DISTRICT, this::notifyCustom);
    }
}
