/*
 * Checks whether an IMEI qualifies for protection. It posts the IMEI as a one-field JSON body to
 * the region-specific check endpoint and decodes the reply into a ProtectionPurchaseProductEntity,
 * which the presenter hands to the choice screen.
 */
package com.rm.store.protection.model.data;

import android.text.TextUtils;

import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.network.NetworkManagerHolder;
import com.rm.store.common.network.NetworkConfig;
import com.rm.store.protection.contract.ProtectionPurchaseImeiCheckContract;
import com.rm.store.protection.model.entity.ProtectionPurchaseProductEntity;

import java.util.HashMap;

import app.api.ResponseDispatcher;
import app.api.ResultCallback;

public class ProtectionPurchaseImeiCheckDataSource implements ProtectionPurchaseImeiCheckContract.DataSource {

    /**
     * IMEI验证购买保障信息
     *
     * @param imei     用户待验证IMEI
     * @param callback 结果回调
     */
    @Override
    public void checkImei(String imei, ResultCallback<ProtectionPurchaseProductEntity> callback) {
        // A null callback makes the whole call a no-op.
        if (callback == null) {
            return;
        }
        // Null and empty IMEIs fail locally with a generic message and send no request.
        if (TextUtils.isEmpty(imei)) {
            callback.onFailure("unknown error");
            return;
        }
        // A single-entry map serialises to an object with one "imei" field.
        HashMap<String, Object> pageviewParam = new HashMap<>();
        pageviewParam.put("imei", imei);
        String url = NetworkConfig.getInstance().buildRegionUrl("v2/protection/imei/check");
        // dispatchAs maps the response payload to ProtectionPurchaseProductEntity before calling
        // the callback.
        NetworkManagerHolder.getInstance().postBody(url, JsonUtil2.toJson(pageviewParam)).subscribe(result -> {
            ResponseDispatcher.dispatchAs(result, callback, ProtectionPurchaseProductEntity.class);
        }, e -> {
            callback.onFailure(e.getMessage());
        });
    }
}
