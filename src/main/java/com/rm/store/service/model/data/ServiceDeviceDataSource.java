/*
 * Deletes one device by posting its deviceCode as a JSON body and leaves reading the response to
 * ResponseDispatcher, which is given the callback.
 */
package com.rm.store.service.model.data;

import app.api.ResponseDispatcher;
import app.api.ResultCallback;
import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.network.NetworkManagerHolder;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.common.network.NetworkConfig;
import com.rm.store.service.contract.ServiceDeviceContract;

import java.util.HashMap;

public class ServiceDeviceDataSource implements ServiceDeviceContract.DataSource {
    @Override
    public void deleteDevice(String deviceCode, ResultCallback<StoreResponseEntity> resultCallback) {
        // A null callback skips the request entirely.
        if (resultCallback == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("deviceCode", deviceCode);
        NetworkManagerHolder.getInstance().postBody(
                        NetworkConfig.getInstance().buildUrl("v2/app/service/page/device/delete"), JsonUtil2.toJson(map))
                .subscribe(responseEntity -> {
                            ResponseDispatcher.dispatch(responseEntity, resultCallback);
                        },
                        throwable -> {
                            resultCallback.onFailure(throwable.getMessage());
                        });
    }
}
