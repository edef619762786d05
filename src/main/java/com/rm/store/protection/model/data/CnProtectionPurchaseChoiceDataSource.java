/*
 * Submits a protection purchase order. It serialises the DetailsOrderPostEntity to JSON, posts it
 * to the region-specific checkout endpoint, and lets ResponseDispatcher turn the reply into a
 * callback result.
 */
package com.rm.store.protection.model.data;

import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.network.NetworkManagerHolder;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.buy.model.entity.DetailsOrderPostEntity;
import com.rm.store.common.network.NetworkConfig;
import com.rm.store.protection.contract.CnProtectionPurchaseChoiceContract;

import app.api.ResponseDispatcher;
import app.api.ResultCallback;

public class CnProtectionPurchaseChoiceDataSource implements CnProtectionPurchaseChoiceContract.DataSource {

    /**
     * 提交保障购买订单
     *
     * @param detailsOrderPostModel 订单提交Model
     * @param callback              结果回调
     */
    @Override
    public void buy(DetailsOrderPostEntity detailsOrderPostModel, ResultCallback<StoreResponseEntity> callback) {
        // With no callback there is nobody to report to, so no request is sent.
        if (callback == null) {
            return;
        }
        // A missing order fails at once without touching the network.
        if (detailsOrderPostModel == null) {
            callback.onFailure("unknown error");
            return;
        }
        // buildRegionUrl prefixes the relative path with the current region's base address.
        String url = NetworkConfig.getInstance().buildRegionUrl("v2/order/purchase/checkout");
        NetworkManagerHolder.getInstance().postBody(url, JsonUtil2.toJson(detailsOrderPostModel)).subscribe(result -> {
            ResponseDispatcher.dispatch(result, callback);
        }, e -> {
            // Transport errors forward the exception message, which may be null.
            callback.onFail(e.getMessage());
        });
    }
}
