/*
 * Fetches the normal white list from the cloud config service and keeps it as a JSON string.
 * updateDomainScoreList requests the list through the white list service on the io scheduler.
 * handleResponse serialises it with Gson, stores the string, and posts the outcome to a new
 * LiveData and an optional callback. getConfig returns the last stored string, or an empty string
 * before any success. Both update entry points route to updateDomainScoreList.
 */
package com.platform.usercenter.configcenter.im.string;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.heytap.nearx.cloudconfig.CloudConfigCtrl;
import com.oplus.nearx.cloudconfig.observable.Scheduler;
import com.platform.usercenter.configcenter.api.CloudConfigNormalWhiteService;
import com.platform.usercenter.configcenter.cloudconfig.CloudConfigCtrlWrapper;
import com.platform.usercenter.configcenter.core.ConfigCallback;
import com.platform.usercenter.configcenter.core.ConfigCommonResponse;
import com.platform.usercenter.configcenter.core.IConfig;
import com.platform.usercenter.configcenter.data.entity.CloudConfigWhiteEntity;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.util.Arrays;
import java.util.List;

public class NormalWhiteStringConfigIm implements IConfig<String> {

    CloudConfigCtrl cloudConfigCtrl;
    CloudConfigCtrlWrapper wrapper;
    /**
     * Set only when serialisation succeeds; a null list or a Gson failure keeps the previous
     * string.
     */
    String configString = null;

    public NormalWhiteStringConfigIm(CloudConfigCtrlWrapper wrapper) {
        this.wrapper = wrapper;
        this.cloudConfigCtrl = wrapper.cloudConfigCtrl;
    }

    /**
     * Called on the io scheduler, so results use postValue. An empty list is not an error: it
     * serialises to "[]" and replaces the stored string.
     */
    private void handleResponse(List<CloudConfigWhiteEntity> dataList, MutableLiveData<ConfigCommonResponse<String>> data, ConfigCallback<String> callBack) {
        ConfigCommonResponse configResponse;
        if (dataList == null) {
            UCLogUtil.e("UcConfigCenter", "updateWhiteList dataList is null");
            configResponse = ConfigCommonResponse.error("updateWhiteList dataList is null");
        } else {
            try {
                configString = new Gson().toJson(dataList);
                configResponse = ConfigCommonResponse.success(configString);
            } catch (Exception e) {
                UCLogUtil.e(e.getMessage());
                configResponse = ConfigCommonResponse.error(e.getMessage());
            }
        }
        // The same response goes to the LiveData and then to the callback, for success and error
        // alike.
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
     * Requests getWhiteList from CloudConfigNormalWhiteService and returns a new LiveData at once.
     * The outcome is posted when the request ends, and no earlier value is replayed to it.
     */
    public MutableLiveData<ConfigCommonResponse<String>> updateDomainScoreList(ConfigCallback<String> callBack) {
        MutableLiveData<ConfigCommonResponse<String>> data = new MutableLiveData<>();
        UCLogUtil.d("UcConfigCenter", "updateDomainScoreList start");
        this.cloudConfigCtrl.create(CloudConfigNormalWhiteService.class)
                .getWhiteList()
                .subscribeOn(Scheduler.io())
                .observeOn(Scheduler.io())
                .subscribeLazyWithError(dataList -> {
                    handleResponse(dataList, data, callBack);
                    return null;
                }, throwable -> {
                    ConfigCommonResponse response = ConfigCommonResponse.error(throwable.getMessage());
                    // Failures reach the LiveData and the callback, if one was given.
                    data.postValue(response);
                    if (callBack != null) {
                        callBack.onResponse(response);
                    }
                    // Logs the stack trace as text, while the posted response carries only the
                    // message.
                    UCLogUtil.e("UcConfigCenter", "updateDomainScoreList throwable " + Arrays.toString(throwable.getStackTrace()));
                    return null;
                });
        return data;
    }

    @Override
    public String getConfig() {
        // Callers get an empty string rather than null before the first successful fetch.
        return null == configString ? "" : configString;
    }

    @Override
    public void updateConfig(ConfigCallback<String> callBack) {
        updateDomainScoreList(callBack);
    }
}
