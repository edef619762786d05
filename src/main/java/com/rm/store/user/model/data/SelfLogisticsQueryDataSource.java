/*
 * Looks up a waybill's route for two contracts through one class. queryLogistics forwards to
 * getLogistics with an empty order number, and getLogistics makes the request. The waybill number
 * is required, and a blank one fails with "unknown error" before any network call.
 */
package com.rm.store.user.model.data;

import android.text.TextUtils;

import com.lanmenix.base.network.NetworkManagerHolder;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.common.network.NetworkConfig;
import com.rm.store.user.contract.IDLogisticsQueryContract;
import com.rm.store.user.contract.SelfLogisticsQueryContract;

import java.util.HashMap;
import java.util.Map;

import app.api.ResponseDispatcher;
import app.api.ResultCallback;

public class SelfLogisticsQueryDataSource implements SelfLogisticsQueryContract.DataSource,
        IDLogisticsQueryContract.IDLogisticsQueryModel {

    /**
     * The waybill's route for the logistics page that knows no order number.
     */
    @Override
    public void queryLogistics(String waybillNo, ResultCallback<StoreResponseEntity> callback) {
        getLogistics(waybillNo, "", callback);
    }

    /**
     * 查询物流状态
     */
    @Override
    public void getLogistics(String waybillNo, String orderNo, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(waybillNo)) {
            callback.onFailure("unknown error");
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put("waybillNo", waybillNo);
        // orderNo is not checked. When the call comes through queryLogistics, the map holds the
        // empty string here.
        param.put("orderNo", orderNo);
        String url = NetworkConfig.getInstance().buildRegionUrl("v2/order/routes");
        NetworkManagerHolder.getInstance().getForm(url, param).subscribe(result -> ResponseDispatcher.dispatch(result, callback), throwable -> callback.onFailure(throwable.getMessage()));
    }
}
