/*
 * Handles cash-on-delivery verification codes for an order. getCode posts the order number and a
 * phone number to the sms endpoint, and checkCode posts the entered code to the check endpoint.
 * Both methods build a string map, serialize it with JsonUtil2 as the body, and pass the raw
 * response to ResponseDispatcher.dispatch. An error goes to onFailure with its message.
 */
package com.rm.store.buy.model.data;

import android.text.TextUtils;

import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.network.NetworkManagerHolder;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.buy.contract.CodeContract;
import com.rm.store.common.network.NetworkConfig;

import java.util.HashMap;
import java.util.Map;

import app.api.ResultCallback;
import app.api.ResponseDispatcher;

/**
 * <pre>
 *
 *      desc   : 货到付款验证码
 * </pre>
 */
public class CodeDaraSource implements CodeContract.DataSource {

    @Override
    public void checkCode(String orderNo, String code, ResultCallback<StoreResponseEntity> callback) {
        // With no callback there is nothing to report to, so the request is never sent.
        if (callback == null) {
            return;
        }

        // Both values are required. A null or empty order number or code fails at once with a
        // generic message and no network call.
        if (TextUtils.isEmpty(orderNo) || TextUtils.isEmpty(code)) {
            callback.onFailure("unknown error");
            return;
        }

        // 参数
        Map<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);
        // The entered code is sent under the key verifyCode.
        params.put("verifyCode", code);

        NetworkConfig networkConfig = NetworkConfig.getInstance();
        NetworkManagerHolder.getInstance()
                .postBody(networkConfig.buildRegionUrl("v2/order/cod/verifyCode/check"), JsonUtil2.toJson(params))
                .subscribe(res -> ResponseDispatcher.dispatch(res, callback),
                        err -> callback.onFailure(err.getMessage()));
    }

    @Override
    public void getCode(String orderNo, String callCode, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }

        // callCode is required just like orderNo; if either is empty, the call ends with the same
        // generic failure.
        if (TextUtils.isEmpty(orderNo) || TextUtils.isEmpty(callCode)) {
            callback.onFailure("unknown error");
            return;
        }

        // 参数
        Map<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);
        // callCode is sent under the key phoneNumber.
        params.put("phoneNumber", callCode);

        NetworkConfig networkConfig = NetworkConfig.getInstance();
        NetworkManagerHolder.getInstance()
                .postBody(networkConfig.buildRegionUrl("v2/order/cod/verifyCode/sms"), JsonUtil2.toJson(params))
                .subscribe(res -> ResponseDispatcher.dispatch(res, callback),
                        err -> callback.onFailure(err.getMessage()));
    }

}
