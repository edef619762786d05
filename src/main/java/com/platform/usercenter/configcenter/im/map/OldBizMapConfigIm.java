/*
 * Serves business config from a static map shared by every instance. The map is filled from a
 * persistent store or, when that is empty, from a JSON string under a legacy preference key. An
 * update reloads that cache, then hands the map and callback to an AppConfigViewModel held only
 * through a weak reference, building a new one whenever the old one is gone. Instance methods
 * delegate to the static ones, so all instances see the same data.
 */
package com.platform.usercenter.configcenter.im.map;

import android.content.Context;
import android.util.ArrayMap;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.configcenter.core.ConfigCallback;
import com.platform.usercenter.configcenter.core.ConfigCommonResponse;
import com.platform.usercenter.configcenter.core.IConfig;
import com.platform.usercenter.configcenter.repository.AppConfigViewModel;
import com.platform.usercenter.configcenter.util.ConfigBizSpHelper;
import com.platform.usercenter.tools.datastructure.StringUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.storage.SPreferenceCommonHelper;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class OldBizMapConfigIm implements IConfig<Map<String, String>> {
    private static final String TAG = "UcConfigCenter";
    private static final String CONFIG_SP_KEY = "usercenter_system_config";

    /**
     * Weak, so the view model can be collected once nothing else holds it; checkAppConfig then
     * builds a fresh one.
     */
    private static WeakReference<AppConfigViewModel> weakReference;
    private static Map<String, String> cacheMap = new ConcurrentHashMap<>();

    /**
     * V1接口 获取Config参数列表
     */
    public static AppConfigViewModel checkAppConfig() {
        if (weakReference == null || weakReference.get() == null) {
            createAppConfig();
        }

        // The new view model has no strong reference after createAppConfig returns, so get can
        // yield null; updateAppConfig checks for that.
        return weakReference.get();
    }

    private static void createAppConfig() {
        if (weakReference == null || weakReference.get() == null) {
            AppConfigViewModel appConfigViewModel = new AppConfigViewModel();
            weakReference = new WeakReference<>(appConfigViewModel);
        }
    }

    private static Map<String, String> getV1BizConfig() {
        String configValue = SPreferenceCommonHelper.getString(BaseApp.mContext, CONFIG_SP_KEY);
        if (configValue == null) {
            return null;
        }
        return parseString2Map(BaseApp.mContext, configValue);
    }

    public static void initCacheConfig() {
        Map<String, String> localCache = ConfigBizSpHelper.getInstance().getBizConfig(BaseApp.mContext);
        // Falls back to the legacy key only when the new store gives nothing.
        if (localCache == null || localCache.isEmpty()) {
            // 读取旧数据
            localCache = getV1BizConfig();
        }
        if (localCache != null && !localCache.isEmpty()) {
            UCLogUtil.d(TAG, "initCacheConfig biz config use cache");
            // putAll adds to the shared map without clearing it, so keys absent from the cache
            // keep their earlier values.
            cacheMap.putAll(localCache);
        }
    }


    /**
     * Returns null for an empty string, or for JSON that Gson cannot read as a string map, after
     * logging the message.
     */
    private static Map<String, String> parseString2Map(Context context, String str) {
        try {
            if (StringUtil.isEmpty(str)) {
                return null;
            }
            return new Gson().fromJson(str, new TypeToken<Map<String, String>>() {
            }.getType());
        } catch (Exception e) {
            UCLogUtil.e(e.getMessage());
        }
        return null;
    }

    public static LiveData<ConfigCommonResponse<Map<String, String>>> updateAppConfig(final ConfigCallback<Map<String, String>> callback) {
        // Reloads the cache on every update, whereas getConfig reloads it only while the map is
        // empty.
        initCacheConfig();

        UCLogUtil.d("config updateAppConfig biz");
        AppConfigViewModel appConfigViewModel = checkAppConfig();
        if (appConfigViewModel == null) {
            // Reports the missing view model as an error through both the LiveData and the
            // callback.
            MutableLiveData<ConfigCommonResponse<Map<String, String>>> data = new MutableLiveData<>();
            ConfigCommonResponse<Map<String, String>> fail = ConfigCommonResponse.error("viewModel is null");
            data.postValue(fail);
            if (callback != null) {
                callback.onResponse(fail);
            }
            return data;
        }
        // The shared static map itself is passed, so the view model works on the same object
        // getConfig returns.
        return appConfigViewModel.updateAppConfig(cacheMap, callback);
    }

    @Override
    public LiveData<ConfigCommonResponse<Map<String, String>>> updateConfig() {
        return updateAppConfig(null);
    }

    @Override
    public Map<String, String> getConfig() {
        if (cacheMap == null
                || cacheMap.isEmpty()) {
            initCacheConfig();
        }
        // Returns the live shared map, so callers see later merges into it.
        return cacheMap == null ? new ArrayMap<>(0) : cacheMap;
    }

    @Override
    public void updateConfig(ConfigCallback<Map<String, String>> callback) {
        updateAppConfig(callback);
    }
}
