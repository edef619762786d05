/*
 * Loads one page of the user's coin history by posting the caller's parameter map as JSON,
 * dispatching the result typed as CoinsDetailListEntity to a list callback, or the error message
 * to onFailure.
 */
package com.rm.store.coins.model.data;

import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.network.NetworkManagerHolder;
import com.rm.store.coins.contract.CoinsDetailListContract;
import com.rm.store.coins.model.entity.CoinsDetailListEntity;
import com.rm.store.common.network.NetworkConfig;

import java.util.HashMap;

import app.api.ResponseDispatcher;
import app.api.StoreListCallback;

public class CoinsDetailListDataSource implements CoinsDetailListContract.DataSource {

    @Override
    public void getCoinsList(HashMap<String, String> params, StoreListCallback<CoinsDetailListEntity> callback) {
        if (callback == null) {
            return;
        }
        // A null or empty map sends nothing and never calls back.
        if (params == null || params.size() == 0) {
            return;
        }
        // Any paging and filter keys come only from the caller's map; none are added here.
        NetworkManagerHolder.getInstance()
                .postBody(NetworkConfig.getInstance().buildRegionUrl("v2/user/integral/info"), JsonUtil2.toJson(params))
                .subscribe(s -> ResponseDispatcher.dispatch(s, callback, CoinsDetailListEntity.class), t -> callback.onFailure(t.getMessage()));
    }
}
