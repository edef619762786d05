/*
 * Fetches the ranking tab configuration from the region-specific tab endpoint and reports the
 * outcome through a ResultCallback.
 */
package com.rm.store.ranking.model.data;

import com.lanmenix.base.network.NetworkManagerHolder;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.common.network.NetworkConfig;
import com.rm.store.ranking.contract.RankingContract;

import app.api.ResponseDispatcher;
import app.api.ResultCallback;

public class RankingDataSource implements RankingContract.DataSource {

    @Override
    public void getTabInfo(ResultCallback<StoreResponseEntity> callback) {
        // Without a callback the result could not be delivered, so no request is made.
        if (callback == null) {
            return;
        }
        // Responses go to ResponseDispatcher.dispatch with the callback; stream errors reach
        // onFailure with only the throwable's message.
        NetworkManagerHolder.getInstance().get2(NetworkConfig.getInstance().buildRegionUrl("v2/ranking/tab"))
                .subscribe(storeResponseEntity -> ResponseDispatcher.dispatch(storeResponseEntity, callback),
                        throwable -> callback.onFailure(throwable.getMessage()));
    }
}
