/*
 * Holds the conditional key-value config from the cloud service, with a persistent store as its
 * only fallback. Reads and updates fill an empty map from the store first. A fetch on io then
 * drops blank entries and reports through LiveData and an optional callback. On a non-empty result
 * it swaps in a new map and writes the store. Unlike CommonKvConfigIm, it has no asset-file
 * fallback, and a fetch replaces the map instead of merging into it.
 */
package com.platform.usercenter.configcenter.im.map;

import android.util.ArrayMap;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.heytap.nearx.cloudconfig.CloudConfigCtrl;
import com.oplus.nearx.cloudconfig.observable.Scheduler;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.configcenter.api.CloudConfigKvConditionService;
import com.platform.usercenter.configcenter.cloudconfig.CloudConfigCtrlWrapper;
import com.platform.usercenter.configcenter.core.ConfigCallback;
import com.platform.usercenter.configcenter.core.ConfigCommonResponse;
import com.platform.usercenter.configcenter.core.IConfig;
import com.platform.usercenter.configcenter.data.entity.CloudConfigKeyValueEntity;
import com.platform.usercenter.configcenter.util.ConfigBizSpHelper;
import com.platform.usercenter.tools.datastructure.StringUtil;
import com.platform.usercenter.tools.env.EnvConstantManager;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConditionKvConfigIm implements IConfig<Map<String, String>> {
    private static final String TAG = "UcConfigCenter";

    CloudConfigCtrlWrapper wrapper;
    CloudConfigCtrl cloudConfigCtrl;
    /**
     * The live map is returned to callers, not a copy; a successful fetch replaces it.
     */
    Map<String, String> stringMap = new ConcurrentHashMap<>(0);

    public ConditionKvConfigIm(final CloudConfigCtrlWrapper wrapper) {
        this.wrapper = wrapper;
        cloudConfigCtrl = wrapper.cloudConfigCtrl;
    }

    @Override
    public LiveData<ConfigCommonResponse<Map<String, String>>> updateConfig() {
        return updateKeyValueConfig(null);
    }


    private void handleResponse(List<CloudConfigKeyValueEntity> dataList, MutableLiveData<ConfigCommonResponse<Map<String, String>>> data, ConfigCallback<Map<String, String>> callback) {
        // A null or empty list is reported as an error, and the held map and store stay unchanged.
        if (dataList == null || dataList.isEmpty()) {
            ConfigCommonResponse<Map<String, String>> error = ConfigCommonResponse.error("dataList is empty");
            data.postValue(error);
            if (callback != null) {
                callback.onResponse(error);
            }
            return;
        }

        if (EnvConstantManager.getInstance().DEBUG()) {
            UCLogUtil.d(TAG, "ConditionKvConfigIm updateValueConfig" + new Gson().toJson(dataList));
        }
        Map<String, String> values = new ArrayMap<>();
        // Example: [{x,1}, {y,""}] gives {x=1}, since the entry with the empty value is skipped.
        for (CloudConfigKeyValueEntity item : dataList) {
            if (item == null
                    || StringUtil.isEmpty(item.key)
                    || StringUtil.isEmpty(item.value)) {
                continue;
            }
            values.put(item.key, item.value);
        }
        // Success is posted even if filtering left nothing, and then the held map is not replaced.
        ConfigCommonResponse<Map<String, String>> success = ConfigCommonResponse.success(values);
        data.postValue(success);
        if (callback != null) {
            callback.onResponse(success);
        }
        // A non-empty result replaces the held map and the persistent store, so getConfig returns
        // the fetched data.
        if (!values.isEmpty()) {
            // Example: with a held {a=1,b=2} and a fetch of {a=3}, the field becomes {a=3}. A map
            // returned by getConfig earlier still shows {a=1,b=2}.
            stringMap = new ConcurrentHashMap<>(values);
            ConfigBizSpHelper.getInstance().setKvConditionConfig(BaseApp.mContext, values);
        }
    }

    /**
     * Only an empty map triggers a store read, so a map filled once is not reloaded from the
     * store.
     */
    private void initCacheIfNeed() {
        if (stringMap == null
                || stringMap.isEmpty()) {
            syncDataFromCache();
        }
    }

    private void syncDataFromCache() {
        Map<String, String> cacheMap = ConfigBizSpHelper.getInstance().getKvConditionConfig(BaseApp.mContext);
        if (cacheMap != null && !cacheMap.isEmpty()) {
            // Merges into the map getConfig returns; if the store is empty too, the map stays
            // empty until a fetch succeeds.
            stringMap.putAll(cacheMap);
        }
    }

    public LiveData<ConfigCommonResponse<Map<String, String>>> updateKeyValueConfig(ConfigCallback<Map<String, String>> callback) {

        initCacheIfNeed();

        UCLogUtil.d(TAG, "ConditionKvConfigIm" + " updateValueConfig start");
        MutableLiveData<ConfigCommonResponse<Map<String, String>>> data = new MutableLiveData<>();
        // Observed on io, so handleResponse, the callback and the field swap all run off the main
        // thread.
        cloudConfigCtrl.create(CloudConfigKvConditionService.class)
                .getKeyValueList()
                .subscribeOn(Scheduler.io())
                .observeOn(Scheduler.io())
                .subscribeLazyWithError((dataList -> {
                    handleResponse(dataList, data, callback);
                    return null;
                }), throwable -> {
                    // A failed fetch leaves the map and store untouched.
                    ConfigCommonResponse<Map<String, String>> fail = ConfigCommonResponse.error(throwable.getMessage());
                    data.postValue(fail);
                    if (callback != null) {
                        callback.onResponse(fail);
                    }
                    UCLogUtil.e(TAG, "ConditionKvConfigIm" + " updateKeyValueConfig throwable " + throwable.getMessage());
                    return null;
                });
        return data;
    }

    @Override
    public Map<String, String> getConfig() {
        initCacheIfNeed();
        return stringMap;
    }

    @Override
    public void updateConfig(ConfigCallback<Map<String, String>> callback) {
        updateKeyValueConfig(callback);
    }
}
