/*
 * Fetches the user's available coin info with a plain GET, dispatching the raw response to the
 * callback or the error message to onFailure; a null callback skips the request.
 */
package com.rm.store.coins.model.data;

import com.lanmenix.base.network.NetworkManagerHolder;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.coins.contract.CoinsDetailContract;
import com.rm.store.common.network.NetworkConfig;

import app.api.ResponseDispatcher;
import app.api.ResultCallback;

public class CoinsDetailDataSource implements CoinsDetailContract.DataSource {

    @Override
    public void getUserCoinInfo(ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        // Same endpoint and handling as CoinDataSource.getUserCoinInfo.
        NetworkManagerHolder.getInstance()
                .get2(NetworkConfig.getInstance().buildRegionUrl("v2/user/available/integral"))
                .subscribe(s -> ResponseDispatcher.dispatch(s, callback), t -> callback.onFailure(t.getMessage()));
    }
}
