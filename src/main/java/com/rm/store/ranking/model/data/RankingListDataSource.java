/*
 * Fetches one ranking's item list from the region-specific list endpoint, passing the ranking type
 * as a form parameter, and reports the outcome through a ResultCallback.
 */
package com.rm.store.ranking.model.data;

import android.text.TextUtils;

import com.lanmenix.base.network.NetworkManagerHolder;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.common.network.NetworkConfig;
import com.rm.store.ranking.contract.RankingListContract;

import java.util.HashMap;
import java.util.Map;

import app.api.ResponseDispatcher;
import app.api.ResultCallback;

public class RankingListDataSource implements RankingListContract.DataSource {

    @Override
    public void getList(String rankingType, ResultCallback<StoreResponseEntity> callback) {
        // No callback means no request is sent.
        if (callback == null) {
            return;
        }
        // A null or empty type fails at once with code 0 and makes no network call.
        if (TextUtils.isEmpty(rankingType)) {
            callback.onFailureWithCode("unknown error", 0);
            return;
        }

        // The request carries a single parameter, rankingType.
        Map<String, String> params = new HashMap<>();
        params.put("rankingType", rankingType);
        // Stream errors are reported through onFailure with the throwable's message, not through
        // onFailureWithCode.
        NetworkManagerHolder.getInstance().getForm(NetworkConfig.getInstance().buildRegionUrl("v2/ranking/list"), params)
                .subscribe(storeResponseEntity -> ResponseDispatcher.dispatch(storeResponseEntity, callback),
                        throwable -> callback.onFailure(throwable.getMessage()));
    }
}
