/*
 * Implements the cart DataSource over HTTP. Each method builds a region URL with NetworkConfig and
 * issues a GET or a JSON POST through the shared NetworkManagerHolder. A reply is handed to
 * ResponseDispatcher.dispatch with the caller's callback, and an error's message goes to the
 * callback's failure method. Every method returns at once when callback is null, so no request is
 * sent without a listener. Every POST method rejects missing input with "unknown error" before any
 * network call.
 */
package com.rm.store.cart.model.data;

import android.text.TextUtils;

import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.network.NetworkManagerHolder;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.buy.model.entity.DetailsOrderPostEntity;
import com.rm.store.cart.contract.CartContract;
import com.rm.store.cart.model.entity.CartAddPostEntity;
import com.rm.store.cart.model.entity.CartDeleteEntity;
import com.rm.store.common.network.NetworkConfig;

import java.util.HashMap;

import app.api.ResponseDispatcher;
import app.api.ResultCallback;

public class CartDataSource implements CartContract.DataSource {

    @Override
    public void getCartList(ResultCallback<StoreResponseEntity> callback) {
        // With no callback the reply would have nowhere to go, so the request is skipped.
        if (callback == null) return;
        NetworkManagerHolder.getInstance().get2(NetworkConfig.getInstance().buildRegionUrl("v2/cart/info"))
                .subscribe(s -> ResponseDispatcher.dispatch(s, callback),
                        e -> callback.onFailure(e.getMessage()));
    }


    @Override
    public void updateCart(String cartId, Integer count, Boolean isCheck, Boolean isCheckAll, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) return;
        // Only the fields the caller supplies are sent. For example, updateCart("c1", 2, null,
        // null, cb) sends a body holding just cartId "c1" and count 2.
        HashMap<String, Object> params = new HashMap<>();
        // An empty or null cartId is treated as absent and is not sent.
        if (!TextUtils.isEmpty(cartId)) params.put("cartId", cartId);
        if (count != null) params.put("count", count);
        if (isCheck != null) params.put("isCheck", isCheck);
        if (isCheckAll != null) params.put("isCheckAll", isCheckAll);
        // This is reached when cartId is empty and the other three values are null. There is
        // nothing to update, so the call fails without a request.
        if (params.size() == 0) {
            callback.onFailure("unknown error");
            return;
        }
        // The request body is the map serialized to JSON.
        NetworkManagerHolder.getInstance().postBody(NetworkConfig.getInstance().buildRegionUrl("v2/cart/update"), JsonUtil2.toJson(params))
                .subscribe(s -> ResponseDispatcher.dispatch(s, callback),
                        e -> callback.onFailure(e.getMessage()));
    }

    @Override
    public void deleteCart(CartDeleteEntity cartDeleteEntity, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }

        // A null entity, a null list or a zero-length list all fail locally, because the server
        // needs at least one id.
        if (cartDeleteEntity == null || cartDeleteEntity.cartIds == null || cartDeleteEntity.cartIds.size() == 0) {
            callback.onFailure("unknown error");
            return;
        }

        NetworkManagerHolder.getInstance().postBody(NetworkConfig.getInstance().buildRegionUrl("v2/cart/delete"), JsonUtil2.toJson(cartDeleteEntity))
                .subscribe(s -> ResponseDispatcher.dispatch(s, callback),
                        e -> callback.onFailure(e.getMessage()));
    }

    @Override
    public void getCartCount(ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) return;
        NetworkManagerHolder.getInstance().get2(NetworkConfig.getInstance().buildRegionUrl("v2/cart/count"))
                .subscribe(s -> ResponseDispatcher.dispatch(s, callback),
                        e -> callback.onFailure(e.getMessage()));
    }

    @Override
    public void getRecommends(int scene, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        // scene is stored as a String because getForm takes a form map of strings.
        params.put("scene", String.valueOf(scene));
        // This double cast only changes the static type of the same map. It holds because every
        // value put above is a String.
        NetworkManagerHolder.getInstance().getForm(NetworkConfig.getInstance().buildRegionUrl("v2/product/search/hot/products"), (java.util.Map<String, String>) (java.util.Map) params)
                .subscribe(s -> ResponseDispatcher.dispatch(s, callback),
                        e -> callback.onFailure(e.getMessage()));
    }

    @Override
    public void buy(DetailsOrderPostEntity detailsOrderPostEntity, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) return;
        // A null order body fails locally instead of posting an empty checkout.
        if (detailsOrderPostEntity == null) {
            callback.onFailure("unknown error");
            return;
        }
        NetworkManagerHolder.getInstance().postBody(NetworkConfig.getInstance().buildRegionUrl("v2/order/purchase/checkout"), JsonUtil2.toJson(detailsOrderPostEntity))
                .subscribe(s -> ResponseDispatcher.dispatch(s, callback),
                        e -> callback.onFail(e.getMessage()));
    }

    @Override
    public void addCart(CartAddPostEntity cartAddPostEntity, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) return;

        // A null add request fails locally without a network call.
        if (cartAddPostEntity == null) {
            callback.onFailure("unknown error");
            return;
        }

        NetworkManagerHolder.getInstance().postBody(NetworkConfig.getInstance().buildRegionUrl("v2/cart/add"), JsonUtil2.toJson(cartAddPostEntity))
                .subscribe(s -> ResponseDispatcher.dispatch(s, callback),
                        e -> callback.onFail(e.getMessage()));
    }
}
