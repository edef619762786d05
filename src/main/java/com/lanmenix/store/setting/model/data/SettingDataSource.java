/*
 * Asks the server whether a newer app version exists by sending the current version name as a form
 * GET to the latest-version endpoint. It hands the parsed result or an error message to the
 * caller's callback.
 */
package com.lanmenix.store.setting.model.data;

import android.text.TextUtils;

import com.lanmenix.base.network.NetworkManagerHolder;
import com.lanmenix.store.setting.contract.SettingContract;
import com.lanmenix.store.setting.model.entity.SettingCheckUpdateEntity;

import java.util.HashMap;

import store.network.ResponseHandler;
import store.network.ResultCallback;
import io.reactivex.Observable;
import network.NetworkClientManager;

public class SettingDataSource implements SettingContract.DataSource {

    @Override
    public void checkUpdate(String version, ResultCallback<SettingCheckUpdateEntity> callback) {
        // Without a callback there is nowhere to report, so nothing is requested.
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(version)) {
            callback.onError("unknown error ");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("version", version);
        Observable<String> observable = NetworkManagerHolder.getInstance().
                getForm(NetworkClientManager.getInstance().buildUrl("v2/latest-version"), params);
        // Successful responses go to ResponseHandler to be parsed into SettingCheckUpdateEntity;
        // transport failures pass on only the throwable's message.
        observable.subscribe(
                response -> ResponseHandler.handleDataResponse(response, callback, SettingCheckUpdateEntity.class),
                throwable -> callback.onError(throwable.getMessage()));
    }
}
