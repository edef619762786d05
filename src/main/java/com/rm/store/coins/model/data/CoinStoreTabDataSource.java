/*
 * Loads one page of coin store items by posting the caller's parameter map as JSON to the category
 * endpoint, dispatching the result typed as CoinStoreEntity to a list callback, or the error
 * message to onFailure.
 */
package com.rm.store.coins.model.data;

import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.network.NetworkManagerHolder;
import com.rm.store.coins.contract.CoinStoreTabContract;
import com.rm.store.coins.model.entity.CoinStoreEntity;
import com.rm.store.common.network.NetworkConfig;

import java.util.HashMap;

import app.api.ResponseDispatcher;
import app.api.StoreListCallback;

public class CoinStoreTabDataSource implements CoinStoreTabContract.DataSource {
    @Override
    public void getCoinStoreList(HashMap<String, String> params, StoreListCallback<CoinStoreEntity> callback) {
        if (callback == null) {
            return;
        }
        // An empty map sends nothing and never calls back, so the caller's loading state is left
        // as it was.
        if (params == null || params.size() == 0) {
            return;
        }
        // The same endpoint serves the coins page's first store-list page in CoinDataSource.
        NetworkManagerHolder.getInstance()
                .postBody(NetworkConfig.getInstance().buildRegionUrl("v2/integral/page/category"), JsonUtil2.toJson(
                        params))
                .subscribe(s -> ResponseDispatcher.dispatch(s, callback, CoinStoreEntity.class),
                        t -> callback.onFailure(t.getMessage()));
    }
}
