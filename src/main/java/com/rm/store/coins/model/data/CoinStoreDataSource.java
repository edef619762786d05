/*
 * Fetches the coin store category title list with a plain GET and passes the raw response to
 * ResponseDispatcher.dispatch, or the error message to onFailure; a null callback skips the
 * request.
 */
package com.rm.store.coins.model.data;

import com.lanmenix.base.network.NetworkManagerHolder;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.coins.contract.CoinStoreContract;
import com.rm.store.common.network.NetworkConfig;

import app.api.ResponseDispatcher;
import app.api.ResultCallback;

public class CoinStoreDataSource implements CoinStoreContract.DataSource {

    @Override
    public void getCategoryList(ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        // Region-specific URL built by NetworkConfig; no query parameters.
        NetworkManagerHolder.getInstance()
                .get2(NetworkConfig.getInstance().buildRegionUrl("v2/homepage/category/menuTitle"))
                .subscribe(s -> ResponseDispatcher.dispatch(s, callback), t -> callback.onFailure(t.getMessage()));
    }
}
