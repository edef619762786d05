/*
 * Fetches the domain score list from the cloud config service and keeps it as a JSON string.
 * updateDomainScoreList requests the list on the io scheduler and hands it to handleResponse.
 * handleResponse serialises the list with Gson, stores the string, and posts the outcome to a
 * per-call LiveData and an optional callback. getConfig returns the last stored string, or an
 * empty string before any success. Both update entry points route to updateDomainScoreList.
 */
package com.platform.usercenter.configcenter.im.string;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.heytap.nearx.cloudconfig.CloudConfigCtrl;
import com.oplus.nearx.cloudconfig.observable.Scheduler;
import com.platform.usercenter.configcenter.api.CloudConfigDomainService;
import com.platform.usercenter.configcenter.cloudconfig.CloudConfigCtrlWrapper;
import com.platform.usercenter.configcenter.core.ConfigCallback;
import com.platform.usercenter.configcenter.core.ConfigCommonResponse;
import com.platform.usercenter.configcenter.core.IConfig;
import com.platform.usercenter.configcenter.data.entity.CloudConfigDomainScoreEntity;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.util.Arrays;
import java.util.List;

/**
 * desc:域名服务器 score配置
 */
public class DomainScoreStringConfigIm implements IConfig<String> {

    CloudConfigCtrl cloudConfigCtrl;
    CloudConfigCtrlWrapper wrapper;
    /**
     * Null until the first successful serialisation and replaced only by a later success, so
     * errors leave the previous value in place.
     */
    String configString = null;

    public DomainScoreStringConfigIm(CloudConfigCtrlWrapper wrapper) {
        this.wrapper = wrapper;
        this.cloudConfigCtrl = wrapper.cloudConfigCtrl;
    }

    /**
     * Runs on the io scheduler, hence postValue. A null list is an error, but an empty list counts
     * as a success and stores "[]" as the config string.
     */
    private void handleResponse(List<CloudConfigDomainScoreEntity> dataList, MutableLiveData<ConfigCommonResponse<String>> data, ConfigCallback<String> callBack) {
        ConfigCommonResponse configResponse;
        if (dataList == null) {
            UCLogUtil.e("UcConfigCenter", "updateDomainScoreList dataList is null");
            configResponse = ConfigCommonResponse.error("updateDomainScoreList dataList is null");
        } else {
            try {
                // The field is assigned before the response is built, so getConfig already returns
                // the new string by the time observers are notified.
                configString = new Gson().toJson(dataList);
                configResponse = ConfigCommonResponse.success(configString);
            } catch (Exception e) {
                UCLogUtil.e(e.getMessage());
                configResponse = ConfigCommonResponse.error(e.getMessage());
            }
        }
        data.postValue(configResponse);
        if (callBack != null) {
            callBack.onResponse(configResponse);
        }
    }

    @Override
    public LiveData<ConfigCommonResponse<String>> updateConfig() {
        return updateDomainScoreList(null);
    }

    /**
     * Returns a fresh LiveData immediately, and its value arrives only after the request completes
     * on the io scheduler. No cached value is delivered here, so a caller that wants the current
     * string must use getConfig.
     */
    public MutableLiveData<ConfigCommonResponse<String>> updateDomainScoreList(ConfigCallback<String> callBack) {
        MutableLiveData<ConfigCommonResponse<String>> data = new MutableLiveData<>();
        UCLogUtil.d("UcConfigCenter", "updateDomainScoreList start");
        this.cloudConfigCtrl.create(CloudConfigDomainService.class)
                .getDomainScoreList()
                .subscribeOn(Scheduler.io())
                .observeOn(Scheduler.io())
                .subscribeLazyWithError(dataList -> {
                    handleResponse(dataList, data, callBack);
                    return null;
                }, throwable -> {
                    ConfigCommonResponse response = ConfigCommonResponse.error(throwable.getMessage());
                    // On failure both the LiveData and the callback receive the error.
                    data.postValue(response);
                    if (callBack != null) {
                        callBack.onResponse(response);
                    }
                    // Logs the full stack trace, while the posted response carries only the
                    // message.
                    UCLogUtil.e("UcConfigCenter", "updateDomainScoreList throwable " + Arrays.toString(throwable.getStackTrace()));
                    return null;
                });
        return data;
    }

    @Override
    public String getConfig() {
        // Maps the not-yet-loaded null to an empty string, so callers never receive null.
        return null == configString ? "" : configString;
    }

    @Override
    public void updateConfig(ConfigCallback<String> callBack) {
        updateDomainScoreList(callBack);
    }
}
