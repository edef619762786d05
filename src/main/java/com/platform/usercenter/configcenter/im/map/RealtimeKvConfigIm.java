/*
 * Keeps a key-value map fetched from the cloud config service, along with a stored copy that is
 * used when the in-memory map is empty. updateKeyValueConfig first fills the map from storage if
 * needed, then requests the key-value list on the io scheduler. handleResponse turns that list
 * into a map, delivers the result to a fresh LiveData and an optional callback, then replaces and
 * persists the held map. getConfig also loads from storage when the map is empty, and returns the
 * held map itself. Both update entry points route to updateKeyValueConfig.
 */
package com.platform.usercenter.configcenter.im.map;

import android.util.ArrayMap;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.heytap.nearx.cloudconfig.CloudConfigCtrl;
import com.oplus.nearx.cloudconfig.observable.Scheduler;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.configcenter.api.CloudConfigKvRealtimeService;
import com.platform.usercenter.configcenter.cloudconfig.CloudConfigCtrlWrapper;
import com.platform.usercenter.configcenter.core.ConfigCallback;
import com.platform.usercenter.configcenter.core.ConfigCommonResponse;
import com.platform.usercenter.configcenter.core.IConfig;
import com.platform.usercenter.configcenter.data.entity.CloudConfigKeyValueEntity;
import com.platform.usercenter.configcenter.util.ConfigBizSpHelper;
import com.platform.usercenter.tools.datastructure.StringUtil;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RealtimeKvConfigIm implements IConfig<Map<String, String>> {

    CloudConfigCtrl cloudConfigCtrl;
    CloudConfigCtrlWrapper wrapper;
    /**
     * Starts empty, and handleResponse swaps in a new map object, so a reference a caller got
     * earlier from getConfig does not see that replacement.
     */
    Map<String, String> stringMap = new ConcurrentHashMap<>(0);

    public RealtimeKvConfigIm(CloudConfigCtrlWrapper wrapper) {
        this.wrapper = wrapper;
        cloudConfigCtrl = wrapper.cloudConfigCtrl;
    }

    /**
     * Runs on the io scheduler, which is why results go out with postValue rather than setValue.
     * Null items and entries with an empty key or value are dropped: [a=1, b="", null] gives
     * {a=1}, and a repeated key overwrites the earlier value.
     */
    private void handleResponse(List<CloudConfigKeyValueEntity> dataList, MutableLiveData<ConfigCommonResponse<Map<String, String>>> data, ConfigCallback<Map<String, String>> callBack) {
        ConfigCommonResponse<Map<String, String>> response;
        if (dataList != null && !dataList.isEmpty()) {
            Map<String, String> map = new ArrayMap<>();
            for (CloudConfigKeyValueEntity item : dataList) {
                if (item != null && !StringUtil.isEmpty(item.key) && !StringUtil.isEmpty(item.value)) {
                    map.put(item.key, item.value);
                }
            }
            response = ConfigCommonResponse.success(map);
            data.postValue(response);
            if (callBack != null) {
                callBack.onResponse(response);
            }
            // The held map is replaced even when every entry was filtered out. An empty result is
            // not persisted, so the next getConfig finds the map empty and reloads the stored copy
            // into it.
            stringMap = map;
            //存储配置
            if (!map.isEmpty()) {
                ConfigBizSpHelper.getInstance().setKvRealtimeConfig(BaseApp.mContext, map);
            }
        } else {
            // A null or empty list is reported as an error and leaves both the held map and the
            // stored copy untouched.
            response = ConfigCommonResponse.error("dataList is empty");
            data.postValue(response);
            if (callBack != null) {
                callBack.onResponse(response);
            }
        }
    }

    /**
     * Storage is read only when nothing is held, so a non-empty in-memory map always takes
     * precedence over the stored copy.
     */
    private void initCacheIfNeed() {
        if (stringMap == null || stringMap.isEmpty()) {
            //尝试初始化数据
            syncDataFromCache();
        }
    }

    /**
     * Merges into the current map rather than replacing it; a null or empty stored map changes
     * nothing.
     */
    private void syncDataFromCache() {
        Map<String, String> temp = ConfigBizSpHelper.getInstance().getKvRealtimeConfig(BaseApp.mContext);
        if (temp != null && !temp.isEmpty()) {
            stringMap.putAll(temp);
        }
    }

    @Override
    public LiveData<ConfigCommonResponse<Map<String, String>>> updateConfig() {
        return updateKeyValueConfig(null);
    }

    /**
     * Returns at once with a LiveData that has no value yet, and the result or error is posted
     * once the request completes. Each call creates its own LiveData, so observers of an earlier
     * call do not see later results.
     */
    public LiveData<ConfigCommonResponse<Map<String, String>>> updateKeyValueConfig(ConfigCallback<Map<String, String>> callBack) {
        //初始化缓存数据
        initCacheIfNeed();
        UCLogUtil.d("UcConfigCenter", "ConditionKvConfigIm updateValueConfig start");
        MutableLiveData<ConfigCommonResponse<Map<String, String>>> data = new MutableLiveData<>();
        cloudConfigCtrl.create(CloudConfigKvRealtimeService.class)
                .getKeyValueList()
                .subscribeOn(Scheduler.io())
                .observeOn(Scheduler.io())
                .subscribeLazyWithError(dataList -> {
                    handleResponse(dataList, data, callBack);
                    return null;
                }, throwable -> {
                    ConfigCommonResponse<Map<String, String>> response = ConfigCommonResponse.error(throwable.getMessage());
                    data.postValue(response);
                    if (callBack != null) {
                        callBack.onResponse(response);
                    }
                    UCLogUtil.e("UcConfigCenter", "ConditionKvConfigIm updateKeyValueConfig throwable " + throwable.getMessage());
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
    public void updateConfig(ConfigCallback<Map<String, String>> callBack) {
        updateKeyValueConfig(callBack);
    }
}
