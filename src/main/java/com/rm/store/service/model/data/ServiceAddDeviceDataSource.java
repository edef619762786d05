/*
 * Builds a JSON body from the DUID and IMEI, posts it to a region URL and routes the reply to the
 * caller's callback. Success results pass through ResponseDispatcher, while stream errors go
 * straight to onFailure.
 */
package com.rm.store.service.model.data;

import android.text.TextUtils;

import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.network.NetworkManagerHolder;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.common.network.NetworkConfig;
import com.rm.store.service.contract.ServiceAddDeviceContract;

import java.util.HashMap;
import java.util.Map;

import app.api.ResponseDispatcher;
import app.api.ResultCallback;

public class ServiceAddDeviceDataSource implements ServiceAddDeviceContract.DataSource {

    @Override
    public void addDevice(String duid, String imei, ResultCallback<StoreResponseEntity> callback) {

        // With no callback nothing is posted.
        if (callback == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();

        // The DUID is left out when null or empty, but the IMEI is always put; for duid "" and
        // imei "123" the body holds only the imei key.
        if (!TextUtils.isEmpty(duid)) {
            params.put("duid", duid);
        }

        params.put("imei", imei);

        NetworkManagerHolder.getInstance().postBody(NetworkConfig.getInstance().buildRegionUrl("v2/app/service/page/device/save"), JsonUtil2.toJson(params))
                .subscribe(
                        result -> ResponseDispatcher.dispatch(result, callback),
                        throwable -> {
                            // Only the throwable's message reaches the callback, and it may be
                            // null.
                            callback.onFailure(throwable.getMessage());
                        }
                );
    }
}
