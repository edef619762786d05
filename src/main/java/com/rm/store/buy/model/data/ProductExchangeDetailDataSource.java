/*
 * Sends the purchase check for the trade-in detail page. A null callback sends nothing, a null
 * order entity fails locally with "unknown error", and otherwise the DetailsOrderPostEntity is
 * posted as JSON.
 */
package com.rm.store.buy.model.data;

import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.network.NetworkManagerHolder;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.buy.contract.ProductExchangeDetailContract;
import com.rm.store.buy.model.entity.DetailsOrderPostEntity;
import com.rm.store.common.network.NetworkConfig;

import app.api.ResponseDispatcher;
import app.api.ResultCallback;

/**
 * 以旧换新详情：带换购信息下单校验
 */
public class ProductExchangeDetailDataSource implements ProductExchangeDetailContract.DataSource {

    @Override
    public void buy(DetailsOrderPostEntity orderPostEntity, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        if (orderPostEntity == null) {
            callback.onFailure("unknown error");
            return;
        }
        // Posts to the same checkout endpoint as PlaceOrderDataSource.getOrderWmsPay and leaves
        // the response to ResponseDispatcher.
        NetworkManagerHolder.getInstance()
                .postBody(NetworkConfig.getInstance().buildRegionUrl("v2/order/purchase/checkout"), JsonUtil2.toJson(orderPostEntity))
                .subscribe(s -> ResponseDispatcher.dispatch(s, callback), throwable -> callback.onFail(throwable.getMessage()));
    }
}
