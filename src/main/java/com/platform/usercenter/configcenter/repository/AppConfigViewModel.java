/*
 * Fetches the business configuration over the network on a worker thread and returns a LiveData at
 * once. The result is later posted to that LiveData and then passed to the optional callback. A
 * successful answer is merged into the caller's map, and the whole merged map is saved through
 * ConfigBizSpHelper.
 */
package com.platform.usercenter.configcenter.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.platform.usercenter.BaseApp;
import com.platform.usercenter.ac.support.network.UCURLProvider;
import com.platform.usercenter.configcenter.api.UCCommonApi;
import com.platform.usercenter.configcenter.core.ConfigCallback;
import com.platform.usercenter.configcenter.core.ConfigCommonResponse;
import com.platform.usercenter.configcenter.data.entity.ApplicationConfigEntity;
import com.platform.usercenter.configcenter.data.param.BaseParam;
import com.platform.usercenter.configcenter.util.ConfigBizSpHelper;
import com.platform.usercenter.net.UCNetworkManager;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.thread.BackgroundExecutor;

import java.util.Map;

import retrofit2.Response;

/**
 * Fetches the business configuration (the V1 config call) on a worker thread; a successful answer
 * is merged into the caller's cache map and stored through ConfigBizSpHelper.
 */
public class AppConfigViewModel {
    private static final String TAG = "UcConfigCenter";

    /**
     * Builds a fresh service from the HTTPS base URL on every call, with no caching here.
     */
    UCCommonApi api() {
        return UCNetworkManager.getNetworkBuilder(UCURLProvider.getUCHTTPSURL()).build()
                .provideNormalRetrofit().create(UCCommonApi.class);
    }

    public LiveData<ConfigCommonResponse<Map<String, String>>> updateAppConfig(
            final Map<String, String> cacheMap, final ConfigCallback<Map<String, String>> callback) {
        final MutableLiveData<ConfigCommonResponse<Map<String, String>>> data = new MutableLiveData<>();
        BackgroundExecutor.getWorkExecutor().execute(() -> {
            ConfigCommonResponse<Map<String, String>> result = request(cacheMap);
            data.postValue(result);
            if (callback != null) {
                callback.onResponse(result);
            }
        });
        return data;
    }

    private ConfigCommonResponse<Map<String, String>> request(Map<String, String> cacheMap) {
        try {
            // A blocking execute, allowed because this runs only inside the worker task.
            Response<ApplicationConfigEntity> response = api().getAppConfig(new BaseParam()).execute();
            ApplicationConfigEntity body = response.body();
            // Covers both a non-2xx status and an empty body. Example: status 503 gives the
            // message "http 503".
            if (!response.isSuccessful() || body == null) {
                return ConfigCommonResponse.error(response.code(), "http " + response.code());
            }
            // The server's own error code and message are used when present, otherwise "no data".
            // The cache is left as it was.
            if (!body.success || body.data == null) {
                return body.error != null
                        ? ConfigCommonResponse.error(body.error.code, body.error.message)
                        : ConfigCommonResponse.error("no data");
            }
            // Server keys overwrite and the others stay. Example: cache {a=1, b=2} with answer
            // {b=3} stores {a=1, b=3}, but the response carries only {b=3}.
            cacheMap.putAll(body.data);
            ConfigBizSpHelper.getInstance().setBizConfig(BaseApp.mContext, cacheMap);
            return ConfigCommonResponse.success(body.data);
        } catch (Exception e) {
            UCLogUtil.e(TAG, "updateAppConfig " + e.getMessage());
            return ConfigCommonResponse.error(e.getMessage());
        }
    }
}
