/*
 * Sends an exchange confirmation entity as a JSON body to the region's device detail confirm
 * endpoint and passes the response string to ResponseDispatcher.
 */
package com.rm.store.buy.model.data;

import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.network.NetworkManagerHolder;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.buy.contract.ProductExchangeEvaluationContract;
import com.rm.store.buy.model.entity.ProductPostExchangeConfirmEntity;
import com.rm.store.common.network.NetworkConfig;

import app.api.ResponseDispatcher;
import app.api.ResultCallback;

public class ProductExchangeEvaluationDataSource implements ProductExchangeEvaluationContract.DataSource {

    /**
     * Returns silently for a null callback; a null entity fails at once without any request.
     */
    @Override
    public void confirmExchangeData(ProductPostExchangeConfirmEntity entity, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        if (entity == null) {
            callback.onFailure("unknown error");
            return;
        }
        String url = NetworkConfig.getInstance().buildRegionUrl("v2/exchange/device/detail/confirm");
        NetworkManagerHolder.getInstance().postBody(url, JsonUtil2.toJson(entity)).subscribe(s -> {
            ResponseDispatcher.dispatch(s, callback);
        }, e -> {
            // Transport errors go to onFail, while the null-entity case above uses onFailure.
            callback.onFail(e.getMessage());
        });
    }
}
