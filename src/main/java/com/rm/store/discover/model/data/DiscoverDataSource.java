/*
 * Fetches the discover page configuration with a GET to the region-scoped config URL, then hands
 * the raw response string to ResponseDispatcher, which turns it into the callback's
 * StoreResponseEntity result.
 */
package com.rm.store.discover.model.data;

import com.lanmenix.base.network.NetworkManagerHolder;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.common.network.NetworkConfig;
import com.rm.store.discover.contract.DiscoverContract;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import app.api.ResponseDispatcher;
import app.api.ResultCallback;

/**
 * 发现界面
 *
 */
public class DiscoverDataSource implements DiscoverContract.DataSource {

    @Override
    public void getSettingData(ResultCallback<StoreResponseEntity> callback) {
        // A null callback skips the request entirely.
        if (callback == null) {
            return;
        }
        Observable<String> observable = NetworkManagerHolder.getInstance().get2(NetworkConfig.getInstance().buildRegionUrl("v2/discovery/page/config"));
        observable.subscribe(new Consumer<String>() {
            @Override
            public void accept(String result) throws Exception {
                ResponseDispatcher.dispatchResponse(result, callback);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Errors reach the callback as onFailure with only the throwable's message. No
                // observeOn is applied here, so both callbacks run on whatever thread the request
                // emits on.
                callback.onFailure(throwable.getMessage());
            }
        });
    }
}
