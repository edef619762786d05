/*
 * Keeps the uniformity key-value list from the cloud config service as a map, with a stored copy
 * that is used when the in-memory map is empty. updateKeyValueConfig loads from storage if needed,
 * then requests the list on the io scheduler. handleResponse filters the list into a map and posts
 * the result to a per-call LiveData and an optional callback. It persists non-empty results and
 * copies them into the held map. In debug builds the raw list is also logged as JSON. getConfig
 * loads from storage when empty and returns the held map itself.
 */
package com.platform.usercenter.configcenter.im.map;

import android.util.ArrayMap;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.heytap.nearx.cloudconfig.CloudConfigCtrl;
import com.oplus.nearx.cloudconfig.observable.Scheduler;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.configcenter.api.CloudConfigKvUniformityService;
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

/**
 * 服务端没有条件类型的本地key-value映射
 */
public class UniformityKvConfigIm implements IConfig<Map<String, String>> {

    CloudConfigCtrl cloudConfigCtrl;
    CloudConfigCtrlWrapper wrapper;
    /**
     * Replaced wholesale by handleResponse and never cleared. A reference that a caller already
     * holds from getConfig does not see a later replacement.
     */
    Map<String, String> stringMap = new ConcurrentHashMap<>(0);

    public UniformityKvConfigIm(CloudConfigCtrlWrapper wrapper) {
        this.wrapper = wrapper;
        cloudConfigCtrl = wrapper.cloudConfigCtrl;
    }

    private void handleResponse(List<CloudConfigKeyValueEntity> dataList, MutableLiveData<ConfigCommonResponse<Map<String, String>>> data, ConfigCallback<Map<String, String>> callBack) {
        ConfigCommonResponse<Map<String, String>> configResponse;
        if (dataList != null && !dataList.isEmpty()) {
            // The whole list is serialised with Gson only when the debug flag is set, which keeps
            // that cost out of normal builds.
            if (EnvConstantManager.getInstance().DEBUG()) {
                UCLogUtil.d("UcConfigCenter", "UniformityKvConfigIm updateValueConfig" + new Gson().toJson(dataList));
            }

            // Null items and entries with an empty key or value are skipped. For [k1=v1, k2="",
            // k1=v3] the result is {k1=v3}, because a repeated key overwrites the earlier value.
            Map<String, String> map = new ArrayMap<>();
            for (CloudConfigKeyValueEntity item : dataList) {
                if (item != null && !StringUtil.isEmpty(item.key) && !StringUtil.isEmpty(item.value)) {
                    map.put(item.key, item.value);
                }
            }
            // The callback and LiveData see the new map; a non-empty result also replaces the
            // held map, so getConfig returns the fetched data.
            configResponse = ConfigCommonResponse.success(map);
            data.postValue(configResponse);
            if (callBack != null) {
                callBack.onResponse(configResponse);
            }

            //存储配置
            if (!map.isEmpty()) {
                // Copying into a ConcurrentHashMap keeps the held map the same type as the initial
                // one, while the ArrayMap posted to observers stays a separate object. If every
                // entry was filtered out, the previous map and the stored copy remain.
                stringMap = new ConcurrentHashMap<>(map);
                ConfigBizSpHelper.getInstance().setKvUniformityConfig(BaseApp.mContext, map);
            }
        } else {
            // A null or empty list is delivered as an error, and the held and stored data stay as
            // they were.
            configResponse = ConfigCommonResponse.error("dataList is empty");
            data.postValue(configResponse);
            if (callBack != null) {
                callBack.onResponse(configResponse);
            }
        }
    }

    /**
     * Storage is consulted only while nothing is held in memory, so data already present is never
     * overwritten from storage.
     */
    private void initCacheIfNeed() {
        if (stringMap == null || stringMap.isEmpty()) {
            //尝试初始化数据
            syncDataFromCache();
        }
    }

    /**
     * Adds the stored entries to the current map instead of replacing it; an absent or empty
     * stored map leaves it unchanged.
     */
    private void syncDataFromCache() {
        Map<String, String> temp = ConfigBizSpHelper.getInstance().getKvUniformityConfig(BaseApp.mContext);
        if (temp != null && !temp.isEmpty()) {
            stringMap.putAll(temp);
        }
    }

    @Override
    public LiveData<ConfigCommonResponse<Map<String, String>>> updateConfig() {
        return updateKeyValueConfig(null);
    }

    /**
     * The returned LiveData is new for each call and empty until the request finishes, so callers
     * must observe it or pass a callback to learn the outcome. Because the storage load runs
     * before the request, getConfig can return stored data while the fetch is pending.
     */
    public LiveData<ConfigCommonResponse<Map<String, String>>> updateKeyValueConfig(ConfigCallback<Map<String, String>> callBack) {
        //初始化缓存数据
        initCacheIfNeed();
        UCLogUtil.d("UcConfigCenter", "UniformityKvConfigIm updateValueConfig start");
        MutableLiveData<ConfigCommonResponse<Map<String, String>>> data = new MutableLiveData<>();
        cloudConfigCtrl.create(CloudConfigKvUniformityService.class)
                .getKeyValueList()
                .subscribeOn(Scheduler.io())
                .observeOn(Scheduler.io())
                .subscribeLazyWithError(dataList -> {
                    handleResponse(dataList, data, callBack);
                    return null;
                }, throwable -> {
                    // Request failures are posted as errors carrying the throwable's message, and
                    // the held map is not touched.
                    ConfigCommonResponse<Map<String, String>> response = ConfigCommonResponse.error(throwable.getMessage());
                    data.postValue(response);
                    if (callBack != null) {
                        callBack.onResponse(response);
                    }
                    UCLogUtil.e("UcConfigCenter", "UniformityKvConfigIm updateKeyValueConfig throwable " + throwable.getMessage());
                    return null;
                });
        return data;
    }

    @Override
    public Map<String, String> getConfig() {
        // Returns the held map itself rather than a copy, so callers see later in-place merges
        // from storage.
        initCacheIfNeed();
        return stringMap;
    }

    @Override
    public void updateConfig(ConfigCallback<Map<String, String>> callBack) {
        updateKeyValueConfig(callBack);
    }
}
