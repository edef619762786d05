/*
 * Handles the two cash-on-delivery verify-code requests for an order. sendSms posts the order
 * number to the SMS endpoint, and payWithVerifyCode posts the order number with a code to the
 * check endpoint. Both send a small JSON map and pass the raw StoreResponseEntity to the callback
 * through ResponseDispatcher.dispatch, without parsing any typed data.
 */
package com.rm.store.pay.model.data;

import android.text.TextUtils;

import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.network.NetworkManagerHolder;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.common.network.NetworkConfig;
import com.rm.store.pay.contract.PayCodeContract;

import io.reactivex.Observable;

import java.util.HashMap;

import app.api.ResponseDispatcher;
import app.api.ResultCallback;

/**
 * 支付中心数据
 * @className: PayCodDataSource
 */
public class PayCodDataSource implements PayCodeContract.DataSource {

    @Override
    public void payWithVerifyCode(String orderNo, String verifyCode, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(orderNo) || TextUtils.isEmpty(verifyCode)) {
            callback.onFailure("unknown error");
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("orderNo", orderNo);
            map.put("verifyCode", verifyCode);
            Observable<String> observable = NetworkManagerHolder.getInstance().postBody(NetworkConfig.getInstance().buildRegionUrl("v2/order/cod/verifyCode/check"), JsonUtil2.toJson(map));
            // Without observeOn, the callback runs on the thread the network observable emits on.
            observable.subscribe(responseEntity -> ResponseDispatcher.dispatch(responseEntity, callback), error -> callback.onFailure(error.getMessage()));
        }
    }

    @Override
    public void sendSms(String orderNo, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(orderNo)) {
            callback.onFailure("unknown error");
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("orderNo", orderNo);
            Observable<String> observable = NetworkManagerHolder.getInstance().postBody(NetworkConfig.getInstance().buildRegionUrl("v2/order/cod/verifyCode/sms"), JsonUtil2.toJson(map));
            observable.subscribe(responseEntity -> ResponseDispatcher.dispatch(responseEntity, callback), error -> callback.onFailure(error.getMessage()));
        }
    }
}
