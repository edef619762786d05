/*
 * Sends the user's order requests to region-specific store endpoints: balance check, receipt
 * confirmation, a paged order list, an order query and an after-sale request. Each method returns
 * at once when no callback is given, rejects a blank order number where one is needed, puts its
 * parameters in a map, resolves the path through NetworkConfig.buildRegionUrl and subscribes to
 * the network call. Replies go to ResponseDispatcher.dispatch with the callback. Errors reach
 * onFailure as the throwable's message. No state is kept, so calls may come in any order.
 */
package com.rm.store.user.model.data;

import android.text.TextUtils;

import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.network.NetworkManagerHolder;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.common.network.NetworkConfig;
import com.rm.store.user.contract.MyOrderContract;
import com.rm.store.user.model.entity.MyOrderItemEntity;

import java.util.HashMap;
import java.util.Map;

import app.api.ResponseDispatcher;
import app.api.ResultCallback;
import app.api.StoreListCallback;

public class MyOrderDataSource implements MyOrderContract.DataSource {

    /**
     * Sends the order number as the form parameter orderNo. A null or empty id fails at once with
     * "unknown error", and no request is made.
     */
    @Override
    public void checkBalance(String orderId, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(orderId)) {
            callback.onFailure("unknown error");
            return;
        }
        Map<String, String> param = new HashMap();
        param.put("orderNo", String.valueOf(orderId));
        String url = NetworkConfig.getInstance().buildRegionUrl("v2/blind/balance/check");
        NetworkManagerHolder.getInstance().getForm(url, param).subscribe(result -> ResponseDispatcher.dispatch(result, callback), throwable -> callback.onFailure(throwable.getMessage()));
    }

    /**
     * Unlike checkBalance, the order number goes out as a one-field JSON body built from the map
     * by JsonUtil2, not as form parameters.
     */
    @Override
    public void confirmReceipt(String orderNo, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(orderNo)) {
            callback.onFailure("unknown error");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo);
        String url = NetworkConfig.getInstance().buildRegionUrl("v2/user/order/sign");
        NetworkManagerHolder.getInstance().postBody(url, JsonUtil2.toJson(map)).subscribe(result -> ResponseDispatcher.dispatch(result, callback), throwable -> callback.onFailure(throwable.getMessage()));
    }

    /**
     * No blank check happens here. orderType and page go out as text in a JSON body with a fixed
     * limit of 20. The list overload of dispatch is given MyOrderItemEntity.class for the items.
     */
    @Override
    public void getMyAllOrder(int orderType, int page, StoreListCallback<MyOrderItemEntity> callback) {
        if (callback == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("orderType", String.valueOf(orderType));
        map.put("page", String.valueOf(page));
        map.put("limit", String.valueOf(20));
        String url = NetworkConfig.getInstance().buildRegionUrl("v2/order/query/page/list");
        NetworkManagerHolder.getInstance().postBody(url, JsonUtil2.toJson(map)).subscribe(result -> ResponseDispatcher.dispatch(result, callback, MyOrderItemEntity.class), throwable -> callback.onFailure(throwable.getMessage()));
    }

    /**
     * 获取我的订单
     */
    @Override
    public void getMyOrder(int orderType, ResultCallback<StoreResponseEntity> callback) {
        // Only orderType is sent, as a form parameter. Dispatch gets no entity class here, as in
        // the other StoreResponseEntity calls.
        if (callback == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("orderType", String.valueOf(orderType));
        String url = NetworkConfig.getInstance().buildRegionUrl("v2/order/query");
        NetworkManagerHolder.getInstance().getForm(url, map).subscribe(result -> ResponseDispatcher.dispatch(result, callback), throwable -> callback.onFailure(throwable.getMessage()));
    }

    /**
     * afterSaleStatus is sent as its decimal text, so 2 becomes "2", and is posted with orderNo as
     * JSON. A blank orderNo fails before any request.
     */
    @Override
    public void postReturn(String orderNo, int afterSaleStatus, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(orderNo)) {
            callback.onFailure("unknown error");
            return;
        }
        Map<String, String> param = new HashMap();
        param.put("orderNo", orderNo);
        param.put("afterSaleStatus", String.valueOf(afterSaleStatus));
        String url = NetworkConfig.getInstance().buildRegionUrl("v2/order/after/sale");
        NetworkManagerHolder.getInstance().postBody(url, JsonUtil2.toJson(param)).subscribe(result -> ResponseDispatcher.dispatch(result, callback), throwable -> callback.onFailure(throwable.getMessage()));
    }
}
