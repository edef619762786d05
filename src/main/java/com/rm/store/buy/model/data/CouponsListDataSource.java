/*
 * Wraps three coupon requests: listing the coupons usable for an order, and exchanging integral
 * for one coupon or for a batch of coupons. Each method returns at once when the callback is null.
 * Otherwise it sends its request to a region URL and passes the response to
 * ResponseDispatcher.dispatch, or the error message to onFailure.
 */
package com.rm.store.buy.model.data;

import android.text.TextUtils;

import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.network.NetworkManagerHolder;
import com.rm.store.app.entity.StoreResponseEntity;
import com.rm.store.buy.contract.CouponsListContract;
import com.rm.store.common.network.NetworkConfig;
import com.rm.store.common.other.FormatUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.ResultCallback;
import app.api.ResponseDispatcher;

/**
 * <pre>
 *
 *      desc   : 订单支持优惠券列表
 * </pre>
 */
public class CouponsListDataSource implements CouponsListContract.DataSource {

    @Override
    public void getCoupons(int status, String orderNo, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }

        // 参数
        Map<String, String> params = new HashMap<>();
        // status is an int and is turned into text for the form map. The app version is added to
        // every list request.
        params.put("status", String.valueOf(status));
        params.put("version", FormatUtil.getAppVersion());
        // orderNo is optional. When it is null or empty it is left out, so the request carries
        // only status and version.
        if (!TextUtils.isEmpty(orderNo)) {
            params.put("orderNo", orderNo);
        }

        NetworkConfig networkConfig = NetworkConfig.getInstance();
        // The list is fetched with a GET and form parameters, while both exchange calls post a
        // JSON body.
        NetworkManagerHolder.getInstance()
                .getForm(networkConfig.buildRegionUrl("v2/order/coupon-list"), params)
                .subscribe(res -> ResponseDispatcher.dispatch(res, callback),
                        err -> callback.onFailure(err.getMessage()));
    }

    @Override
    public void coinExchangeBatchCoupons(List<String> actCodeList, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        // The map is typed Object so that the list can be stored as a single value under
        // actCodeList and serialized with the rest of the body.
        Map<String, Object> params = new HashMap<>();
        params.put("actCodeList", actCodeList);
        NetworkConfig networkConfig = NetworkConfig.getInstance();
        NetworkManagerHolder.getInstance()
                .postBody(networkConfig.buildRegionUrl("v2/coupon/center/integral/coupon/exchange/batch"), JsonUtil2.toJson(params))
                .subscribe(res -> ResponseDispatcher.dispatch(res, callback),
                        err -> callback.onFailure(err.getMessage()));
    }


    @Override
    public void coinExchangeCoupons(String actCode, ResultCallback<StoreResponseEntity> callback) {
        if (callback == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The single code is posted as the only JSON field, actCode.
        params.put("actCode", actCode);
        NetworkConfig networkConfig = NetworkConfig.getInstance();
        NetworkManagerHolder.getInstance()
                .postBody(networkConfig.buildRegionUrl("v2/coupon/center/integral/coupon/exchange"), JsonUtil2.toJson(params))
                .subscribe(res -> ResponseDispatcher.dispatch(res, callback),
                        err -> callback.onFailure(err.getMessage()));
    }
}
