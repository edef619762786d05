/*
 * Merges several key-value sources into one map and answers typed lookups from it. Reads rebuild
 * the merged map on every call from each source's current getConfig. Updates start every source's
 * refresh and wait until all of them have answered. Then the caller's callback and every
 * registered update callback receive the freshly merged map.
 */
package com.platform.usercenter.configcenter.manager;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.platform.usercenter.configcenter.cloudconfig.CloudConfigCtrlWrapper;
import com.platform.usercenter.configcenter.core.ConfigCallback;
import com.platform.usercenter.configcenter.core.ConfigCommonResponse;
import com.platform.usercenter.configcenter.core.IConfig;
import com.platform.usercenter.configcenter.im.map.CommonKvConfigIm;
import com.platform.usercenter.configcenter.im.map.ConditionKvConfigIm;
import com.platform.usercenter.configcenter.im.map.OldBizMapConfigIm;
import com.platform.usercenter.configcenter.im.map.RealtimeKvConfigIm;
import com.platform.usercenter.configcenter.im.map.UniformityKvConfigIm;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The key-value configuration: the old business map, then the tech, uniformity, condition and
 * realtime maps, a later map's value winning over an earlier one's for the same key.
 */
public class ConfigMapManager {
    private static final String TAG = "ConfigMapManager";

    /**
     * List order is merge order: each later source's putAll overwrites earlier values for the same
     * key.
     */
    private final List<IConfig<Map<String, String>>> mConfigs = new ArrayList<>();
    /**
     * Copy-on-write, so the notification loop iterates a snapshot and a callback added meanwhile
     * cannot break it.
     */
    private final List<ConfigCallback<Map<String, String>>> mUpdateCallbacks = new CopyOnWriteArrayList<>();
    private final Gson mGson = new Gson();

    public ConfigMapManager(CloudConfigCtrlWrapper wrapper) {
        mConfigs.add(new OldBizMapConfigIm());
        mConfigs.add(new CommonKvConfigIm(wrapper));
        mConfigs.add(new UniformityKvConfigIm(wrapper));
        mConfigs.add(new ConditionKvConfigIm(wrapper));
        mConfigs.add(new RealtimeKvConfigIm(wrapper));
    }

    public void addConfigUpdateCallback(ConfigCallback<Map<String, String>> callback) {
        if (callback != null) mUpdateCallbacks.add(callback);
    }

    /**
     * Example: old business {a=1, b=2} and realtime {b=9} merge to {a=1, b=9}. A source that
     * throws is logged and skipped, so the others still contribute.
     */
    private Map<String, String> merged() {
        Map<String, String> map = new HashMap<>();
        for (IConfig<Map<String, String>> config : mConfigs) {
            try {
                Map<String, String> part = config.getConfig();
                if (part != null) map.putAll(part);
            } catch (Exception e) {
                UCLogUtil.e(TAG, e);
            }
        }
        return map;
    }

    public ConfigCommonResponse<Map<String, String>> getMapConfig() {
        return ConfigCommonResponse.success(merged());
    }

    /** The value under the key, converted to the class; the default when it is missing or does not convert. */
    @SuppressWarnings("unchecked")
    public <T> T getValue(String configKey, T defaultValue, Class<T> targetClass) {
        // Rebuilds the whole merged map for each lookup. A key absent from every source returns
        // the default.
        String value = merged().get(configKey);
        if (value == null) return defaultValue;
        try {
            // Strings are returned untrimmed, unlike the numeric and boolean branches below.
            if (targetClass == String.class) return (T) value;
            // Boolean.valueOf never throws. Any text other than "true" in any case, such as "yes",
            // gives false, not the default.
            if (targetClass == Boolean.class) return (T) Boolean.valueOf(value.trim());
            // Example: " 12 " becomes 12, while "1.5" throws NumberFormatException and falls to
            // the default. Only boxed classes match these checks, so int.class goes on to Gson.
            if (targetClass == Integer.class) return (T) Integer.valueOf(value.trim());
            if (targetClass == Long.class) return (T) Long.valueOf(value.trim());
            if (targetClass == Double.class) return (T) Double.valueOf(value.trim());
            if (targetClass == Float.class) return (T) Float.valueOf(value.trim());
            // Any other class is parsed from the value as JSON. A null parse result also falls
            // back to the default.
            T parsed = mGson.fromJson(value, targetClass);
            return parsed == null ? defaultValue : parsed;
        } catch (Exception e) {
            UCLogUtil.w(TAG, "getValue " + configKey + ": " + e.getMessage());
            return defaultValue;
        }
    }

    /**
     * Posts the merged response once, so the callback may run on any thread.
     */
    public LiveData<ConfigCommonResponse<Map<String, String>>> updateMapConfig() {
        MutableLiveData<ConfigCommonResponse<Map<String, String>>> result = new MutableLiveData<>();
        updateMapConfig(result::postValue);
        return result;
    }

    /** Updates every map; the callback (and every update callback) gets the merged map once all have answered. */
    public void updateMapConfig(ConfigCallback<Map<String, String>> configCallback) {
        // The counter starts at the number of sources, five here. Only the answer that brings it
        // to zero merges and notifies. Each source's response is ignored, so failed refreshes
        // count too and the result is always success. Every source must answer exactly once: one
        // that never answers leaves everyone unnotified.
        AtomicInteger pending = new AtomicInteger(mConfigs.size());
        for (IConfig<Map<String, String>> config : mConfigs) {
            config.updateConfig(response -> {
                if (pending.decrementAndGet() == 0) {
                    ConfigCommonResponse<Map<String, String>> all = ConfigCommonResponse.success(merged());
                    if (configCallback != null) configCallback.onResponse(all);
                    for (ConfigCallback<Map<String, String>> callback : mUpdateCallbacks) {
                        callback.onResponse(all);
                    }
                }
            });
        }
    }
}
