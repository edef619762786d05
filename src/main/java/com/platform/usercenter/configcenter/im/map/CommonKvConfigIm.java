/*
 * Keeps a tech key-value map from the cloud service, backed by a persistent store and, when that
 * is empty, by a bundled asset file. Reads and updates first fill an empty map from the store, or
 * else schedule a background read of the asset. A fetch then runs on io, drops blank entries and
 * reports through LiveData and an optional callback. A non-empty result is merged into the map and
 * written to the store. Because the map is merged, never replaced, keys a later fetch omits stay
 * in it.
 */
package com.platform.usercenter.configcenter.im.map;

import android.util.ArrayMap;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.heytap.nearx.cloudconfig.CloudConfigCtrl;
import com.oplus.nearx.cloudconfig.observable.Scheduler;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.configcenter.api.CloudConfigKeyValueService;
import com.platform.usercenter.configcenter.cloudconfig.CloudConfigCtrlWrapper;
import com.platform.usercenter.configcenter.core.ConfigCallback;
import com.platform.usercenter.configcenter.core.ConfigCommonResponse;
import com.platform.usercenter.configcenter.core.IConfig;
import com.platform.usercenter.configcenter.data.entity.CloudConfigKeyValueEntity;
import com.platform.usercenter.configcenter.util.ConfigBizSpHelper;
import com.platform.usercenter.configcenter.util.FileEncAndDecUtil;
import com.platform.usercenter.tools.datastructure.StringUtil;
import com.platform.usercenter.tools.env.EnvConstantManager;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.thread.BackgroundExecutor;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CommonKvConfigIm implements IConfig<Map<String, String>> {
    private static final String TAG = "UcConfigCenter";

    CloudConfigCtrlWrapper wrapper;
    CloudConfigCtrl cloudConfigCtrl;
    /**
     * Returned as-is by getConfig and written from the io scheduler and the work executor, hence a
     * ConcurrentHashMap.
     */
    Map<String, String> stringMap = new ConcurrentHashMap<>();

    public CommonKvConfigIm(CloudConfigCtrlWrapper wrapper) {
        this.wrapper = wrapper;
        cloudConfigCtrl = wrapper.cloudConfigCtrl;
    }

    @Override
    public LiveData<ConfigCommonResponse<Map<String, String>>> updateConfig() {
        return updateKeyValueConfig(null);
    }


    private void handleResponse(List<CloudConfigKeyValueEntity> dataList, MutableLiveData<ConfigCommonResponse<Map<String, String>>> data, ConfigCallback<Map<String, String>> callback) {
        // A null or empty list is reported as an error, and the map and store are left as they
        // were.
        if (dataList == null || dataList.isEmpty()) {
            ConfigCommonResponse<Map<String, String>> error = ConfigCommonResponse.error("dataList is empty");
            data.postValue(error);
            if (callback != null) {
                callback.onResponse(error);
            }
            return;
        }

        if (EnvConstantManager.getInstance().DEBUG()) {
            UCLogUtil.d(TAG, "CommonKvConfigIm updateValueConfig" + new Gson().toJson(dataList));
        }

        Map<String, String> values = new ArrayMap<>();

        // Example: [{a,1}, {b,""}, null] gives {a=1}; a repeated key keeps its last value.
        for (CloudConfigKeyValueEntity item : dataList) {
            if (item == null
                    || StringUtil.isEmpty(item.key)
                    || StringUtil.isEmpty(item.value)) {
                continue;
            }
            values.put(item.key, item.value);
        }

        // Success is posted even when filtering left nothing; in that case nothing is merged or
        // stored.
        ConfigCommonResponse<Map<String, String>> success = ConfigCommonResponse.success(values);
        data.postValue(success);
        if (callback != null) {
            callback.onResponse(success);
        }

        // putAll merges, so with a held {a=1,b=2} and a fetch of {a=3} the map becomes {a=3,b=2}.
        // setTechConfig receives only the fetched values.
        if (!values.isEmpty()) {
            stringMap.putAll(values);
            ConfigBizSpHelper.getInstance().setTechConfig(BaseApp.mContext, values);
        }
    }


    private void initCacheIfNeed() {
        if (stringMap == null
                || stringMap.isEmpty()) {
            syncDataFromCache();
        }
    }

    private void syncDataFromCache() {
        Map<String, String> cacheMap = ConfigBizSpHelper.getInstance().getTechConfig(BaseApp.mContext);
        if (cacheMap != null && !cacheMap.isEmpty()) {
            stringMap.putAll(cacheMap);
        } else {
            // The asset read runs on the work executor, so this call returns with the map still
            // empty, and an immediate getConfig can see no entries.
            BackgroundExecutor.getWorkExecutor().execute(() -> syncDataFromLocalFile());
        }
    }

    /**
     * Reads the tech_config_enc asset through FileEncAndDecUtil, using a file in the cache dir,
     * and parses the text as a JSON string map.
     */
    private void syncDataFromLocalFile() {
        try {
            File cacheFile = new File(BaseApp.mContext.getCacheDir(), "config_tmp_local_file");
            String localContent = FileEncAndDecUtil.readStringFromAssetDecFile(BaseApp.mContext, "tech_config_enc", cacheFile);
            UCLogUtil.d(TAG, "CommonKvConfigIm local cache config:" + localContent);

            Map<String, String> localCacheMap = new Gson().fromJson(localContent,
                    new TypeToken<Map<String, String>>() {
                    }.getType());

            // Fills the map only if it is still empty, so data from a fetch that landed meanwhile
            // is not overwritten by the asset values.
            if(null != stringMap
                    && stringMap.isEmpty()){
                stringMap.putAll(localCacheMap);
            }
        } catch (Exception e) {
            // Any read or parse failure, including a null parse result reaching putAll, is logged
            // and leaves the map unchanged.
            UCLogUtil.e(e);
        }
    }

    public LiveData<ConfigCommonResponse<Map<String, String>>> updateKeyValueConfig(ConfigCallback<Map<String, String>> callback) {

        initCacheIfNeed();

        UCLogUtil.d(TAG, "CommonKvConfigIm" + " updateValueConfig start");

        MutableLiveData<ConfigCommonResponse<Map<String, String>>> data = new MutableLiveData<>();
        // Observed on io rather than main, so handleResponse and the callback run off the main
        // thread; postValue hands the LiveData change to main.
        cloudConfigCtrl.create(CloudConfigKeyValueService.class)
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
                    UCLogUtil.e(TAG, "CommonKvConfigIm" + " updateKeyValueConfig throwable " + throwable.getMessage());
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
